/*
 * Loads the department achievement report and turns typed short codes into department suggestions.
 * Unlike the sibling presenters, it enqueues a raw Retrofit Call returning a JsonObject. It relies
 * on BasePresenter's isOnSuccessResponse and getJsonArrayString to decide success and pull out the
 * array text, then parses that text with fastjson into ReportOrderTotal rows. A successful parse
 * gets a total row and a null header slot at the front. A non-success response and a transport
 * failure both show a toast and send null to the view.
 */
package com.prironor.main.report.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.prironor.main.core.entity.Parameter;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.report.api.IReportService;
import com.prironor.main.report.cache.DeptInfoAccess;
import com.prironor.main.report.contract.ReportDeptAchievementContract;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportDeptAchievementPresenter extends BasePresenter implements ReportDeptAchievementContract.Presenter {
    private ReportDeptAchievementContract.View mView;

    public ReportDeptAchievementPresenter(ReportDeptAchievementContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getDeptAchievementList() {
        ReportParameter param = mView.getDeptAchievementParameter();
        // Only StartDate is required here; an empty EndDate still lets the request go out.
        if (!checkReceiveListParameter(param)) {
            return;
        }
        Parameter<ReportParameter> parameter = new Parameter<>(param);
        Call<JsonObject> call = RetrofitUtil.init().create(IReportService.class).getReportDeptAchievement(parameter);
        // enqueue runs the request asynchronously; results arrive through onResponse or onFailure.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (isOnSuccessResponse(response)) {
                    String dataStr = getJsonArrayString(response);
                    // When no array text comes back, only a toast is shown and showRecyclerView is
                    // not called, so the view keeps whatever list it had.
                    if (dataStr == null) {
                        ToastUtil.showToast("暂无数据");
                    } else {
                        List<ReportOrderTotal> data = JSON.parseArray(dataStr, ReportOrderTotal.class);
                        //合计行
                        ReportOrderTotal summing = new ReportOrderTotal();
                        // Five fields are summed, including the double fields TotalBzf and
                        // TotalShf. Example: TotalShf 12.5 and 7.5 give 20.0.
                        for (ReportOrderTotal its : data) {
                            summing.TotalAmountFreight += its.TotalAmountFreight;
                            summing.TotalCod += its.TotalCod;
                            summing.OrderCount += its.OrderCount;
                            summing.TotalBzf += its.TotalBzf;
                            summing.TotalShf += its.TotalShf;
                        }
                        // This report puts the label in DeptName.
                        summing.DeptName = "总合计";
                        // Total first, then null at index 0, which yields [null, total, rows...].
                        data.add(0, summing);
                        //添加头部
                        data.add(0, null);
                        mView.showRecyclerView(data);
                    }
                } else {
                    // A response that fails isOnSuccessResponse is handled like a transport
                    // failure: a toast, then null to the view.
                    ToastUtil.showToast("获取数据失败");
                    mView.showRecyclerView(null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion errors end here with the same toast and a null list.
                ToastUtil.showToast("获取数据失败");
                mView.showRecyclerView(null);
            }
        });
    }

    private boolean checkReceiveListParameter(ReportParameter parameter) {
        // This check has no end-date branch.
        if (TextUtils.isEmpty(parameter.StartDate)) {
            ToastUtil.showToast("请输入起始日期");
            return false;
        }
        return true;
    }

    @Override
    public void getBillDeptQryChar(String shortCode) {
        // Empty codes are ignored; when getDeptQryChar returns null, the bill department list
        // stays as it was.
        if (shortCode.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            String[] content = util.getDeptQryChar(shortCode, new DeptInfoAccess(mView.getContext()));
            if (content != null) {
                mView.setBillContentDepartment(content);
            }
        }
    }

    @Override
    public void getDiscDeptQryChar(String shortCode) {
        // Same lookup as the bill version, with the result sent to the destination setter.
        if (shortCode.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            String[] content = util.getDeptQryChar(shortCode, new DeptInfoAccess(mView.getContext()));
            if (content != null) {
                mView.setDiscContentDepartment(content);
            }
        }
    }
}
