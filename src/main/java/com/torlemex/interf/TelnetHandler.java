package com.torlemex.interf;

/**
 * Telnet处理句柄
 */
public interface TelnetHandler {
    /**
     * 接收完整消息尾事件
     *
     * @param result String
     */
    void OnRecvComplete(String result);
}
