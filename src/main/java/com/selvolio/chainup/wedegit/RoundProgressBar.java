/*
 * Draws a circular progress view: a light grey full circle as the track, then a gradient arc from
 * 12 o'clock clockwise whose sweep is the progress share of 360 degrees, then two centred text
 * lines. Each setter stores its value and calls invalidate, and onDraw works out all geometry
 * again from the current view size on every draw.
 */
package com.selvolio.chainup.wedegit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills to the current progress (0 to 100) in a gradient from the start to the end
 * colour, with the progress as a percentage in the middle and a caption under it.
 */
public class RoundProgressBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentProgress;
    private int progressStartColor = Color.GREEN;
    private int progressEndColor = Color.GREEN;
    private int secondTextColor = Color.BLACK;
    private String thirdText = "";

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentProgress(int progress) {
        // Clamped into 0..100, so 150 shows a full ring and 100%, and -5 an empty ring and 0%.
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    public void setSecondTextColor(int color) {
        secondTextColor = color;
        invalidate();
    }

    public void setThirdText(String text) {
        thirdText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the ring size so it fits a non-square view, and the stroke is a
        // twelfth of it: a 240 px side gives a 20 px stroke.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The oval is inset by the stroke width so that the stroke, centred on the oval's edge,
        // stays inside the view.
        oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        ringPaint.setStrokeWidth(stroke);
        // The previous draw left the gradient on this paint, so it is cleared or the grey track
        // would take it.
        ringPaint.setShader(null);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        SweepGradient gradient = new SweepGradient(cx, cy, progressStartColor, progressEndColor);
        Matrix gradientMatrix = new Matrix();
        // A SweepGradient starts at 3 o'clock; rotating it -90 degrees starts the colour run at 12
        // o'clock, where the arc begins.
        gradientMatrix.setRotate(-90, cx, cy);
        gradient.setLocalMatrix(gradientMatrix);
        ringPaint.setShader(gradient);
        // Progress 25 gives a 90 degree sweep, a quarter ring.
        canvas.drawArc(oval, -90, 360f * currentProgress / 100, false, ringPaint);
        textPaint.setColor(secondTextColor);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(currentProgress + "%", cx, cy, textPaint);
        textPaint.setTextSize(size / 9f);
        canvas.drawText(thirdText, cx, cy + size / 5f, textPaint);
    }
}
