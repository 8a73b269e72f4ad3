/*
 * Loads the DeliveryWt report for a view and turns typed short codes into department suggestions.
 * getDeliveryWtList takes the view's filter, requires both dates, and calls the report service
 * through HttpClient. A successful list gets a summed total row and a null header slot at the
 * front before it reaches the view; an error shows a toast and sends null instead. The bill and
 * destination lookups share one path, ShortCodeUtil with a new DeptInfoAccess, and differ only in
 * which view setter receives the names.
 */
package com.prironor.main.report.presenter;

import android.text.TextUtils;

import com.prironor.main.core.entity.Parameter;
import com.prironor.main.core.http.Callback;
import com.prironor.main.core.http.HttpClient;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.report.api.IReportService;
import com.prironor.main.report.cache.DeptInfoAccess;
import com.prironor.main.report.contract.ReportDeliveryWtContract;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportDeliveryWtPresenter extends BasePresenter implements ReportDeliveryWtContract.Presenter{
    private com.prironor.main.report.contract.ReportDeliveryWtContract.View mView;

    public ReportDeliveryWtPresenter(com.prironor.main.report.contract.ReportDeliveryWtContract.View view) {
        this.mView = view;
    }

    @Override
    public void getDeliveryWtList() {
        ReportParameter param = mView.getDeliveryWtParameter();
        // A failed check has already shown a toast, so returning here skips the request and leaves
        // the view as it was.
        if (!checkReceiveListParameter(param)) {
            return;
        }
        Parameter<ReportParameter> parameter = new Parameter<>(param);
        HttpClient.http(RetrofitUtil.init().create(IReportService.class).getReportDeliveryWt(parameter),
                new Callback<List<ReportOrderTotal>>() {
            @Override
            public void onSuccess(List<ReportOrderTotal> data) {
                //合计
                ReportOrderTotal summing = new ReportOrderTotal();
                // Sums freight, TotalCod and OrderCount only. Example: freight 100 and 250 give a
                // total row with 350.
                for (ReportOrderTotal its : data) {
                    summing.TotalAmountFreight += its.TotalAmountFreight;
                    summing.TotalCod += its.TotalCod;
                    summing.OrderCount += its.OrderCount;
                }
                // This report labels the total row through CurrentDeptName, not DiscDeptName as in
                // the arrival report.
                summing.CurrentDeptName = "总合计";
                // Total first, then null at index 0, so the list ends as [null, total, rows...];
                // this needs a mutable list.
                data.add(0, summing);
                //添加头部
                data.add(0, null);
                mView.showRecyclerView(data);
            }

            @Override
            public void onError(String warnContent) {
                ToastUtil.showToast(warnContent);
                // Errors reach the view as null, not as an empty list.
                mView.showRecyclerView(null);
            }
        });
    }

    private boolean checkReceiveListParameter(ReportParameter parameter) {
        if (TextUtils.isEmpty(parameter.StartDate)) {
            ToastUtil.showToast("请输入起始日期");
            return false;
        }
        if (TextUtils.isEmpty(parameter.EndDate)) {
            ToastUtil.showToast("请输入截止日期");
            return false;
        }
        return true;
    }

    @Override
    public void getBillDeptQryChar(String shortCode) {
        // Empty input does nothing; a null result from getDeptQryChar leaves the bill department
        // list untouched.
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
        // Same lookup as getBillDeptQryChar, but the names go to the destination setter.
        if (shortCode.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            String[] content = util.getDeptQryChar(shortCode, new DeptInfoAccess(mView.getContext()));
            if (content != null) {
                mView.setDiscContentDepartment(content);
            }
        }
    }
}
