/*
 * Binds the customer-sign waybill list to RecyclerView rows and keeps a checked state per position
 * beside it. mList and mStateMap must stay in step: notifyData fills missing positions with false,
 * remove shifts later states up one place, and clear empties both. Check, sign and print events go
 * to one OnRecyclerItemClickListener with the holder's current position. getList and getStateMap
 * hand out the live collections.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.DeliveryOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户签收运单列表：勾选框、签收按钮、打印按钮
 */
public class DeliverySettleAdapter extends RecyclerView.Adapter<DeliverySettleAdapter.ViewHold> {

    private Context mContext;
    private List<DeliveryOrder> mList = new ArrayList<>();
    /** 每一行的勾选状态，每个下标都有值 */
    private Map<Integer, Boolean> mStateMap = new HashMap<>();
    /**
     * Optional; each handler checks it for null, so rows still bind and record ticks without one.
     */
    private OnRecyclerItemClickListener mListener;

    public DeliverySettleAdapter(Context context) {
        this.mContext = context;
    }

    //region 数据
    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        this.mListener = listener;
    }

    public List<DeliveryOrder> getList() {
        return mList;
    }

    public Map<Integer, Boolean> getStateMap() {
        // Returns the field itself, so writes to it show on the next bind.
        return mStateMap;
    }

    public void clear() {
        mList.clear();
        mStateMap.clear();
        notifyDataSetChanged();
    }

    public void notifyData(List<DeliveryOrder> list) {
        if (list != null) {
            mList.addAll(list);
        }
        // Only positions without an entry get false, so earlier ticks survive an append. For
        // example, with [true,false,true] and 2 rows added, positions 3 and 4 get false and 0 to 2
        // keep their values.
        for (int i = 0; i < mList.size(); i++) {
            if (!mStateMap.containsKey(i)) {
                mStateMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void remove(DeliveryOrder order) {
        // indexOf matches by DeliveryOrder.equals and takes the first hit; an order not in the
        // list changes nothing.
        int index = mList.indexOf(order);
        if (index < 0) {
            return;
        }
        mList.remove(index);
        // 后面的行前移一位，勾选状态随行移动
        for (int i = index; i < mList.size(); i++) {
            // With states {0:a,1:b,2:c,3:d} and row 1 removed, the list shrinks to 3 and this loop
            // writes 1:c and 2:d, so each tick stays with its order.
            mStateMap.put(i, mStateMap.get(i + 1));
        }
        // The old last key, now equal to the new size (3 in that example), is dropped so there is
        // exactly one entry per row.
        mStateMap.remove(mList.size());
        notifyDataSetChanged();
    }
    //endregion

    //region 视图
    @Override
    public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_delivery_settle, parent, false);
        return new ViewHold(view);
    }

    @Override
    public void onBindViewHolder(final ViewHold holder, int position) {
        DeliveryOrder order = mList.get(position);
        holder.mOrderNoTv.setText(order.orderNo);
        holder.mConsigneeTv.setText((order.consignee == null ? "" : order.consignee)
                + " " + (order.consigneeMobile == null ? "" : order.consigneeMobile));
        // The to-pay total is cast to int, which drops any fraction; the other two values print as
        // they are.
        holder.mAmountTv.setText("到付:" + (int) order.TotalAmountTf + "  代收:" + order.amountCod + "  回单:" + order.HdCount);

        // Detaching the listener first keeps setChecked on a recycled view from firing the
        // previous binding's listener and overwriting a state.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(Boolean.TRUE.equals(mStateMap.get(position)));
        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the event fires rather than captured at bind time, so
                // it stays correct after rows shift.
                int pos = holder.getAdapterPosition();
                mStateMap.put(pos, isChecked);
                if (mListener != null) mListener.onCheckChange(buttonView, pos, isChecked);
            }
        });
        holder.mDeliveryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onDeliveryClick(v, holder.getAdapterPosition());
            }
        });
        holder.mPrintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onPrintClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHold extends RecyclerView.ViewHolder {
        CheckBox mCheckBox;
        TextView mOrderNoTv;
        TextView mConsigneeTv;
        TextView mAmountTv;
        Button mDeliveryBtn;
        Button mPrintBtn;

        ViewHold(View itemView) {
            super(itemView);
            mCheckBox = itemView.findViewById(R.id.item_delivery_settle_cbx);
            mOrderNoTv = itemView.findViewById(R.id.item_delivery_settle_orderNoTv);
            mConsigneeTv = itemView.findViewById(R.id.item_delivery_settle_consigneeTv);
            mAmountTv = itemView.findViewById(R.id.item_delivery_settle_amountTv);
            mDeliveryBtn = itemView.findViewById(R.id.item_delivery_settle_deliveryBtn);
            mPrintBtn = itemView.findViewById(R.id.item_delivery_settle_printBtn);
        }
    }
    //endregion

    public interface OnRecyclerItemClickListener {
        void onDeliveryClick(View view, int position);

        void onPrintClick(View view, int position);

        void onCheckChange(View view, int position, boolean isChecked);
    }
}
