package com.torlemex.lib.Core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An explicit Intent that gathers string extras in a private Bundle. build() attaches that Bundle
 * under the key "bundle", so call it after the last putString.
 */
public class FIntent extends Intent {
    private Bundle bundle;

    public FIntent(Context c,Class<?> act) {
        super(c,act);
        bundle=new Bundle();
    }


    public void putString(String k,String v){
        bundle.putString(k,v);
    }

    public void build(){
        this.putExtra("bundle",bundle);
    }

}
