/*
 * Declares a Retrofit client in which each method sends one Parameter object as the body of an
 * HTTP POST and returns a Call whose response body is a Gson JsonObject. Each request path is a
 * service prefix constant joined to an operation name. Retrofit resolves that path against the
 * base URL of the Retrofit instance that builds this interface. No request goes out until the
 * caller runs execute or enqueue on the returned Call. Two methods, getReportForLoadingList and
 * getReceiveList, send to the same GetReceiptReport operation, so they differ only in name.
 */
package com.prironor.tms.main.lzblt.data;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.entity.Parameter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Each call here returns a Call that can run only once, so a retry must use clone() on it rather
 * than running the same Call again.
 */
public interface IService {

    String PUBLIC = "PublicService.svc/";
    String REPORT = "ReportService.svc/";
    String TRANSPORT = "TransportService.svc/";
    String ORDER = "OrderService.svc/";
    String STOCK = "StockService.svc/";
    String CUSTORDER = "CustOrderService.svc/";
    String WEIXIN_PAYMENT = "NativePayService.svc/";

    /**
     * Posts to the transport prefix alone, with nothing after the slash, so the path is just
     * TransportService.svc/.
     */
    @POST(TRANSPORT)
    Call<JsonObject> getTruckDriver(@Body Parameter value);

    @POST(PUBLIC + "AppLoginIn")
    Call<JsonObject> getLoginUser(@Body Parameter value);

    /**
     * 车辆信息
     */
    @POST(TRANSPORT + "GetDispatchList")
    Call<JsonObject> getDispathList(@Body Parameter value);

    /**
     * The operation name is GetVersionCode on the public service, which differs from the method
     * name; search for that name when matching requests to server operations.
     */
    @POST(PUBLIC + "GetVersionCode")
    Call<JsonObject> getAppVersionCode(@Body Parameter value);

    /**
     * 获取订单号
     */
    @POST(ORDER + "GetOrderId")
    Call<JsonObject> getOrderNo(@Body Parameter value);

    /**
     * 获取运输路线
     */
    @POST(ORDER + "GetTransportLine")
    Call<JsonObject> getTransportLine(@Body Parameter value);

    /**
     * 获取运输状态服务
     */
    @POST(ORDER + "GetProductService")
    Call<JsonObject> getProductService(@Body Parameter value);

    /**
     * 获取运费
     */
    @POST(ORDER + "GetAmountTransfer")
    Call<JsonObject> getAmountTransferRate(@Body Parameter value);

    /**
     * 获取订单List
     */
    @POST(ORDER + "GetOrderList")
    Call<JsonObject> getOrderList(@Body Parameter value);

    /**
     * 获取发车单list
     */
    @POST(TRANSPORT + "GetVoyageList")
    Call<JsonObject> getVoyageList(@Body Parameter value);

    /**
     * Uses the same transport prefix as getVoyageList but a separate operation,
     * GetVoyageLoadOrderList.
     */
    @POST(TRANSPORT + "GetVoyageLoadOrderList")
    Call<JsonObject> getVoyageLoadOrderList(@Body Parameter value);

    /**
     * 获取单个发车单
     */
    @POST(TRANSPORT + "GetVoyage")
    Call<JsonObject> getVoyage(@Body Parameter value);

    /**
     * 获取单个发车单状态
     */
    @POST(TRANSPORT + "ValidateVoyageCreated")
    Call<JsonObject> getVoyageIsCreated(@Body Parameter value);

    /**
     * 发车
     */
    @POST(TRANSPORT + "VoyagePlanning")
    Call<JsonObject> postVoyageAdd(@Body Parameter value);

    /**
     * Voyage deletion goes through the transport service, while orderHdrDelete further down posts
     * to OrderService.svc/OrderHdrDelete.
     */
    @POST(TRANSPORT + "VoyageDelete")
    Call<JsonObject> postVoyageDelete(@Body Parameter value);

