/*
 * Shows the loading-volume report in a ListView, one ReportForLoading per row with department,
 * order count, total amount and remaining amount. The list is kept by reference and must be
 * non-null, because getCount reads its size directly. Row views are recycled through a holder
 * stored in each row's tag.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.ReportForLoading;

import java.util.List;

/**
 * 货量统计：每行一个运达部门的票数和金额，第 0 行是合计行
 */
public class ReportForLoadingAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReportForLoading> mList;

    public ReportForLoadingAdapter(Context context, List<ReportForLoading> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            // On first use the row is inflated unattached and its four TextViews are cached; the
            // generic findViewById needs no cast here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_report_for_loading, parent, false);
            viewHold = new ViewHold();
            viewHold.mDeptNameTv = convertView.findViewById(R.id.item_report_for_loading_deptNameTv);
            viewHold.mOrderCountTv = convertView.findViewById(R.id.item_report_for_loading_orderCountTv);
            viewHold.mTotalAmountTv = convertView.findViewById(R.id.item_report_for_loading_totalAmountTv);
            viewHold.mLeftAmountTv = convertView.findViewById(R.id.item_report_for_loading_leftAmountTv);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        ReportForLoading item = mList.get(position);
        // Position 0 is always labelled 合计 instead of its deptName, so the totals item must come
        // first; every other row shows deptName.
        viewHold.mDeptNameTv.setText(position == 0 ? "合计" : item.deptName);
        viewHold.mOrderCountTv.setText(item.totalOrderCount);
        viewHold.mTotalAmountTv.setText(item.totalAmount);
        viewHold.mLeftAmountTv.setText(item.leftAmount);
        return convertView;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter instance.
     */
    private static class ViewHold {
        TextView mDeptNameTv;
        TextView mOrderCountTv;
        TextView mTotalAmountTv;
        TextView mLeftAmountTv;
    }
}
