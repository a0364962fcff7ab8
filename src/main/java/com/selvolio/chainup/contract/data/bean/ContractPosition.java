/*
 * Holds one contract position as string amounts and int codes, filled from a server JSON object by
 * fromJson and turned back into JSON by toJson, which toString also uses. It also travels between
 * Android components as a Parcelable, where writeToParcel and the Parcel constructor must keep the
 * same field order. getLogicPositionType and getMargin_coin look up the contract by instrument_id
 * through ContractUtil on every call, so their results depend on what that lookup returns at call
 * time, while the stored fields do not. fair_px is outside the JSON mapping and reaches an
 * instance only by setFair_px or a parcel.
 */
package com.selvolio.chainup.contract.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvolio.chainup.contracthelper.ContractUtil;
import com.selvolio.chainup.common.helper.TimeHelper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractPosition implements Parcelable {

    private  long pid; //仓位流水 ID

    private long uid; //Uid

    private int  instrument_id; //合约Id

    /**
     * Amounts and prices are kept as strings exactly as the server sends them; no arithmetic is
     * done on them in this class.
     */
    private String cur_qty; //当前持仓量

    private String freeze_qty; // 冻结仓位

    private String close_qty; // 可平仓位

    private String avg_open_px; //开仓均价

    private String avg_cost_px; //持仓成本价

    private String avg_close_px; //平仓均价

    private String liquidate_price; //预估强平价

    private String oim; //开仓保证金

    private String im;  //初始保证金

    private String mm; //维持保证金

    private String realised_pnl; // 已实现盈亏

    private String earnings; // 收益

    private String tax; //费用

    private int side;/** 持有方向：1多；2空；*/

    /**
     * 仓位类型：1逐仓，2 全仓
     */
    private int position_type;//{逐仓/全仓}
    /**
     * These carry the same 1 and 2 values that side uses for long and short.
     */
    public static final int POSITION_TYPE_LONG = 1; // 多仓
    public static final int POSITION_TYPE_SHORT  = 2; // 空仓

    /**
     * 客户端对应的仓位类型：反向合约时持有方向取反
     */
    public int getLogicPositionType() {
        // Looked up on each call, so the result follows whatever ContractUtil returns at that
        // moment.
        Contract contract = ContractUtil.findContractById(instrument_id);
        if (contract == null) {
            // With no matching contract it is not known to be reversed, so side is kept as it is.
            return side;
        }
        if (!contract.isReserve()) {
            return side;
        } else {
            // When isReserve is true, side 1 maps to 2 and every other value maps to 1, so side 2
            // gives 1 and an unset side of 0 also gives 1.
            if (side == 1) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    private int status; // 仓位状态：0 可用，1 不可用

    private String created_at; // 建仓时间 UniXTime

    private String updated_at; //更新时间 UniXTime

    private int errno; //异常编号 0 正常

    private String deductible_margin; // 抵扣保证金

    /**
     * Not read by fromJson nor written by toJson; only setFair_px and the parcel carry it.
     */
    private String fair_px; // 当前合理价

    public ContractPosition(){

    }

    public String getFair_px() {
        return fair_px;
    }

    public void setFair_px(String fair_px) {
        this.fair_px = fair_px;
    }

    /**
     * True when time is empty, or when time is at or after updated_at. Equal times count as
     * latest, so a repeat push with the same timestamp is accepted.
     */
    public boolean isLatestItem(String time){
        // An empty time returns true before either value is converted; otherwise, for example, a
        // time of 999 ms against an updated_at of 1000 ms gives false.
        if(TextUtils.isEmpty(time) ||
                TimeHelper.toMillis(time) >= TimeHelper.toMillis(updated_at)){
            return true;
        }
        return false;
    }

    /**
     * Overwrites every field listed below; a missing key yields 0 for the numeric fields and an
     * empty string for the text fields, so a partial object clears values rather than keeping
     * them. A null object returns at once and leaves the instance unchanged, and fair_px is never
     * touched here.
     */
    public void fromJson(JSONObject dataObject) {
        if (dataObject == null) return;
        pid = dataObject.optLong("pid");
        uid = dataObject.optLong("uid");
        instrument_id = dataObject.optInt("instrument_id");
        cur_qty = dataObject.optString("cur_qty");

        freeze_qty = dataObject.optString("freeze_qty");
        close_qty = dataObject.optString("close_qty");
        avg_open_px = dataObject.optString("avg_open_px");
        avg_cost_px = dataObject.optString("avg_cost_px");
        liquidate_price = dataObject.optString("liquidate_price");
        avg_close_px = dataObject.optString("avg_close_px");
        oim = dataObject.optString("oim");
        im = dataObject.optString("im");
        mm = dataObject.optString("mm");
        realised_pnl = dataObject.optString("realised_pnl");


        earnings = dataObject.optString("earnings");
        tax = dataObject.optString("tax");
        // side and position_type are stored raw; getLogicPositionType derives the client-side
        // direction from side on demand.
        side = dataObject.optInt("side");

        position_type = dataObject.optInt("position_type");
        status = dataObject.optInt("status");
        created_at = dataObject.optString("created_at");
        updated_at = dataObject.optString("updated_at");
        errno = dataObject.optInt("errno");
        deductible_margin = dataObject.optString("deductible_margin");
    }

    /**
     * Builds a new object with the same keys fromJson reads, so the output can be fed back into
     * fromJson. A String field that is null is left out, because JSONObject.put with a null value
     * removes the key, and it comes back as an empty string after a round trip. A JSONException is
     * swallowed and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("pid",  pid);
            dataObject.put("uid", uid);
            dataObject.put("instrument_id", instrument_id );
            dataObject.put("cur_qty",  cur_qty );
            dataObject.put("freeze_qty",  freeze_qty );

            dataObject.put("close_qty",  close_qty );
            dataObject.put("avg_open_px",  avg_open_px );
            dataObject.put("avg_cost_px",  avg_cost_px );
            dataObject.put("avg_close_px",  avg_close_px );
            dataObject.put("liquidate_price",  liquidate_price );

            dataObject.put("oim",  oim );
            dataObject.put("im", im );
            dataObject.put("mm",  mm );
            dataObject.put("realised_pnl",  realised_pnl );
            dataObject.put("earnings",  earnings );

            dataObject.put("tax",  tax );
            dataObject.put("side", side );
            dataObject.put("position_type", position_type );
            dataObject.put("status",  status );
            dataObject.put("created_at",  created_at );

            dataObject.put("updated_at",  updated_at );
            dataObject.put("errno",  errno );
            dataObject.put("deductible_margin",  deductible_margin );
        }catch (JSONException e) {

        }
        return dataObject;
    }


    public String getAvg_close_px() {
        return avg_close_px;
    }

    /**
     * getAvg_cost_px - 持仓成本价
     * @return String
     */
    public String getAvg_cost_px() {
        return avg_cost_px;
    }
    public String getAvg_open_px() {
        return avg_open_px;
    }

    public String getClose_qty() {
        return close_qty;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * getCur_qty - 当前持仓量
     * @return String
     */
    public String getCur_qty() {
        return cur_qty;
    }

    public String getDeductible_margin() {
        return deductible_margin;
    }

    public String getEarnings() {
        return earnings;
    }

    public int getErrno() {
        return errno;
    }

    public String getFreeze_qty() {
        return freeze_qty;
    }

    /**
     * getIm - 初始保证金
     * @return String
     */
    public String getIm() {
        return im;
    }

    public int getInstrument_id() {
        return instrument_id;
    }

    public String getLiquidate_price() {
        return liquidate_price;
    }

    /**
     * getMargin_coin - 合约保证金币种
     * @return String
     */
    public String getMargin_coin(){
        // Looked up per call; returns an empty string, not null, when no contract matches
        // instrument_id.
        Contract contract = ContractUtil.findContractById(instrument_id);
        if(contract != null){
            return contract.getMargin_coin();
        }
        return "";
    }

    public String getMm() {
        return mm;
    }

    /**
     * getOim - 开仓保证金
     * @return String
     */
    public String getOim() {
        return oim;
    }


    public long getPid() {
        return pid;
    }

    public int getPosition_type() {
        return position_type;
    }

    public String getRealised_pnl() {
        return realised_pnl;
    }

    public int getSide() {
        return side;
    }

    public int getStatus() {
        return status;
    }

    public String getTax() {
        return tax;
    }

    public long getUid() {
        return uid;
    }

    /**
     * isLatestItem compares incoming times against this value to decide whether an update is at
     * least as new.
     */
    public String getUpdated_at() {
        return updated_at;
    }

    public void setAvg_close_px(String avg_close_px) {
        this.avg_close_px = avg_close_px;
    }

    public void setAvg_cost_px(String avg_cost_px) {
        this.avg_cost_px = avg_cost_px;
    }

    public void setAvg_open_px(String avg_open_px) {
        this.avg_open_px = avg_open_px;
    }

    public void setClose_qty(String close_qty) {
        this.close_qty = close_qty;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCur_qty(String cur_qty) {
        this.cur_qty = cur_qty;
    }

    public void setDeductible_margin(String deductible_margin) {
        this.deductible_margin = deductible_margin;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setFreeze_qty(String freeze_qty) {
        this.freeze_qty = freeze_qty;
    }

    public void setIm(String im) {
        this.im = im;
    }

    public void setInstrument_id(int instrument_id) {
        this.instrument_id = instrument_id;
    }

    public void setLiquidate_price(String liquidate_price) {
        this.liquidate_price = liquidate_price;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public void setOim(String oim) {
        this.oim = oim;
    }


    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setPosition_type(int position_type) {
        this.position_type = position_type;
    }

    public void setRealised_pnl(String realised_pnl) {
        this.realised_pnl = realised_pnl;
    }


    public void setSide(int side) {
        this.side = side;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Changing this moves the threshold that isLatestItem compares against.
     */
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString(){
        // Compact JSON text of toJson, so it carries the same keys and leaves out fair_px.
        JSONObject json = toJson();
        if(json == null){
            return "";
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.pid);
        dest.writeLong(this.uid);
        dest.writeInt(this.instrument_id);
        dest.writeString(this.cur_qty);
        dest.writeString(this.freeze_qty);
        dest.writeString(this.close_qty);
        dest.writeString(this.avg_open_px);
        dest.writeString(this.avg_cost_px);
        dest.writeString(this.avg_close_px);
        dest.writeString(this.liquidate_price);
        dest.writeString(this.oim);
        dest.writeString(this.im);
        dest.writeString(this.mm);
        dest.writeString(this.realised_pnl);
        dest.writeString(this.earnings);
        dest.writeString(this.tax);
        dest.writeInt(this.position_type);
        dest.writeInt(this.side);
        dest.writeInt(this.status);
        dest.writeString(this.created_at);
        dest.writeString(this.updated_at);
        dest.writeInt(this.errno);
        dest.writeString(this.deductible_margin);
        dest.writeString(this.fair_px);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch would assign later
     * values to the wrong fields.
     */
    protected ContractPosition(Parcel in) {
        this.pid = in.readLong();
        this.uid = in.readLong();
        this.instrument_id = in.readInt();
        this.cur_qty = in.readString();
        this.freeze_qty = in.readString();
        this.close_qty = in.readString();
        this.avg_open_px = in.readString();
        this.avg_cost_px = in.readString();
        this.avg_close_px = in.readString();
        this.liquidate_price = in.readString();
        this.oim = in.readString();
        this.im = in.readString();
        this.mm = in.readString();
        this.realised_pnl = in.readString();
        this.earnings = in.readString();
        this.tax = in.readString();
        this.position_type = in.readInt();
        this.side = in.readInt();
        this.status = in.readInt();
        this.created_at = in.readString();
        this.updated_at = in.readString();
        this.errno = in.readInt();
        this.deductible_margin = in.readString();
        this.fair_px = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<ContractPosition> CREATOR = new Creator<ContractPosition>() {
        @Override
        public ContractPosition createFromParcel(Parcel source) {
            return new ContractPosition(source);
        }

        @Override
        public ContractPosition[] newArray(int size) {
            return new ContractPosition[size];
        }
    };
}
