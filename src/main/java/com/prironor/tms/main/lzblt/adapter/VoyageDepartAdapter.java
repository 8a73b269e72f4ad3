/*
 * Renders departing voyages, one row per Voyage, each with destination department, voyage number,
 * truck, driver contact, quantity and freight totals, depart date, business area and a status
 * icon. The list is held by reference and read through getCount and getItem. getView reuses a
 * tagged holder and rewrites every text field on each bind. Only the three-argument constructor
 * stores a Handler; the two-argument one leaves mHandler null.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.common.util.CommonUtil;
import com.prironor.tms.main.lzblt.entity.Voyage;

import java.util.List;
import java.util.Map;

public class VoyageDepartAdapter extends BaseAdapter {
    private Context mContext;
    private List<Voyage> mList;
    private Handler mHandler;

    public static final int STATE_VOYAGE = 0;
    public static final int STATE_SELECT = 1;
    private Map<Integer, Boolean> mStateMap;

    public VoyageDepartAdapter(Context context, List<Voyage> list, Handler handler) {
        this.mContext = context;
        this.mList = list;
        this.mHandler = handler;
    }

    public VoyageDepartAdapter(Context context, List<Voyage> list) {
        this.mContext = context;
        this.mList = list;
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
        ViewHoldVoyageDepart viewHold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_voyage_depart, parent, false);
            viewHold = new ViewHoldVoyageDepart();
            viewHold.mDiscDeptNameTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_discDeptNameTv);
            viewHold.mVoyageNoTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_voyageNoTv);
            viewHold.mTruckCodeTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_truckCodeTv);
            viewHold.mTruckDriverTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_truckDriverTv);
            viewHold.mTotalQtyTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_totalQtyTv);
            viewHold.mDateTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_dateTv);
            viewHold.mBizAreaCodeTv = (TextView) convertView.findViewById(R.id.item_listview_voyage_depart_bizAreaCodeTv);
            viewHold.mVoyageStatusIv = (ImageView) convertView.findViewById(R.id.item_listview_voyage_depart_voyageStatusIv);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldVoyageDepart) convertView.getTag();
        }

        final Voyage voyage = (Voyage) getItem(position);
        viewHold.mDiscDeptNameTv.setText(voyage.discDeptName);
        viewHold.mVoyageNoTv.setText(voyage.voyageNo);
        viewHold.mTruckCodeTv.setText(voyage.truckCode);
        // Name and mobile each pass through CommonUtil.judgmentTxtValue before being joined with
        // one space, so a single line holds both.
        StringBuilder builder = new StringBuilder()
                .append(CommonUtil.judgmentTxtValue(voyage.driverName))
                .append(" ");
        builder.append(CommonUtil.judgmentTxtValue(voyage.driverMobile));
        viewHold.mTruckDriverTv.setText(builder.toString());
        // The builder is replaced rather than cleared; for totalQty 12 and TotalRev 300 the line
        // reads 件数:12 运费:300.
        builder = new StringBuilder()
                .append("件数:")
                .append(voyage.totalQty)
                .append(" 运费:")
                .append(voyage.TotalRev);
        viewHold.mTotalQtyTv.setText(builder.toString());
        viewHold.mDateTv.setText(voyage.departDate);
        // A null or empty BizAreaCode shows 所有; otherwise 库 is appended to the code, so A becomes
        // A库.
        String str = TextUtils.isEmpty(voyage.BizAreaCode) ? "所有" : voyage.BizAreaCode + "库";
        viewHold.mBizAreaCodeTv.setText(str);
        // Only status values "0" and "1" choose an icon; any other value leaves the background the
        // reused view already had. voyageStatus is dereferenced directly, so it must be non-null.
        if (voyage.voyageStatus.equals("0")) {
            viewHold.mVoyageStatusIv.setBackgroundResource(R.mipmap.voyage_status_loading);
        } else if (voyage.voyageStatus.equals("1")) {
            viewHold.mVoyageStatusIv.setBackgroundResource(R.mipmap.voyage_status_loaded);
        }
        return convertView;
    }

    private class ViewHoldVoyageDepart {
        TextView mDiscDeptNameTv;
        TextView mVoyageNoTv;
        TextView mTruckCodeTv;
        TextView mTruckDriverTv;
        TextView mTotalQtyTv;
        TextView mDateTv;
        ImageView mVoyageStatusIv;
        TextView mBizAreaCodeTv;
    }

}
