/*
 * Declares the view and presenter pair for the retention report. Unlike the Bill-based contracts,
 * its department lookups are Current and Disc. The view supplies the ReportParameter and shows
 * ReportOrderTotal rows, and it has String-array setters that match the presenter's two
 * query-string lookups.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportRetentionContract {

    interface View extends IBaseView{


        ReportParameter getRetentionParameter();

        void setCurrentContentDepartment(String[] departments);

        void setDiscContentDepartment(String[] deptQryChars);

        void showRecyclerView(List<ReportOrderTotal> lstBasReportRetention);
    }

    interface Presenter extends IBasePresenter{

        void getRententionList();

        void getCurrentDeptQryChar(String deptQryChar);

        void getDiscDeptQryChar(String deptQryChar);
    }
}
