/*
 * Gives a SuperTextView a press effect. While a touch is down, the text switches to a pressed
 * color and adjust fills a rounded rectangle inside the stroke; on up or cancel, the saved text
 * color returns and the fill stops. onTouch sets the flag f and asks for a redraw, and adjust
 * reads f on the next draw.
 */
package com.coorchice.library.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.coorchice.library.SuperTextView;

public class a extends SuperTextView.Adjuster {
    private Paint i;
    private Path g;
    private RectF h;
    private int c = 0;
    // -99 marks a text color that has not been set
    private int d_3 = -99;
    /**
     * Original text color, captured only on the first press, so later presses keep that first
     * value and release restores it.
     */
    private int e = -99;
    /**
     * True from a down event until the matching up or cancel; adjust paints only while it is set.
     */
    private boolean f = false;

    public a(int solidColor) {
        this.c = solidColor;
        setOpportunity(SuperTextView.Adjuster.Opportunity.BEFORE_DRAWABLE);
        j();
    }

    private void j() {
        if (this.i == null) {
            this.i = new Paint();
        }
        this.i.reset();
        this.i.setAntiAlias(true);
        this.i.setDither(true);
    }

    @Override
    public void adjust(SuperTextView superButton, Canvas canvas) {
        if (this.f) {
            if (this.g == null) {
                this.g = new Path();
            } else {
                this.g.reset();
            }
            if (this.h == null) {
                this.h = new RectF();
            } else {
                this.h.setEmpty();
            }
            float strokeWidth = (float) superButton.getStrokeWidth();
            // Insets the fill by the stroke width on every side. For example, width 200, height 80
            // and stroke 4 give a rect from (4,4) to (196,76), so the fill stays inside the
            // border.
            this.h.set(strokeWidth, strokeWidth, (float) (superButton.getWidth() - superButton.getStrokeWidth()), (float) (superButton.getHeight() - superButton.getStrokeWidth()));
            this.g.addRoundRect(this.h, superButton.getCorners(), Path.Direction.CW);
            this.i.setStyle(Paint.Style.FILL);
            this.i.setColor(this.c);
            canvas.drawPath(this.g, this.i);
        }
    }

    @Override
    public boolean onTouch(SuperTextView superButton, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // 0, 1 and 3 are MotionEvent's down, up and cancel actions; any other action returns
            // true without touching colors or redrawing.
            case 0:
                if (this.e == -99) {
                    this.e = superButton.getCurrentTextColor();
                }
                if (!(this.d_3 == -99 || superButton.getCurrentTextColor() == this.d_3)) {
                    superButton.setTextColor(this.d_3);
                }
                this.f = true;
                break;
            case 1:
            case 3:
                if (!(this.e == -99 || superButton.getCurrentTextColor() == this.e)) {
                    superButton.setTextColor(this.e);
                }
                this.f = false;
                break;
            default:
                return true;
        }
        // Redraw so the next adjust call sees the changed pressed flag.
        superButton.postInvalidate();
        return true;
    }

    public SuperTextView.Adjuster k(int solidColor) {
        this.c = solidColor;
        return this;
    }

    public SuperTextView.Adjuster l(int pressedTextColor) {
        this.d_3 = pressedTextColor;
        return this;
    }
}
