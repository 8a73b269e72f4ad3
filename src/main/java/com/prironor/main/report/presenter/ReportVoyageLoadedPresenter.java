/*
 * Runs the voyage loaded report query for its view and hands the rows to it unchanged. There is no
 * progress dialog and no total row. The service result goes straight to showListView, and on
 * failure the view gets null before the error is toasted. The request is sent only when both dates
 * are set and at least one of the bill and disc department names is filled in. Two lookup methods
 * fill those department fields from typed text through ShortCodeUtil and the department cache.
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
import com.prironor.main.report.contract.ReportVoyageLoadedContract;
import com.prironor.main.report.entity.model.ReportVoyage;
import com.prironor.main.report.entity.parameter.ReportParameter;
import com.prironor.main.report.util.ShortCodeUtil;

import java.util.List;

public class ReportVoyageLoadedPresenter extends BasePresenter implements ReportVoyageLoadedContract.Presenter {

    private ReportVoyageLoadedContract.View mView;

    public ReportVoyageLoadedPresenter(ReportVoyageLoadedContract.View view) {
        this.mView = view;
    }

    @Override
    public void getReportVoyageLoadedList() {
        ReportParameter parameter = mView.getReportParameter();
        if (!checkVoyageLoaded(parameter)) {
            // The check has already toasted which input is missing, so nothing is sent.
            return;
        }
        Parameter<ReportParameter> param = new Parameter<>(parameter);
        IReportService reportService = RetrofitUtil.init().create(IReportService.class);
        HttpClient.http(reportService.getReportVoyageLoaded(param), new Callback<List<ReportVoyage>>() {
            @Override
            public void onSuccess(List<ReportVoyage> reportVoyages) {
                // Rows are passed through as returned, with no total row added.
                mView.showListView(reportVoyages);
            }

            @Override
            public void onError(String errorMsg) {
                // The view is cleared with null first, then the error text is toasted.
                mView.showListView(null);
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Three checks run in order, and the first failure toasts and returns false. The start date,
     * then the end date, must be non-empty, and at least one department name must be given. For
     * example, an empty BillDeptName with a filled DiscDeptName passes.
     */
    private boolean checkVoyageLoaded(ReportParameter parameter) {
        if (TextUtils.isEmpty(parameter.StartDate)) {
            ToastUtil.showToast("请输入开始日期");
            return false;
        }
        if (TextUtils.isEmpty(parameter.EndDate)) {
            ToastUtil.showToast("请输入截止日期");
            return false;
        }
        // This check fails only when both names are empty, so either one alone is enough.
        if (TextUtils.isEmpty(parameter.BillDeptName) && TextUtils.isEmpty(parameter.DiscDeptName)) {
            ToastUtil.showToast("请输入发车部门或运达部门");
            return false;
        }
        return true;
    }

    @Override
    public void getBillDeptQryChar(String content) {
        String[] depInfo;
        // Empty text skips the lookup, and a null lookup result is dropped, so the bill department
        // field is not updated.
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
