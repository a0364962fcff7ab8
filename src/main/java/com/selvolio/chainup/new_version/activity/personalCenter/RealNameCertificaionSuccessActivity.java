/*
 * Shows a screen confirming real-name certification and closes itself when the close image is
 * tapped; views are fetched through a per-activity cache.
 */
package com.selvolio.chainup.new_version.activity.personalCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.new_version.activity.NewBaseActivity;

import java.util.HashMap;

@Route(path = "/personCenter/RealNameCertificaionSuccessActivity")
public final class RealNameCertificaionSuccessActivity extends NewBaseActivity {
    private HashMap cachedViews;

    /**
     * Looks up a view once and caches it by id in a lazily built map; a null result is stored but
     * counts as a miss, so it is searched again next time.
     */
    public View findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_success);
        ((ImageView) findCachedViewById(ViewIds.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Closing only ends this activity; no result is set for the caller.
                finish();
            }
        });
    }
}
