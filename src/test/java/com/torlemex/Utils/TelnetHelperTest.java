/*
 * Runs TelnetHelper on its own thread against a local ServerSocket. It checks how received text
 * splits into messages ending in "$!$" and that Close stops the reading thread.
 */
package com.torlemex.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

/** The telnet session helper against a plain local socket. */
public class TelnetHelperTest {

    @Test
    public void aChunkStartingWithTheMarkerStillReachesTheHandler() throws Exception {
        final List<String> got = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port.
        try (ServerSocket server = new ServerSocket(0)) {
            TelnetHelper helper = new TelnetHelper("127.0.0.1", server.getLocalPort());
            // A thread-safe list, because the reader thread adds to it while the test thread later
            // reads it.
            helper.recvCompleteHandler = got::add;
            Thread reader = new Thread(helper);
            reader.start();
            // The middle message is the marker alone, so "一$!$", "$!$" and "二$!$" must give three
            // entries. Closing the socket ends the stream.
            try (Socket s = server.accept()) {
                s.getOutputStream().write("一$!$$!$二$!$".getBytes(StandardCharsets.UTF_8));
            }
            reader.join(5000);
        }
        assertEquals(3, got.size());
        assertEquals("一$!$", got.get(0));
        assertEquals("$!$", got.get(1));
        assertEquals("二$!$", got.get(2));
    }

    @Test
    public void closeEndsTheSessionWhileTheServerStaysOpen() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            TelnetHelper helper = new TelnetHelper("127.0.0.1", server.getLocalPort());
            helper.recvCompleteHandler = s -> { };
            Thread reader = new Thread(helper);
            reader.start();
            try (Socket s = server.accept()) {
                OutputStream out = s.getOutputStream();
                out.write("hi$!$".getBytes(StandardCharsets.UTF_8));
                out.flush();
                // Gives the reader time to take the first message before Close.
                Thread.sleep(200);
                helper.Close();
                reader.join(5000);
                assertFalse(reader.isAlive());
            }
        }
    }
}
