package com.torlemex.lib.Core;

import android.database.Cursor;

/**
 * Wraps an Android Cursor so columns are read by name. setCsr must be called before any read, and
 * each read uses the cursor's current row.
 */
public class FFCursorHelper {
    private Cursor csr;
    public Cursor getCsr(){
        return csr;
    }
    public void setCsr(Cursor csr){
        this.csr =csr;
    }

    public String getString(String key) {
        return csr.getString(csr.getColumnIndex(key));
    }

    public int getInt(String key) {
        return csr.getInt(csr.getColumnIndex(key));
    }

}
