/*
 * Draws a hue band darkened toward the bottom and turns each touch into a full-saturation colour,
 * with hue taken from x and brightness from y. The colour is kept for getStrColor and sent to the
 * listener.
 */
package com.torlemex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the hues from left to right, bright at the top and dark at the bottom; a touch picks the
 * colour under it.
 */
public class ColorPickerView extends View {

    public interface OnColorBackListener {
        void onColorBack(int alpha, int red, int green, int blue);
    }

    /**
     * Red appears again at the end so the band covers the whole 0 to 360 degree circle.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.RED};
    private Paint huePaint = new Paint();
    private Paint darkPaint = new Paint();
    private int color = Color.RED;
    private OnColorBackListener onColorBackListener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setOnColorBackListener(OnColorBackListener onColorBackListener) {
        this.onColorBackListener = onColorBackListener;
    }

    /**
     * The picked colour as "#RRGGBB".
     */
    public String getStrColor() {
        // The mask drops the alpha byte, so full green gives "#00FF00".
        return String.format("#%06X", color & 0xFFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The shaders are rebuilt here because their end points depend on the view size.
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        darkPaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), darkPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        // Clamped to the view, so the hue stays below 360 and the value above 0 at the edges.
        float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
        float y = Math.max(0, Math.min(event.getY(), getHeight() - 1));
        // Example: on a 300 px wide view, a touch at x 100, y 0 gives hue 120 and value 1, which
        // is #00FF00.
        color = Color.HSVToColor(new float[]{360f * x / getWidth(), 1f, 1f - y / getHeight()});
        if (onColorBackListener != null) {
            onColorBackListener.onColorBack(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
        }
        // Returning true keeps the following move events coming, so dragging updates the colour.
        return true;
    }
}
