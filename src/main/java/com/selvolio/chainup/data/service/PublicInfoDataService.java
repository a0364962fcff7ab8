/*
 * Serves two kinds of data from one MMKV store named "public_info": the server config, kept as
 * JSON text, and the device's own settings, kept as text under their own keys. Every config getter
 * goes through getPublicInfo. Switches are read through on() and arrays through strings(), so a
 * missing key gives false or an empty array rather than null. The exceptions are getLanguageMap
 * and getMarketSort, which can return null. Symbol questions go to MarketDataStore, which reads
 * getPublicInfo(null) in turn when it saves symbols, so savePublicInfo has to run before
 * MarketDataStore.saveSymbols for the recorded symbol version to match.
 */
package com.selvolio.chainup.data.service;

import com.selvolio.chainup.data.store.MarketDataStore;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the exchange's public config that the start-up sync saves (common/public_info: switches,
 * coins, urls, tips ...) and the device's own display settings, and answers the screens from them.
 * A switch is on when its key holds 1 (or "1", true). The getters that take a String read that
 * JSON text instead of the stored config when it is not null.
 */
public class PublicInfoDataService {
    /**
     * Created lazily under the class lock in getInstance; the constructor is package-private, so
     * other classes get the object only through getInstance.
     */
    private static PublicInfoDataService instance;
    /**
     * The text that publicInfo was parsed from. It lets getPublicInfo tell whether the stored text
     * has changed since the last parse.
     */
    private String publicInfoText;
    /**
     * The cached parse of the stored config. Callers get this very object, so a change that a
     * caller makes to it is seen by later readers until the stored text changes.
     */
    private JSONObject publicInfo;

    PublicInfoDataService() {
    }

    /**
     * Each call looks the store up by id; the config and the device settings share it, under
     * different keys.
     */
    private static MMKV store() {
        return MMKV.mmkvWithID("public_info");
    }

    public static synchronized PublicInfoDataService getInstance() {
        if (instance == null) {
            instance = new PublicInfoDataService();
        }
        return instance;
    }

