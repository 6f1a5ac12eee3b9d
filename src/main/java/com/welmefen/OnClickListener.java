/*
 * Base listener whose generic onClick does nothing, for subclasses to override.
 */
package com.welmefen;

import com.torlemex.interf.IOnClickListener;

public abstract class OnClickListener  implements IOnClickListener {
    @Override
    public <T> void onClick(T t) {

    }
}
