/*
 * Declares the view and presenter pair for the department achievement report. The view provides
 * the ReportParameter and renders ReportOrderTotal rows. The presenter loads that list and takes
 * query strings for Bill and Disc department searches, and the view exposes String-array setters
 * for both searches.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportDeptAchievementContract {
    interface View extends IBaseView{

        ReportParameter getDeptAchievementParameter();

        void setBillContentDepartment(String[] contentDept);

        void setDiscContentDepartment(String[] contentDept);

        void showRecyclerView(List<ReportOrderTotal> lstReportDeptAchievement);
    }

    interface Presenter extends IBasePresenter{
        void getDeptAchievementList();

        void getBillDeptQryChar(String deptQryChar);

        void getDiscDeptQryChar(String deptQryChar);
    }}
