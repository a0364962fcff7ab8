/*
 * Builds a horizontal bar in code: a padded back image followed by a 17 sp title; setTitle changes
 * only the title text.
 */
package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biki.bikicoin.R;

/**
 * A screen's title bar: a back button (ib_back), whose tap the screen handles, and the title.
 */
public class ComTitleView extends LinearLayout {
    private final TextView titleView;

    public ComTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        // The id ib_back lets a screen find the back image with findViewById and attach its own
        // tap handler; the bar itself adds none.
        back.setId(R.id.ib_back);
        back.setImageResource(R.drawable.ic_title_back);
        back.setPadding(24, 24, 24, 24);
        addView(back);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.text_color));
        titleView.setTextSize(17);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
