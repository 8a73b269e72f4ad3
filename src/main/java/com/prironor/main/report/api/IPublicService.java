/*
 * Declares Retrofit endpoints under the PUBLIC path for login, role menus, departments, mobile
 * parameters, registration and a network check. Each one POSTs a Parameter body, and all but
 * getNetworkType return an RxJava Observable of BaseResponse typed for that endpoint.
 */
package com.prironor.main.report.api;

import com.google.gson.JsonObject;
import com.prironor.main.core.entity.Parameter;
import com.prironor.main.core.http.BaseResponse;
import com.prironor.main.report.entity.model.Department;
import com.prironor.main.report.entity.model.Employee;
import com.prironor.main.report.entity.model.Menu;
import com.prironor.main.report.entity.model.ParamSetting;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IPublicService {
    /**
     * Joined to each path, and Retrofit resolves the result against its base URL.
     */
    String PUBLIC = "PublicService.svc/";

    @POST(PUBLIC + "AppLoginIn")
    Observable<BaseResponse<Employee>> getLoginUser(@Body Parameter loginParameter);

    @POST(PUBLIC + "GetUserRole")
    Observable<BaseResponse<List<Menu>>> getUseRole(@Body Parameter loginParameter);

    @POST(PUBLIC + "GetDepartmentList")
    Observable<BaseResponse<List<Department>>> getDepartmentList(@Body Parameter departmentParameter);

    @POST(PUBLIC + "GetDepartmentDBVersion")
    Observable<BaseResponse<String>> GetDepartmentDBVersion(@Body Parameter departmentParameter);

    @POST(PUBLIC + "GetMobileParam")
    Observable<BaseResponse<List<ParamSetting>>> getDbVersionCode(@Body Parameter parameter);

    @POST(PUBLIC + "ValidRegister")
    Observable<BaseResponse<String>> checkRegister(@Body Parameter parameter);

    @POST(PUBLIC + "ApplyRegister")
    Observable<BaseResponse<String>> postUserRegister(@Body Parameter parameter);

    /**
     * Returns a raw Call of JsonObject rather than an Observable, so the caller runs it with
     * execute or enqueue and reads the JSON itself.
     */
    @POST(PUBLIC+"VerificationNetwork")
    Call<JsonObject> getNetworkType(@Body Parameter parameter);
}
