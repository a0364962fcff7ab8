package com.selvolio.chainup.new_version.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.biki.bikicoin.R;
import com.selvolio.chainup.dealtrecord.OtcFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The home page's OTC entry opens the OTC host, which shows the OTC page with a back arrow that closes it. */
@RunWith(RobolectricTestRunner.class)
public class OtcMainActivityTest {

    @Test
    public void otcEntryShowsTheOtcPageAndItsBackArrowClosesTheHost() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OtcMainActivity.start(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(OtcMainActivity.class.getName(), started.getComponent().getClassName());

        OtcMainActivity host = Robolectric.buildActivity(OtcMainActivity.class, started).setup().get();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OtcFragment);
        View back = host.findViewById(R.id.iv_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(host.isFinishing());
    }
}
