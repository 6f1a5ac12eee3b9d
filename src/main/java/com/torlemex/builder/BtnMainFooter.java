/*
 * Builds cyan-labelled footer buttons that share a horizontal LinearLayout row equally, using the
 * Context given at construction. Each call to create returns a new Button carrying the caller's
 * tag and id.
 */
package com.torlemex.builder;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlemex.outside.R;

public class BtnMainFooter {
    private Context context;

    public BtnMainFooter(Context context) {
        this.context = context;
    }

    public Button create(String text, String tag, int id) {
        Button sysSetBut = new Button(context);
        // The label is wrapped in an HTML font tag and rendered with Html.fromHtml, so any markup
        // inside text is interpreted as well.
        sysSetBut.setText(Html.fromHtml("<font color='cyan'>"+text+"</font>"));
        sysSetBut.setTag(tag);
        sysSetBut.setId(id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sysSetBut.setBackgroundResource(R.drawable.bg);
        sysSetBut.setTextSize(12);
        sysSetBut.setPadding(0, 0, 0, 0);
        params.leftMargin = 6;
        // Weight 1 with wrap_content makes sibling buttons split the row's spare width evenly. The
        // leftMargin of 6 is in pixels.
        params.weight = 1;
        sysSetBut.setLayoutParams(params);
        return sysSetBut;
    }
}
