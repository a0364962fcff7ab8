/*
 * A radio button that draws a grey ripple over itself when touched. It creates a RippleEffect
 * bound to itself and keeps the effect's maximum radius in step with its size. It feeds every
 * touch event to the effect after the normal button handling, and it paints the ripple in onDraw.
 * The effect is built with no callback, so the onTap and onLongPress methods here are not reached
 * through it.
 */
package com.selvolio.chainup.contract.material;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatRadioButton;

public class MaterialRadioButton extends AppCompatRadioButton implements RippleEffect.RippleCallback {

    private RippleEffect rippleEffect;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRipple(attrs, 0);
    }

    private void initRipple(AttributeSet attrs, int defStyle) {
        int color;
        color = Color.parseColor("#707070");
        rippleEffect = new RippleEffect(getContext(), this, null, color);

    }

    @Override
    public void onLongPress() {
        super.performLongClick();
    }

    @Override
    public void onTap() {
        super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //for isInEditMode
        if (isInEditMode())
            return;

        // Drawn after super.onDraw, so the overlay and circle cover the button and its text.
        rippleEffect.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rippleEffect.updateSize(w, h);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        final boolean handled = super.onTouchEvent(event);
        // The effect returns true on a press-down even when super did not handle it, so the later
        // move and up events keep arriving.
        return rippleEffect.onTouch(event, handled);
    }

}
