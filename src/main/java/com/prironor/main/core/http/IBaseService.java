/*
 * Retrofit service definition whose postException sends a report to
 * PublicService.svc/SystemExceptionIns, relative to the client's base URL.
 */
package com.prironor.main.core.http;

import com.prironor.main.core.entity.Parameter;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IBaseService {

    String PUBLIC = "PublicService.svc/";

    /**
     * 客户端错误异常记录
     */
    @POST(PUBLIC + "SystemExceptionIns")
    Observable<BaseResponse<String>> postException(@Body Parameter parameter);

}
