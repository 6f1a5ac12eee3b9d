/*
 * Keeps the latest login's username and password in login_log and reads them back as raw cursors.
 */
package com.torlemex.Model;

import android.content.Context;
import android.database.Cursor;

import com.torlemex.Utils.DBManager;
import com.torlemex.bean.DataBase.UserBean;

public class LoginLogModel extends DBManager {
    public LoginLogModel(Context context) {
        super(context);
        this.setTableName("login_log");
    }


    /**
     * Cursor over the rows whose username equals the argument; the caller closes it.
     */
    public Cursor getbyUserName(String username){
        return this.getDb().rawQuery(String.format("select * from %s where username=?",this.getTableName()),new String[]{username});
    }


    /**
     * Clears the table first, so only the most recent login is kept.
     */
    public void add(UserBean u) {
        this.getDb().execSQL(String.format("delete from %s", this.getTableName()));
        this.getDb().execSQL(String.format("insert into %s (username,password)" +
                "values(?,?)", this.getTableName()), new String[]{u.getUsername(), u.getPassword()});
    }

    /**
     * All rows, newest id first, as an open cursor the caller must close.
     */
    public Cursor getList(){
        return this.getDb().rawQuery(String.format("select * from %s order by id desc",this.getTableName()),null);
    }
}
