package com.ld.sdk.charge.http;

import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.ChargePlaceAnOrderBean;
import com.ld.sdk.charge.http.bean.CreateOrderBean;
import com.ld.sdk.charge.http.bean.CreateOtherOrderBean;
import com.ld.sdk.charge.http.bean.QueryOrderBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 充值服务接口（基地址为 ChargeInfo.payHost），请求体均为 JSON
 */
public interface PayNetApiService {

    /** 游戏内下单，返回收银台地址 */
    @POST("charge/placeOrder")
    Call<ApiResponse<ChargePlaceAnOrderBean>> chargePlaceAnOrder(@Body RequestBody body);

    /** 创建订单（充值页面） */
    @POST("charge/createOrder")
    Call<ApiResponse<CreateOrderBean>> createOrder(@Body RequestBody body);

    /** 第三方支付（支付宝/微信）下单 */
    @POST("charge/thirdPartyOrder")
    Call<ApiResponse<CreateOtherOrderBean>> createThirdPartyOrder(@Body RequestBody body);

    /** 查询订单支付状态 */
    @POST("charge/queryOrder")
    Call<ApiResponse<QueryOrderBean>> queryOrder(@Body RequestBody body);

    /** 扫码订单 */
    @POST("charge/scanOrder")
    Call<ApiResponse<CreateOtherOrderBean>> createScanOrder(@Body RequestBody body);
}
