/*
 * Binds each ReportVoyage record to an item_report_voyage_loaded row, with no row-number column,
 * unlike the order-total adapters. Text fields (departments, status, places, load date, voyage id)
 * are set as received. Counts go through String.valueOf, and every amount field goes through
 * CommonUtil.formatDouble, so all money columns share one format.
 */
package com.prironor.main.report.adapter;

import android.content.Context;

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.report.R;
import com.prironor.main.report.entity.model.ReportVoyage;

public class ReportVoyageLoadedAdapter extends BaseRecyclerAdapter<ReportVoyage> {

    public ReportVoyageLoadedAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        final ReportVoyage item = mList.get(position);
        // Each setText pairs one model field with one view id in item_report_voyage_loaded, so
        // adding a column means adding both the view in the layout and a line here.
        holder.setText(R.id.item_report_voyage_loaded_createDeptNameTv, item.CreateDeptName);
        holder.setText(R.id.item_report_voyage_loaded_voyageStatusTv, item.VoyageStatusStr);
        holder.setText(R.id.item_report_voyage_loaded_loadPlaceNameTv, item.LoadPlaceName);
        holder.setText(R.id.item_report_voyage_loaded_discPlaceNameTv, item.DiscPlaceName);
        holder.setText(R.id.item_report_voyage_loaded_loadEdtTv, item.LoadEdt);
        holder.setText(R.id.item_report_voyage_loaded_voyageIdTv, item.VoyageId);
        // OrderCount and TotalQty are printed as plain numbers through String.valueOf, with no
        // decimal formatting.
        holder.setText(R.id.item_report_voyage_loaded_orderCountTv, String.valueOf(item.OrderCount));
        holder.setText(R.id.item_report_voyage_loaded_totalQtyTv, String.valueOf(item.TotalQty));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountTv, CommonUtil.formatDouble(item.TotalAmount));
        holder.setText(R.id.item_report_voyage_loaded_totalRevTv, CommonUtil.formatDouble(item.TotalRev));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountTfTv, CommonUtil.formatDouble(item.TotalAmountTf));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountXfTv, CommonUtil.formatDouble(item.TotalAmountXf));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountYjfTv, CommonUtil.formatDouble(item.TotalAmountYjf));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountHdfTv, CommonUtil.formatDouble(item.TotalAmountHdf));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountKfTv, CommonUtil.formatDouble(item.TotalAmountKf));
        holder.setText(R.id.item_report_voyage_loaded_totalAmountCodTv, CommonUtil.formatDouble(item.TotalAmountCod));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_voyage_loaded;
    }
}