    /**
     * Never returns null: null, empty or malformed text all give an empty JSONObject.
     * UserDataService and MarketDataStore rely on this too.
     */
    public static JSONObject parse(String json) {
        try {
            return json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * optString turns the number 1 into "1" and the boolean true into "true", so those count as
     * on; a missing key gives "", which is off, as are "0" and 2.
     */
    private static boolean on(JSONObject json, String key) {
        String value = json.optString(key);
        return "1".equals(value) || "true".equals(value);
    }

    /**
     * A null array, such as one from a missing key, gives a zero-length result. Elements that are
     * not strings are turned into text.
     */
    private static String[] strings(JSONArray array) {
        String[] result = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }

    // ---- the public config

    public synchronized void savePublicInfo(JSONObject data) {
        // A null reply leaves the stored config as it was.
        if (data == null) return;
        store().encode("public_info", data.toString());
    }

    /**
     * Text passed in is parsed each time and never touches the cache, so the result reflects that
     * text alone.
     */
    public synchronized JSONObject getPublicInfo(String json) {
        if (json != null) return parse(json);
        String text = store().decodeString("public_info", null);
        // Parsed again only when the stored text changes.
        if (publicInfo == null || text == null || !text.equals(publicInfoText)) {
            publicInfoText = text;
            publicInfo = parse(text);
        }
        return publicInfo;
    }

    /**
     * True when no symbols are stored yet or the config names another symbol version than the one
     * that the stored symbols were fetched for.
     */
    public boolean needsSymbolUpdate(JSONObject data) {
        // Example: symbols stored for version "12" and data naming "13" give true. A null data is
        // compared as "", so it also gives true unless "" was recorded.
        MarketDataStore market = MarketDataStore.getInstance();
        return market.getSymbols().length() == 0
                || !(data == null ? "" : data.optString("symbolVersion")).equals(market.getSymbolVersion());
    }

    /**
     * May return null when the config has no "lan" object.
     */
    public JSONObject getLanguageMap() {
        return getPublicInfo(null).optJSONObject("lan");
    }

    public JSONObject getCoinsJson(String json) {
        // A missing "coinList" gives an empty object instead of null.
        JSONObject coins = getPublicInfo(json).optJSONObject("coinList");
        return coins != null ? coins : new JSONObject();
    }

    public JSONArray getMarketList(String json) {
        // Given text, this reads that text's own "market" key and not the config. Without text, it
        // takes the stored symbol tree from MarketDataStore.
        JSONArray market = json != null ? parse(json).optJSONArray("market") : MarketDataStore.getInstance().getMarketList();
        return market != null ? market : new JSONArray();
    }

    public JSONArray getMarketSort(String json) {
        // May return null when the config has no "marketSort" array.
        return getPublicInfo(json).optJSONArray("marketSort");
    }

    public ArrayList<String> getSymbolListTxt(String json) {
        ArrayList<String> list = new ArrayList<>();
        for (String s : strings(getPublicInfo(json).optJSONArray("symbolList"))) list.add(s);
        return list;
    }

    public String[] getMarketLogos(String json) {
        return strings(getPublicInfo(json).optJSONArray("marketLogo"));
    }

    public String[] getLogoArray(String json) {
        return strings(getPublicInfo(json).optJSONArray("logo"));
    }

    public String[] getInviteBannerImages(String json) {
        return strings(getPublicInfo(json).optJSONArray("inviteBanner"));
    }

    public ArrayList<String> getUsedNumberCodes(String json) {
        ArrayList<String> list = new ArrayList<>();
        for (String s : strings(getPublicInfo(json).optJSONArray("usedNumberCodes"))) list.add(s);
        return list;
    }

    public String getSavedDialingCode(String json) {
        return getPublicInfo(json).optString("dialingCode");
    }

    public String getSavedNumberCode(String json) {
        return getPublicInfo(json).optString("numberCode");
    }

    public String getOnlineServiceUrl(String json) {
        return getPublicInfo(json).optString("onlineServiceUrl");
    }

    public String getCommunityUrl(String json) {
        return getPublicInfo(json).optString("communityUrl");
    }

    public String getCoinInfo4B2c() {
        return getPublicInfo(null).optString("coinInfo4B2c");
    }

    public String getGridWarnTip(String json) {
        return getPublicInfo(json).optString("gridWarnTip");
    }

    public String getHomepageWarnTip(String json) {
        return getPublicInfo(json).optString("homepageWarnTip");
    }

    public String getLeverWarnTip(String json) {
        return getPublicInfo(json).optString("leverWarnTip");
    }

    /**
     * Returns the raw text of the key, not a switch read through on().
     */
    public String getExistCheckSwitch(String json) {
        return getPublicInfo(json).optString("existCheckSwitch");
    }

    public int getBatchCancelMaxCount() {
        // 0 when the key is missing or not a number.
        return getPublicInfo(null).optInt("batchCancelMaxCount");
    }

    public long getTotalThreshold(String json) {
        // 0 when the key is missing; the same holds for getNetworkThreshold.
        return getPublicInfo(json).optLong("totalThreshold");
    }

    public long getNetworkThreshold(String json) {
        return getPublicInfo(json).optLong("networkThreshold");
    }

    public boolean isReportEnabled(String json) {
        return on(getPublicInfo(json), "reportOpen");
    }

    public String getReportUrl(String json) {
        return getPublicInfo(json).optString("reportUrl");
    }

    public boolean isOtcEnabled(String json) {
        return on(getPublicInfo(json), "otcOpen");
    }

    public boolean isOtcStandalone(String json) {
        return on(getPublicInfo(json), "otcStandalone");
    }

    public boolean isLeverEnabled(String json) {
        return on(getPublicInfo(json), "leverOpen");
    }

    public boolean isLendOpened() {
        return on(getPublicInfo(null), "lendOpen");
    }

    public boolean isContractEnabled(String json) {
        return on(getPublicInfo(json), "contractOpen");
    }

    public boolean isB2cEnabled(String json) {
        return on(getPublicInfo(json), "b2cOpen");
    }

    public boolean isGrid(String json) {
        return on(getPublicInfo(json), "gridOpen");
    }

    public boolean isRedPacketOpen(String json) {
        return on(getPublicInfo(json), "redPacketOpen");
    }

    public boolean isRedPacketStrictAuth(String json) {
        return on(getPublicInfo(json), "redPacketStrictAuth");
    }

    public boolean isTradeLimitOpen(String json) {
        return on(getPublicInfo(json), "tradeLimitOpen");
    }

    public boolean isBatchCancelOpen() {
        return on(getPublicInfo(null), "batchCancelOpen");
    }

    public boolean isHorizontalDepth() {
        return on(getPublicInfo(null), "horizontalDepth");
    }

    public boolean isMoreHidden(String json) {
        return on(getPublicInfo(json), "moreHidden");
    }

    public boolean isShareHidden(String json) {
        return on(getPublicInfo(json), "shareHidden");
    }

    public boolean isLikeSyncEnabled(String json) {
        return on(getPublicInfo(json), "likeSync");
    }

    public boolean isCommonSymbol(String json) {
        return on(getPublicInfo(json), "commonSymbol");
    }

    public boolean isAutoCertify(String json) {
        return on(getPublicInfo(json), "autoCertify");
    }

    public boolean isForceGoogleAuth(String json) {
        return on(getPublicInfo(json), "forceGoogleAuth");
    }

    public boolean isShowPushSetting(String json) {
        return on(getPublicInfo(json), "pushSettingOpen");
    }

    public boolean hasSafetyPassword(String json) {
        return on(getPublicInfo(json), "safetyPassword");
    }

    // ---- this device's settings

    public int getThemeMode() {
        // Kept as decimal text, like the other device settings, and parsed back; 0 until
        // setThemeMode is called.
        return Integer.parseInt(store().decodeString("theme_mode", "0"));
    }

    public void setThemeMode(int mode) {
        store().encode("theme_mode", String.valueOf(mode));
    }

    /** The pair last chosen; with none chosen yet, the market tree's first pair. */
    public String getCurrentSymbol() {
        String symbol = store().decodeString("current_symbol", "");
        // Only an empty stored value falls back to the market tree, and the fallback is not saved,
        // so it is worked out again on each call until setCurrentSymbol runs.
        return symbol.isEmpty() ? firstSymbol(getMarketList(null)) : symbol;
    }

    /**
     * Depth first in list order. A node with a "children" array is searched through its children,
     * and its own "symbol" is not read; other nodes give their "symbol". The first non-empty
     * result wins. Example: [{children:[{symbol:""},{symbol:"x"}]}] gives "x". An empty or
     * unmatched tree gives "".
     */
    private static String firstSymbol(JSONArray nodes) {
        for (int i = 0; i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            JSONArray children = node == null ? null : node.optJSONArray("children");
            String symbol = children != null ? firstSymbol(children) : node == null ? "" : node.optString("symbol");
            if (!symbol.isEmpty()) return symbol;
        }
        return "";
    }

    public void setCurrentSymbol(String symbol) {
        store().encode("current_symbol", symbol);
    }

    public String getCurrentSymbol4Lever() {
        // Unlike getCurrentSymbol, this has no fallback and gives "" until a lever pair is chosen.
        return store().decodeString("current_symbol_lever", "");
    }

    public void setCurrentSymbol4Lever(String symbol) {
        store().encode("current_symbol_lever", symbol);
    }

    public boolean isSwitchOpen() {
        // Stored as "1" or "0"; off until set.
        return "1".equals(store().decodeString("switch_open", "0"));
    }

    public void setSwitchOpen(boolean open) {
        store().encode("switch_open", open ? "1" : "0");
    }

    public void saveExistFlag(int flag) {
        // Only written here; nothing in this class reads "exist_flag".
        store().encode("exist_flag", String.valueOf(flag));
    }

    /** The "I know" box of the rebase warning, per symbol. */
    public void saveKnowState(String key, boolean known) {
        // Shares the "know_" prefix with isRebaseWarnShown, so saveKnowState(s, true) makes
        // isRebaseWarnShown(s) true for the same s.
        store().encode("know_" + key, known ? "1" : "0");
    }

    public boolean isRebaseWarnShown(String symbol) {
        return "1".equals(store().decodeString("know_" + symbol, "0"));
    }

    /** The "I know" box of the home page warning. */
    public void saveWithdrawKnow(boolean known) {
        // Same key that hasHomepageWarnShown reads; it stays false until this stores true.
        store().encode("homepage_warn_known", known ? "1" : "0");
    }

    public boolean hasHomepageWarnShown() {
        return "1".equals(store().decodeString("homepage_warn_known", "0"));
    }
}
