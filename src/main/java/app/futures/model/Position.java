/*
 * Models one position on an instrument and carries it between two forms. fromJson reads a
 * snake_case JSON object, and toJson builds one back, which toString returns as text.
 * writeToParcel writes an Android Parcel, which the Parcel constructor reads back through CREATOR.
 * Quantities, prices, margins and PnL stay as strings, and only the two fees are numbers, held as
 * boxed doubles. reservedRemark travels through the Parcel only, not through JSON, and
 * isNotOlderThan compares updatedAt values through TimeUtil.
 */
package app.futures.model;

import com.alibaba.fastjson.annotation.JSONType;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.futures.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

@JSONType(deserializer = ModelDeserializer.class)
public class Position implements Parcelable {
    private long pid;
    private long uid;
    private int instrumentId;

    private String curQty;
    private String qty;
    private String freezeQty;
    private String closeQty;

    private String avgOpenPx;
    private String avgCostPx;
    private String avgClosePx;
    private String liquidatePrice;

    private String oim;
    private String im;
    private String mm;

    private String deductibleMargin;

    private String realisedPnl;
    private String earnings;
    private String tax;

    private int side;
    private int positionType;
    private int status;

    private String createdAt;
    private String updatedAt;

    private int errno;
    /**
     * Every creation path shown keeps these non-null: the no-arg constructor sets 0, the Parcel
     * constructor reads doubles, and fromJson falls back to 0. writeToParcel unboxes both, so a
     * null here would throw there.
     */
    private Double openFee, closeFee;
    private String reservedRemark;


    private String avgFixedLeverage, fixedLeverage;

    public Position() {
        // Setting both fees to 0 lets a new position be parceled or serialized before fromJson
        // runs.
        openFee = closeFee = 0D;
    }

    /**
     * Reads in the same order writeToParcel writes. Here positionType comes before side although
     * side is declared first, and qty comes near the end, so both methods must keep that exact
     * sequence.
     */
    protected Position(Parcel in) {
        pid = in.readLong();
        uid = in.readLong();
        instrumentId = in.readInt();
        curQty = in.readString();
        freezeQty = in.readString();
        closeQty = in.readString();
        avgOpenPx = in.readString();
        avgCostPx = in.readString();
        avgClosePx = in.readString();
        liquidatePrice = in.readString();
        oim = in.readString();
        im = in.readString();
        mm = in.readString();
        realisedPnl = in.readString();
        earnings = in.readString();
        tax = in.readString();
        positionType = in.readInt();
        side = in.readInt();
        status = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        errno = in.readInt();
        deductibleMargin = in.readString();
        openFee = in.readDouble();
        closeFee = in.readDouble();
        reservedRemark = in.readString();
        qty = in.readString();
        avgFixedLeverage = in.readString();
        fixedLeverage = in.readString();

    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null argument changes nothing. Absent string keys become "", except qty,
     * avg_fixed_leverage and fixed_leverage, which fall back to "0". Absent fees become 0.0; for
     * example, a payload without close_fee sets closeFee to 0.0.
     */
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }

        pid = json.optLong("pid");
        uid = json.optLong("uid");
        instrumentId = json.optInt("instrument_id");
        curQty = json.optString("cur_qty");
        freezeQty = json.optString("freeze_qty");
        closeQty = json.optString("close_qty");
        avgOpenPx = json.optString("avg_open_px");
        avgCostPx = json.optString("avg_cost_px");
        liquidatePrice = json.optString("liquidate_price");
        avgClosePx = json.optString("avg_close_px");
        oim = json.optString("oim");
        im = json.optString("im");
        mm = json.optString("mm");
        realisedPnl = json.optString("realised_pnl");
        earnings = json.optString("earnings");
        tax = json.optString("tax");
        side = json.optInt("side");
        positionType = json.optInt("position_type");
        status = json.optInt("status");
        createdAt = json.optString("created_at");
        updatedAt = json.optString("updated_at");
        errno = json.optInt("errno");
        deductibleMargin = json.optString("deductible_margin");
        openFee = json.optDouble("open_fee", 0);
        closeFee = json.optDouble("close_fee", 0);
        qty = json.optString("qty", "0");
        avgFixedLeverage = json.optString("avg_fixed_leverage", "0");
        fixedLeverage = json.optString("fixed_leverage", "0");

        JSONObject jsonObjectStopProfit = json.optJSONObject("plan_order_stop_p");
        if (jsonObjectStopProfit != null) {
            new Order().fromJson(jsonObjectStopProfit);
        }
        JSONObject jsonObjectStopLoss = json.optJSONObject("plan_order_stop_l");
        if (jsonObjectStopLoss != null) {
            Order planOrderStopL = new Order();
            planOrderStopL.fromJson(jsonObjectStopLoss);
        }
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public long getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    // True when the given timestamp is empty or not older than this position's own.
    public boolean isNotOlderThan(String updatedAt) {
        // An empty argument returns true without any parsing. Otherwise the result is true when
        // its parsed value is >= this position's parsed updatedAt, so equal timestamps count as
        // not older.
        return TextUtils.isEmpty(updatedAt)
                        || TimeUtil.parseTimestamp(updatedAt) >= TimeUtil.parseTimestamp(this.updatedAt);
    }

    /**
     * Fees are written as numbers, and org.json rejects a NaN or infinite double with a
     * JSONException. That exception is caught, so the keys after it are missing from the returned
     * object. Null string fields are dropped, because org.json removes a key that is put with
     * null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("pid", pid);
            json.put("uid", uid);
            json.put("instrument_id", instrumentId);
            json.put("cur_qty", curQty);
            json.put("freeze_qty", freezeQty);
            json.put("close_qty", closeQty);
            json.put("avg_open_px", avgOpenPx);
            json.put("avg_cost_px", avgCostPx);
            json.put("avg_close_px", avgClosePx);
            json.put("liquidate_price", liquidatePrice);
            json.put("oim", oim);
            json.put("im", im);
            json.put("mm", mm);
            json.put("realised_pnl", realisedPnl);
            json.put("earnings", earnings);
            json.put("tax", tax);
            json.put("side", side);
            json.put("position_type", positionType);
            json.put("status", status);
            json.put("created_at", createdAt);
            json.put("updated_at", updatedAt);
            json.put("errno", errno);
            json.put("deductible_margin", deductibleMargin);
            json.put("open_fee", openFee);
            json.put("close_fee", closeFee);
            json.put("qty", qty);
            json.put("avg_fixed_leverage", avgFixedLeverage);
            json.put("fixed_leverage", fixedLeverage);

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
     * Writes in the exact order the Parcel constructor reads, and writeDouble unboxes the two
     * fees.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pid);
        dest.writeLong(uid);
        dest.writeInt(instrumentId);
        dest.writeString(curQty);
        dest.writeString(freezeQty);
        dest.writeString(closeQty);
        dest.writeString(avgOpenPx);
        dest.writeString(avgCostPx);
        dest.writeString(avgClosePx);
        dest.writeString(liquidatePrice);
        dest.writeString(oim);
        dest.writeString(im);
        dest.writeString(mm);
        dest.writeString(realisedPnl);
        dest.writeString(earnings);
        dest.writeString(tax);
        dest.writeInt(positionType);
        dest.writeInt(side);
        dest.writeInt(status);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(errno);
        dest.writeString(deductibleMargin);
        dest.writeDouble(openFee);
        dest.writeDouble(closeFee);
        dest.writeString(reservedRemark);
        dest.writeString(qty);
        dest.writeString(avgFixedLeverage);
        dest.writeString(fixedLeverage);
    }
}
