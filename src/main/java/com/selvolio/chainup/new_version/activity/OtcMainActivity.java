/*
 * Opens the OTC screen. Callers use start, which goes through Companion to launch this activity
 * with a plain Intent. On a first creation onInit builds the fragment with a back-image flag and
 * adds it. After recreation it relies on the fragment manager to restore the fragment it added
 * before.
 */
package com.selvolio.chainup.new_version.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.biki.bikicoin.R;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.dealtrecord.OtcFragment;

/**
 * Hosts an OtcFragment in R.id.container, added once unless restored from a saved state.
 */
public final class OtcMainActivity extends BaseActivity {
    /**
     * Single shared instance behind the static start method.
     */
    public static final Companion companion = new Companion();

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        // A non-null bundle means recreation, and adding again would stack a second fragment in
        // the container.
        if (bundle != null) {
            return;
        }
        OtcFragment otcFragment = new OtcFragment();
        Bundle bundle2 = new Bundle();
        // Tells the fragment to show its back image when it is hosted here.
        bundle2.putBoolean("showBackImg", true);
        otcFragment.setArguments(bundle2);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(R.id.container, otcFragment);
        beginTransaction.commit();
    }

    /** The form that HomeFragment calls. */
    public static void start(Context context) {
        companion.start(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_otc_main;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the Intent but launches nothing when the context is null.
         */
        public final void start(Context context) {
            //获取Intent对象
            Intent intent = new Intent(context, OtcMainActivity.class);
            //通过Intent对象启动另外一个Activity
            if (context != null) {
                context.startActivity(intent);
            }
        }
    }
}
