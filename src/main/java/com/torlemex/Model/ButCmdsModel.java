/*
 * Reads and writes button_cmds rows, each tying a button key under a parent button key to a
 * command string. The constructor sets the table name before any query runs, because every
 * statement formats that name into its SQL. Lookup, update and delete find rows by the pair
 * (parent_but_key, butkey), not by id. Lists come back newest id first, and as null when the table
 * is empty.
 */
package com.torlemex.Model;

import android.content.Context;

import com.torlemex.Utils.DBManager;
import com.torlemex.bean.DataBase.ButCmd;
import com.torlemex.lib.Core.FFCursorHelper;

import java.util.ArrayList;
import java.util.List;

public class ButCmdsModel extends DBManager {
    public ButCmdsModel(Context context) {
        super(context);
        this.setTableName("button_cmds");
    }


    /**
     * Maps every row into a ButCmd, newest id first. It returns null rather than an empty list
     * when the table has no rows, so callers must null-check the result.
     */
    public List<ButCmd> getList() {
        FFCursorHelper csrHelper = new FFCursorHelper();
        List<ButCmd> datas = new ArrayList<>();

        csrHelper.setCsr(this.getDb().rawQuery(String.format("select * from %s order by id desc", this.getTableName()), null));

        if (csrHelper.getCsr().getCount() <= 0) {
            csrHelper.getCsr().close();
            return null;
        } else {
            while (csrHelper.getCsr().moveToNext()) {

                ButCmd data = new ButCmd();

                data.setKey(csrHelper.getString("butkey"));
                data.setId(csrHelper.getInt("id"));
                data.setParentKey(csrHelper.getString("parent_but_key"));
                data.setCmds(csrHelper.getString("cmds"));
                datas.add(data);
            }
            csrHelper.getCsr().close();
        }
        return datas;
    }

    /**
     * Inserts a new row whose id comes from the table's autoincrement; nothing checks for an
     * existing row with the same key pair.
     */
    public void add(ButCmd cmd) {
        this.getDb().execSQL(String.format("insert into %s (butkey,parent_but_key,cmds)" +
                "values(?,?,?)", this.getTableName()), new Object[]{cmd.getKey(), cmd.getParentKey(), cmd.getCmds()});
    }

    /**
     * Returns the first matching row as a ButCmd, or null when none match; the cursor is closed on
     * both paths.
     */
    public ButCmd getByParentKeyAndButKey(String pk, String k) {
        FFCursorHelper csrHelper = new FFCursorHelper();

        csrHelper.setCsr(this.getDb().rawQuery(String.format("select * from %s where parent_but_key=? and butkey=?", this.getTableName()), new String[]{pk, k}));

        if (csrHelper.getCsr().getCount() <= 0) {
            csrHelper.getCsr().close();
            return null;
        } else {
            ButCmd data = new ButCmd();
            csrHelper.getCsr().moveToFirst();

            data.setKey(csrHelper.getString("butkey"));
            data.setId(csrHelper.getInt("id"));
            data.setParentKey(csrHelper.getString("parent_but_key"));
            data.setCmds(csrHelper.getString("cmds"));
            csrHelper.getCsr().close();
            return data;
        }
    }

    /**
     * Only cmds changes, on every row with the given key pair; the ButCmd's id is not consulted.
     */
    public void update(ButCmd cmd) {
        this.getDb().execSQL(String.format("update %s set cmds=? where parent_but_key=? and butkey=?", this.getTableName()), new String[]{cmd.getCmds(), cmd.getParentKey(), cmd.getKey()});
    }

    /**
     * Removes every row with the given key pair; the argument's cmds and id are ignored.
     */
    public void delete(ButCmd cmd) {
        this.getDb().execSQL(String.format("delete from %s where parent_but_key=? and butkey=?", this.getTableName()), new String[]{cmd.getParentKey(), cmd.getKey()});
    }
}
