package com.torlemex.bean.DataBase;

/**
 * One row of button_cmds: key is the button id, parentKey the footer button key, cmds "text:command".
 */
public class ButCmd {
    private int id;
    private String key;
    private String parentKey;
    private String cmds;

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getCmds() {
        return cmds;
    }

    public void setCmds(String cmds) {
        this.cmds = cmds;
    }
}
