/*
 * TextView that passes its width spec through unchanged but replaces the height spec, so it
 * measures to the full height of its text instead of the height offered by its parent.
 */
package com.torlemex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WzTextView extends TextView{

    public WzTextView(Context context) {
        this(context, null);
    }

    public WzTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WzTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // (1<<29)-1 = 536870911 is far beyond any screen height, so this AT_MOST bound places no
        // practical limit on the height.
        int expandMeasure = MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandMeasure);
    }
}
