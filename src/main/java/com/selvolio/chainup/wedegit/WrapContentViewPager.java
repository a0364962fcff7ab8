/*
 * A ViewPager whose height follows the natural height of the current page instead of filling its
 * parent. Callers register page views with cachePageView and call resetHeight when the page
 * changes. onMeasure then measures the cached view for currentPosition and fixes the pager's
 * height to it. setScrollable can turn off swiping by touch.
 */
package com.selvolio.chainup.wedegit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapContentViewPager extends ViewPager {

    private int currentHeight = 0;
    private int currentPosition;
    /**
     * Keyed by page position. The size checks elsewhere treat positions as 0 to size - 1, so pages
     * are expected to be cached without gaps.
     */
    private HashMap<Integer, View> pageViews = new LinkedHashMap<>();
    private boolean scrollEnabled = true; //可否手动滑动

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetHeight(int position) {
        this.currentPosition = position;
        try {
            // Only cached positions are handled: with pages 0 to 2 cached, resetHeight(3) stores
            // the position but changes no params. Only CoordinatorLayout and LinearLayout params
            // are updated; other kinds return unchanged, and an exception leaves the params as
            // they were.
            if (pageViews.size() > position) {
                ViewGroup.LayoutParams layoutParams = null;
                if (getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    layoutParams = (CoordinatorLayout.LayoutParams) getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new CoordinatorLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                currentHeight);
                    } else {
                        ((CoordinatorLayout.LayoutParams) layoutParams).height = currentHeight;
                    }
                } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new LinearLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                currentHeight);
                    } else {
                        ((LinearLayout.LayoutParams) layoutParams).height = currentHeight;
                    }
                } else {
                    return;
                }

                // currentHeight still holds the previous page's height here. setLayoutParams
                // requests a new layout, and the onMeasure that follows measures the page at the
                // new currentPosition.
                setLayoutParams(layoutParams);
            }
        } catch (Exception e) {

        }
    }

    public void cachePageView(View view, int position) {
        pageViews.put(position, view);
    }

    public void setScrollable(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off, both touch hooks return false, so the pager neither intercepts nor
        // consumes gestures; setCurrentItem still changes pages.
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return (scrollEnabled) && (super.onInterceptTouchEvent(ev));//是否能滑动
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            if (view != null) {
                // An UNSPECIFIED height lets the page report its full content height. That height
                // is then imposed as an EXACTLY spec, so the pager's own layout-param height does
                // not decide the result.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                currentHeight = view.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            return (scrollEnabled) && (super.onTouchEvent(ev));//是否能滑动
        }
    }


}
