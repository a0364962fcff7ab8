/*
 * Shows the lending product introduction. After the title bar is set up, it fills two text views
 * with HTML-styled text from string resources and hides the shared button. Views come from a
 * lazily built id-to-view cache, and each is null-checked, so a layout without that view is left
 * untouched.
 */
package com.selvolio.chainup.lend;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.biki.bikicoin.R;
import com.selvolio.chainup.base.BaseActivity;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.new_version.view.CommonlyUsedButton;

import java.util.Arrays;
import java.util.HashMap;

@Route(path = "/lend/LendIntroduceActivity")
public final class LendIntroduceActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));

        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lend_introduce;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Mask 3: both optional arguments use their defaults
        initTitleBar();
        String string = getString(R.string.lend_product_introduce_example_three_step_result);
        // The resource is a format string with one placeholder; it receives a colored amount as a
        // font tag, which Html.fromHtml renders below.
        String format = String.format(string, Arrays.copyOf(new Object[]{"<font color='#F0B90A'>$510,000</font>"}, 1));
        TextView textView = (TextView) getCachedView(ViewIds.tvExampleResult);
        if (textView != null) {
            textView.setText(Html.fromHtml(format));
        }
        // A colored asterisk is put in front of the explanation text.
        String str = "<font color='#F0B90A'>* </font>" + getString(R.string.lend_product_introduce_example_explain);
        TextView textView2 = (TextView) getCachedView(ViewIds.tvExampleExplain);
        if (textView2 != null) {
            textView2.setText(Html.fromHtml(str));
        }
        CommonlyUsedButton commonlyUsedButton = (CommonlyUsedButton) getCachedView(ViewIds.commonlyUsedButton);
        if (commonlyUsedButton != null) {
            // 8 is View.GONE, so the button takes no space.
            commonlyUsedButton.setVisibility(8);
        }
    }
}
