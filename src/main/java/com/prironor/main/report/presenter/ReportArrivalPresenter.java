/*
 * Loads the arrival report for a view and turns typed short codes into department suggestions.
 * getArrivalList reads the filter from the view and stops unless both dates are set. It then sends
 * the filter through HttpClient to the report service. On success it prepends a total row and a
 * null header slot before handing the list to the view; on error it shows a toast and passes null.
 * The two QryChar methods look codes up through ShortCodeUtil and a DeptInfoAccess built from the
 * view's context on each call.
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
import com.prironor.main.report.contract.ReportArrivalContract;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportArrivalPresenter extends BasePresenter implements ReportArrivalContract.Presenter {
    private ReportArrivalContract.View mView;

    public ReportArrivalPresenter(ReportArrivalContract.View view) {
        this.mView = view;
    }

    @Override
    public void getArrivalList() {
        ReportParameter param = mView.getArrivalParameter();
        // Validation shows its own toast, so an invalid filter ends here with no request and no
        // view update.
        if (!checkReceiveListParameter(param)) {
            return;
        }
        Parameter<ReportParameter> parameter = new Parameter<>(param);
        HttpClient.http(RetrofitUtil.init().create(IReportService.class).getReportArrival(parameter),
                new Callback<List<ReportOrderTotal>>() {
            @Override
            public void onSuccess(List<ReportOrderTotal> data) {
                //合计
                ReportOrderTotal summing = new ReportOrderTotal();
                // Only OrderCount, TotalAmountFreight and TotalCod are summed; other fields of the
                // total row keep their defaults. Example: rows with OrderCount 3 and 5 give 8.
                for (ReportOrderTotal its : data) {
                    summing.OrderCount += its.OrderCount;
                    summing.TotalAmountFreight += its.TotalAmountFreight;
                    summing.TotalCod += its.TotalCod;
                }
                // The label goes in DiscDeptName for this report.
                summing.DiscDeptName = "总合计";
                // Order matters: the total is inserted first, then null at index 0 pushes it to
                // index 1, giving [null, total, row1, ...]. The list must accept inserts.
                data.add(0, summing);
                //添加头部
                data.add(0, null);
                mView.showRecyclerView(data);
            }

            @Override
            public void onError(String warnContent) {
                ToastUtil.showToast(warnContent);
                // The view receives null rather than an empty list on failure.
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
        // An empty code is ignored, and a null lookup result leaves the view's department list
        // unchanged.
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
        if (shortCode.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            String[] content = util.getDeptQryChar(shortCode, new DeptInfoAccess(mView.getContext()));
            if (content != null) {
                mView.setDiscContentDepartment(content);
            }
        }
    }
}
