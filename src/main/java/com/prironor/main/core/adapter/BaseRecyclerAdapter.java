/*
 * Base RecyclerView adapter that owns an item list and leaves the row layout and row binding to
 * subclasses. Callers add data with notifyData or empty it with clear, and both redraw the whole
 * list. Every bound row gets click and long-click handlers. These pass the holder's current
 * adapter position to one shared listener, so callbacks see positions that account for later
 * inserts or removals.
 */
package com.prironor.main.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类给出条目布局并绑定数据；列表可以含 null 条目（例如表头行）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHold> {

    protected Context mContext;
    /**
     * Filled only by appending. Subclasses read it by position in bindData, and entries may be
     * null.
     */
    protected List<T> mList = new ArrayList<>();
    private OnRecyclerItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getLayoutId();

    protected abstract void bindData(BaseViewHold holder, int position);

    //region 数据
    public List<T> getList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新；null 表示没有数据
     */
    public void notifyData(List<T> list) {
        // Appends rather than replaces, so successive loads stack up; call clear first to replace
        // the contents. A null list still triggers a refresh.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
    //endregion

    public void setOnItemClickListener(OnRecyclerItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public BaseViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new BaseViewHold(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHold holder, int position) {
        bindData(holder, position);
        // Handlers are set again on every bind, so a recycled holder never keeps the listener for
        // the row it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens instead of being captured from
                    // the bind argument, which can be out of date after the list changes.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // Consumes the long press only when a listener exists; returning false
                    // otherwise lets the view handle it normally.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class BaseViewHold extends RecyclerView.ViewHolder {

        public BaseViewHold(View itemView) {
            super(itemView);
        }

        /**
         * Assumes id names a TextView inside this row; findViewById runs on every call.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        public void setTextColor(int id, int color) {
            ((TextView) itemView.findViewById(id)).setTextColor(color);
        }
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
