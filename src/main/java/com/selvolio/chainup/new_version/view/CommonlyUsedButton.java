package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.biki.bikicoin.R;

/**
 * The app's wide action button: it passes a tap to its ButtonClickListener only while enabled,
 * and shows the enabled and disabled states in two colours.
 */
public class CommonlyUsedButton extends TextView {

    public interface ButtonClickListener {
        void onClick();
    }

    private ButtonClickListener listener;
    private boolean enable;
    private Integer normalBgColor;

    public CommonlyUsedButton(Context context) {
        this(context, null);
    }

    public CommonlyUsedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setEnable(false);
        super.setOnClickListener(v -> {
            if (enable && listener != null) {
                listener.onClick();
            }
        });
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        setBackgroundColor(enable && normalBgColor != null ? normalBgColor
                : getResources().getColor(enable ? R.color.main_blue : R.color.line_color));
        setTextColor(getResources().getColor(enable ? R.color.bg_card_color : R.color.normal_text_color));
    }

    /** The enabled state's background from now on (the order panel's buy or sell colour). */
    public void setNormalBgColor(int color) {
        normalBgColor = color;
        setEnable(enable);
    }

    public void setTextContent(String text) {
        setText(text);
    }

    /** The look of a second button beside the main one: enabled, in the card colour with accent text. */
    public void setShowSubStyle(boolean sub) {
        setEnable(true);
        if (sub) {
            setBackgroundColor(getResources().getColor(R.color.bg_card_color));
            setTextColor(getResources().getColor(R.color.main_blue));
        }
    }
}
