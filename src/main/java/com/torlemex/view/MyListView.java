package com.torlemex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures its whole height, so it shows every item inside a scrolling parent.
 */
public class MyListView extends ListView{

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandMeasure = MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandMeasure);
    }
}
