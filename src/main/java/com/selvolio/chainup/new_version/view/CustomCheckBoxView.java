/*
 * A centred text view that keeps its own checked flag and mirrors it into the selected state.
 * onDraw paints a bar under the text only while both checked and needDraw are true, and each
 * setter invalidates so the bar appears or vanishes at once.
 */
package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.biki.bikicoin.R;

/**
 * A checkable label: its text in the middle, and while checked and asked to, a bar under it.
 */
public class CustomCheckBoxView extends TextView {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean needDraw;

    public CustomCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        barPaint.setColor(getResources().getColor(R.color.main_blue));
    }

    public void setMiddle(String text) {
        setText(text);
    }

    public void setCenterColor(int color) {
        setTextColor(color);
    }

    public void setCenterSize(float sp) {
        setTextSize(sp);
    }

    public void setIsNeedDraw(boolean needDraw) {
        this.needDraw = needDraw;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The selected state lets selector colours or backgrounds follow checked.
        setSelected(checked);
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked && needDraw) {
            // The bar spans the middle half of the width and the bottom 4 px: on a 200 by 40 view
            // it covers x 50 to 150 and y 36 to 40.
            canvas.drawRect(getWidth() / 4f, getHeight() - 4, getWidth() * 3 / 4f, getHeight(), barPaint);
        }
    }
}
