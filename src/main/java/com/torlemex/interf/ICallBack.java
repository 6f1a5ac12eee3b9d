/*
 * One-method callback: each message arrives as a single string argument.
 */
package com.torlemex.interf;

/**
 * Fragment或其他与Activity进行消息传递的回调接口
 */
public interface ICallBack {
    void takeMessage(String msg);
}
