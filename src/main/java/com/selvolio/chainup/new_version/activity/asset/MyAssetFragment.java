/*
 * Shows the signed-in user's asset screen: a total balance with its valuation, an eye button that
 * masks both, and a tab strip over a pager with one page for each account kind that the public
 * settings turn on. initView reads those settings, builds the tab keys, titles and pages in one
 * shared order, and wires the pager. Whenever the screen becomes visible to a logged-in user, it
 * tells the pages to refresh, fetches the spot balance, whose reply chains the other account
 * fetches, and fetches the total value. Account replies rewrite the header text and post a typed
 * MessageEvent carrying that account's data for the pages. The shown/masked choice is stored in
 * UserDataService and copied into balanceVisible, which the count-up animation checks on every
 * frame.
 */
package com.selvolio.chainup.new_version.activity.asset;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.google.android.material.tabs.TabLayout;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.base.BaseFragment;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.event.MessageLiveData;
import com.selvolio.chainup.manager.MarketManager;
import com.selvolio.chainup.manager.CoinValuationManager;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.util.BigDecimalUtils;
import com.selvolio.chainup.util.StringUtils;
import com.selvolio.chainup.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class MyAssetFragment extends BaseFragment {

    /**
     * When true, initView removes the title bar, and onUserVisibleChanged refreshes even while the
     * fragment reports itself hidden.
     */
    private boolean hideTitle;
    /**
     * Account switches read from PublicInfoDataService in initView; they decide which tabs exist
     * and which extra balances are fetched.
     */
    private boolean leverEnabled;
    private boolean contractEnabled;
    private boolean otcEnabled;
    private boolean b2cEnabled;
    /**
     * Local copy of the stored shown/masked setting; it starts true and is overwritten from
     * UserDataService by updateEyeIcon.
     */
    private boolean balanceVisible;
    /**
     * When set, the next visible refresh first puts "--" placeholders in the header before new
     * figures arrive.
     */
    private boolean needReset;
    /**
     * Formatted total value from the last total-balance reply, "0" until one arrives; both header
     * texts are derived from it.
     */
    private String totalBalance;
    /**
     * Key of the tab to open on; showPage may store it before the pager exists, and initView then
     * applies it.
     */
    private String page = "bibi";
    /**
     * Static, so it is shared by all instances: it remembers the last hide-small event object, so
     * one event delivered to several asset screens flips the setting only once.
     */
    private static MessageEvent hideSmallEvent;

    /**
     * Lazy id-to-view map used by getCachedView and emptied together with the view.
     */
    private HashMap viewCache;
    /**
     * Parallel lists filled by buildTabs, holding the full account name and the account key for
     * each tab in tab order; position i in both lists belongs to pager page i.
     */
    private ArrayList<String> tabTitles;
    private ArrayList<String> tabIndexes;

    public final void setSpotBalance(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final void setOtcBalance(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final void setLeverBalance(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final void setB2cBalance(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
    }

    public final void setHideTitle(boolean z) {
        this.hideTitle = z;
    }

    public final void setTotalBalance(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.totalBalance = str;
    }

    public final boolean getBalanceVisible() {
        return this.balanceVisible;
    }

    public final void setBalanceVisible(boolean z) {
        this.balanceVisible = z;
    }

    public final void setNeedReset(boolean z) {
        this.needReset = z;
    }

    @Override
    public void initView() {
        if (this.hideTitle) {
            hideTitleLayout();
        }
        // The flags must be read before buildTabs, which decides the tabs from them, and buildTabs
        // must run before buildFragments, which walks the keys that buildTabs fills.
        this.otcEnabled = PublicInfoDataService.getInstance().isOtcEnabled(null);
        this.contractEnabled = PublicInfoDataService.getInstance().isContractEnabled(null);
        this.b2cEnabled = PublicInfoDataService.getInstance().isB2cEnabled(null);
        this.leverEnabled = PublicInfoDataService.getInstance().isLeverEnabled(null);
        ArrayList<String> buildTabs = buildTabs();
        ArrayList<Fragment> buildFragments = buildFragments();
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        AssetPagerAdapter asset_pagerAdapter = new AssetPagerAdapter(childFragmentManager, buildTabs, buildFragments);
        ViewPager viewPager = (ViewPager) getCachedView(ViewIds.vp_asset);
        // There are at most five tabs, so a limit of five keeps every page within reach of the
        // current one alive, and the loops over the child fragments can reach pages that are off
        // screen.
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(5);
        }
        ViewPager viewPager2 = (ViewPager) getCachedView(ViewIds.vp_asset);
        if (viewPager2 != null) {
            viewPager2.setAdapter(asset_pagerAdapter);
        }
        TabLayout tabLayout = (TabLayout) getCachedView(ViewIds.tab_layout_asset);
        if (tabLayout != null) {
            // The tab strip takes its labels from the adapter's page titles, which are the short
            // names returned by buildTabs.
            tabLayout.setupWithViewPager((ViewPager) getCachedView(ViewIds.vp_asset));
        }
        // Opens the page stored by an earlier showPage call, or the spot page by default.
        showPage(this.page);
        updateEyeIcon();
        ImageView imageView = (ImageView) getCachedView(ViewIds.iv_eye);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MyAssetFragment myAssetFragment = MyAssetFragment.this;
                    // Flips the setting and stores it; updateEyeIcon then reads it back from
                    // storage, so the field and storage agree before the header is redrawn or
                    // masked.
                    myAssetFragment.setBalanceVisible(!myAssetFragment.getBalanceVisible());
                    UserDataService.getInstance().setAssetVisible(MyAssetFragment.this.getBalanceVisible());
                    MyAssetFragment.this.updateEyeIcon();
                    MyAssetFragment.this.updateBalanceText(true);
                    // Each account page is asked to redraw so its own figures follow the new
                    // shown/masked choice.
                    Iterator it2 = getChildFragmentManager().getFragments().iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if (next instanceof AssetLiveDataHolder) {
                            ((AssetLiveDataHolder) next).onAssetRefresh();
                        }
                    }
                }
            });
        }
        // The header shows "--" until the first balance replies arrive.
        showPlaceholderBalance();
    }

    private final ArrayList<String> buildTabs() {
        // Returns the short tab labels while filling the full names and keys, so the three lists
        // keep the same length and order. Spot is always first, followed by contract, OTC, lever
        // and B2C as enabled; for example, with only OTC on, the keys are ["bibi", "fabi"].
        ArrayList<String> arrayList = new ArrayList<>();
        // Cleared first so that building again does not append a second set of entries.
        this.tabTitles.clear();
        this.tabIndexes.clear();
        this.tabTitles.add(getString(R.string.otc_bibi_account));
        this.tabIndexes.add("bibi");
        arrayList.add(getResources().getString(R.string.coin_text_coin));
        if (this.contractEnabled) {
            this.tabTitles.add(getString(R.string.balance_contract_account));
            this.tabIndexes.add("contract");
            arrayList.add(getResources().getString(R.string.mainTab_text_contract));
        }
        if (this.otcEnabled) {
            this.tabTitles.add(getString(R.string.assets_text_otc));
            this.tabIndexes.add("fabi");
            arrayList.add(getResources().getString(R.string.mainTab_text_otc));
        }
        if (this.leverEnabled) {
            this.tabTitles.add(getString(R.string.leverage_asset));
            this.tabIndexes.add("lever");
            arrayList.add(getResources().getString(R.string.leverage_text_leverage));
        }
        if (this.b2cEnabled) {
            this.tabTitles.add(getString(R.string.assets_text_otc_forotc));
            this.tabIndexes.add("b2c");
            arrayList.add(getResources().getString(R.string.assets_text_otc_forotc));
        }
        return arrayList;
    }

    private final ArrayList<Fragment> buildFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        // One page per key; each page gets its full name, its position and its key, so page i
        // matches tab i.
        int size = this.tabIndexes.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (!Intrinsics.areEqual(this.tabIndexes.get(i2), "contract")) {
                AssetLiveDataHolder.Factory factory = AssetLiveDataHolder.FACTORY;
                String str = this.tabTitles.get(i2);
                Intrinsics.checkNotNullExpressionValue(str, "tabTitles[i]");
                String s = this.tabIndexes.get(i2);
                Intrinsics.checkNotNullExpressionValue(s, "indexList[i]");
                arrayList.add(factory.create(str, i2, s));
            } else {
                // The contract account's page, so that each tab title has its page.
                arrayList.add(AssetLiveDataHolder.FACTORY.create(this.tabTitles.get(i2), i2, "contract"));
            }
        }
        return arrayList;
    }

    private final void showPlaceholderBalance() {
        // "--" in both header texts marks figures that have not loaded yet, as opposed to the "0"
        // written for a loaded but invalid balance string.
        TextView textView = (TextView) getCachedView(ViewIds.tv_total_balance);
        if (textView != null) {
            textView.setText("--");
        }
        TextView textView2 = (TextView) getCachedView(ViewIds.tv_balance_valuation);
        if (textView2 != null) {
            textView2.setText("--");
        }
    }

    // Refreshes the balances of the optional accounts that are enabled
    private final void fetchOtherBalances() {
        if (this.otcEnabled) {
            fetchOtcBalance();
        }
        if (this.leverEnabled) {
            fetchLeverBalance();
        }
        if (this.b2cEnabled) {
            fetchB2cBalance();
        }
    }

    private final void fetchSpotBalance() {
        // Only the spot reply triggers the OTC, lever and B2C fetches, so they run after it and
        // are not made when its success callback does not run.
        addDisposable(getPresenterHelper().getAccountBalance(new JsonResponseCallback(getAttachedActivity(), false, 2, null) {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                // A missing "data" object gives a spot balance of "0", while the event and the
                // cache still receive the null data.
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                MyAssetFragment.this.fetchOtherBalances();
                MyAssetFragment.this.setSpotBalance(optJSONObject != null ? optJSONObject.optString("totalBalance", "0") : "0");
                MyAssetFragment.this.updateBalanceText(false);
                // Type 17 carries the spot account data to listeners; the same data is also stored
                // in the user-asset cache.
                MessageEvent messageEvent = new MessageEvent(17);
                messageEvent.withContent(optJSONObject);
                MessageLiveData.post(messageEvent);
                MarketManager.UserAssetCacheManager.getInstance().saveUserAssets(optJSONObject);
            }
        }));
    }

    private final void fetchOtcBalance() {
        addDisposable(getPresenterHelper().getOtcAccountBalance(new JsonResponseCallback(false, 1, null) {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                // Missing data counts as a zero OTC balance; type 15 carries the OTC data.
                MyAssetFragment.this.setOtcBalance(optJSONObject != null ? optJSONObject.optString("totalBalance", "0") : "0");
                MyAssetFragment.this.updateBalanceText(false);
                MessageEvent messageEvent = new MessageEvent(15);
                messageEvent.withContent(optJSONObject);
                MessageLiveData.post(messageEvent);
            }
        }));
    }

    private final void fetchLeverBalance() {
        addDisposable(getPresenterHelper().getLeverBalance(new JsonResponseCallback(false, 1, null) {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                // Unlike the other accounts, a reply without data changes nothing and posts no
                // event; otherwise type 20 carries the lever data.
                if (optJSONObject != null) {
                    MyAssetFragment.this.setLeverBalance(optJSONObject.optString("totalBalance", "0"));
                    MyAssetFragment.this.updateBalanceText(false);
                    MessageEvent messageEvent = new MessageEvent(20);
                    messageEvent.withContent(optJSONObject);
                    MessageLiveData.post(messageEvent);
                }
            }
        }));
    }

    private final void fetchB2cBalance() {
        // An empty string is passed as the first argument. A reply without data counts as a zero
        // B2C balance, and type 18 carries the data.
        addDisposable(getPresenterHelper().getB2cAccountBalance("", new JsonResponseCallback(false, 1, null) {
            @Override
            public void onSuccess(JSONObject jSONObject) {
                Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                JSONObject optJSONObject = jSONObject.optJSONObject("data");
                MyAssetFragment.this.setB2cBalance(optJSONObject != null ? optJSONObject.optString("totalBalance", "0") : "0");
                MyAssetFragment.this.updateBalanceText(false);
                MessageEvent messageEvent = new MessageEvent(18);
                messageEvent.withContent(optJSONObject);
                MessageLiveData.post(messageEvent);
            }
        }));
    }

    private final void fetchTotalBalanceValue() {
        UserDataService mUserDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(mUserDataService, "UserDataService.getInstance()");
        // For logged-out users no request is made and the shown total stays as it is.
        if (mUserDataService.isLoggedIn()) {
            addDisposable(getPresenterHelper().getTotalAccountBalance(new JsonResponseCallback(getAttachedActivity(), true) {
                @Override
                public void onSuccess(JSONObject jSONObject) {
                    Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    if (optJSONObject != null) {
                        MyAssetFragment myAssetFragment = MyAssetFragment.this;
                        // The total is cut to 8 decimal places and then formatted with 8. This
                        // string becomes totalBalance, and updateBalanceText scales and formats it
                        // again before showing it. A reply without data leaves the old total in
                        // place.
                        BigDecimal decimal = BigDecimalUtils.scale(optJSONObject.optString("totalBalance"), 8);
                        String showSNormal = BigDecimalUtils.formatNumber(decimal.toPlainString(), 8);
                        Intrinsics.checkNotNullExpressionValue(showSNormal, "BigDecimalUtils.showSNor\u2026), 8).toPlainString(), 8)");
                        myAssetFragment.setTotalBalance(showSNormal);
                        MyAssetFragment.this.updateBalanceText(false);
                    }
                }
            }));
        }
    }

    /**
     * z says whether balances are shown. If shown and the total string is valid, the total is
     * animated; if shown and the string is invalid, "0" is written to both texts; if masked,
     * "*****" is written to both without animating.
     */
    private final void setBalanceText(boolean z, String str, String str2) {
        String str3 = "0";
        if (z) {
            if (StringUtils.isValid(str)) {
                animateBalance(str, str2);
                return;
            }
            TextView textView = (TextView) getCachedView(ViewIds.tv_total_balance);
            if (textView != null) {
                textView.setText(str3);
            }
            TextView textView2 = (TextView) getCachedView(ViewIds.tv_balance_valuation);
            if (textView2 != null) {
                textView2.setText(str3);
                return;
            }
            return;
        }
        str3 = "*****";

        TextView textView3 = (TextView) getCachedView(ViewIds.tv_total_balance);
        if (textView3 != null) {
            textView3.setText(str3);
        }
        TextView textView4 = (TextView) getCachedView(ViewIds.tv_balance_valuation);
        if (textView4 != null) {
            textView4.setText(str3);
        }
    }

    private final void hideTitleLayout() {
        RelativeLayout relativeLayout = (RelativeLayout) getCachedView(ViewIds.rl_title_layout);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "rl_title_layout");
        // 8 is View.GONE, so the bar takes no space; the cast view must exist, or the null check
        // throws at once.
        relativeLayout.setVisibility(8);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_my_asset;
    }

    private final void animateBalance(String str, String str2) {
        // Counts up from 0 to the parsed total over 500 ms, so str must parse as a float.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, Float.parseFloat(str));
        Intrinsics.checkNotNullExpressionValue(ofFloat, "valueAnimator");
        ofFloat.setDuration(500L);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                TextView textView = (TextView) MyAssetFragment.this.getCachedView(ViewIds.tv_total_balance);
                if (textView != null && MyAssetFragment.this.getBalanceVisible()) {
                    // Each frame shows five decimals, so a frame value of 1.5 reads "1.50000"; no
                    // frame is written while the balance is masked.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00000");
                    Intrinsics.checkNotNullExpressionValue(valueAnimator, "valueAnimator");
                    textView.setText(decimalFormat.format(Double.parseDouble(valueAnimator.getAnimatedValue().toString())));
                }
            }
        });
        ofFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                // The final text is the exact formatted total, not the rounded frame value. The
                // valuation appears only now, masked or not according to ViewUtils.setMaskedText.
                TextView textView = (TextView) MyAssetFragment.this.getCachedView(ViewIds.tv_total_balance);
                if (textView != null && MyAssetFragment.this.getBalanceVisible()) {
                    textView.setText(str);
                }
                ViewUtils.setMaskedText(MyAssetFragment.this.getBalanceVisible(), (TextView) MyAssetFragment.this.getCachedView(ViewIds.tv_balance_valuation), str2);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                // The valuation stays blank while the number counts up.
                TextView textView = (TextView) MyAssetFragment.this.getCachedView(ViewIds.tv_balance_valuation);
                if (textView != null) {
                    textView.setText("");
                }
            }
        });
        ofFloat.start();
    }

    private final void updateEyeIcon() {
        UserDataService mUserDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(mUserDataService, "UserDataService.getInstance()");
        // The stored setting is the source of truth, and the field follows it before the icon is
        // set.
        this.balanceVisible = mUserDataService.isAssetVisible();
        ViewUtils.setEyeIcon(this.balanceVisible, (ImageView) getCachedView(ViewIds.iv_eye));
    }

    private final void updateBalanceText(boolean z) {
        // The valuation is computed from the raw totalBalance, while the shown number is its
        // 8-decimal form; visibility is read from storage, not from the field.
        BigDecimal decimal = BigDecimalUtils.scale(this.totalBalance, 8);
        String showNormal = BigDecimalUtils.formatNumber(decimal.toPlainString());
        String format = CoinValuationManager.CoinFormatter.getRateResult("BTC", this.totalBalance);
        UserDataService mUserDataService = UserDataService.getInstance();
        Intrinsics.checkNotNullExpressionValue(mUserDataService, "UserDataService.getInstance()");
        boolean isAssetVisible = mUserDataService.isAssetVisible();
        Intrinsics.checkNotNullExpressionValue(showNormal, "dfBalance");
        setBalanceText(isAssetVisible, showNormal, format);
    }

    /** Shows the account's page ("bibi", "fabi" ...); before the pages exist, the one that they open on. */
    public final void showPage(String index) {
        // Stored first, so a call made before initView still decides the opening page.
        this.page = index;
        ViewPager viewPager = (ViewPager) getCachedView(ViewIds.vp_asset);
        if (viewPager != null) {
            // A key with no tab gives -1, which Math.max turns into the first page. For example,
            // with tabs bibi, fabi and lever, "lever" opens page 2, while "contract" with
            // contracts off opens page 0.
            viewPager.setCurrentItem(Math.max(0, this.tabIndexes.indexOf(index)));
        }
    }

    /**
     * Event 14, the hide-small box of a page: the setting turns over once, however many asset
     * screens hear the event, and their pages leave out or show the empty coins.
     */
    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 14) {
            // Events are compared by object identity, so the same event object reaching another
            // asset screen does not flip the setting back, but a newly posted event flips it
            // again. Every screen still tells its own pages.
            if (hideSmallEvent != messageEvent) {
                hideSmallEvent = messageEvent;
                UserDataService.getInstance().setAssetOrderHide(!UserDataService.getInstance().isAssetOrderHide());
            }
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page instanceof AssetLiveDataHolder) {
                    ((AssetLiveDataHolder) page).onHideSmallChanged();
                }
            }
        }
    }

    /** The account pages show their figures again before the balances are fetched anew. */
    private void refreshData() {
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof AssetLiveDataHolder) {
                ((AssetLiveDataHolder) page).onAssetRefresh();
            }
        }
    }

    @Override
    public void onUserVisibleChanged(boolean z) {
        super.onUserVisibleChanged(z);
        // Runs only when the fragment becomes visible, and only if it is not hidden or its title
        // is hidden; logged-out users get no refresh.
        if ((!isHidden() || this.hideTitle) && z) {
            UserDataService mUserDataService = UserDataService.getInstance();
            Intrinsics.checkNotNullExpressionValue(mUserDataService, "UserDataService.getInstance()");
            if (mUserDataService.isLoggedIn()) {
                // needReset is not cleared here, so it stays in force for later refreshes until it
                // is set to false.
                if (this.needReset) {
                    showPlaceholderBalance();
                }
                // Pages refresh first; then the spot fetch, which chains the other accounts, and
                // the total fetch are started.
                refreshData();
                fetchSpotBalance();
                fetchTotalBalanceValue();
            }
        }
    }

    /**
     * Looks up a view by id once and keeps it, returning null while the fragment has no view. A
     * null result is stored, but since get then returns null, the id is searched again on the next
     * call.
     */
    public View getCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i2);
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i2);
        this.viewCache.put(i2, findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views, so a recreated view never gets views from the old, destroyed
        // one.
        clearViewCache();
    }

    public MyAssetFragment() {
        // Defaults used until the first replies arrive and updateEyeIcon runs: a zero total and
        // balances shown.
        this.totalBalance = "0";
        this.tabTitles = new ArrayList<>();
        this.tabIndexes = new ArrayList<>();
        this.balanceVisible = true;
    }

    /**
     * Serves the pages built in initView. The titles and fragments are held as given and must
     * match in length and order, since the count comes from titles and getItem indexes fragments.
     */
    public static final class AssetPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles = new ArrayList<>();
        private ArrayList<Fragment> fragments = new ArrayList<>();

        @Override
        public int getCount() {
            return this.titles.size();
        }

        @Override
        public CharSequence getPageTitle(int i2) {
            return this.titles.get(i2);
        }

        @Override
        public Fragment getItem(int i2) {
            Fragment fragment = this.fragments.get(i2);
            Intrinsics.checkNotNullExpressionValue(fragment, "mFragments[position]");
            return fragment;
        }

        public AssetPagerAdapter(FragmentManager fragmentManager, ArrayList<String> arrayList, ArrayList<Fragment> arrayList2) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the page on screen is
            // resumed, and the others stay at a lower lifecycle state.
            super(fragmentManager, 1);
            Intrinsics.checkNotNullParameter(fragmentManager, "fm");
            Intrinsics.checkNotNullParameter(arrayList, "titles");
            Intrinsics.checkNotNullParameter(arrayList2, "fragments");
            this.titles = arrayList;
            this.fragments = arrayList2;
        }
    }
}
