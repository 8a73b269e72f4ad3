/*
 * Binds VoyageArea items into list rows and turns taps on two parts of each row into Handler
 * messages. Each row shows bill departments, truck, depart date, driver, order count and depart
 * amount. The inflater, item list, getItem and mHandler come from AppBaseAdapter, whose
 * constructor gets the context and Handler here. getView reuses a holder tagged on each row view
 * and rebinds every text on each call. The receiving Handler reads what, arg1 and the bundled
 * VoyageArea to decide how to react.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.VoyageArea;

public class VoyageAreaListAdapter extends AppBaseAdapter {

    public VoyageAreaListAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldVoyageAreaList viewHold = null;
        // The holder is built only on first inflation and stored as the view's tag, so recycled
        // views skip the findViewById lookups. The else branch relies on every row view of this
        // adapter carrying this holder type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_voyage_area_list, parent, false);
            viewHold = new ViewHoldVoyageAreaList();
            viewHold.mBillDeptNameTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_area_list_billDeptNameTv);
            viewHold.mTruckCodeTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_content_truckCodeTv);
            viewHold.mDateTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_content_dateTv);
            viewHold.mDriverNameTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_content_driverNameTv);
            viewHold.mDriverMobileTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_content_driverMobileTv);
            viewHold.mOrderCountTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_content_orderCountTv);
            viewHold.mDepartAmountTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_content_departAmountTv);
            viewHold.mOrderDetailLayout = (LinearLayout) convertView.findViewById(R.id.item_listview_voyage_contentLayout);
            viewHold.mDeleteRdoBtn = (RadioButton) convertView.findViewById(R.id.item_listview_voyage_area_list_deleteRdoBtn);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldVoyageAreaList) convertView.getTag();
        }
        VoyageArea voyageArea = (VoyageArea) getItem(position);
        viewHold.mBillDeptNameTv.setText(voyageArea.billDeptList);
        viewHold.mTruckCodeTv.setText(voyageArea.truckCode);
        viewHold.mDateTv.setText(voyageArea.departDate);
        viewHold.mDriverNameTv.setText(voyageArea.driverName);
        viewHold.mDriverMobileTv.setText(voyageArea.driverMobile);
        viewHold.mOrderCountTv.setText(voyageArea.orderCount);
        viewHold.mDepartAmountTv.setText(voyageArea.departAmount);
        // New listeners are attached on every bind, so a recycled view reports the position it
        // shows now rather than the one it was built for. Code 0 marks a tap on the detail area
        // and code 1 a tap on the delete button.
        viewHold.mOrderDetailLayout.setOnClickListener(new OnItemChildClickListener(0, position));
        viewHold.mDeleteRdoBtn.setOnClickListener(new OnItemChildClickListener(1, position));
        return convertView;
    }

    private class ViewHoldVoyageAreaList {
        TextView mBillDeptNameTv;
        TextView mTruckCodeTv;
        TextView mDateTv;
        TextView mDriverNameTv;
        TextView mDriverMobileTv;
        LinearLayout mOrderDetailLayout;
        TextView mOrderCountTv;
        TextView mDepartAmountTv;
        RadioButton mDeleteRdoBtn;
    }

    /**
     * Captures the action code and row position at bind time; onClick packs them into a Message so
     * the Handler can tell the two taps apart.
     */
    private class OnItemChildClickListener implements View.OnClickListener {
        private int clickIndex;
        private int position;

        public OnItemChildClickListener(int clickIndex, int position) {
            this.clickIndex = clickIndex;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Message message = new Message();
            message.what = clickIndex;
            message.arg1 = position;
            Bundle bundle = new Bundle();
            // The item is fetched again at click time, so the bundle carries whatever sits at that
            // position when the tap happens. It is stored under VoyageArea's class name, which the
            // receiver must use as the key.
            VoyageArea voyageArea = (VoyageArea) getItem(position);
            bundle.putSerializable(VoyageArea.class.getName(), voyageArea);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }
}
