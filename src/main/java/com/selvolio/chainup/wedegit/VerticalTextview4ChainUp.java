/*
 * A TextSwitcher that cycles through a list of strings one at a time, with a slide-up and fade
 * transition. A Handler drives the cycle with two messages: message 1 shows the next string and
 * schedules itself again after textStillTime, and message 2 cancels the pending message 1. Callers
 * set style and alignment, call setAnimTime (which installs this view as the factory), then
 * setTextList and startFlipping. Detaching from the window pauses the cycle and reattaching
 * resumes it, and a tap reports the shown index.
 */
package com.selvolio.chainup.wedegit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview4ChainUp extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    private float textSize = 12f;
    private int textPadding = 5;
    private int textColor = Color.GREEN;
    private boolean alignRight = false;

    private int flipCount = 0;
    private long textStillTime = 1000;// 每条公告展示的时间（应该 > 切换动画的时间）

    private Context context;
    public ArrayList<String> textList;
    private int currentIndex = 0;

    /**
     * Created without a Looper argument, so messages run on the thread that constructs the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (textList.size() > 0) {
                        // flipCount keeps counting while the index wraps: with three strings, the
                        // ticks show 0, 1, 2, 0. An empty list shows nothing, but the tick is
                        // still rescheduled.
                        currentIndex = flipCount % textList.size();
                        flipCount++;
                        setText((String) textList.get(currentIndex));
                    }
                    handler.sendEmptyMessageDelayed(1, textStillTime);
                    break;
                case 2:
                    handler.removeMessages(1);
                    break;
            }
        }
    };

    public VerticalTextview4ChainUp(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    /**
     * 设置文字样式
     *
     * @param textSize    字号
     * @param textPadding 间距
     * @param textColor   颜色
     */
    public void setTextStyle(float textSize, int textPadding, int textColor) {
        this.textSize = textSize;
        this.textPadding = textPadding;
        this.textColor = textColor;
    }

    /**
     * A pending stop is removed first, so a start right after a stop wins. The hasMessages check
     * keeps repeated calls from running two cycles at once, and the first string appears after 200
     * ms.
     */
    public void startFlipping() {
        handler.removeMessages(2);
        if (!handler.hasMessages(1))
            handler.sendEmptyMessageDelayed(1, 200);
    }

    private boolean resumeOnAttach = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether the cycle was running (a tick pending and no stop pending) before
        // clearing every message, so a detached view posts nothing and onAttachedToWindow can
        // restart it.
        resumeOnAttach = handler.hasMessages(1) && !handler.hasMessages(2);
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * The stop is sent only while a tick is pending and arrives after 100 ms, so a tick due within
     * those 100 ms still shows its text.
     */
    public void stopFlipping() {
        if (handler == null)
            return;
        if (handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(2, 100);
        }

    }

    /**
     * ViewSwitcher.setFactory creates both child views at once, so textSize, textPadding,
     * textColor and alignRight must be set before setAnimTime to take effect.
     */
    @Override
    public View makeView() {
        final TextView t = new TextView(context);
        // alignRight picks one of two gravity values. The text is limited to one line and padded
        // on the left only.
        t.setGravity((this.alignRight ? 21 : 19));
        t.setMaxLines(1);
        t.setPadding(textPadding, 0, 0, 0);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentIndex is the index of the string set last, so the click refers to the
                // text on screen.
                if ((onItemClickListener != null) && (textList.size() > 0) && flipCount != -1) {
                    onItemClickListener.onItemClick(currentIndex);
                }
            }
        });
        return t;
    }

    /**
     * Installs this view as the factory, so it must run before any text is shown. Incoming text
     * slides up from 100 px below while fading in, drawn on top; outgoing text slides 100 px up
     * while fading out. The offsets are absolute pixels, independent of the view's height.
     */
    public void setAnimTime(long animDuration) {
        setFactory(this);
        TranslateAnimation translateAnimationRu = new TranslateAnimation(Animation.ABSOLUTE, 0.0F,
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 100,
                Animation.ABSOLUTE, 0.0F);
        translateAnimationRu.setDuration(animDuration);
        translateAnimationRu.setInterpolator(new AccelerateInterpolator());
        AnimationSet localAnimationSet1 = new AnimationSet(false);
        localAnimationSet1.addAnimation(translateAnimationRu);
        AlphaAnimation localAlphaAnimation1 = new AlphaAnimation(0.0F, 1.0F);
        localAlphaAnimation1.setDuration(animDuration);
        localAnimationSet1.addAnimation(localAlphaAnimation1);
        localAnimationSet1.setZAdjustment(Animation.ZORDER_TOP);

        TranslateAnimation localTranslateAnimation2 = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F,
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, -100);
        localTranslateAnimation2.setDuration(animDuration);
        localTranslateAnimation2.setInterpolator(new AccelerateInterpolator());
        AnimationSet localAnimationSet2 = new AnimationSet(false);
        localAnimationSet2.addAnimation(localTranslateAnimation2);
        AlphaAnimation localAlphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        localAlphaAnimation2.setDuration(animDuration);
        localAnimationSet2.addAnimation(localAlphaAnimation2);
        localAnimationSet2.setZAdjustment(Animation.ZORDER_BOTTOM);

        setInAnimation(localAnimationSet1);
        setOutAnimation(localAnimationSet2);
    }

    /**
     * 设置点击事件
     *
     * @param onitemclicklistener
     */
    public void setOnItemClickListener(OnItemClickListener onitemclicklistener) {
        this.onItemClickListener = onitemclicklistener;
    }

    /**
     * 设置是否右对齐
     *
     * @param alignRight
     */
    public void setRight(boolean alignRight) {
        this.alignRight = alignRight;
    }

    /**
     * 设置文字
     *
     * @param textList
     */
    public void setTextList(ArrayList<String> textList) {
        // Copies the strings, so later changes to the caller's list do not reach the cycle.
        // Resetting flipCount makes the next tick show the first string.
        this.textList.clear();
        this.textList.addAll(textList);
        flipCount = 0;
    }

    /**
     * 设置停留时间间隔
     */
    public void setTextStillTime(long textStillTime) {
        // The new interval is used at the next reschedule, but a running cycle is also stopped, so
        // startFlipping has to be called again.
        this.textStillTime = textStillTime;
        if (handler != null) {
            stopFlipping();
        }
    }
}
