/*
 * Turns a zone object's children array into tabs: loadTitles drops hidden children and fills
 * marketMap, then createFragments makes a NewMarketListFragment for each kept title. The zone
 * comes from the constructor or, after the system recreates the fragment, from saved state as a
 * JSON string. initView also gives a screening menu the same titles, so a menu position selects
 * the tab with that index; choosing a tab or a menu entry hides the menu, and the more icon
 * toggles it.
 */
package com.selvolio.chainup.new_market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.google.android.material.tabs.TabLayout;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.base.BaseFragment;
import com.selvolio.chainup.new_version.view.MenuMoreScreeningPopupWindowView;
import com.selvolio.chainup.network.ResponseParser;
import com.selvolio.chainup.util.LogUtil;
import com.selvolio.chainup.util.ViewExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Market zone with sub-markets: one tab per visible child market.
 */
public final class NestedMarketFragment extends BaseFragment {
    /**
     * Zone object holding the children array; it is saved in onSaveInstanceState and read back in
     * onCreate, so it survives recreation.
     */
    private JSONObject marketJson;

    /**
     * Maps biz_name to child market object, filled by loadTitles and read by createFragments; a
     * duplicate name keeps the last object.
     */
    private final HashMap<String, JSONObject> marketMap;

    // The system makes the fragment again without arguments when it restores it; the zone then
    // comes from the saved state.
    public NestedMarketFragment() {
        marketMap = new HashMap();
    }

