/*
 * Saved server entry: display name, "host:port" url and wzkey, exposed only through getters.
 */
package com.torlemex.bean.DataBase;

public class ServerBean {
    private String sname;
    // "host:port"
    private String url;
    private String wzkey;

    public String getSname() {
        return sname;
    }

    public String getUrl() {
        return url;
    }

    public String getWzkey() {
        return wzkey;
    }
}
