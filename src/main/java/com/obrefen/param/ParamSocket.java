/*
 * Holds one shared SocketClient, built with a null argument on the first getIns call.
 */
package com.obrefen.param;

import com.torlemex.Utils.SocketClient;

public class ParamSocket {
    public static SocketClient sock ;
    public static SocketClient getIns(){
     if(sock == null) {
        sock =new SocketClient(null);
     }
     return sock;
    }
}
