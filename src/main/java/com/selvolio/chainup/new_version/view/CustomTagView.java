/*
 * A tag view that inflates its own layout, reads two styled attributes, and gives its inner tag
 * layout a circular or non-circular background according to showCircular. Child views are looked
 * up through a lazily built id-to-view cache, which both initView and setTextViewContent use. The
 * background is chosen once, during construction.
 */
package com.selvolio.chainup.new_version.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biki.bikicoin.R;
import com.selvolio.chainup.StyleableIds;
import com.selvolio.chainup.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomTagView extends LinearLayout {
    private int maxWidth;
    private boolean showCircular;
    private HashMap viewCache;

    public CustomTagView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only the style bit, so the style defaults to 0 while the given attribute set
        // is kept.
        this(context, attributeSet, 0, 4, null);
    }

    public CustomTagView(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.customTagAttrs, 0, 0);
        // Attribute index 1 defaults to true when absent; index 0 gives maxWidth in pixels,
        // defaulting to 0.
        this.showCircular = obtainStyledAttributes.getBoolean(1, true);
        this.maxWidth = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        obtainStyledAttributes.recycle();
        // Runs after the attributes are read, because initView chooses the background from
        // showCircular.
        initView();
    }

    // Default-argument constructor: bits in i3 mark which trailing arguments fall back to defaults
    public /* synthetic */ CustomTagView(Context context, AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }

    // Looks up a child view by id, caching the result
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null lookup is stored but fails this check the next time, so missing ids are searched
        // again on every call rather than cached.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final int getMaxWidth() {
        return this.maxWidth;
    }

    public final boolean getShowCircular() {
        return this.showCircular;
    }

    public final void initView() {
        // attachToRoot is true, so the inflated children become children of this view and can be
        // found by findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.view_tage_custom, this, true);
        if (this.showCircular) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(ViewIds.tagLayout);
            // If the layout has no tagLayout child, no background is set and nothing is thrown.
            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.bg_tag_circular_bead);
                return;
            }
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(ViewIds.tagLayout);
        if (linearLayout2 != null) {
            linearLayout2.setBackgroundResource(R.drawable.bg_tag_uncircular_bead);
        }
    }

    public final void setMaxWidth(int i2) {
        this.maxWidth = i2;
    }

    public final void setShowCircular(boolean z) {
        // Only stores the flag; the background is not changed until initView runs again.
        this.showCircular = z;
    }

    public final void setTextViewContent(String str) {
        // A null content throws here, before any view is touched.
        Intrinsics.checkNotNullParameter(str, "content");
        TextView textView = (TextView) findCachedView(ViewIds.tagText);
        if (textView != null) {
            textView.setText(str);
        }
    }
}
