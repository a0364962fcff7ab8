package com.selvolio.chainup.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A screen on the activity base comes up with its hooks called in order and leaves the event bus. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    static final List<String> calls = new ArrayList<>();

    public static class Screen extends BaseActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onInit(Bundle savedInstanceState) {
            calls.add("onInit:" + (getCachedView(android.R.id.text1) != null));
        }

        @Override
        public void onActivityReady() {
            calls.add("ready");
        }
    }

    @Test
    public void activityRunsItsHooksAfterTheContentAndLeavesTheBusOnDestroy() {
        calls.clear();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(List.of("onInit:true", "ready"), calls);
        assertTrue(EventBus.getDefault().isRegistered(screen));

        screen.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
