/*
 * Horizontal progress bar that paints a white anti-aliased label centred over the bar.
 */
package com.torlemex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal ProgressBar that draws its text over the bar.
 */
public class WzmProgressBar extends ProgressBar {
	private String text = "";
	private Paint paint;

	public WzmProgressBar(Context context) {
		this(context, null);
	}

	public WzmProgressBar(Context context, AttributeSet attrs) {
		// The horizontal style is built in, so XML needs no style attribute.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextSize(int size) {
		paint.setTextSize(size);
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// drawText takes the baseline, so the text height is added. Example: a 200 by 40 bar with
		// 60 by 20 text bounds draws at x 70, baseline 30.
		float x = (getWidth() - rect.width()) / 2f;
		float y = (getHeight() + rect.height()) / 2f;
		canvas.drawText(text, x, y, paint);
	}
}
