/*
 * Stand-in for the game server that the server list names (the real one can't be had). A plain
 * telnet line server in UTF-8 on this machine that plays the protocol MainActivity.dealData and
 * RenderCore read: ver1.0, the wzkey check, verifythrough, the credentials "user,pwd,wzkey,phone",
 * role creation for a user without a role, then a few rooms with exits, people, buttons, a prompt,
 * choices, a map and attributes, answering the commands the client sends. Text lines (004, 100,
 * 007, a plain line) are sent only for look, say, news and hi.
 * Settings (system properties): stub.gamePort (9393), stub.wzkey (wz2018).
 * Run: java stubs/GameServerStub.java
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GameServerStub {
    static final String ESC = "\u001B";
    private static final Map<String, String[]> ROOMS = new HashMap<>();
    private static final Map<String, String> MOVES = new HashMap<>();
    private static final Map<String, String> ANSWERS = new HashMap<>();

    static {
        // room: name, exits, people
        ROOMS.put("plaza", new String[]{"扬州广场", "north:北大街$zj#south:南大街$zj#enter:醉仙楼", "武师:fight /wushi$zj#店小二:look xiaoer"});
        ROOMS.put("northst", new String[]{"北大街", "south:扬州广场", ""});
        ROOMS.put("southst", new String[]{"南大街", "north:扬州广场", ""});
        ROOMS.put("inn", new String[]{"醉仙楼", "out:扬州广场", "掌柜:look zhanggui"});
        MOVES.put("plaza/north", "northst");
        MOVES.put("plaza/south", "southst");
        MOVES.put("plaza/enter", "inn");
        MOVES.put("northst/south", "plaza");
        MOVES.put("southst/north", "plaza");
        MOVES.put("inn/out", "plaza");
        ANSWERS.put("look xiaoer", ESC + "008$1#买酒:buy jiu$zj#打发:dismiss xiaoer");
        ANSWERS.put("look zhanggui", ESC + "008吃饭:eat");
        ANSWERS.put("dismiss xiaoer", ESC + "905look xiaoer");
        ANSWERS.put("buy jiu", ESC + "015你买了一壶酒。");
        ANSWERS.put("eat", ESC + "015你吃饱了。");
        ANSWERS.put("fight /wushi", ESC + "051$/wushi$zj#30:100");
        ANSWERS.put("skills", ESC + "0061:内功心法:exert$zj#2:疗伤:heal$zj#3:打坐:dazuo");
        ANSWERS.put("exert", ESC + "015你运起内功心法。");
        ANSWERS.put("heal", ESC + "015你运功疗伤。");
        ANSWERS.put("dazuo", ESC + "015你坐下来开始打坐。");
        ANSWERS.put("hp", ESC + "012气血.x:80/100:#FFFF6461║内力.x:50/120:#FF3399FF║精神.x:70/100:#FF33CC33║经验.x:1200/5000:#FFFFCC00");
        ANSWERS.put("choose", ESC + "009$2,3#长剑:get sword$zj#钢刀:get blade$zj#铁甲:get armor");
        ANSWERS.put("get sword", ESC + "015你拿起了长剑。");
        ANSWERS.put("get blade", ESC + "015你拿起了钢刀。");
        ANSWERS.put("get armor", ESC + "015你穿上了铁甲。");
        ANSWERS.put("notice", ESC + "001你的外号|给自己起个外号#nick $txt#");
        ANSWERS.put("map view", ESC + "011扬州城$br#    北大街#      |#醉仙楼-扬州广场#      |#    南大街");
        ANSWERS.put("ping", ESC + "014pong");
        ANSWERS.put("pong", ESC + "015连接正常。");
        ANSWERS.put("shut", ESC + "903north");
        ANSWERS.put("dark", ESC + "913");
        ANSWERS.put("quit", ESC + "999");
        ANSWERS.put("reconnect", "900001");
        ANSWERS.put("look", ESC + "004这里是扬州城的中心，人来人往。");
        ANSWERS.put("news", ESC + "007江湖通告：今晚醉仙楼有比武大会。");
        ANSWERS.put("hi", "你向大家打招呼。");
    }

    /** Users that have created a role, by name. */
    private static final Set<String> ROLES = ConcurrentHashMap.newKeySet();

    private final Socket socket;
    private final OutputStream out;
    private int state;
    private String room = "plaza";
    private String user;

    private GameServerStub(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        boolean started = start();
        System.out.println("game stand-in on port " + System.getProperty("stub.gamePort", "9393"));
        if (started) {
            Thread.currentThread().join();
        }
    }

    /** Starts the stand-in; false when its port is taken already (one is running). */
    public static boolean start() throws IOException {
        final ServerSocket server;
        try {
            server = new ServerSocket(Integer.parseInt(System.getProperty("stub.gamePort", "9393")), 50,
                    InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            return false;
        }
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    GameServerStub session = new GameServerStub(s);
                    Thread t = new Thread(session::run);
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return true;
    }

    private void run() {
        try {
            send("ver1.0");
            String line;
            while ((line = readLine(socket.getInputStream())) != null) {
                answer(line.trim());
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(String cmd) throws IOException {
        String wzkey = System.getProperty("stub.wzkey", "wz2018");
        if (state == 0) {
            if (!cmd.equals(wzkey)) {
                send(ESC + "015wzkey 错误，连接关闭。");
                socket.close();
                return;
            }
            state = 1;
            send("verifythrough");
        } else if (state == 1) {
            String[] c = cmd.split(",", -1);
            if (c.length != 4 || c[0].isEmpty() || !c[2].equals(wzkey)) {
                send(ESC + "015登录信息错误。");
                return;
            }
            user = c[0];
            if (ROLES.contains(user)) {
                enter();
            } else {
                state = 2;
                send(ESC + "0000008");
            }
        } else if (state == 2) {
            String[] c = cmd.split(",", -1);
            if (c.length != 3 || c[2].trim().isEmpty() || !(c[0].equals("男性") || c[0].equals("女性"))) {
                send(ESC + "015请选择性别并填写昵称。");
                return;
            }
            ROLES.add(user);
            send(ESC + "0000007");
            enter();
        } else if (MOVES.containsKey(room + "/" + cmd)) {
            room = MOVES.get(room + "/" + cmd);
            sendRoom();
        } else if (cmd.equals("recall")) {
            room = "plaza";
            send(ESC + "015你回到了扬州广场。");
            sendRoom();
        } else if (cmd.startsWith("nick ")) {
            send(ESC + "015你的外号改为" + cmd.substring(5) + "。");
        } else if (cmd.startsWith("say ")) {
            send(ESC + "100【闲聊】" + user + "：" + cmd.substring(4));
        } else if (ANSWERS.containsKey(cmd)) {
            send(ANSWERS.get(cmd));
        } else {
            send(ESC + "015什么？");
        }
    }

    private void enter() throws IOException {
        state = 3;
        send(ESC + "006b1:输入指令:input$zj#b2:技能招式:skills$zj#b3:人物属性:hp$zj#b4:选择物品:choose$zj#b5:江湖外号:notice");
        sendRoom();
    }

    private void sendRoom() throws IOException {
        String[] r = ROOMS.get(room);
        send(ESC + "002" + r[0]);
        send(ESC + "003" + r[1]);
        if (!r[2].isEmpty()) {
            send(ESC + "005" + r[2]);
        }
    }

    private synchronized void send(String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** One UTF-8 line; telnet commands (IAC and its two bytes) are left out. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == 0xFF) {
                in.read();
                in.read();
            } else if (b == '\n') {
                return buf.toString("UTF-8").replace("\r", "");
            } else {
                buf.write(b);
            }
        }
        return buf.size() > 0 ? buf.toString("UTF-8") : null;
    }
}
