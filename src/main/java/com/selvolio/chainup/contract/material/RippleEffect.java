/*
 * Animates a touch ripple for a host view: a translucent overlay across the whole view plus a
 * circle growing from the touch point. The host forwards touch events to onTouch, its size to
 * updateSize and its canvas to draw. A press starts a slow grow of the radius. Lifting, cancelling
 * or dragging outside the bounds replaces it with a short grow to full size plus an alpha fade to
 * zero. ObjectAnimators drive setRadius and setAlpha by property name, and the isAnimatingIn and
 * isAnimatingOut flags set by their listeners decide whether draw paints anything.
 */
package com.selvolio.chainup.contract.material;

import com.selvolio.chainup.util.ColorUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;


public class RippleEffect {

    /**
     * Length in milliseconds of both the full release grow and the alpha fade.
     */
    private static final int ANIM_INTERVAL = 300;
    /**
     * Length in milliseconds of the press grow; it runs to the full radius unless a release
     * cancels it first.
     */
    private static final int DURATION_PRESS_INFINITE = 1200;
    private View hostView;
    private RippleCallback callback;
    private Paint paint;
    /**
     * Scaled edge slop from ViewConfiguration, used as the starting radius of a press.
     */
    private int edgeSlop;
    private int width, height;

    private int overlayColor;
    private int paintColor;
    private int backgroundColor;

    /**
     * current ripple radius.
     */
    private float radius;

    private boolean isAnimatingIn;

    private boolean isAnimatingOut;

    private boolean isAnimating;

    private float maxRadius;

    private float centerX;

    private float centerY;

    private boolean isPressed;

    private boolean pendingTap, pendingLongPress;

