/*
 * Feeds a grid of photo thumbnails from a list of ImageItem entries; each cell shows its item's
 * bitmap, and cells past a fixed limit are hidden. getView inflates a cell once and caches its
 * ImageView in the tag.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.ImageItem;

import java.util.List;

public class UploadPhotoAdapter extends BaseAdapter {

    private List<ImageItem> mList;
    private Context mContext;

    public UploadPhotoAdapter(Context context, List<ImageItem> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold mViewHold;
        if (convertView == null){
            // 取得布局页面
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, parent, false);
            mViewHold = new ViewHold();
            mViewHold.mPhotoIv = convertView.findViewById(R.id.item_gridview_photoIv);
            // 将mViewHold绑定到convertView
            convertView.setTag(mViewHold);
        }else{
            mViewHold = (ViewHold) convertView.getTag();
        }

        // 最多显示9张图片
        if (position >= 9){
            mViewHold.mPhotoIv.setVisibility(View.GONE);
        }else{
            ImageItem imageItem = mList.get(position);
            mViewHold.mPhotoIv.setVisibility(View.VISIBLE);
            mViewHold.mPhotoIv.setImageBitmap(imageItem.getBitmap());
        }

        return convertView;
    }

    // ViewHold，存放listview中layout内容
    private class ViewHold {
        ImageView mPhotoIv;
    }
}
