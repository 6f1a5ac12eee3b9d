/*
 * Opens the app's SQLite database and makes sure its three tables exist each time it is opened.
 * Table creation sits in onOpen rather than onCreate, so a missing table is created whenever the
 * database opens, whatever schema version is stored.
 */
package com.torlemex.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wzdata.db";
    private static final int SCHEMA_VERSION = 2;

    /**
     * The name, factory and version arguments are ignored; the fixed file name and schema version
     * 2 are always used.
     */
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Each table is created only when checkTable finds no sqlite_master entry for it.
        if (this.checkTable(db, "button_cmds") <= 0) {
            db.execSQL("CREATE TABLE button_cmds (id INTEGER PRIMARY KEY AUTOINCREMENT, parent_but_key varchar(20), butkey varchar(20), cmds TEXT);");
        }

        if (this.checkTable(db, "login_log") <= 0) {
            db.execSQL("CREATE TABLE login_log (id INTEGER PRIMARY KEY AUTOINCREMENT, username varchar(20), password varchar(20));");
        }
        if (this.checkTable(db, "color_conf") <= 0) {
            db.execSQL("CREATE TABLE color_conf (id INTEGER PRIMARY KEY AUTOINCREMENT, tagname varchar(20), colorstr TEXT);");
        }
    }

    /**
     * Returns how many sqlite_master table entries are named tn: 1 if the table exists, 0 if not.
     * A query error is logged and also yields 0, and the cursor is closed in every case.
     */
    public int checkTable(SQLiteDatabase db, String tn) {
        Cursor c = null;
        try {
            c = db.rawQuery("select * from sqlite_master where type='table' and name=?", new String[]{tn});
            return c.getCount();
        } catch (Exception e) {
            Log.e("database", "checkTable error" + e.getMessage());
            return 0;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

    }

}
