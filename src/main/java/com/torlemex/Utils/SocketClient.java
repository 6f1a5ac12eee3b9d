/*
 * Runs a line-based Telnet session over Apache Commons Net: callers set the public host and port
 * fields, then start() stops any running session and connect() launches a reader thread. That
 * thread connects with a 5-second timeout, wraps both streams as UTF-8 and hands each received
 * line to the TelnetHandler, ending with an empty string when the stream ends, times out or fails.
 * sendMsg writes each message on its own short thread with MudProtocol.EC appended, and stop()
 * closes the streams, interrupts and clears the thread, then disconnects.
 */
package com.torlemex.Utils;

import com.torlemex.interf.TelnetHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.SocketTimeoutException;

import org.apache.commons.net.telnet.TelnetClient;

public class SocketClient {
    public String host;
    public int port;
    private TelnetClient telnet = null;
    private String TelType = "";
    BufferedReader br = null;
    PrintWriter pw = null;
    public TelnetHandler hand = null;
    private Thread thread;

    public SocketClient(TelnetHandler h) {
        hand = h;
    }

    /**
     * 发送消息
     *
     * @param o
     */
    public void sendMsg(final Object o) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Messages sent before the reader thread has opened pw, or after disconnection,
                // are dropped without notice.
                if (telnet != null && telnet.isConnected()) {
                    if (pw != null) {
                        pw.print(o + MudProtocol.EC);
                        pw.flush();
                    }
                }
            }
        }).start();
    }

    public TelnetClient getTelnetObj() {
        return telnet;
    }

    //Telnet的连接方法
    public void connect() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                telnet = new TelnetClient(TelType);
                try {
                    telnet.setConnectTimeout(5000);
                    telnet.connect(host, port);
                    br = new BufferedReader(new InputStreamReader(telnet.getInputStream(), "UTF-8"));
                    pw = new PrintWriter(new OutputStreamWriter(telnet.getOutputStream(), "UTF-8"));
                    String content = "";
                    // stop() sets thread to null, so the loop ends once the blocked readLine
                    // returns; a null line means the server closed the stream.
                    while (thread != null && !thread.isInterrupted()) {
                        content = br.readLine();
                        if (content == null) {
                            break;
                        }
                        hand.OnRecvComplete(content);
                    }
                    // The empty string tells the handler that the session ended, whether by end of
                    // stream, timeout or I/O error.
                    hand.OnRecvComplete("");
                } catch (SocketTimeoutException e) {
                    hand.OnRecvComplete("");
                } catch (IOException io) {
                    io.printStackTrace();
                    hand.OnRecvComplete("");
                }
            }
        });
        thread.start();
    }

    //断开链接
    public void stop() {
        try {
            if (pw != null)
                pw.close();
            if (br != null)
                br.close();
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            if (telnet != null)
                telnet.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启远程服务器链接
     */
    public void start() {
        // A running session is stopped first, so only one reader thread uses the telnet, br and pw
        // fields.
        if (thread != null) {
            stop();
        }
        connect();
    }
}
