/*
 * Returns each message unchanged from both Resolve methods, and htmlText returns an empty string
 * for any input.
 */
package com.torlemex.Utils;

public class MessageResolve {
    public String Resolve(String msg) {
        return msg;
    }

    public String Resolve008(String msg) {
        return msg;
    }

    public String htmlText(String str) {
        return "";
    }
}
