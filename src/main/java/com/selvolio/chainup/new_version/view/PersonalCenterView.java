/*
 * Builds a vertical top bar in code: a row with the back image, a weighted title and a right text,
 * then a 1 px divider, then a network notice that starts hidden. The title and right texts come
 * from XML attributes and can be changed later. Taps are passed to the ActionListener when one is
 * set. updateState shows or hides the notice according to the connection state passed in.
 */
package com.selvolio.chainup.new_version.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biki.bikicoin.R;

/**
 * A screen's top bar: back on the left, the title, an action on the right, a line under them and,
 * while the network is down, a notice. Back ends the screen through the FinishListener when one
 * is set, else finishes the activity.
 */
public class PersonalCenterView extends LinearLayout {

    /**
     * This view calls onLeftClick, onTitleClick and onRightClick; it never calls onSubTitleClick.
     */
    public interface ActionListener {
        void onLeftClick();

        void onRightClick();

        void onTitleClick();

        void onSubTitleClick();
    }

    public interface FinishListener {
        void onFinish();
    }

    private final TextView titleView;
    private final TextView rightView;
    private final View line;
    private final TextView noticeView;
    private ActionListener listener;
    /**
     * When set, back calls this instead of finishing the activity.
     */
    private FinishListener finishListener;

    public PersonalCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_title_back);
        back.setPadding(24, 24, 24, 24);
        bar.addView(back);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.text_color));
        titleView.setTextSize(17);
        // Zero width with weight 1 lets the title take all the space between the back image and
        // the right text.
        bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightView = new TextView(context);
        rightView.setTextColor(getResources().getColor(R.color.main_blue));
        rightView.setPadding(24, 24, 24, 24);
        bar.addView(rightView);
        line = new View(context);
        line.setBackgroundColor(getResources().getColor(R.color.line_color));
        // A 1 px divider, which setLineVisible(false) hides.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        noticeView = new TextView(context);
        noticeView.setText(R.string.network_is_exception);
        noticeView.setVisibility(GONE);
        addView(noticeView);

        // A missing attribute gives null, which leaves that text empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonalCenterView);
        titleView.setText(a.getString(R.styleable.PersonalCenterView_personalTitle));
        rightView.setText(a.getString(R.styleable.PersonalCenterView_personalRightTitle));
        a.recycle();

        // The listener hears the back tap first, and then the screen ends: through finishListener
        // if one is set, otherwise by finishing the context when it is an Activity. If the context
        // is only a wrapper, nothing finishes.
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            if (finishListener != null) {
                finishListener.onFinish();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick();
            }
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setRightTitle(String title) {
        rightView.setText(title);
    }

    public void setLineVisible(boolean visible) {
        line.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the network notice while connected is false. */
    public void updateState(boolean connected) {
        noticeView.setVisibility(connected ? GONE : VISIBLE);
    }
}
