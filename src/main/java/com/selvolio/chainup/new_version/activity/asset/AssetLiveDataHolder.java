package com.selvolio.chainup.new_version.activity.asset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.event.MessageLiveData;
import com.selvolio.chainup.new_version.view.AssetHeaderView;

import org.json.JSONObject;

/**
 * One account page of the assets tab ("bibi" spot, "contract", "fabi" OTC, "lever" margin, "b2c"
 * fiat): the account's header with its actions and balance. The balance comes from the events that
 * MyAssetFragment posts after its requests (17 spot, 15 OTC, 20 margin, 18 fiat); the header's own
 * requests go out through the three holders below, to whichever screen observes them.
 */
public class AssetLiveDataHolder extends Fragment implements AssetHeaderView.AssetHeaderListener {
    public static final Factory FACTORY = new Factory();
    private static final MutableLiveData<String> RED_PACKET = new MutableLiveData<>();
    private static final MutableLiveData<String> WITHDRAW = new MutableLiveData<>();
    private static final MutableLiveData<String> SEARCH = new MutableLiveData<>();
    private AssetHeaderView header;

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
        return header;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int balanceEvent = "bibi".equals(type()) ? 17 : "fabi".equals(type()) ? 15 : "lever".equals(type()) ? 20 : "b2c".equals(type()) ? 18 : -1;
        MessageLiveData.observe2(getViewLifecycleOwner(), event -> {
            if (event != null && event.getType() == balanceEvent && event.getContent() instanceof JSONObject) {
                JSONObject data = (JSONObject) event.getContent();
                header.updateBalance(data.optString("totalBalanceSymbol", "BTC"), data.optString("totalBalance", "0"));
            }
        });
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
    }

    @Override
    public void onBibiSearch(String key) {
    }

    @Override
    public void onB2cSearch(String key) {
    }

    @Override
    public void onFabiSearch(String key) {
    }

    @Override
    public void onLeverSearch(String key) {
    }
}
