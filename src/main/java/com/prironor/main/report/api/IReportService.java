/*
 * Declares the Retrofit endpoints of the report service, each POSTing a Parameter body to a path
 * under REPORT. Six order-total reports share the List of ReportOrderTotal payload, while voyage
 * loading and VIP sales performance have their own models. These come wrapped in BaseResponse
 * inside an RxJava Observable.
 */
package com.prironor.main.report.api;

import com.google.gson.JsonObject;
import com.prironor.main.core.entity.Parameter;
import com.prironor.main.core.http.BaseResponse;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.model.ReportVipSalesPerformance;
import com.prironor.main.report.entity.model.ReportVoyage;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IReportService {
    /**
     * Prefix for every path here, and Retrofit resolves it against its base URL.
     */
    String REPORT = "ReportService.svc/";

    @POST(REPORT +"GetReportReceive")
    Observable<BaseResponse<List<ReportOrderTotal>>> getReportReceive(@Body Parameter parameter);

    @POST(REPORT +"GetReportDeliveryWt")
    Observable<BaseResponse<List<ReportOrderTotal>>> getReportDeliveryWt(@Body Parameter parameter);

    @POST(REPORT +"GetReportArrival")
    Observable<BaseResponse<List<ReportOrderTotal>>> getReportArrival(@Body Parameter parameter);

    @POST(REPORT +"GetReportRetention")
    Observable<BaseResponse<List<ReportOrderTotal>>> getReportRetention(@Body Parameter parameter);

    @POST(REPORT +"GetReportDeliveryYt")
    Observable<BaseResponse<List<ReportOrderTotal>>> getReportDeliveryYt(@Body Parameter parameter);

    @POST(REPORT +"GetReportStock")
    Observable<BaseResponse<List<ReportOrderTotal>>> getReportStock(@Body Parameter parameter);

    @POST(REPORT +"GetReportVoyageLoaded")
    Observable<BaseResponse<List<ReportVoyage>>> getReportVoyageLoaded(@Body Parameter parameter);

    @POST(REPORT +"GetVipSalesPerformance")
    Observable<BaseResponse<List<ReportVipSalesPerformance>>> getVipSalesPerformance(@Body Parameter parameter);

    /**
     * Department achievement is the one endpoint that returns a Retrofit Call of JsonObject with
     * no BaseResponse wrapper, so callers execute or enqueue it and parse the JSON themselves.
     */
    @POST(REPORT+"GetReportDeptAchievement")
    Call<JsonObject> getReportDeptAchievement(@Body Parameter parameter);
}
