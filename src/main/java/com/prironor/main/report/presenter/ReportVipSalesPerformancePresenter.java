/*
 * Runs the VIP sales performance report query for its view. Parameters come from the view and are
 * sent only when both dates are set. A progress dialog covers the report service call and is
 * closed in both callbacks. On success a total row is placed first, holding the sums of
 * TotalAmountFreight, TiChengRate and TotalTiCheng over all returned rows. On failure the error is
 * toasted and the view gets null. One lookup method fills the view's bill department field from
 * typed text through ShortCodeUtil and the department cache.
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
import com.prironor.main.report.contract.ReportVipSalesPerformanceContract;
import com.prironor.main.report.entity.model.ReportVipSalesPerformance;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportVipSalesPerformancePresenter extends BasePresenter implements ReportVipSalesPerformanceContract.Presenter {

    private ReportVipSalesPerformanceContract.View mView;

    public ReportVipSalesPerformancePresenter(ReportVipSalesPerformanceContract.View view) {
        this.mView = view;
    }

    @Override
    public void getVipSalesPerformance() {
        ReportParameter parameter = mView.getVipSalesPerformanceParameter();
        if (!checkReceiveListParameter(parameter)) {
            // The validation has already toasted the missing date, so no dialog or request
            // follows.
            return;
        }
        Parameter<ReportParameter> param = new Parameter<>(parameter);
        DialogUtil.createDialog(mView.getContext(), "温馨提示", "正在查询...");
        IReportService reportService = RetrofitUtil.init().create(IReportService.class);
        HttpClient.http(reportService.getVipSalesPerformance(param), new Callback<List<ReportVipSalesPerformance>>() {
            @Override
            public void onSuccess(List<ReportVipSalesPerformance> reportVipSalesPerformances) {
                DialogUtil.dismissDialog();
                ReportVipSalesPerformance reportVipSalesPerformance = new ReportVipSalesPerformance();
                // Three fields are added up per row, each starting from the fresh object's value.
                // For example, TotalTiCheng values 20 and 30 give 50 with a fresh total of 0.
                for (ReportVipSalesPerformance vipSales : reportVipSalesPerformances) {
                    reportVipSalesPerformance.TotalAmountFreight +=  vipSales.TotalAmountFreight;
                    reportVipSalesPerformance.TiChengRate += vipSales.TiChengRate;
                    reportVipSalesPerformance.TotalTiCheng += vipSales.TotalTiCheng;
                }
                // The label is stored in Sales on the total row.
                reportVipSalesPerformance.Sales = "总合计";
                // Index 0 puts the total row ahead of every server row, and the received list
                // itself is changed.
                reportVipSalesPerformances.add(0, reportVipSalesPerformance);
                mView.showRecyclerView(reportVipSalesPerformances);
            }

            @Override
            public void onError(String errorMsg) {
                DialogUtil.dismissDialog();
                ToastUtil.showToast(errorMsg);
                mView.showRecyclerView(null);
            }
        });
    }

    /**
     * Returns true only when StartDate and EndDate are both non-empty. The start date is checked
     * first, so only one prompt appears.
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
        // Empty text skips the lookup, and a null lookup result is dropped. Either way the bill
        // department field is not updated.
        if (content.length() > 0) {
            ShortCodeUtil util = new ShortCodeUtil();
            DeptInfoAccess access = new DeptInfoAccess(mView.getContext());
            depInfo = util.getDeptQryChar(content, access);
            if (depInfo != null) {
                mView.setBillContentDepartment(depInfo);
            }
        }
    }
}
