package com.torlemex.lib.Core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 消息对象
 */
public class Message extends Intent {
    private Bundle bundle;

    /**
     * Same pattern as FIntent: strings collect in a Bundle.
     */
    public Message(Context c,Class<?> act) {
        super(c,act);
        bundle=new Bundle();
    }


    public void putString(String k,String v){
        bundle.putString(k,v);
    }

    /**
     * Call last; receivers read the Bundle from the extra key "bundle".
     */
    public void build(){
        this.putExtra("bundle",bundle);
    }

}
