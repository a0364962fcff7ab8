/*
 * Declares the Retrofit POST endpoints for red packets, all under the relative red_packet/ path
 * and each taking a caller-built RequestBody. Every call returns a cold Observable of HttpResult
 * whose payload type the converter decodes: an init bean for the index call, and detail or list
 * beans for the grant and receive records.
 */
package com.selvolio.chainup.sign.api;

import com.selvolio.chainup.net.api.HttpResult;
import com.selvolio.chainup.new_version.redpackage.bean.GrantRecordBean;
import com.selvolio.chainup.new_version.redpackage.bean.GrantRecordListBean;
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageDetailBean;
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInfo;
import com.selvolio.chainup.new_version.redpackage.bean.RedPackageInitInfo;
import com.selvolio.chainup.new_version.redpackage.bean.ReceiveRedPackageInfoBean;
import com.selvolio.chainup.new_version.redpackage.bean.ReceiveRedPackageListBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RedPacketApi {
    @POST("red_packet/index")
    Observable<HttpResult<RedPackageInitInfo>> getRedPacketIndex(@Body RequestBody requestBody);

    @POST("red_packet/grant_record_info")
    Observable<HttpResult<RedPackageDetailBean>> getGrantRecordInfo(@Body RequestBody requestBody);

    @POST("red_packet/grant_record")
    Observable<HttpResult<GrantRecordBean>> getGrantRecord(@Body RequestBody requestBody);

    @POST("red_packet/grant_record_list")
    Observable<HttpResult<GrantRecordListBean>> getGrantRecordList(@Body RequestBody requestBody);

    /**
     * HttpResult<Object> leaves the payment payload untyped, so only the wrapper is typed.
     */
    @POST("red_packet/toPay")
    Observable<HttpResult<Object>> redPacketToPay(@Body RequestBody requestBody);

    @POST("red_packet/receive_record")
    Observable<HttpResult<ReceiveRedPackageInfoBean>> getReceiveRecord(@Body RequestBody requestBody);

    /**
     * The list call is a separate endpoint from receive_record and decodes into its own list bean.
     */
    @POST("red_packet/receive_record_list")
    Observable<HttpResult<ReceiveRedPackageListBean>> getReceiveRecordList(@Body RequestBody requestBody);

    /**
     * Decodes the created packet into a RedPackageInfo inside the HttpResult wrapper.
     */
    @POST("red_packet/create_new")
    Observable<HttpResult<RedPackageInfo>> createRedPacket(@Body RequestBody requestBody);
}
