/*
 * Models one order, including nested loss and profit condition orders, and moves it between three
 * forms. fromJson reads a snake_case JSON object, and toJson builds one back, which toString
 * returns as text. writeToParcel writes an Android Parcel, which the Parcel constructor reads back
 * through CREATOR. The paths cover different field sets: JSON skips the reserved and trailing
 * strings, the Parcel skips the two nested orders, and toJson also leaves out execOid.
 * isNotOlderThan compares updatedAt values through TimeUtil, and isCategoryTwo tests the low seven
 * bits of category.
 */
package app.futures.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.futures.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

@JSONType(deserializer = ModelDeserializer.class)
public class Order implements Parcelable {

    /**
     * Boxed, but it is never null on the paths shown. It starts at 0, fromJson reads it with a 0
     * fallback, and the Parcel constructor reads a long. writeToParcel unboxes it, so it must stay
     * non-null.
     */
    private Long execOid = 0l;
    private long oid;

    private int errno;
    private int instrumentId;
    /**
     * fastjson maps the JSON key px onto this field, and fromJson and toJson use the px key as
     * well.
     */
    @JSONField(name = "px")
    private String price;
    private String qty;
    private String avgPx;
    private String cumQty;

    private int side;
    private int category;
    private String makeFee;
    private String takeFee;

    private String origin;

    private int status;
    private String createdAt;
    private String finishedAt;

    private String mfr;
    private String tfr;
    private String selfMfr;
    private String selfTfr;
    private String reservedRemark;
    private String reservedMemo;

    private int positionType;
    private int leverage;
    private long nonce;

    private long pid;
    private long customId;
    private int triggerType;
    private int trend;
    private String execPx;
    private int lifeCycle;
    private int cycle;
    private int timeInForce;
    private int type;
    /**
     * Filled only by fromJson, from condition_loss and condition_profit. Neither toJson nor
     * writeToParcel writes them, so an Order rebuilt from either output has them null.
     */
    private Order conditionLoss;
    private Order conditionProfit;

    private String updatedAt;

    private String reservedTag;
    private String profitPrice;
    private String profitExPrice;
    private String lossPrice;
    private String lossExPrice;

    /**
     * These defaults hold only until fromJson runs, because optInt then writes 0 for any absent
     * key. For example, an object without profit_price_type changes profitPriceType from 1 to 0.
     */
    private int withMission = 0;
    private int profitPriceType = 1;
    private int profitCategory = 2;
    private int lossPriceType = 1;
    private int lossCategory = 2;

    private String trailingRemark,trailingMemo;

    public Order() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Parcel stores no field
     * names, so adding or moving a field means changing both methods at the same position.
     */
    protected Order(Parcel in) {
        execOid = in.readLong();
        oid = in.readLong();
        instrumentId = in.readInt();
        price = in.readString();
        qty = in.readString();
        avgPx = in.readString();
        cumQty = in.readString();
        side = in.readInt();
        category = in.readInt();
        makeFee = in.readString();
        takeFee = in.readString();
        origin = in.readString();
        status = in.readInt();
        createdAt = in.readString();
        finishedAt = in.readString();
        errno = in.readInt();
        mfr = in.readString();
        tfr = in.readString();
        selfMfr = in.readString();
        selfTfr = in.readString();
        reservedRemark = in.readString();
        reservedMemo = in.readString();
        positionType = in.readInt();
        leverage = in.readInt();
        nonce = in.readLong();
        pid = in.readLong();
        customId = in.readLong();
        triggerType = in.readInt();
        trend = in.readInt();
        execPx = in.readString();
        lifeCycle = in.readInt();
        cycle = in.readInt();
        timeInForce = in.readInt();
        type = in.readInt();
        updatedAt = in.readString();
        reservedTag = in.readString();
        withMission = in.readInt();
        profitPriceType = in.readInt();
        profitPrice = in.readString();
        profitExPrice = in.readString();
        lossPrice = in.readString();
        lossExPrice = in.readString();
        lossPriceType = in.readInt();
        profitCategory = in.readInt();
        lossCategory = in.readInt();

        trailingRemark = in.readString();
        trailingMemo = in.readString();
    }

