/*
 * Loads the DeliveryYt report for a view and turns typed short codes into department suggestions.
 * getDeliveryYtList validates the view's filter for both dates, then requests the report through
 * HttpClient. On success the rows are summed into a leading total row, a null header slot is
 * placed ahead of it, and the list goes to the view; on error a toast is shown and the view gets
 * null. Bill and destination lookups both use ShortCodeUtil with a fresh DeptInfoAccess and pass
 * non-null results to their own setter.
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
import com.prironor.main.report.contract.ReportDeliveryYtContract;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportDeliveryYtPresenter extends BasePresenter implements ReportDeliveryYtContract.Presenter{
    private com.prironor.main.report.contract.ReportDeliveryYtContract.View mView;

    public ReportDeliveryYtPresenter(com.prironor.main.report.contract.ReportDeliveryYtContract.View view) {
        this.mView = view;
    }

    @Override
    public void getDeliveryYtList() {
        ReportParameter param = mView.getDeliveryYtParameter();
        // The check toasts the missing date itself, so nothing is requested when it fails.
        if (!checkReceiveListParameter(param)) {
            return;
        }
        Parameter<ReportParameter> parameter = new Parameter<>(param);
        HttpClient.http(RetrofitUtil.init().create(IReportService.class).getReportDeliveryYt(parameter),
                new Callback<List<ReportOrderTotal>>() {
            @Override
            public void onSuccess(List<ReportOrderTotal> data) {
                //合计
                ReportOrderTotal summing = new ReportOrderTotal();
                // Unlike the arrival and DeliveryWt totals, this one also sums TotalSdk. Example:
                // TotalSdk 10 and 15 give 25 in the total row.
                for (ReportOrderTotal its : data) {
                    summing.OrderCount += its.OrderCount;
                    summing.TotalAmountFreight += its.TotalAmountFreight;
                    summing.TotalCod += its.TotalCod;
                    summing.TotalSdk += its.TotalSdk;
                }
                // The label is stored in DiscDeptName.
                summing.DiscDeptName = "总合计";
                // After both inserts the list is [null, total, rows...]; the null keeps index 0
                // free, and the list must be mutable.
                data.add(0, summing);
                //添加头部
                data.add(0, null);
                mView.showRecyclerView(data);
            }

            @Override
            public void onError(String warnContent) {
                ToastUtil.showToast(warnContent);
                // On error the view gets null, not an empty list.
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
        // Empty codes are skipped, and a null result means no update to the bill department list.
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
        // Same lookup path, feeding the destination department setter.
        if (shortCode.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            String[] content = util.getDeptQryChar(shortCode, new DeptInfoAccess(mView.getContext()));
            if (content != null) {
                mView.setDiscContentDepartment(content);
            }
        }
    }
}
