package com.obrefen.param.ApiResultPo;

/**
 * Fields every API answer carries: code 1 means success, msg is the server's text.
 */
public class Base {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