    /**
     * Required by Parcelable: Android uses it to rebuild single Order instances and arrays from a
     * Parcel.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Returning 0 declares that the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overwrites fields in place and returns this, so calls can be chained, and a null argument
     * changes nothing. Absent keys give 0 or an empty string rather than keeping the previous
     * value.
     */
    public Order fromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        oid = json.optLong("oid");
        instrumentId = json.optInt("instrument_id");
        price = json.optString("px");
        qty = json.optString("qty");
        avgPx = json.optString("avg_px");
        cumQty = json.optString("cum_qty");
        side = json.optInt("side");
        category = json.optInt("category");
        makeFee = json.optString("make_fee");
        takeFee = json.optString("take_fee");
        origin = json.optString("origin");
        status = json.optInt("status");
        createdAt = json.optString("created_at");
        finishedAt = json.optString("finished_at");
        errno = json.optInt("errno");
        positionType = json.optInt("position_type");
        leverage = json.optInt("leverage");
        nonce = json.optLong("nonce");
        pid = json.optLong("pid");
        customId = json.optLong("custom_id");
        triggerType = json.optInt("trigger_type");
        trend = json.optInt("trend");
        execPx = json.optString("exec_px");
        lifeCycle = json.optInt("life_cycle");
        cycle = json.optInt("cycle");
        timeInForce = json.optInt("time_in_force");
        mfr = json.optString("mfr");
        tfr = json.optString("tfr");
        selfMfr = json.optString("self_mfr");
        selfTfr = json.optString("self_tfr");
        updatedAt = json.optString("updated_at");
        type = json.optInt("type");
        execOid = json.optLong("exec_oid", 0l);
        // The nested order is replaced only when the key holds a JSON object. An absent key or a
        // non-object value leaves any conditionLoss from an earlier call in place. The nested
        // object is parsed by this same method, so it can carry conditions of its own.
        if (json.has("condition_loss")) {
            JSONObject jsonObjectLoss = json.optJSONObject("condition_loss");
            if (jsonObjectLoss != null) {
                conditionLoss = new Order();
                conditionLoss.fromJson(jsonObjectLoss);
            }
        }
        if (json.has("condition_profit")) {
            JSONObject jsonObjectProfit = json.optJSONObject("condition_profit");
            if (jsonObjectProfit != null) {
                conditionProfit = new Order();
                conditionProfit.fromJson(jsonObjectProfit);
            }
        }
        withMission = json.optInt("with_mission");
        profitPriceType = json.optInt("profit_price_type");
        profitPrice = json.optString("profit_price");
        profitExPrice = json.optString("profit_ex_price");
        lossPrice = json.optString("loss_price");
        lossExPrice = json.optString("loss_ex_price");
        lossPriceType = json.optInt("loss_price_type");
        profitCategory = json.optInt("profit_category");
        lossCategory = json.optInt("loss_category");
        return this;
    }

    public int getErrno() {
        return errno;
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public long getOid() {
        return oid;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    // True when the given timestamp is empty or not older than this order's own.
    public boolean isNotOlderThan(String updatedAt) {
        // The empty check comes first, so an empty argument never reaches parseTimestamp. The
        // comparison is >=, so equal parsed values return true.
        return TextUtils.isEmpty(updatedAt)
                        || TimeUtil.parseTimestamp(updatedAt) >= TimeUtil.parseTimestamp(this.updatedAt);
    }

    /**
     * Masks category with 0x7F, keeping its low seven bits, so both 2 and 130 give true while 3
     * gives false. The boxed result is never null.
     */
    public Boolean isCategoryTwo() {
        return (this.category & 0x7F) == 2;
    }

    /**
     * Null strings are dropped, because org.json removes a key that is put with null. A
     * JSONException stops the later puts, and the partial object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("oid", oid);
            json.put("instrument_id", instrumentId);
            json.put("px", price);
            json.put("qty", qty);
            json.put("avg_px", avgPx);
            json.put("cum_qty", cumQty);
            json.put("side", side);
            json.put("category", category);
            json.put("make_fee", makeFee);
            json.put("take_fee", takeFee);
            json.put("origin", origin);
            json.put("status", status);
            json.put("created_at", createdAt);
            json.put("finished_at", finishedAt);
            json.put("errno", errno);
            json.put("position_type", positionType);
            json.put("leverage", leverage);
            json.put("nonce", nonce);
            json.put("pid", pid);
            // client_id is always written as 111; no field supplies it.
            json.put("client_id", 111);
            json.put("custom_id", customId);
            json.put("trigger_type", triggerType);
            json.put("trend", trend);
            json.put("exec_px", execPx);
            json.put("life_cycle", lifeCycle);
            json.put("cycle", cycle);
            json.put("time_in_force", timeInForce);
            json.put("mfr", mfr);
            json.put("tfr", tfr);
            json.put("self_mfr", selfMfr);
            json.put("self_tfr", selfTfr);
            json.put("updated_at", updatedAt);
            json.put("type", type);
            json.put("with_mission", withMission);
            json.put("profit_price_type", profitPriceType);
            json.put("profit_price", profitPrice);
            json.put("profit_ex_price", profitExPrice);
            json.put("loss_price", lossPrice);
            json.put("loss_ex_price", lossExPrice);
            json.put("loss_price_type", lossPriceType);
            json.put("profit_category", profitCategory);
            json.put("loss_category", lossCategory);
        } catch (JSONException ignored) {
        }

        return json;
    }

    /**
     * Returns the compact JSON text; toJson always builds a new object.
     */
    @Override
    public String toString() {
        JSONObject json = toJson();

        if (json == null) {
            return "";
        } else {
            return json.toString();
        }
    }


    /**
     * Writes in the same order the Parcel constructor reads. Strings may be null, since
     * writeString accepts null, but execOid is unboxed by writeLong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(execOid);
        dest.writeLong(oid);
        dest.writeInt(instrumentId);
        dest.writeString(price);
        dest.writeString(qty);
        dest.writeString(avgPx);
        dest.writeString(cumQty);
        dest.writeInt(side);
        dest.writeInt(category);
        dest.writeString(makeFee);
        dest.writeString(takeFee);
        dest.writeString(origin);
        dest.writeInt(status);
        dest.writeString(createdAt);
        dest.writeString(finishedAt);
        dest.writeInt(errno);
        dest.writeString(mfr);
        dest.writeString(tfr);
        dest.writeString(selfMfr);
        dest.writeString(selfTfr);
        dest.writeString(reservedRemark);
        dest.writeString(reservedMemo);
        dest.writeInt(positionType);
        dest.writeInt(leverage);
        dest.writeLong(nonce);
        dest.writeLong(pid);
        dest.writeLong(customId);
        dest.writeInt(triggerType);
        dest.writeInt(trend);
        dest.writeString(execPx);
        dest.writeInt(lifeCycle);
        dest.writeInt(cycle);
        dest.writeInt(timeInForce);
        dest.writeInt(type);
        dest.writeString(updatedAt);
        dest.writeString(reservedTag);
        dest.writeInt(withMission);
        dest.writeInt(profitPriceType);
        dest.writeString(profitPrice);
        dest.writeString(profitExPrice);
        dest.writeString(lossPrice);
        dest.writeString(lossExPrice);
        dest.writeInt(lossPriceType);
        dest.writeInt(profitCategory);
        dest.writeInt(lossCategory);
        dest.writeString(trailingRemark);
        dest.writeString(trailingMemo);
    }
}
