package com.selvolio.chainup.new_version.activity.asset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biki.bikicoin.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolio.chainup.adapter.SelectCoinAdapter;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.UserDataService;
import com.selvolio.chainup.event.MessageLiveData;
import com.selvolio.chainup.manager.CoinManager;
import com.selvolio.chainup.new_version.view.AssetHeaderView;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * One account page of the assets tab ("bibi" spot, "contract", "fabi" OTC, "lever" margin, "b2c"
 * fiat): the account's header with its actions and balance, over the account's coins. The balance
 * and coins come from the events that MyAssetFragment posts after its requests (17 spot, 15 OTC, 20
 * margin, 18 fiat); the header's own requests go out through the three holders below, which the
 * pages observe: the spot withdraw and red packet actions open their screens, and a cleared search
 * shows every coin again.
 */
public class AssetLiveDataHolder extends Fragment implements AssetHeaderView.AssetHeaderListener {
    public static final Factory FACTORY = new Factory();
    private static final MutableLiveData<String> RED_PACKET = new MutableLiveData<>();
    private static final MutableLiveData<String> WITHDRAW = new MutableLiveData<>();
    private static final MutableLiveData<String> SEARCH = new MutableLiveData<>();
    private AssetHeaderView header;
    /** The account's coins (its allCoinMap), those shown (small ones left out while hidden) and the search. */
    private final ArrayList<JSONObject> coins = new ArrayList<>();
    private final ArrayList<JSONObject> shown = new ArrayList<>();
    /** Each coin's row: its name and its available, locked and total amounts. */
    private final BaseQuickAdapter<JSONObject, BaseViewHolder> rows = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_asset_coin, null) {
        @Override
        protected void convert(BaseViewHolder helper, JSONObject coin) {
            helper.setText(R.id.tv_coin_name, CoinManager.getShowName(coin.optString("coinName")))
                    .setText(R.id.tv_available, getString(R.string.assets_text_available) + " " + coin.optString("normal_balance"))
                    .setText(R.id.tv_lock_amount, getString(R.string.assets_text_locked) + " " + coin.optString("lock_balance"))
                    .setText(R.id.tv_total_amount, getString(R.string.assets_text_total) + " " + coin.optString("total_balance"));
        }
    };
    private Filter filter;
    private String key = "";

    /** The account type whose red packet action was tapped. */
    public static MutableLiveData<String> redPacketData() {
        return RED_PACKET;
    }

    /** The account type whose withdraw action was tapped. */
    public static MutableLiveData<String> withdrawData() {
        return WITHDRAW;
    }

    /** The account type whose coin search was cleared. */
    public static MutableLiveData<String> searchData() {
        return SEARCH;
    }

    public static final class Factory {
        public Fragment create(String title, int index, String type) {
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putInt("index", index);
            args.putString("type", type);
            AssetLiveDataHolder page = new AssetLiveDataHolder();
            page.setArguments(args);
            return page;
        }
    }

    private String type() {
        return requireArguments().getString("type", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        header = new AssetHeaderView(requireActivity(), null, 0);
        header.setListener(this);
        header.setAssetType(type());
        // The coin search's filter finds the coins by name; the rows show what it finds.
        SelectCoinAdapter names = new SelectCoinAdapter(shown);
        names.setListener(found -> rows.setNewData(found));
        // One filter over the shown coins, so that its answers come in the order of the searches.
        names.refreshData(shown);
        filter = names.getFilter();
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        rows.bindToRecyclerView(list);
        list.setNestedScrollingEnabled(false);
        // The header and every coin scroll together.
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(header);
        content.addView(list);
        ScrollView page = new ScrollView(requireContext());
        page.addView(content);
        return page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int balanceEvent = "bibi".equals(type()) ? 17 : "fabi".equals(type()) ? 15 : "lever".equals(type()) ? 20 : "b2c".equals(type()) ? 18 : -1;
        MessageLiveData.observe2(getViewLifecycleOwner(), event -> {
            if (event != null && event.getType() == balanceEvent && event.getContent() instanceof JSONObject) {
                JSONObject data = (JSONObject) event.getContent();
                header.updateBalance(data.optString("totalBalanceSymbol", "BTC"), data.optString("totalBalance", "0"));
                JSONObject all = data.optJSONObject("allCoinMap");
                coins.clear();
                for (Iterator<String> names = all != null ? all.keys() : null; names != null && names.hasNext(); ) {
                    coins.add(all.optJSONObject(names.next()));
                }
                showCoins();
            }
        });
        // Each action is taken once: the holder forgets it, so that a page made later doesn't take it again.
        WITHDRAW.observe(getViewLifecycleOwner(), account -> {
            if (type().equals(account)) {
                WITHDRAW.setValue(null);
                RouteNavigator.navigate("/asset/WithdrawActivity", null);
            }
        });
        RED_PACKET.observe(getViewLifecycleOwner(), account -> {
            if (type().equals(account)) {
                RED_PACKET.setValue(null);
                RouteNavigator.navigate("/activity/CreateRedPackageActivity", null);
            }
        });
        SEARCH.observe(getViewLifecycleOwner(), account -> {
            if (type().equals(account)) search("");
        });
    }

    /** The coins again, without the empty ones while the user hides small balances, then the search. */
    void showCoins() {
        boolean hideSmall = UserDataService.getInstance().isAssetOrderHide();
        shown.clear();
        for (JSONObject coin : coins) {
            if (!hideSmall || new BigDecimal(coin.optString("total_balance", "0")).signum() > 0) {
                shown.add(coin);
            }
        }
        search(key);
    }

    /** Hides or shows the empty coins as the user now asks; the header empties the search box, and the search starts over. */
    void onHideSmallChanged() {
        if (header != null) {
            header.setAssetOrderHide(UserDataService.getInstance().isAssetOrderHide());
            key = "";
            showCoins();
        }
    }

    /** The shown coins whose name holds the key (all of them for none). */
    private void search(String key) {
        this.key = key;
        filter.filter(key);
    }

    /** Shows the balance again, masked or not as the eye toggle now says. */
    public void onAssetRefresh() {
        if (header != null) {
            header.refreshData();
        }
    }

    @Override
    public void onTransfer(String type) {
        RouteNavigator.openTransfer("transfer_" + type, null);
    }

    @Override
    public void onDetailsClick(String type) {
        // The contract account's records: no screen of the app lists them.
    }

    @Override
    public void onBibiSearch(String key) {
        search(key);
    }

    @Override
    public void onB2cSearch(String key) {
        search(key);
    }

    @Override
    public void onFabiSearch(String key) {
        search(key);
    }

    @Override
    public void onLeverSearch(String key) {
        search(key);
    }
}
