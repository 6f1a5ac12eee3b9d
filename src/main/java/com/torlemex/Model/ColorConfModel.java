/*
 * Stores one colour setting in color_conf: a tag name and a colour string that
 * Constant.initAppColor parses as JSON.
 */
package com.torlemex.Model;

import android.content.Context;
import android.database.Cursor;

import com.torlemex.Utils.DBManager;

public class ColorConfModel extends DBManager {
    public ColorConfModel(Context context) {
        super(context);
        this.setTableName("color_conf");
    }


    /**
     * Deletes every row before inserting, so the table holds at most one row.
     */
    public void add(String tagname, String colorstr) {
        this.getDb().execSQL(String.format("delete from %s", this.getTableName()));
        this.getDb().execSQL(String.format("insert into %s (tagname,colorstr)" +
                "values(?,?)", this.getTableName()), new String[]{tagname, colorstr});
    }

    /**
     * Returns an open cursor, newest id first, which the caller must close.
     */
    public Cursor getList() {
        return this.getDb().rawQuery(String.format("select * from %s order by id desc", this.getTableName()), null);
    }
}