    /**
     * The method name speaks of departing, but the request goes to the VoyageLoaded operation.
     */
    @POST(TRANSPORT + "VoyageLoaded")
    Call<JsonObject> postVoyageDepart(@Body Parameter value);

    /**
     * Paired by name with postVoyageDepart, this method posts to the VoyageLoadUnlock operation.
     */
    @POST(TRANSPORT + "VoyageLoadUnlock")
    Call<JsonObject> postVoyageUndepart(@Body Parameter value);

    /**
     * 装车录入
     */
    @POST(TRANSPORT + "VoyageLoading")
    Call<JsonObject> postVoyageLoading(@Body Parameter value);

    /**
     * 卸车录入
     */
    @POST(TRANSPORT + "VoyageUnLoading")
    Call<JsonObject> postVoyageUnLoading(@Body Parameter value);

    /**
     * 卸车条码扫描
     */
    @POST(TRANSPORT + "VoyageUnLoadingBarOrderNo")
    Call<JsonObject> postVoyageUnLoadingOrderBarNo(@Body Parameter value);

    /**
     * Posts to the OrderDiscCurrent operation of the transport service, a name unrelated to the
     * method name.
     */
    @POST(TRANSPORT + "OrderDiscCurrent")
    Call<JsonObject> postOrderInstockException(@Body Parameter value);

    /**
     * 删除未完成单
     */
    @POST(ORDER + "OrderHdrDelete")
    Call<JsonObject> orderHdrDelete(@Body Parameter value);

    /**
     * 获取司机列表信息
     */
    @POST(PUBLIC + "GetTruckDriverList")
    Call<JsonObject> getTruckDriverList(@Body Parameter value);

    /**
     * 车辆记录
     */
    @POST(TRANSPORT + "TruckRecord")
    Call<JsonObject> postTruckRecord(@Body Parameter value);

    /**
     * 获取单号详细信息
     */
    @POST(ORDER + "GetOrderSingle")
    Call<JsonObject> getOrderMessage(@Body Parameter value);

    /**
     * Reads from GetHdModeConfig on the order service, next to getOrderMessage, which maps to
     * GetOrderSingle.
     */
    @POST(ORDER + "GetHdModeConfig")
    Call<JsonObject> getHdModeConfig(@Body Parameter value);


    /**
     * 获得客户信息
     */
    @POST(ORDER + "GetCustomer")
    Call<JsonObject> getCustomer(@Body Parameter parameter);

    /**
     * 部门信息
     */
    @POST(PUBLIC + "GetDepartmentList")
    Call<JsonObject> getDeptInfo(@Body Parameter parameter);

    /**
     * 查询目的部门
     */
    @POST(PUBLIC + "GetDestDepartmentList")
    Call<JsonObject> getDestList(@Body Parameter parameter);

    /**
     * 获取部门信息
     */
    @POST(ORDER + "GetDepartmentInfo")
    Call<JsonObject> getDepartment(@Body Parameter parameter);

    /**
     * 到达列表
     */
    @POST(REPORT + "GetTheArrivalReport")
    Call<JsonObject> getArrivalList(@Body Parameter parameter);

    /**
     * 到达单详情
     */
    @POST(REPORT + "GetTheArrivalReportDetails")
    Call<JsonObject> getArrivalOrderList(@Body Parameter parameter);

    /**
     * 接收装车
     */

    @POST(REPORT + "GetReceiptReport")
    Call<JsonObject> getReportForLoadingList(@Body Parameter parameter);

    /**
     * 接收列表
     */
    @POST(REPORT + "GetReceiptReport")
    Call<JsonObject> getReceiveList(@Body Parameter parameter);

    /**
     * 接收单详情
     */
    @POST(REPORT + "GetReceiptReportDetails")
    Call<JsonObject> getReceiveOrderList(@Body Parameter parameter);

    /**
     * 获取尾款单
     */
    @POST(ORDER + "GetBalanceOrder")
    Call<JsonObject> getDeliveryOrder(@Body Parameter value);

