/*
 * Background job that fetches start-up data and caches it. onHandleWork sends the config and
 * contract-config requests. Each reply reaches a DataCallback, which uses the request code it was
 * built with to choose a handler. The config reply is saved and the market cache rebuilt, and a
 * symbol request follows only when the saved data needs a symbol update. The symbol reply is then
 * saved and the cache rebuilt again. The contract-config reply stores the contract and margin coin
 * lists in ContractCache.
 */
package com.selvolio.chainup.manager;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.selvolio.chainup.contracthelper.ContractCache;
import com.selvolio.chainup.network.callback.JsonResponseCallback;
import com.selvolio.chainup.sign.request.DataHelper;
import com.selvolio.chainup.sign.request.FinanceRepository;
import com.selvolio.chainup.sign.request.RequestHelper;
import com.selvolio.chainup.data.store.MarketDataStore;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.new_market.MarketCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NDataInitService extends JobIntentService {

    public static final NDataInitCompanion companion;
    private static final int jobId;

    /**
     * Request codes tell DataCallback which reply it is handling; all three are assigned in the
     * constructor.
     */
    private final int marginCode;

    private final int configCode;

    private final int symbolsCode;

    public static final class NDataInitCompanion {
        private NDataInitCompanion() {
        }

        public NDataInitCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void enqueue(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "work");
            // Every enqueue uses the fixed job id 10002 from getJobId, which JobIntentService
            // expects to stay the same for all work sent to this service.
            JobIntentService.enqueueWork(context, NDataInitService.class, NDataInitService.getJobId(), intent);
        }
    }

    static {
        NDataInitCompanion nDataInitCompanion = new NDataInitCompanion(null);
        companion = nDataInitCompanion;
        jobId = 10002;
    }

    /**
     * Inner class, so it reads the enclosing service's codes and context. It keeps the code it was
     * created with to route the reply in onSuccess.
     */
    private final class DataCallback extends JsonResponseCallback {
        private final int requestCode;

        public DataCallback(int requestCode) {
            // base constructor with its default arguments
            super(false, 1, null);
            this.requestCode = requestCode;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            // Branches are checked in order: config, then symbols, then margin. Only the first
            // matching code is handled.
            if (NDataInitService.this.getConfigCode() == this.requestCode) {
                JSONObject data = jsonObject.optJSONObject("data");
                PublicInfoDataService.getInstance().savePublicInfo(data);
                // The market lookups are built from the stored symbols now, and again when new
                // symbols arrive.
                MarketCache.Companion.refresh();
                // A symbol request is sent only when needsSymbolUpdate reports the saved data
                // needs it. Otherwise the cache built from stored symbols stands.
                if (PublicInfoDataService.getInstance().needsSymbolUpdate(data)) {
                    NDataInitService.startSymbolSync(NDataInitService.this);
                    return;
                }
                return;
            }
            if (NDataInitService.this.getSymbolsCode() == this.requestCode) {
                JSONObject data = jsonObject.optJSONObject("data");
                MarketDataStore.getInstance().saveSymbols(data);
                MarketCache.Companion.refresh();
                return;
            }
            if (NDataInitService.this.getMarginCode() == this.requestCode) {
                JSONObject data = jsonObject.optJSONObject("data");
                JSONArray contractList = data.optJSONArray("contractList");
                JSONArray marginCoinList = data.optJSONArray("marginCoinList");
                // An empty contract list returns early, leaving ContractCache untouched, so
                // previously cached contracts and margin coins are kept.
                if (contractList.length() == 0) {
                    return;
                }
                ContractCache.saveContractJsonList(NDataInitService.this.getBaseContext(), contractList.toString());
                ContractCache.saveMarginCoin(NDataInitService.this.getBaseContext(), marginCoinList.toString());
            }
        }
    }

    /**
     * Codes 2, 3 and 4 must stay distinct. A shared value would send every such reply to the first
     * matching branch in onSuccess.
     */
    public NDataInitService() {
        this.configCode = 2;
        this.symbolsCode = 3;
        this.marginCode = 4;
    }

    /** Queues the start-up sync (SplashActivity). */
    public static void start(Context context, Intent intent) {
        companion.enqueue(context, intent);
    }

    public static final int getJobId() {
        return jobId;
    }

    public final int getConfigCode() {
        return this.configCode;
    }

    public final int getMarginCode() {
        return this.marginCode;
    }

    private final void loadConfig() {
        new FinanceRepository().requestConfig(new DataCallback(this.configCode));
    }

    private final void loadMarginCoins() {
        new DataHelper().requestContractConfig(new DataCallback(this.marginCode));
    }

    private final void loadSymbols() {
        new RequestHelper().requestSymbols(new DataCallback(this.symbolsCode));
    }

    /**
     * Lets the config callback trigger the symbol request once the config has been saved.
     */
    public static final void startSymbolSync(NDataInitService service) {
        service.loadSymbols();
    }

    public final int getSymbolsCode() {
        return this.symbolsCode;
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Only config and contract-config are requested here. Symbols are requested later, from
        // the config reply, when needed.
        Intrinsics.checkNotNullParameter(intent, "p0");
        loadConfig();
        loadMarginCoins();
    }
}
