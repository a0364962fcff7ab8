// Stand-in for SuperTextView (com.coorchice.library): a TextView that draws a rounded solid background and stroke (attributes stv_corner, stv_solid, stv_stroke_width, stv_stroke_color).
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.biki.bikicoin.R;

public class SuperTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float corner;
    private int solid = Color.TRANSPARENT;
    private float strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        corner = a.getDimension(R.styleable.SuperTextView_stv_corner, 0);
        solid = a.getColor(R.styleable.SuperTextView_stv_solid, Color.TRANSPARENT);
        strokeWidth = a.getDimension(R.styleable.SuperTextView_stv_stroke_width, 0);
        strokeColor = a.getColor(R.styleable.SuperTextView_stv_stroke_color, Color.TRANSPARENT);
        a.recycle();
    }

    public SuperTextView setSolid(int color) {
        solid = color;
        postInvalidate();
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** The radius of each corner, as Path.addRoundRect takes them. */
    public float[] getCorners() {
        return new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(solid);
        canvas.drawRoundRect(rect, corner, corner, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, corner, corner, paint);
        }
        super.onDraw(canvas);
    }

    /** A hook that draws on the view or reacts to its touches. */
    public abstract static class Adjuster {
        /**
         * This stub offers one moment only; the library's enum also has moments before the text
         * and at the very end.
         */
        public enum Opportunity { BEFORE_DRAWABLE }

        /**
         * Stored but never read, and no adjuster ever runs in this stub, whereas the library calls
         * adjust at the chosen moment of each draw.
         */
        private Opportunity opportunity;

        public Adjuster setOpportunity(Opportunity opportunity) {
            this.opportunity = opportunity;
            return this;
        }

        protected abstract void adjust(SuperTextView view, Canvas canvas);

        public boolean onTouch(SuperTextView view, MotionEvent event) {
            return false;
        }
    }
}
