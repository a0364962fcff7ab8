package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.bumptech.glide.Glide;

/**
 * A settings row: its title, its current value (the status text) on the right, an image on the
 * right (an avatar) when one is given by path or URL, and an arrow.
 */
public class AccountItemView extends LinearLayout {
    private final TextView statusView;
    private final ImageView rightIcon;
    private final ImageView arrow;

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(24, 24, 24, 24);
        TextView titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.text_color));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        statusView = new TextView(context);
        statusView.setTextColor(getResources().getColor(R.color.normal_text_color));
        addView(statusView);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(View.GONE);
        addView(rightIcon, new LayoutParams(64, 64));
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.ic_item_arrow);
        addView(arrow, new LayoutParams(24, 24));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountItemView);
        titleView.setText(a.getString(R.styleable.AccountItemView_itemTitle));
        a.recycle();
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    /** The arrow that marks a row leading somewhere; shown unless hidden here. */
    public void setShowArrow(boolean show) {
        arrow.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIvRightIcon(String pathOrUrl) {
        rightIcon.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(pathOrUrl).into(rightIcon);
    }
}
