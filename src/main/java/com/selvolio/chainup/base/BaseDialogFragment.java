/*
 * Base dialog fragment that inflates a subclass-supplied layout once, keeps it in rootView, and
 * reuses it when the view is re-created by first detaching it from its old parent. Once the view
 * exists it registers with the event bus, hides the keyboard and calls initData. onDestroyView
 * undoes the bus registration. Subclasses supply getLayoutId, initView, which runs only on the
 * first inflation, and initData, which runs on every view creation. A click routed to this
 * listener dismisses the dialog if it is visible.
 */
package com.selvolio.chainup.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvolio.chainup.event.EventBusHelper;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.util.KeyboardUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * dialog的基类，自定义我们需要的行为
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only on the first inflation; later calls return the cached view, so state
        // set up in initView survives a view re-creation.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
            initView();
        } else {
            // A reused view may still be attached to the previous container, and the framework
            // throws when adding a view that already has a parent.
            ViewParent viewParent = this.rootView.getParent();
            if (null != viewParent && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(this.rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation and is matched by the unregister in onDestroyView; initData
        // also reruns here, unlike initView.
        EventBusHelper.register(this);
        hideKeyboard();
        initData();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard first, while the dialog window and its focused view still exist.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment under the given tag in its own transaction; commit is asynchronous, so
        // the view is not yet created when this returns.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the register in onViewCreated, so the subscriber does not stay registered after
        // its view is gone.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        dismissIfVisible();
    }

    protected void dismissIfVisible() {
        if (isVisible()) {
            dismiss();
        }
    }

    private void hideKeyboard() {
        // Reads focus from the dialog's own window, since that window, not the host activity's,
        // holds focus while the dialog shows.
        KeyboardUtil.hideKeyboard(getDialog().getCurrentFocus());
    }

    protected <T extends View> T findView(int id) {
        // Searches the cached root view, so it works from initView onward; the return type is
        // inferred from the assignment target.
        return rootView.findViewById(id);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();


    /**
     * Default no-op handler called on the posting thread; subclasses override it to react to plain
     * events.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(MessageEvent event) {
        //受到普通消息
    }

    /**
     * Sticky variant: also receives the last sticky MessageEvent posted before registration.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onMessageStickyEvent(MessageEvent event) {
        //受到粘性消息
    }
}
