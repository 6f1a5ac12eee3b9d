/*
 * Account record carried in LoginReslult's data field. Username and password also have setters,
 * while nickname, sex and phone can only be read.
 */
package com.torlemex.bean.DataBase;

public class UserBean {
    private String username;
    private String password;
    private String nickname;
    private String sex;
    private String phone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }
}
