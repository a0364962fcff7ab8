/*
 * Builds the top-level market screen from the cached market list: a fixed custom-zone tab with the
 * liked-coins page comes first, then one tab per visible market. initView runs loadTitles, which
 * fills marketMap, then createFragments, which reads it, and hands both lists to a pager adapter
 * tied to the tab layout. A NewMarketBean event reruns the whole build, and the selected tab shows
 * a larger centered title view.
 */
package com.selvolio.chainup.new_market;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.google.android.material.tabs.TabLayout;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.base.BaseFragment;
import com.selvolio.chainup.bean.eventbean.NewMarketBean;
import com.selvolio.chainup.event.EventBusHelper;
import com.selvolio.chainup.event.MessageEvent;
import com.selvolio.chainup.dealtrecord.LikesFragment;
import com.selvolio.chainup.network.ResponseParser;
import com.selvolio.chainup.util.ViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class MarketFragment extends BaseFragment {

    /**
     * Maps biz_name to market object for visible markets, filled by loadTitles and read by
     * createFragments. A duplicate biz_name keeps only the last object, so both of its titles map
     * to it.
     */
    private final HashMap<String, JSONObject> marketMap = new HashMap();

    /**
     * Lets the anonymous tab listener reach the host activity for its TextView.
     */
    public static final AppCompatActivity getHostActivity(MarketFragment fragment) {
        return fragment.getAttachedActivity();
    }

    /**
     * Index 0 is always the liked-coins page, matching the custom-zone title; later titles get a
     * page only if marketMap holds them. {flat:1, isLastLevel:0} gets a NestedMarketFragment with
     * sub-tabs, while {flat:1, isLastLevel:1} or any non-flat market gets a NewMarketListFragment.
     * With no visible markets titles has one entry and only the liked page is returned.
     */
    private final ArrayList<Fragment> createFragments(ArrayList<String> titles) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new LikesFragment());
        if (titles.size() > 1) {
            int size = titles.size();
            for (int i = 0; i < size; ++i) {
                BaseFragment baseFragment;
                // The custom-zone title is normally not a map key, so the loop skips it and later
                // pages stay in step with titles.
                if (marketMap.get(titles.get(i)) != null) {
                    JSONObject marketObject = this.marketMap.get(titles.get(i));
                    if (marketObject != null && marketObject.optInt("flat") == 1) {
                        JSONObject jsonObject = marketMap.get(titles.get(i));
                        if (jsonObject == null || jsonObject.optInt("isLastLevel") != 1) {
                            //是分割市场
                            Object value = marketMap.get(titles.get(i));
                            JSONObject nestedObject = (JSONObject) value;
                            baseFragment = new NestedMarketFragment(nestedObject);
                        } else {
                            Object value = marketMap.get(titles.get(i));
                            JSONObject marketObject1 = (JSONObject) value;
                            baseFragment = new NewMarketListFragment(marketObject1);
                        }
                    } else {
                        Object value = marketMap.get(titles.get(i));
                        JSONObject marketObject2 = (JSONObject) value;
                        baseFragment = new NewMarketListFragment(marketObject2);
                    }
                    fragments.add(baseFragment);
                }
            }
        }
        return fragments;
    }

    /**
     * Keeps markets whose isHidden is 0, which optInt also returns when the key is missing,
     * records each in marketMap and returns their biz_name titles. Markets A, hidden B and C give
     * [custom zone, A, C].
     */
    private final ArrayList<String> loadTitles() {
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<JSONObject> marketList = ResponseParser.toJsonObjectList(com.selvolio.chainup.new_market.MarketCache.Companion.getMarketJson());
        int count = ViewExtKt.listSize(marketList);
        for (int i = 0; i < count; ++i) {
            JSONObject jsonObject = marketList.get(i);
            if (jsonObject.optInt("isHidden") == 0) {
                String key = jsonObject.optString("biz_name");
                titles.add(key);
                Map map = this.marketMap;
                map.put(key, jsonObject);
            }
        }
        // Added last, at index 0, so it lines up with the liked page that createFragments puts
        // first.
        titles.add(0, this.getResources().getString(R.string.market_text_customZone));
        return titles;
    }

    @Override
    public void initView() {
        // Cleared so that after a reload the map holds only markets from the current cache.
        this.marketMap.clear();
        ArrayList<String> titles = this.loadTitles();
        ArrayList<Fragment> fragments = this.createFragments(titles);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        // Each call makes a new adapter with a new generation, so its item ids differ from the
        // previous adapter's.
        MarketPagerAdapter adapter = new MarketPagerAdapter(childFragmentManager, titles, fragments);
        ViewPager viewPager = (ViewPager) this.findViewCached(ViewIds.viewPager);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        TabLayout tabLayout = (TabLayout) this.findViewCached(ViewIds.tabLayout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager((ViewPager) this.findViewCached(ViewIds.viewPager));
        }

        // Give the first tab the selected-style title view
        tabLayout = (TabLayout) this.findViewCached(ViewIds.tabLayout);
        // The tab listener is added only further down, so the first tab gets its styled title here
        // directly; the check requires the tab layout to have a child view.
        if ((tabLayout != null ? tabLayout.getChildAt(0) : null) != null) {
            TabLayout tabLayoutView = (TabLayout) this.findViewCached(ViewIds.tabLayout);
            TabLayout.Tab firstTab;
            View customView;
            if (tabLayoutView != null && (firstTab = tabLayoutView.getTabAt(0)) != null) {
                customView = firstTab.getCustomView();
            } else {
                customView = null;
            }
            // A custom view left by an earlier initView is removed before the new one is set.
            if (customView != null) {
                tabLayoutView = (TabLayout) this.findViewCached(ViewIds.tabLayout);
                if (tabLayoutView != null) {
                    TabLayout.Tab offTab = tabLayoutView.getTabAt(0);
                    if (offTab != null) {
                        offTab.setCustomView((View) null);
                    }
                }
            }

            AppCompatActivity activity = this.getAttachedActivity();
            TextView titleView = new TextView(activity);
            Resources resources = this.getResources();
            // applyDimension with unit 0 (pixels) returns 19 unchanged and unit 2 is scaled
            // pixels, so the title is 19sp; gravity 17 below is Gravity.CENTER.
            titleView.setTextSize(2, TypedValue.applyDimension(0, 19.0F, resources.getDisplayMetrics()));
            titleView.setTextColor(this.getResources().getColor(R.color.text_color));
            tabLayoutView = (TabLayout) this.findViewCached(ViewIds.tabLayout);
            CharSequence tabText = null;
            if (tabLayoutView != null) {
                TabLayout.Tab textTab = tabLayoutView.getTabAt(0);
                if (textTab != null) {
                    tabText = textTab.getText();
                }
            }

            titleView.setText(tabText);
            titleView.setGravity(17);
            tabLayoutView = (TabLayout) this.findViewCached(ViewIds.tabLayout);
            if (tabLayoutView != null) {
                TabLayout.Tab selectedTab = tabLayoutView.getTabAt(0);
                if (selectedTab != null) {
                    selectedTab.setCustomView(titleView);
                }
            }
        }

        tabLayout = (TabLayout) this.findViewCached(ViewIds.tabLayout);
        if (tabLayout != null) {
            // Removed before adding so repeated initView calls through onReload leave one copy of
            // the listener.
            tabLayout.removeOnTabSelectedListener(this.tabListener);
        }

        tabLayout = (TabLayout) this.findViewCached(ViewIds.tabLayout);
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(this.tabListener);
        }

        ImageView iconView = (ImageView) this.findViewCached(ViewIds.addCoinIcon);
        if (iconView != null) {
            iconView.setOnClickListener((View.OnClickListener) CoinMapClickListener.addCoinMapListener);
        }

    }

    @Override
    public void onViewReady() {
        super.onViewReady();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_market;
    }

    /**
     * Views by resource id for findViewCached; they belong to the current view hierarchy, so the
     * cache is cleared in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the cache, then in the root view, caching the result. Before the view
     * exists it returns null without caching; a null lookup is stored but still counts as a miss,
     * so later calls search again.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            View found = root.findViewById(id);
            this.viewCache.put(id, found);
            return found;
        } else {
            return cached;
        }
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Posts MessageEvent 39 carrying true only when the fragment is shown, its data is visible and
     * the user can see it.
     */
    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        MessageEvent event = new MessageEvent(39);
        event.withContent(this.isVisible() && this.isDataVisible() && isVisibleToUser);
        EventBusHelper.post(event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later lookups do not return views from the destroyed hierarchy.
        this.clearViewCache();
    }

    /**
     * Runs on the main thread because initView touches views; rebuilds every tab and page from the
     * current cache.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onReload(NewMarketBean bean) {
        this.initView();
    }

    /**
     * getCount uses titles and getItem indexes fragments, so the two lists must match in order and
     * length; the caller's lists are kept by reference, not copied.
     */
    public static final class MarketPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;
        private ArrayList<Fragment> fragments;
        /**
         * Shared by all adapters; each new adapter takes the next number as its generation.
         */
        private static long nextGeneration;
        private final long generation = ++nextGeneration;

        public MarketPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page is
            // resumed.
            super(fm, 1);
            this.titles = new ArrayList();
            this.fragments = new ArrayList();
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Object item = this.fragments.get(position);
            return (Fragment) item;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by item id, so the generation in the high 32
            // bits keeps a rebuilt adapter's ids apart from the old one's. Generation 2, position
            // 3 gives 0x200000003.
            return (this.generation << 32) | position;
        }
    }

    /**
     * Gives the selected tab the same 19sp centered title view that initView sets on the first
     * tab, clearing any old one first, and removes it on unselect so the tab falls back to its
     * default look.
     */
    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab != null ? tab.getCustomView() != null : false) {
                if (tab != null) {
                    tab.setCustomView((View) null);
                }
            }

            AppCompatActivity activity = MarketFragment.getHostActivity(MarketFragment.this);
            TextView titleView = new TextView(activity);
            Resources resources = MarketFragment.this.getResources();
            titleView.setTextSize(2, TypedValue.applyDimension(0, 19.0F, resources.getDisplayMetrics()));
            titleView.setTextColor(MarketFragment.this.getResources().getColor(R.color.text_color));
            titleView.setText(tab != null ? tab.getText() : null);
            titleView.setGravity(17);
            if (tab != null) {
                tab.setCustomView((View) titleView);
            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab != null) {
                tab.setCustomView((View) null);
            }

        }
    };
}
