/*
 * Fills a popup list with package names. Tapping a row writes that name into the given EditText
 * and dismisses the given PopupWindow, so the adapter needs both at construction and holds them
 * for its whole life.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 货物包装弹出列表：点击一行，把包装名称写入输入框并关闭弹窗
 */
public class ItemPackageAdapter extends BaseAdapter {

    private List<String> mList;
    private Context mContext;
    private EditText mEditText;
    private PopupWindow mPopupWindow;

    public ItemPackageAdapter(List<String> pkgList, Context context, EditText editText, PopupWindow popupWindow) {
        mList = pkgList;
        mContext = context;
        mEditText = editText;
        mPopupWindow = popupWindow;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform simple_list_item_1 layout has a TextView as its root, which is why the
            // cast below works without a holder.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final String pkg = mList.get(position);
        ((TextView) convertView).setText(pkg);
        // The listener is set again on each bind so a recycled row always writes its current name,
        // not the name it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText(pkg);
                mPopupWindow.dismiss();
            }
        });
        return convertView;
    }
}
