/*
 * Shows waybill search results in a ListView, tracking a tick per row and forwarding delete, edit
 * and print taps to the page. Checked states live in mStateMap keyed by position and are set to
 * false for every row at construction; rows added later have no entry and read as unticked until
 * changed. Button taps never act directly: sendMessage posts a Message to the page's Handler with
 * the row position in arg1 and the OrderInfo in the data Bundle, and the page does the work.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.OrderInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运单查询列表：每行有勾选框及删除(1)、编辑(2)、打印(3)按钮，按钮把消息发给页面的 Handler
 */
public class OrderSearchListAdapter extends BaseAdapter {

    private Context mContext;
    private Handler mHandler;
    private List<OrderInfo> mList;
    // 每一行的勾选状态，初始全部为未选
    private Map<Integer, Boolean> mStateMap = new HashMap<>();

    public OrderSearchListAdapter(Context context, Handler handler, List<OrderInfo> orderInfoList) {
        mContext = context;
        mHandler = handler;
        mList = orderInfoList;
        // getCount already treats a null list as empty, so a null list gives an empty map here
        // instead of an exception.
        for (int i = 0; i < getCount(); i++) {
            mStateMap.put(i, false);
        }
    }

    /**
     * Returns the live map, so the caller sees ticks as they are made.
     */
    public Map<Integer, Boolean> getStateMap() {
        return mStateMap;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_order_search_list, parent, false);
            hold = new ViewHold();
            hold.mSelectCbk = (CheckBox) convertView.findViewById(R.id.item_orderSearchList_selectCbk);
            hold.mOrderNoTv = (TextView) convertView.findViewById(R.id.item_orderSearchList_orderNoTv);
            hold.mOrderDateTv = (TextView) convertView.findViewById(R.id.item_orderSearchList_orderDateTv);
            hold.mDeptTv = (TextView) convertView.findViewById(R.id.item_orderSearchList_deptTv);
            hold.mShipperTv = (TextView) convertView.findViewById(R.id.item_orderSearchList_shipperTv);
            hold.mConsigneeTv = (TextView) convertView.findViewById(R.id.item_orderSearchList_consigneeTv);
            hold.mQtyTv = (TextView) convertView.findViewById(R.id.item_orderSearchList_qtyTv);
            hold.mDeleteBtn = (Button) convertView.findViewById(R.id.item_orderSearchList_deleteBtn);
            hold.mEditBtn = (Button) convertView.findViewById(R.id.item_orderSearchList_editBtn);
            hold.mPrintBtn = (Button) convertView.findViewById(R.id.item_orderSearchList_printBtn);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        final OrderInfo orderInfo = mList.get(position);
        hold.mOrderNoTv.setText(orderInfo.OrderNo);
        hold.mOrderDateTv.setText(orderInfo.OrderDate);
        // No null checks are made on these values, and string concatenation prints a null field as
        // the text null.
        hold.mDeptTv.setText(orderInfo.BillDeptName + " → " + orderInfo.DiscDeptName);
        hold.mShipperTv.setText("发货人：" + orderInfo.Shipper + " " + orderInfo.ShipperMobile);
        hold.mConsigneeTv.setText("收货人：" + orderInfo.Consignee + " " + orderInfo.ConsigneeMobile);
        hold.mQtyTv.setText("件数：" + orderInfo.TotalQty + "  运费：" + orderInfo.AmountFreight);

        // 先去掉监听再设置状态，避免复用的行改写别的行的状态
        hold.mSelectCbk.setOnCheckedChangeListener(null);
        // A missing entry reads as unticked because Boolean.TRUE.equals(null) is false.
        hold.mSelectCbk.setChecked(Boolean.TRUE.equals(mStateMap.get(position)));
        hold.mSelectCbk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the final parameter of this bind, so the tick is stored against the
                // row this view currently shows.
                mStateMap.put(position, isChecked);
            }
        });
        hold.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderInfo and position are captured per bind, so the message carries the row the
                // view showed when it was last bound.
                sendMessage(1, position, orderInfo);
            }
        });
        hold.mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(2, position, orderInfo);
            }
        });
        hold.mPrintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(3, position, orderInfo);
            }
        });
        return convertView;
    }

    private void sendMessage(int what, int position, OrderInfo orderInfo) {
        // obtainMessage takes a pooled Message already targeted at mHandler. arg1 carries the
        // position, and the OrderInfo is stored as a Serializable in the Bundle under its class
        // name, so the receiver must read it back with that same key.
        Message message = mHandler.obtainMessage(what);
        message.arg1 = position;
        Bundle bundle = new Bundle();
        bundle.putSerializable(OrderInfo.class.getName(), orderInfo);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    class ViewHold {
        CheckBox mSelectCbk;
        TextView mOrderNoTv;
        TextView mOrderDateTv;
        TextView mDeptTv;
        TextView mShipperTv;
        TextView mConsigneeTv;
        TextView mQtyTv;
        Button mDeleteBtn;
        Button mEditBtn;
        Button mPrintBtn;
    }
}
