/*
 * Declares the view and presenter pair for the arrival report. The view supplies the
 * ReportParameter and displays a list of ReportOrderTotal rows. The presenter loads that list and
 * takes query strings for Bill and Disc department lookups, and the view has matching setters that
 * take String arrays.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportArrivalContract {
    interface View extends IBaseView{

        ReportParameter getArrivalParameter();

        void setBillContentDepartment(String[] contentDept);

        void setDiscContentDepartment(String[] contentDept);

        void showRecyclerView(List<ReportOrderTotal> lstReportArrival);

    }

    interface Presenter extends IBasePresenter{
        void getArrivalList();

        void getBillDeptQryChar(String deptQryChar);

        void getDiscDeptQryChar(String deptQryChar);
    }
}
