/*
 * Holds app-wide settings: app type and version, the HTTP API base address and one URL per API
 * action, a default download URL, a JSON failure reply for network errors, and a debug flag.
 */
package com.torlemex.conf;

public class CommonConf {
//    应用类型
    public static final int appType = 1;
//    应用版本号
    public static final String appVer = "20180411001";
//    API域名与端口（系统属性 webDomain、webPort 可改）
    public static String webDomain = System.getProperty("webDomain", "203.0.113.39");
    public static String webPort = System.getProperty("webPort", "9292");
    public static String connDir = "app/muduser";
    /**
     * webApi, every API_ constant and appDownUrl are built once, when the class is initialised,
     * from webDomain and webPort as they are then. Assigning those public fields later does not
     * change these URLs.
     */
    public static final String webApi = "http://"+webDomain+":"+webPort+"/"+connDir+"/index.php?";
//    API 接口
    public static final String API_ADD_USER = webApi+"&m=Api&c=User&a=Add&";
    public static final String API_LOGIN_USER = webApi+"&m=Api&c=User&a=Login&";
    public static final String API_EDIT_USER = webApi+"&m=Api&c=User&a=Edit&";
    public static final String API_EDIT_USER_SVR = webApi+"&m=Api&c=Server&a=EditUserServer&";
    public static final String API_GET_USER_SVR = webApi+"&m=Api&c=Server&a=getListsByUser&";
    public static final String API_GET_SERVERS = webApi+"&m=Api&c=Server&a=Lists&";
    public static final String API_GET_VER = webApi+"&m=Api&c=Server&a=getVer";
//    App 默认下载地址
    public static String appDownUrl = "http://"+webDomain+":"+webPort+"/app/down/wz.apk";
//    连不上 API 时交给界面的失败结果
    public static final String netFailResult = "{\"code\":0,\"msg\":\"网络连接失败,请稍后再试!\"}";

//    开发调试模式
    public static boolean debug = false;
}