    public NestedMarketFragment(JSONObject jsonObject) {
        this.marketJson = jsonObject;
        marketMap = new HashMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without the key leaves marketJson as the constructor set it; a JSON parse
        // failure is rethrown unchecked through sneakyThrow.
        if (savedInstanceState != null && savedInstanceState.getString("market_json") != null) {
            try {
                marketJson = new JSONObject(savedInstanceState.getString("market_json"));
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (marketJson != null) {
            // Stored as a string because a Bundle cannot hold a JSONObject directly.
            outState.putString("market_json", marketJson.toString());
        }
    }


    /**
     * Gives one NewMarketListFragment per title found in marketMap, in title order; unlike the
     * top-level screen there is no custom-zone page, so tab i shows child i.
     */
    private final ArrayList<Fragment> createFragments(ArrayList<String> titles) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (titles.size() > 0) {
            int size = titles.size();

            for (int i = 0; i < size; ++i) {
                if (marketMap.get(titles.get(i)) != null) {
                    Object o = marketMap.get(titles.get(i));
                    JSONObject marketObject = (JSONObject) o;
                    fragments.add(new NewMarketListFragment(marketObject));
                }
            }
        }
        return fragments;
    }

    /**
     * Keeps children whose isHidden is 0 or missing, maps each biz_name to its object and returns
     * the names in order; children A, hidden B and C give [A, C]. getJSONArray throws
     * JSONException when children is absent, and the catch rethrows it unchecked.
     */
    private final ArrayList<String> loadTitles() {
        try {
            ArrayList<String> titles = new ArrayList();
            ArrayList<JSONObject> marketList = ResponseParser.toJsonObjectList(marketJson.getJSONArray("children"));
            int count = ViewExtKt.listSize(marketList);

            for (int i = 0; i < count; ++i) {
                JSONObject jsonObject = marketList.get(i);
                if (jsonObject.optInt("isHidden") == 0) {
                    String key = jsonObject.optString("biz_name");
                    titles.add(key);
                    Map map = marketMap;
                    Object value = marketList.get(i);
                    map.put(key, value);
                }
            }
            return titles;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void initView() {
        // marketMap is not cleared first; only keys present in the new titles are turned into
        // pages.
        ArrayList<String> titles = loadTitles();
        ArrayList<Fragment> fragments = createFragments(titles);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        NestedMarketPagerAdapter adapter = new NestedMarketPagerAdapter(childFragmentManager, titles, fragments);
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.viewPager);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        TabLayout tabLayout = (TabLayout) findViewCached(ViewIds.tabLayout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager((ViewPager) findViewCached(ViewIds.viewPager));
        }

        tabLayout = (TabLayout) findViewCached(ViewIds.tabLayout);
        if (tabLayout != null) {
            // A new listener is added on each initView call; it hides the screening menu whenever
            // a tab is selected, whether by swipe, tap or the menu itself.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    MenuMoreScreeningPopupWindowView menuView = (MenuMoreScreeningPopupWindowView) NestedMarketFragment.this.findViewCached(ViewIds.screeningMenu);
                    if (menuView != null) {
                        menuView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        }

        ((MenuMoreScreeningPopupWindowView) this.findViewCached(ViewIds.screeningMenu)).setMarketTitles(titles);
        // The menu gets the same titles list, so a menu position equals a tab index.
        MenuMoreScreeningPopupWindowView screeningMenu = (MenuMoreScreeningPopupWindowView) this.findViewCached(ViewIds.screeningMenu);
        if (screeningMenu != null) {
            screeningMenu.setNewMarketChooseListener((MenuMoreScreeningPopupWindowView.NewMarketChooseListener) (new MenuMoreScreeningPopupWindowView.NewMarketChooseListener() {
                @Override
                public void onMarketChosen(int position) {
                    LogUtil.d("=======", String.valueOf(position));
                    TabLayout tabs = (TabLayout) NestedMarketFragment.this.findViewCached(ViewIds.tabLayout);
                    if (tabs != null) {
                        TabLayout.Tab tab = tabs.getTabAt(position);
                        if (tab != null) {
                            tab.select();
                        }
                    }

                    MenuMoreScreeningPopupWindowView menuView = (MenuMoreScreeningPopupWindowView) NestedMarketFragment.this.findViewCached(ViewIds.screeningMenu);
                    if (menuView != null) {
                        menuView.setVisibility(View.GONE);
                    }

                }
            }));
        }
        ImageView moreIcon = (ImageView) this.findViewCached(ViewIds.moreIcon);
        if (moreIcon != null) {
            moreIcon.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                // Toggles the market menu, syncing it with the selected tab before showing it
                @Override
                public final void onClick(View view) {
                    MenuMoreScreeningPopupWindowView menuView = (MenuMoreScreeningPopupWindowView) NestedMarketFragment.this.findViewCached(ViewIds.screeningMenu);
                    // Only GONE counts as hidden: a VISIBLE or INVISIBLE menu is set to GONE by
                    // the else branch. Before showing, the menu is given the current tab position
                    // so its highlighted entry matches the pager.
                    if (menuView != null && menuView.getVisibility() == View.GONE) {
                        MenuMoreScreeningPopupWindowView popupView = (MenuMoreScreeningPopupWindowView) NestedMarketFragment.this.findViewCached(ViewIds.screeningMenu);
                        if (popupView != null) {
                            TabLayout tabs = (TabLayout) NestedMarketFragment.this.findViewCached(ViewIds.tabLayout);
                            popupView.setSelectedPosition(tabs.getSelectedTabPosition());
                        }
                        MenuMoreScreeningPopupWindowView shownView = (MenuMoreScreeningPopupWindowView) NestedMarketFragment.this.findViewCached(ViewIds.screeningMenu);
                        if (shownView != null) {
                            shownView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        MenuMoreScreeningPopupWindowView hiddenView = (MenuMoreScreeningPopupWindowView) NestedMarketFragment.this.findViewCached(ViewIds.screeningMenu);
                        if (hiddenView != null) {
                            hiddenView.setVisibility(View.GONE);
                        }
                    }
                }
            }));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_market_child;
    }

    /**
     * Views by id for findViewCached, tied to the current view hierarchy and cleared in
     * onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Checks the cache first, then the root view; returns null uncached before the view exists,
     * and a null lookup is retried on the next call.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view is not served stale views.
        this.clearViewCache();
    }

    // Rethrows a checked exception (such as JSONException) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e), and the
        // method never returns normally.
        throw (T) thrown;
    }

    /**
     * Keeps the caller's titles and pages by reference; they must match in order and length.
     * Behavior 1 resumes only the visible page, and item ids are the default positions.
     */
    public static final class NestedMarketPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;
        private ArrayList<Fragment> fragments;

        public NestedMarketPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fm, 1);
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
            Object o = this.fragments.get(position);
            return (Fragment) o;
        }
    }


}
