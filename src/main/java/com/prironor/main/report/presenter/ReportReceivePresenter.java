/*
 * Runs the receive report query for its view and passes the rows back to it. The view supplies the
 * query parameters, and they are sent only when both dates are filled in. A progress dialog stays
 * up while the report service call runs and is closed in both callbacks. On success a total row
 * summing OrderCount, TotalAmountFreight and TotalCod goes in front of the returned rows, with a
 * null entry in front of that. Two lookup methods turn typed text into department info through
 * ShortCodeUtil and the department cache, then push it to the bill or disc department field of the
 * view.
 */
package com.prironor.main.report.presenter;

import android.text.TextUtils;

import com.prironor.main.core.entity.Parameter;
import com.prironor.main.core.http.Callback;
import com.prironor.main.core.http.HttpClient;
import com.prironor.main.core.http.RetrofitUtil;
import com.prironor.main.core.presenter.BasePresenter;
import com.prironor.main.core.util.DialogUtil;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.report.api.IReportService;
import com.prironor.main.report.cache.DeptInfoAccess;
import com.prironor.main.report.contract.ReportReceiveContract;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportReceivePresenter extends BasePresenter implements ReportReceiveContract.Presenter {

    private ReportReceiveContract.View mView;

    public ReportReceivePresenter(ReportReceiveContract.View view) {
        mView = view;
    }

    @Override
    public void getReceiveList() {
        // 获取查询参数
        ReportParameter parameter = mView.getReceiveParameter();
        // 验证查询参数
        if (!checkReceiveListParameter(parameter)) {
            // The check has already toasted which date is missing, so no dialog is opened and no
            // request is sent.
            return;
        }
        Parameter<ReportParameter> param = new Parameter<>(parameter);
        // 弹出进度条提示对话框
        DialogUtil.createDialog(mView.getContext(), "温馨提示", "正在查询...");
        // 发起网络请求
        IReportService reportService = RetrofitUtil.init().create(IReportService.class);
        HttpClient.http(reportService.getReportReceive(param), new Callback<List<ReportOrderTotal>>() {
            @Override
            public void onSuccess(List<ReportOrderTotal> reportOrderTotals) {
                DialogUtil.dismissDialog();
                // Each pass adds one row's values onto this total. For example, rows with
                // OrderCount 3 and 5 and a fresh total of 0 end at 8.
                ReportOrderTotal reportOrderTitle = new ReportOrderTotal();
                for (ReportOrderTotal orderTotal : reportOrderTotals) {
                    reportOrderTitle.OrderCount = orderTotal.OrderCount + reportOrderTitle.OrderCount;
                    reportOrderTitle.TotalAmountFreight = orderTotal.TotalAmountFreight + reportOrderTitle.TotalAmountFreight;
                    reportOrderTitle.TotalCod = orderTotal.TotalCod + reportOrderTitle.TotalCod;
                }
                reportOrderTitle.BillDeptName = "总合计";
                reportOrderTotals.add(0, reportOrderTitle);
                // Both inserts use index 0, so the null ends up at index 0 and the total row at
                // index 1, ahead of every server row. The received list itself is changed in
                // place.
                reportOrderTotals.add(0, null);
                mView.showRecyclerView(reportOrderTotals);
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.dismissDialog();
                ToastUtil.showToast(errorMsg);
                // On failure the view gets null rather than a list, after the error text has been
                // toasted.
                mView.showRecyclerView(null);
            }
        });

    }

    /**
     * Returns true only when StartDate and EndDate are both non-empty. The start date is checked
     * first, so when both are empty only its prompt appears.
     */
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
    public void getBillDeptQryChar(String content) {
        String[] depInfo;
        // Empty text skips the lookup, and a null lookup result is dropped. In both cases the
        // view's bill department field is not updated.
        if (content.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            DeptInfoAccess access = new DeptInfoAccess(mView.getContext());
            depInfo = util.getDeptQryChar(content, access);
            if (depInfo != null) {
                mView.setBillContentDepartment(depInfo);
            }
        }
    }

    @Override
    public void getDiscDeptQryChar(String content) {
        String[] depInfo;
        // This is the same lookup as for the bill department, but the result goes to the disc
        // department field, and the same empty and null rules apply.
        if (content.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            DeptInfoAccess access = new DeptInfoAccess(mView.getContext());
            depInfo = util.getDeptQryChar(content, access);
            if (depInfo != null) {
                mView.setDiscContentDepartment(depInfo);
            }
        }
    }
}
