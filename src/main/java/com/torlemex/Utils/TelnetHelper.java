/*
 * Opens a telnet connection on whichever thread runs it, reads the server output byte by byte, and
 * hands each completed chunk of text to recvCompleteHandler. A caller first sets
 * recvCompleteHandler and starts run() on its own thread, then uses Send to write lines and Close
 * to end the session. The client and both streams are created only inside run(), so Send depends
 * on the connection already being open. The reading thread is remembered so Close can interrupt
 * it.
 */
package com.torlemex.Utils;

import com.torlemex.interf.TelnetHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.SocketException;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetHelper implements Runnable {   
       
    private PrintStream out = null;   
    private InputStream in = null;   
       
    private TelnetClient telnet = null;   
       
    private String TelType = "VT220";   
       
    private String host;   
       
    private int port;   
       
    public TelnetHandler recvCompleteHandler = null;   

    // run() 所在的读线程
    private Thread telnetT;
          
    public TelnetHelper(String host, int port){   
        this.host = host;   
        this.port = port;   
    }   
    
    // 发送一条命令
    public void Send(String cmd){   
        // out is assigned in run(), so this works only once the connection is open.
        out.println(cmd);   
        out.flush();   
    }   
        
    // 关掉连接
    public void Close(){
        try{   
            telnet.disconnect();   
            telnetT.interrupt();
        } catch(IOException e){   
            e.printStackTrace();   
        }   
    }   
       
    @Override   
    public void run() {   
        // Checked before connecting, so no connection is opened without somewhere to deliver its
        // data.
        if(this.recvCompleteHandler == null){   
            throw new ExceptionInInitializerError("recvCompleteHandler not set!!");   
        }   
        // Recorded so that Close, whether called from another thread or from the finally block,
        // can interrupt this reader.
        telnetT = Thread.currentThread();
        try {   
            telnet = new TelnetClient(TelType);   
            telnet.connect(host, port);   
               
            out = new PrintStream(telnet.getOutputStream());   
            in = telnet.getInputStream();   
               
            if(out == null || in == null){   
                throw new ExceptionInInitializerError("out with in void!!");   
            }   
               
            StringBuffer sb = new StringBuffer();   
               
            int read = in.read();   
               
            // 读到流结束(-1)时退出循环
            while(read != -1){   
                   
                sb.append((char)read);   
                   
                // Each byte was stored as one char, so ISO-8859-1 turns the buffer back into the
                // exact bytes and UTF-8 then decodes them together; a multi-byte character split
                // across several reads decodes correctly once all of its bytes have arrived.
                byte[] temp = sb.toString().getBytes("iso8859-1");   
                String s = new String(temp,"utf-8");   
                   
                // The buffer reaches the handler as soon as it contains the marker, even at its
                // start.
                if(s.indexOf("$!$") >= 0){   
                    
                    if(recvCompleteHandler == null){   
                        throw new ExceptionInInitializerError("recvCompleteHandler not set!");   
                    }   
                       
                    recvCompleteHandler.OnRecvComplete(s);   
                    
                    // Emptying the buffer after delivery means each handler call carries only the
                    // text received since the previous marker.
                    sb.delete(0, sb.length());
                }
                read = in.read(); 

            }   
        } catch (SocketException e) {   
            e.printStackTrace();   
        } catch (IOException e) {   
            e.printStackTrace();   
        } finally {
            // Runs on end of stream and on I/O errors alike, disconnecting the client and
            // interrupting this thread.
            Close();
        }
    }   
   
}
