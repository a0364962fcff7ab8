/*
 * Turns a market zone and a market type into tabs and pages. With customZoneFlag set, the first
 * tab is a liked-coins page and the rest depend on the zone: one tab per visible child for a split
 * zone, or a single tab for the zone itself; without the flag every visible child gets a tab.
 * loadTitles fills marketMap and must run before createFragments, which reads it; the zone, flag
 * and type are saved and restored across recreation.
 */
package com.selvolio.chainup.new_market;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.biki.bikicoin.R;
import com.google.android.material.tabs.TabLayout;
import com.selvolio.chainup.ViewIds;
import com.selvolio.chainup.base.BaseFragment;
import com.selvolio.chainup.dealtrecord.LikesFragment;
import com.selvolio.chainup.network.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child page of the symbol switch dialog: one tab per market zone.
 */
public final class SymbolSwitchFragment extends BaseFragment {

    /**
     * May be null, which with customZoneFlag yields only the custom-zone tab.
     */
    private JSONObject marketJson;
    private boolean customZoneFlag;
    private final HashMap<String, JSONObject> marketMap;
    /**
     * Passed unchanged to every page created, both the liked page and each
     * TradeSwitchSymbolFragment.
     */
    private int marketType;

    public SymbolSwitchFragment() {
        this.marketMap = new HashMap<>();
    }

    public SymbolSwitchFragment(JSONObject jsonObject, boolean customZoneFlag, int type) {
        this.marketJson = jsonObject;
        this.customZoneFlag = customZoneFlag;
        this.marketMap = new HashMap<>();
        this.marketType = type;
    }

    /**
     * Settings go into arguments, which the fragment manager keeps across recreation: the market
     * type, cur_index and the tab's title as market_name.
     */
    private final LikesFragment createMarketListFragment(int index, String market_name) {
        LikesFragment fragment = new LikesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", marketType);
        bundle.putInt("cur_index", index);
        bundle.putString("market_name", market_name);

        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Mirrors loadTitles case by case so page i belongs to title i. Custom flag with a split zone
     * of children A and B gives titles [custom, A, B]; the custom title is not a map key, so pages
     * are [liked, A, B]. Custom flag with any other zone gives [liked, zone]; a null zone leaves
     * titles at one entry and only the liked page. Without the flag, one page per mapped title.
     */
    private final ArrayList<Fragment> createFragments(ArrayList<String> titles) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        if (customZoneFlag) {

            String str = getResources().getString(R.string.market_text_customZone);
            fragments.add(createMarketListFragment(0, str));

            if (titles.size() > 1) {
                // A split zone here is isLastLevel 0 and flat 1; optInt gives 0 for a missing
                // isLastLevel, so a flat zone without that key counts as split too.
                if (marketJson != null && marketJson.optInt("isLastLevel") == 0 && marketJson != null && marketJson.optInt("flat") == 1) {
                    int size = titles.size();

                    for (int i = 0; i < size; ++i) {
                        if (marketMap.get(titles.get(i)) != null) {
                            Object o = marketMap.get(titles.get(i));
                            JSONObject marketObject = (JSONObject) o;
                            fragments.add(new TradeSwitchSymbolFragment(marketObject, marketType));
                        }
                    }


                } else {
                    JSONObject marketObj = marketJson;
                    fragments.add(new TradeSwitchSymbolFragment(marketObj, marketType));

                }
            }
        } else {
            if (titles.size() > 0) {

                int size = titles.size();

                for (int i = 0; i < size; ++i) {
                    if (marketMap.get(titles.get(i)) != null) {
                        Object o = marketMap.get(titles.get(i));
                        JSONObject marketObject = (JSONObject) o;
                        fragments.add(new TradeSwitchSymbolFragment(marketObject, marketType));
                    }
                }


            }

        }

        return fragments;
    }

