/*
 * Declares the view and presenter pair for the voyage loaded report. The view supplies a
 * ReportParameter and shows ReportVoyage rows through showListView. The presenter loads them and
 * takes query strings for Bill and Disc department lookups, and the view has matching String-array
 * setters.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportVoyage;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportVoyageLoadedContract {

    interface View extends IBaseView{

        ReportParameter getReportParameter();

        void setBillContentDepartment(String[] contentDept);

        void setDiscContentDepartment(String[] contentDept);

        void showListView(List<ReportVoyage> lstRetentionCar);
    }


    interface Presenter extends IBasePresenter {
        void getReportVoyageLoadedList();

        void getBillDeptQryChar(String deptQryChar);

        void getDiscDeptQryChar(String deptQryChar);
    }
}
