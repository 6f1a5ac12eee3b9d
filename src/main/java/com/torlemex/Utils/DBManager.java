package com.torlemex.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the table models. The database is opened on the first getDb(), so a model may be built
 * before its context is ready (LoginActivity builds one in a field initializer).
 */
public class DBManager {
    private Context context;
    private String tableName;
    private SQLiteDatabase db;

    public DBManager(Context context) {
        this.context = context;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            db = new DataBaseHelper(context, null, null, 0).getWritableDatabase();
        }
        return db;
    }
}
