package com.obrefen.param.ApiResultPo;

public class GetVerReslult extends Base {
    /**
     * The version string the server reports.
     */
    private String data;

    public String getData() {
        return data;
    }
}