    /**
     * 尾款单收款
     */
    @POST(ORDER + "OrderBalanceRevenue")
    Call<JsonObject> postDeliveryOrderList(@Body Parameter value);

    /**
     * 尾款单混合收款
     */
    @POST(ORDER + "OrderBalanceRevenueMore")
    Call<JsonObject> postDeliveryOrderListMore(@Body Parameter value);

    /**
     * 申请注册
     */
    @POST(PUBLIC + "ApplyRegister")
    Call<JsonObject> postUserRegister(@Body Parameter value);

    /**
     * 登录前验证
     */
    @POST(PUBLIC + "ValidRegister")
    Call<JsonObject> getValidRegister(@Body Parameter value);

    /**
     * 获取货物标签列表
     */
    @POST(ORDER + "GetOrderListForPrint")
    Call<JsonObject> getOrderListForPrint(@Body Parameter value);

    /**
     * 记录订单打印次数
     */
    @POST(ORDER + "PrintOrderLog")
    Call<JsonObject> postPrintOrderLog(@Body Parameter value);

    /**
     * 记录理赔
     */
    @POST(TRANSPORT + "ClaimIns")
    Call<JsonObject> claimIns(@Body Parameter value);

    /**
     * Maps to GetSignedDetail. This method and the signing and loading queries below all use the
     * transport prefix.
     */
    @POST(TRANSPORT + "GetSignedDetail")
    Call<JsonObject> getOrderSigninDetailList(@Body Parameter value);

    /**
     * Despite its signin wording, this method calls the GetVoyageOrderList operation.
     */
    @POST(TRANSPORT + "GetVoyageOrderList")
    Call<JsonObject> getOrderSigninList(@Body Parameter value);

    /**
     * Posts to GetVoyageDetail, while getVoyageLoadingList just below posts to GetVoyageOrderDtl.
     */
    @POST(TRANSPORT + "GetVoyageDetail")
    Call<JsonObject> getVoyageLoadingDetail(@Body Parameter value);

    @POST(TRANSPORT + "GetVoyageOrderDtl")
    Call<JsonObject> getVoyageLoadingList(@Body Parameter value);


    /**
     * Preloaded data for loading comes from the GetPreloadedLoadingData operation.
     */
    @POST(TRANSPORT + "GetPreloadedLoadingData")
    Call<JsonObject> getVoyageLoadingPreList(@Body Parameter value);

    @POST(TRANSPORT + "GetSignVoyageList")
    Call<JsonObject> getVoyageSigninList(@Body Parameter value);

    /**
     * Sign-in is submitted to the VoyageSign operation.
     */
    @POST(TRANSPORT + "VoyageSign")
    Call<JsonObject> postOrderSignin(@Body Parameter value);

    @POST(TRANSPORT + "ApplyOrderClaim")
    Call<JsonObject> postApplyClaim(@Body Parameter value);

    /**
     * Image URLs go to PostImageUrl, while postUploadPhoto below goes to a different operation,
     * postOrderClaim.
     */
    @POST(TRANSPORT + "PostImageUrl")
    Call<JsonObject> postImageUrl(@Body Parameter value);

    @POST(TRANSPORT + "postOrderClaim")
    Call<JsonObject> postUploadPhoto(@Body Parameter value);

    /**
     * 获取发车运输路线
     */
    @POST(TRANSPORT + "GetTranslineOrderList")
    Call<JsonObject> getTranslineOrderList(@Body Parameter value);

    /**
     * 获取待签收详情运输路线(扫码)
     */
    @POST(TRANSPORT + "GetSignedOrderBarNo")
    Call<JsonObject> getSignedOrderBarNo(@Body Parameter value);

    /**
     * 获取待签收详情运输路线(多选)
     */
    @POST(TRANSPORT + "GetSignedList  ")
    Call<JsonObject> getSignedOrderList(@Body Parameter value);

