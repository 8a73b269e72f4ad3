/*
 * Backs a popup list of name suggestions built from SortModel items. Each row shows the item's
 * name. Tapping a row copies that name into the given TextView, clears Config.mIsEnable and
 * dismisses the given PopupWindow. Row views are recycled, with their TextView cached in a holder
 * stored in the view tag.
 */
package com.prironor.main.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prironor.main.core.Config;
import com.prironor.main.core.R;
import com.prironor.main.core.util.pinyin.SortModel;

import java.util.List;

public class EditTextAdapter extends BaseAdapter {

    private List<SortModel> mList;
    private TextView mTextView;
    private PopupWindow mPopupWindow;
    private Context mContext;

    public EditTextAdapter(Context context, List<SortModel> list, TextView tv, PopupWindow pw) {
        mContext = context;
        mList = list;
        mTextView = tv;
        mPopupWindow = pw;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the popup is simply empty instead of throwing here.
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
        ViewHolderEditText holder;
        if (convertView == null) {
            // The parent is passed so its layout params apply, but attachToRoot is false because
            // the ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_edittext, parent, false);
            holder = new ViewHolderEditText();
            holder.mContent = (TextView) convertView.findViewById(R.id.item_listview_edittext_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderEditText) convertView.getTag();
        }
        final SortModel sortModel = mList.get(position);
        holder.mContent.setText(sortModel.name);
        final boolean[] isShowContent = new boolean[1];
        // The listener is replaced on every bind, so a recycled row copies the name for its
        // current position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before setText, so anything reading it while the text
                // changes already sees false.
                Config.mIsEnable = false;
                mTextView.setText(sortModel.name);
                isShowContent[0] = true;
                mPopupWindow.dismiss();
            }
        });
        if (isShowContent[0]) {//isShowContent 只在点击后才置为 true，此处判断先于点击执行
            mPopupWindow.dismiss();
        }
        return convertView;
    }

    private class ViewHolderEditText {
        TextView mContent;
    }
}
