package com.selvolio.chainup.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The activity base's hooks that no screen of the app shows: the ready hook, the loading dialog
 * gone on pause, the event bus left on destroy (the screens' tests guard the others).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        boolean ready;

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onActivityReady() {
            ready = true;
        }
    }

    @Test
    public void activityRunsItsReadyHookAndLeavesItsDialogOnPauseAndTheBusOnDestroy() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertTrue(screen.ready);
        assertTrue(EventBus.getDefault().isRegistered(screen));

        screen.showLoadingDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        controller.stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
