/*
 * Declares the view and presenter pair for the VIP sales performance report. It has only a Bill
 * department lookup, and its rows are ReportVipSalesPerformance objects rather than
 * ReportOrderTotal. The view supplies the ReportParameter and a String-array setter for the
 * lookup.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.report.entity.model.ReportVipSalesPerformance;
import com.prironor.main.report.entity.parameter.ReportParameter;

import java.util.List;

public interface ReportVipSalesPerformanceContract {
    interface View extends IBaseView{

        ReportParameter getVipSalesPerformanceParameter();

        void setBillContentDepartment(String[] contentDept);

        void showRecyclerView(List<ReportVipSalesPerformance> lstRVipSalesPerformance);
    }

    interface Presenter extends IBasePresenter{
        void getVipSalesPerformance();

        void getBillDeptQryChar(String deptQryChar);
    }}