    private ObjectAnimator radiusAnimator;

    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public RippleEffect(Context context, View v, RippleCallback callback, int paintColor) {
        hostView = v;
        this.callback = callback;
        setRippleColor(paintColor);
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    private void cancelAnimator() {
        if (radiusAnimator != null)
            radiusAnimator.cancel();
    }

    private void releaseRipple() {
        // A release while the exit grow is already running is ignored, so repeated move events
        // outside the bounds start only one exit.
        if (isAnimatingOut)
            return;

        isPressed = false;
        // Cancelling the press grow also fires its listener's onAnimationEnd, which clears
        // isAnimatingIn.
        cancelAnimator();

        int duration;
        float radiusStart;
        // The exit starts from at least 10% of the full radius, and its time scales with the
        // distance left: with maxRadius 100 and radius 40, duration is 300 * 60 / 100 = 180 ms. A
        // radius already at full size gives 0 ms. So does maxRadius 0, where 0/0 is NaN and casts
        // to 0. In either case neither the exit grow nor the fade starts.
        radiusStart = Math.max(radius, maxRadius * .1f);
        duration = (int) (ANIM_INTERVAL * (maxRadius - radiusStart) / maxRadius);

        radius = radiusStart;
        if (duration > 0) {
            radiusAnimator = ObjectAnimator.ofFloat(this, "radius", radiusStart, maxRadius);
            radiusAnimator.setDuration(duration);
            radiusAnimator.setInterpolator(interpolator);
            radiusAnimator.addListener(exitListener);
            radiusAnimator.start();
        }

        if (duration > 0) {
            startAlphaFade();
        }
        hostView.invalidate();
    }

    private int computePaintColor(int color, int alpha) {
        return ColorUtils.withAlpha(color, alpha);
    }

    private int computeOverlayColor(int color, int alpha) {
        return ColorUtils.withAlpha(color, alpha);
    }

    private void onMove(float x, float y) {
    }

    private void updatePaint() {

        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(paintColor);
    }

    private void updateColors(int alpha) {
        // Both colours come from the same call, so the overlay and the circle share one colour at
        // the given alpha.
        overlayColor = computeOverlayColor(backgroundColor, alpha);
        paintColor = computePaintColor(backgroundColor, alpha);
        updatePaint();
        // A ViewGroup skips its own drawing by default, so it must be told to draw for the ripple
        // to appear.
        if (hostView instanceof ViewGroup) {
            hostView.setWillNotDraw(false);
        }
        hostView.invalidate();
    }

    private void setRippleColor(int rippleColor) {
        // Alpha 33 out of 255 is the resting alpha that the fade starts from and returns to.
        if (backgroundColor != rippleColor) {
            this.backgroundColor = rippleColor;
            updateColors(33);
        }
    }

    private Animator.AnimatorListener pressListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Marks the press grow as running; onTouch starts no new grow while this is set.
            isAnimatingIn = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Also reached after a cancel, so the flags clear whether the grow finished or was cut
            // short by a release.
            isAnimating = false;
            isAnimatingIn = false;
            hostView.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private Animator.AnimatorListener exitListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Set while the exit grow runs; releaseRipple checks it so the exit is not restarted.
            isAnimatingOut = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
            isAnimatingOut = false;
            hostView.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private void startAlphaFade() {

        // Drives setAlpha from 33 to 0, so both colours fade together while the circle grows.
        ObjectAnimator a = ObjectAnimator.ofInt(this,
                "alpha", 33, 0);
        a.setDuration(ANIM_INTERVAL);
        a.setInterpolator(new AccelerateInterpolator());
        a.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Keeps draw active through the fade even if the exit grow ends first.
                isAnimatingIn = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                isAnimatingIn = false;
                // Restores the resting alpha for the next press. Then any pending tap or
                // long-press is delivered once and its flag cleared; with no callback, the flag is
                // only cleared.
                updateColors(33);
                if (pendingTap) {
                    if (callback != null)
                        callback.onTap();
                    pendingTap = false;
                }

                if (pendingLongPress) {
                    if (callback != null)
                        callback.onLongPress();
                    pendingLongPress = false;
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        a.start();
    }

    private void startPressRipple(MotionEvent e) {
        // The circle is centred on the press point; pressListener sets isAnimatingIn once the grow
        // starts.
        centerX = e.getX();
        centerY = e.getY();

        // Grows from the edge slop to the half-diagonal over 1200 ms unless a release cancels it
        // first.
        radiusAnimator = ObjectAnimator.ofFloat(this, "radius", edgeSlop, maxRadius);
        radiusAnimator.setDuration(DURATION_PRESS_INFINITE);
        radiusAnimator.setInterpolator(interpolator);
        radiusAnimator.addListener(pressListener);
        radiusAnimator.start();
    }

    /** The animators' "radius" property. */
    public void setRadius(float radius) {
        // Each frame redraws the host so that the new radius shows.
        this.radius = radius;
        hostView.invalidate();
    }

    /** The animators' "alpha" property: the ripple colours at this alpha. */
    public void setAlpha(int alpha) {
        updateColors(alpha);
    }

    public void draw(Canvas canvas) {
        // Nothing is painted when idle; while pressed or animating, the overlay fills the whole
        // canvas and the circle is drawn on top.
        if (isPressed || isAnimatingIn || isAnimatingOut) {
            canvas.drawColor(overlayColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public void updateSize(int w, int h) {
        width = w;
        height = h;
        // Half the view's diagonal, with integer division before the square root: a 100 by 60 view
        // gives sqrt(2500 + 900) = sqrt(3400), about 58.3.
        maxRadius = (float) Math.sqrt(width * width / 4 + height * height / 4);
    }

    public boolean onTouch(MotionEvent event, boolean handled) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The result is forced to true below, so the later events of the gesture keep
                // coming. A second press-down during the grow leaves the running grow as it is.
                isPressed = true;

                if (!isAnimatingIn) {
                    startPressRipple(event);
                }

                handled = true;

                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Leaving the view's bounds releases the ripple as if the finger had lifted; moves
                // inside the bounds change nothing.
                if (x < 0 || x > width || y < 0 || y > height) {
                    releaseRipple();
                } else {
                    onMove(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                releaseRipple();

                break;
        }

        // Other actions pass the host's own result through unchanged.
        return handled;

    }

    /**
     * Lets the host receive a tap or long-press once the fade ends; the reference may be null.
     */
    public interface RippleCallback {
        void onTap();

        void onLongPress();
    }
}
