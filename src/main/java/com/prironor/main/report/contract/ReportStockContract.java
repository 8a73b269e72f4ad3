/*
 * Declares the view and presenter pair for the stock report, using Current and Disc department
 * lookups. The view supplies the ReportParameter and displays ReportOrderTotal rows. The presenter
 * loads the list and takes query strings, and the view has String-array setters that match both
 * lookups.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportStockContract {
    interface View extends IBaseView{


        ReportParameter getStockParameter();

        void setCurrentContentDepartment(String[] departments);

        void setDiscContentDepartment(String[] deptQryChars);

        void showRecyclerView(List<ReportOrderTotal> lstBasReportStock);
    }

    interface Presenter extends IBasePresenter{

        void getStockList();

        void getCurrentDeptQryChar(String deptQryChar);

        void getDiscDeptQryChar(String deptQryChar);
    }
}
