/*
 * Gives ListView adapters a private, append-only item list from which count, item and id are
 * answered, leaving getView to subclasses.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 适配器的基类：持有数据列表，子类只需实现 getView
 */
public abstract class AppBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    /**
     * 子项点击通过它发消息给界面
     */
    protected Handler mHandler;
    /**
     * Private and raw-typed, so subclasses read items only through getItem and must cast them.
     */
    private List mList = new ArrayList();

    public AppBaseAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    public AppBaseAdapter(Context context, Handler handler) {
        this(context);
        this.mHandler = handler;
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
        // The row position doubles as the id, so after clear or an append the same id can refer to
        // a different item.
        return position;
    }

    /**
     * 清空数据
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void notifyData(List list) {
        // Appends rather than replaces; call clear first to show a fresh result set.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
