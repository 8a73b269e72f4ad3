/*
 * Runs the stock report query for its view. Parameters come from the view and are sent only when
 * both dates are set. A progress dialog covers the report service call and is closed in both
 * callbacks. On success a total row whose AmountFregiht is the sum over all returned rows is
 * placed first. On failure the error is toasted and the view gets null. Two lookup methods fill
 * the current and disc department fields of the view from typed text, using ShortCodeUtil and the
 * department cache.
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
import com.prironor.main.report.contract.ReportStockContract;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportStockPresenter extends BasePresenter implements ReportStockContract.Presenter {

    private ReportStockContract.View mView;

    public ReportStockPresenter(ReportStockContract.View view) {
        this.mView = view;
    }

    @Override
    public void getStockList() {
        ReportParameter parameter = mView.getStockParameter();
        if (!checkReceiveListParameter(parameter)) {
            // The validation has already toasted which date is missing, so nothing is shown or
            // sent.
            return;
        }
        Parameter<ReportParameter> param = new Parameter<>(parameter);
        DialogUtil.createDialog(mView.getContext(), "温馨提示", "正在查询...");
        IReportService reportService = RetrofitUtil.init().create(IReportService.class);
        HttpClient.http(reportService.getReportStock(param), new Callback<List<ReportOrderTotal>>() {
            @Override
            public void onSuccess(List<ReportOrderTotal> reportOrderTotals) {
                DialogUtil.dismissDialog();
                ReportOrderTotal reportOrderTotal = new ReportOrderTotal();
                // Only AmountFregiht is summed. Rows with 12 and 8 give 20, starting from a fresh
                // total of 0.
                for (ReportOrderTotal report : reportOrderTotals) {
                    reportOrderTotal.AmountFregiht += report.AmountFregiht;
                }
                // BarOrderNo holds the label, and ItemDesc and CurrentDeptName are set to empty
                // strings on the total row.
                reportOrderTotal.BarOrderNo = "总合计";
                reportOrderTotal.ItemDesc = "";
                reportOrderTotal.CurrentDeptName = "";
                // Index 0 places the total row before every server row, and the received list is
                // changed in place.
                reportOrderTotals.add(0, reportOrderTotal);
                mView.showRecyclerView(reportOrderTotals);
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.dismissDialog();
                ToastUtil.showToast(errorMsg);
                // The view gets null instead of a list after the error text is toasted.
                mView.showRecyclerView(null);
            }
        });
    }

    /**
     * Returns true only when StartDate and EndDate are both non-empty. The start date is checked
     * first.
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
    public void getCurrentDeptQryChar(String content) {
        String[] depInfo;
        // Empty text or a null lookup result leaves the view's current department field as it is.
        if (content.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            DeptInfoAccess access = new DeptInfoAccess(mView.getContext());
            depInfo = util.getDeptQryChar(content, access);
            if (depInfo != null) {
                mView.setCurrentContentDepartment(depInfo);
            }
        }
    }

    @Override
    public void getDiscDeptQryChar(String content) {
        String[] depInfo;
        // This is the same lookup, with the result sent to the disc department field.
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
