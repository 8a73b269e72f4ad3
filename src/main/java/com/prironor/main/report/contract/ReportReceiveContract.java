/*
 * Declares the view and presenter pair for the receive report. The view provides the
 * ReportParameter and renders ReportOrderTotal rows. The presenter loads the list and takes query
 * strings for Bill and Disc department searches, and the view offers a String-array setter for
 * each search.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportOrderTotal;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportReceiveContract {
    interface View extends IBaseView{

        ReportParameter getReceiveParameter();


        void setBillContentDepartment(String[] contentDept);

        void setDiscContentDepartment(String[] contentDept);

        void showRecyclerView(List<ReportOrderTotal> lstReportReceive);
    }

    interface Presenter extends IBasePresenter{
        void getReceiveList();

        void getBillDeptQryChar(String deptQryChar);

        void getDiscDeptQryChar(String deptQryChar);
    }
}
