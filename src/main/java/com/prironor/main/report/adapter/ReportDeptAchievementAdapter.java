/*
 * Binds department-achievement report rows into a recycler list. Each position of mList is either
 * null, which draws the column header labels, or a ReportOrderTotal whose fields fill the same six
 * text views. The total row is an ordinary non-null item, so it is bound exactly like the data
 * rows.
 */
package com.prironor.main.report.adapter;

import android.content.Context;

import com.prironor.main.core.adapter.BaseRecyclerAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.report.R;
import com.prironor.main.report.entity.model.ReportOrderTotal;

/**
 * 部门业绩：第 0 行（null）是表头，第 1 行是合计行，其后是数据行
 */
public class ReportDeptAchievementAdapter extends BaseRecyclerAdapter<ReportOrderTotal> {

    public ReportDeptAchievementAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        ReportOrderTotal item = mList.get(position);
        // A null item marks the header position. Returning early keeps the field reads below from
        // dereferencing it.
        if (item == null) {
            holder.setText(R.id.item_report_dept_achievement_deptNameTv, "部门");
            holder.setText(R.id.item_report_dept_achievement_orderCountTv, "票数");
            holder.setText(R.id.item_report_dept_achievement_totalAmountFreightTv, "运费");
            holder.setText(R.id.item_report_dept_achievement_totalCodTv, "代收款");
            holder.setText(R.id.item_report_dept_achievement_totalBzfTv, "包装费");
            holder.setText(R.id.item_report_dept_achievement_totalShfTv, "送货费");
            return;
        }
        holder.setText(R.id.item_report_dept_achievement_deptNameTv, item.DeptName);
        holder.setText(R.id.item_report_dept_achievement_orderCountTv, String.valueOf(item.OrderCount));
        holder.setText(R.id.item_report_dept_achievement_totalAmountFreightTv, String.valueOf(item.TotalAmountFreight));
        holder.setText(R.id.item_report_dept_achievement_totalCodTv, String.valueOf(item.TotalCod));
        // The two fee columns go through CommonUtil.formatDouble, while count, freight and COD use
        // String.valueOf, so changing one group's formatting does not affect the other.
        holder.setText(R.id.item_report_dept_achievement_totalBzfTv, CommonUtil.formatDouble(item.TotalBzf));
        holder.setText(R.id.item_report_dept_achievement_totalShfTv, CommonUtil.formatDouble(item.TotalShf));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_dept_achievement;
    }
}
