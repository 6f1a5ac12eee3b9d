/*
 * Stand-in for the account web API that CommonConf's API_* addresses name (the real one can't be
 * had). A plain JDK HTTP server on this machine: it keeps users and their own servers in memory,
 * checks what it is sent and answers JSON {code, msg, data} in the shapes the result classes read.
 * Settings (system properties): stub.apiPort (9292), stub.version (20180411001, read on every
 * getVer), stub.gameHost (127.0.0.1), stub.gamePort (9393) and stub.wzkey (wz2018) for the game
 * stand-in it lists.
 * Run: java stubs/AccountApiStub.java
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountApiStub {
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final Map<String, String[]> userServers = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("account stand-in on port " + System.getProperty("stub.apiPort", "9292"));
    }

    /** Starts the stand-in; false when its port is taken already (one is running). */
    public static boolean start() throws IOException {
        int port = Integer.parseInt(System.getProperty("stub.apiPort", "9292"));
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return false;
        }
        AccountApiStub api = new AccountApiStub();
        server.createContext("/", api::handle);
        server.start();
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        byte[] body = answer(q.get("c") + "/" + q.get("a"), q).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String action, Map<String, String> q) {
        String name = q.getOrDefault("username", "");
        Map<String, String> user = users.get(name);
        switch (action) {
            case "User/Add":
                if (name.isEmpty() || q.getOrDefault("password", "").isEmpty()) {
                    return fail("用户名和密码不能为空");
                }
                if (user != null) {
                    return fail("用户名已存在");
                }
                user = new HashMap<>();
                user.put("username", name);
                user.put("password", q.get("password"));
                user.put("phone", q.getOrDefault("phone", ""));
                user.put("nickname", "");
                user.put("sex", "");
                users.put(name, user);
                return ok("注册成功", "null");
            case "User/Login":
                if (user == null || !user.get("password").equals(q.get("password"))) {
                    return fail("用户名或密码错误");
                }
                return ok("登录成功", userJson(user));
            case "User/Edit":
                if (user == null || !user.get("password").equals(q.get("oldpwd"))) {
                    return fail("原密码错误");
                }
                if (q.getOrDefault("newpwd", "").isEmpty()) {
                    return fail("新密码不能为空");
                }
                user.put("password", q.get("newpwd"));
                return ok("密码修改成功", userJson(user));
            case "Server/getVer":
                return ok("", str(System.getProperty("stub.version", "20180411001")));
            case "Server/Lists":
                String game = System.getProperty("stub.gameHost", "127.0.0.1") + ":" + System.getProperty("stub.gamePort", "9393");
                StringBuilder list = new StringBuilder("[").append(serverJson("江湖", game, System.getProperty("stub.wzkey", "wz2018")));
                String[] own = userServers.get(name);
                if (own != null) {
                    list.append(',').append(serverJson(own[0], own[1], own[2]));
                }
                return ok("", list.append(']').toString());
            case "Server/getListsByUser":
                own = userServers.get(name);
                return own == null ? fail("还没有单机服务器") : ok("", serverJson(own[0], own[1], own[2]));
            case "Server/EditUserServer":
                if (user == null) {
                    return fail("用户不存在");
                }
                if (q.getOrDefault("svrname", "").isEmpty() || q.getOrDefault("svrhost", "").isEmpty()) {
                    return fail("服务器名称和地址不能为空");
                }
                userServers.put(name, new String[]{q.get("svrname"), q.get("svrhost"), q.getOrDefault("wzkey", "")});
                return ok("保存成功", "null");
            default:
                return fail("未知接口");
        }
    }

    private static String userJson(Map<String, String> u) {
        return "{\"username\":" + str(u.get("username")) + ",\"password\":" + str(u.get("password"))
                + ",\"nickname\":" + str(u.get("nickname")) + ",\"sex\":" + str(u.get("sex"))
                + ",\"phone\":" + str(u.get("phone")) + "}";
    }

    private static String serverJson(String sname, String url, String wzkey) {
        return "{\"sname\":" + str(sname) + ",\"url\":" + str(url) + ",\"wzkey\":" + str(wzkey) + "}";
    }

    private static String ok(String msg, String data) {
        return "{\"code\":1,\"msg\":" + str(msg) + ",\"data\":" + data + "}";
    }

    private static String fail(String msg) {
        return "{\"code\":0,\"msg\":" + str(msg) + ",\"data\":null}";
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
