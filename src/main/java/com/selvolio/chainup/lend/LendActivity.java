/*
 * Hosts the lending screens in one frame container and decides on creation which fragment to show.
 * Logged-in users get the home fragment if they arrive with lend_is_read set to false or if public
 * info reports lending as opened. Everyone else gets the look-up fragment. Both fragment switches
 * hide the toolbar and replace whatever the container holds, so only one fragment is shown at a
 * time. View lookups go through a lazily built id-to-view cache, and activity results are passed
 * on to the attached fragments.
 */
package com.selvolio.chainup.lend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;

import java.util.HashMap;

@Route(path = "/lend/LendActivity")
public final class LendActivity extends BaseActivity {
    private HashMap viewCache;

    /**
     * Replaces the fl_frame content with a new home fragment; 8 is View.GONE, so the toolbar is
     * hidden while it shows.
     */
    private final void showMainFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Toolbar toolbar = (Toolbar) getCachedView(ViewIds.toolbar);
        toolbar.setVisibility(8);
        transaction.replace(R.id.fl_frame, new LendHomeFragment());
        transaction.commit();
    }

    private final void showLookUpFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Toolbar toolbar = (Toolbar) getCachedView(ViewIds.toolbar);
        toolbar.setVisibility(8);
        transaction.replace(R.id.fl_frame, new LendLookUpFragment());
        transaction.commit();
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so an id that is absent from the layout is looked up
        // again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lend_home;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Forward the result to every attached fragment
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Null entries in the fragment list are skipped.
            if (fragment != null) {
                fragment.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((Toolbar) getCachedView(ViewIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LendActivity.this.finish();
            }
        });
        // The flag defaults to true when the extra is absent, so such launches need lending to be
        // opened before the home fragment appears.
        boolean booleanExtra = getIntent().getBooleanExtra("lend_is_read", true);
        UserDataService userDataService = UserDataService.getInstance();
        if (userDataService.isLoggedIn()) {
            if (!booleanExtra) {
                showMainFragment();
                return;
            }
            PublicInfoDataService publicInfoDataService = PublicInfoDataService.getInstance();
            if (publicInfoDataService.isLendOpened()) {
                showMainFragment();
                return;
            }
        }
        showLookUpFragment();
    }
}
