/*
 * Shared message codes: a string code for server connection errors and integer user codes counted
 * up from USER.
 */
package com.torlemex.conf;

public class MainHandler {
    public static final String SERVER_CONNECT_ERR = "900001";

    /**
     * 0x493E0 is 300000 in decimal.
     */
    public static final int USER = 0x493E0;

    public static final int USER_CREATE = USER;
    public static final int USER_LOGINED = USER + 1;
}
