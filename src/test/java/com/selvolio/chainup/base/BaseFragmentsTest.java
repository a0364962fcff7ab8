/*
 * Hosts a BaseFragment2 subclass and a BaseDialogFragment subclass in a bare FragmentActivity and
 * records their hook calls in one shared list. The part is added with commitNow and the dialog is
 * shown, then the main looper is idled so both have created their views. The expected order is the
 * part's two hooks, then the dialog's two. Removing the part and dismissing the dialog, followed
 * again by an idle, must unregister both from the default EventBus.
 */
package com.selvolio.chainup.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A part on each fragment base comes up with its hooks called in order and leaves the event bus. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentsTest {
    /**
     * Static so that the nested static fragment classes can append to it; the test clears it first
     * because it outlives each run.
     */
    static final List<String> calls = new ArrayList<>();

    public static class Part extends BaseFragment2 {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onViewReady() {
            calls.add("onViewReady");
        }

        @Override
        public void initView() {
            calls.add("initView");
        }
    }

    public static class Dialog extends BaseDialogFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
            // Records whether findView already finds the layout's text1 view, which proves the
            // view is inflated before initView runs.
            calls.add("initView:" + (findView(android.R.id.text1) != null));
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }
    }

    @Test
    public void fragmentsRunTheirHooksAndLeaveTheBusWithTheirView() {
        calls.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        Dialog dialog = new Dialog();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        dialog.show(host.getSupportFragmentManager(), "dialog");
        // show commits its transaction asynchronously, so the looper is idled before the calls and
        // the dialog are checked.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onViewReady", "initView", "initView:true", "initData"), calls);
        assertTrue(EventBus.getDefault().isRegistered(part));
        assertTrue(EventBus.getDefault().isRegistered(dialog));
        assertNotNull(dialog.getDialog());

        host.getSupportFragmentManager().beginTransaction().remove(part).commitNow();
        dialog.dismiss();
        // dismiss also posts its removal, so a second idle is needed before the bus checks.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(part));
        assertFalse(EventBus.getDefault().isRegistered(dialog));
    }
}