    /**
     * Children with isHidden not 0 are skipped and each kept child is mapped by biz_name; a
     * duplicate name keeps the last object. A missing children array makes getJSONArray throw, and
     * the catch rethrows it unchecked.
     */
    private final ArrayList<String> loadTitles() {
        try {
            ArrayList<String> titles = new ArrayList<>();

            if (customZoneFlag) {
                //自选区特殊处理
                if (marketJson == null) {
                    titles.add(getResources().getString(R.string.market_text_customZone));
                } else {
                    if (marketJson != null && marketJson.optInt("isLastLevel") == 0 && marketJson != null && marketJson.optInt("flat") == 1) {

                        ArrayList<JSONObject> marketList = ResponseParser.toJsonObjectList(marketJson != null ? marketJson.getJSONArray("children") : null);
                        int count = marketList.size();

                        for (int i = 0; i < count; ++i) {
                            if (marketList.get(i).optInt("isHidden") == 0) {
                                String key = marketList.get(i).optString("biz_name");
                                titles.add(key);
                                Map map = marketMap;
                                Object value = marketList.get(i);
                                map.put(key, value);
                            }
                        }

                        // Inserted at the front after the loop so it matches the liked page at
                        // index 0.
                        titles.add(0, getResources().getString(R.string.market_text_customZone));
                        return titles;
                    } else {
                        titles.add(getResources().getString(R.string.market_text_customZone));
                        // Not a split zone: the zone itself is the second tab, titled with its
                        // biz_name.
                        titles.add(marketJson != null ? marketJson.optString("biz_name") : "");
                    }
                }

            } else {
                // Without the flag there is no custom tab, so tab i is visible child i.
                ArrayList<JSONObject> marketList = ResponseParser.toJsonObjectList(marketJson != null ? marketJson.getJSONArray("children") : null);
                int count = marketList.size();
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
            }
            return titles;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Builds titles, then pages, then binds a fresh adapter and lets setupWithViewPager create a
     * tab per page title.
     */
    @Override
    public void initView() {
        ArrayList<String> titles = this.loadTitles();
        ArrayList<Fragment> fragments = this.createFragments(titles);
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        SymbolSwitchPagerAdapter adapter = new SymbolSwitchPagerAdapter(childFragmentManager, titles, fragments);
        ViewPager viewPager = (ViewPager) this.findViewCached(ViewIds.viewPager);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }

        TabLayout tabLayout = (TabLayout) this.findViewCached(ViewIds.tabLayout);
        if (tabLayout != null) {
            tabLayout.setupWithViewPager((ViewPager) this.findViewCached(ViewIds.viewPager));
        }

    }


    /**
     * Empty and without a super call, so the base class's version of this hook does not run here.
     */
    @Override
    public void onViewReady() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialogfg_trade_switch_symbol_child;
    }

    /**
     * Views by id, valid for the current view hierarchy and cleared in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Checks the cache first, then the root view; before the view exists it returns null without
     * caching, and a null lookup is retried on the next call.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; without the JSON string marketJson stays as the
        // constructor left it, and a parse failure is rethrown unchecked.
        if (savedInstanceState != null) {
            customZoneFlag = savedInstanceState.getBoolean("custom_zone_flag");
            marketType = savedInstanceState.getInt("market_type");
            String json = savedInstanceState.getString("market_json");
            if (json != null) {
                try {
                    marketJson = new JSONObject(json);
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag and type are always written; the zone only when present, as a string since a
        // Bundle holds no JSONObject.
        outState.putBoolean("custom_zone_flag", customZoneFlag);
        outState.putInt("market_type", marketType);
        if (marketJson != null) {
            outState.putString("market_json", marketJson.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // Rethrows a checked exception (such as JSONException) without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the original exception unchanged; the return type only lets
        // callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * Replaces the empty defaults with the caller's lists, kept by reference; they must match in
     * order and length because getCount reads titles and getItem reads fragments.
     */
    public static final class SymbolSwitchPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles = new ArrayList();
        private ArrayList<Fragment> fragments = new ArrayList();

        public SymbolSwitchPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