    /**
     * The list of unloading persons comes from GetUnloaderList on the public service.
     */
    @POST(PUBLIC + "GetUnloaderList")
    Call<JsonObject> getUnloadPersonList(@Body Parameter value);

    @POST(ORDER + "GetOrderTracking")
    Call<JsonObject> getOrderTracking(@Body Parameter value);

    @POST(PUBLIC + "GetMobileParam")
    Call<JsonObject> getMobileParam(@Body Parameter value);

    /**
     * getNetworkType posts to VerificationNetwork on the public service.
     */
    @POST(PUBLIC + "VerificationNetwork")
    Call<JsonObject> getNetworkType(@Body Parameter value);

    /**
     * getUserLimit reads from GetUserRole, while getUserPermission at the end reads from
     * GetUserPermission. Both are public service operations.
     */
    @POST(PUBLIC + "GetUserRole")
    Call<JsonObject> getUserLimit(@Body Parameter parameter);

    @POST(ORDER + "GetShpConCustByMobile")
    Call<JsonObject> getShpConCustByMobile(@Body Parameter parameter);


    @POST(ORDER + "GetBillType")
    Call<JsonObject> getBillType(@Body Parameter parameter);

    @POST(ORDER + "GetMobileConfig")
    Call<JsonObject> getMobileConfig(@Body Parameter parameter);

    /**
     * getCustOrder and postUpdateCustOrder are the only users of the CUSTORDER prefix.
     */
    @POST(CUSTORDER + "GetCustOrder")
    Call<JsonObject> getCustOrder(@Body Parameter parameter);

    @POST(CUSTORDER + "CustOrderHdrUpd")
    Call<JsonObject> postUpdateCustOrder(@Body Parameter parameter);

    /**
     * Posts to OrderService.svc/OrderHdrEdit under a method name that matches the operation name
     * exactly.
     */
    @POST(ORDER + "OrderHdrEdit")
    Call<JsonObject> OrderHdrEdit(@Body Parameter parameter);

    /**
     * Creating a stock-taking posts to StockHdrEdit on the stock service.
     */
    @POST(STOCK + "StockHdrEdit")
    Call<JsonObject> postCreateStockTaking(@Body Parameter parameter);

    @POST(STOCK + "StockScanEdit")
    Call<JsonObject> postStockScanOrder(@Body Parameter parameter);

    /**
     * The check-stock result, total, scan-list and finish calls use the order service prefix.
     * Stock-taking creation, scans, order results and records use the stock service prefix
     * instead.
     */
    @POST(ORDER + "GetCheckStockResultList")
    Call<JsonObject> getStockResultOrderList(@Body Parameter parameter);

    @POST(ORDER + "GetCheckStockTotalResult")
    Call<JsonObject> getStockTotalResult(@Body Parameter parameter);

    @POST(STOCK + "GetStockOrderList")
    Call<JsonObject> getStockOrderResultList(@Body Parameter parameter);

    @POST(STOCK + "GetStockRecordList")
    Call<JsonObject> getStockRecordList(@Body Parameter parameter);

    @POST(ORDER + "GetCheckStockScanList")
    Call<JsonObject> getStockScanOrderList(@Body Parameter parameter);

    @POST(ORDER + "CheckStockResultEdit")
    Call<JsonObject> postStockTakingFinish(@Body Parameter parameter);

    /**
     * The stock check report comes from the report service, not the stock service.
     */
    @POST(REPORT + "GetReportStockCheck")
    Call<JsonObject> getReportStockCheck(@Body Parameter parameter);

    /**
     * Posts an exception record to SystemExceptionIns on the public service.
     */
    @POST(PUBLIC + "SystemExceptionIns")
    Call<JsonObject> postException(@Body Parameter parameter);

    @POST(PUBLIC + "GetUserPermission")
    Call<JsonObject> getUserPermission(@Body Parameter parameter);

}
