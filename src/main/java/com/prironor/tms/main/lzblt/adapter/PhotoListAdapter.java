/*
 * Shows photo records as ListView rows of time, event and photo count, reading the caller's list
 * by reference on each call. Rows are recycled through a view holder kept in the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.PhotoOrder;

import java.util.List;

/**
 * 运单照片记录列表：时间、操作、照片张数
 */
public class PhotoListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PhotoOrder> mList;

    public PhotoListAdapter(Context context, List<PhotoOrder> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoldPhoto viewHold;
        // The row is inflated without attaching because the ListView attaches the returned row
        // itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_photo_list, parent, false);
            viewHold = new ViewHoldPhoto();
            viewHold.mTimeTv = (TextView) convertView.findViewById(R.id.item_listview_photo_list_timeTv);
            viewHold.mEventTv = (TextView) convertView.findViewById(R.id.item_listview_photo_list_eventTv);
            viewHold.mCountTv = (TextView) convertView.findViewById(R.id.item_listview_photo_list_countTv);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHoldPhoto) convertView.getTag();
        }
        PhotoOrder photoOrder = mList.get(position);
        viewHold.mTimeTv.setText(photoOrder.time);
        viewHold.mEventTv.setText(photoOrder.event);
        // A missing URL list counts as zero photos, so the row reads 0张; a list of three URLs
        // reads 3张.
        int count = photoOrder.imageUrlList == null ? 0 : photoOrder.imageUrlList.size();
        viewHold.mCountTv.setText(count + "张");
        return convertView;
    }

    private class ViewHoldPhoto {
        TextView mTimeTv;
        TextView mEventTv;
        TextView mCountTv;
    }
}
