/*
 * Draws a vertical event timeline in a ListView from a list of Event entries. Each row holds an
 * upper line, a state icon, the event text, its time and a lower line. The inflater is built once
 * in the constructor and reused by getView, which caches child views in a Holder kept in the row's
 * tag. Row style depends on two facts checked in order: whether the event is flagged as head, and
 * whether it sits at the last position.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.Event;

import java.util.List;

public class TraceAdapter extends BaseAdapter {
    private List<Event> traceLists;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Caches the five child views of one row so that a recycled row skips findViewById.
     */
    class Holder{
        View mUpLineView;
        ImageView mStateImgView;
        TextView mTraceInfoTV;
        TextView mTraceTimeTV;
        View mDownLineView;
    }
    public TraceAdapter(List<Event> traceLists, Context mContext) {
        this.traceLists = traceLists;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return traceLists == null ? 0 : traceLists.size();
    }

    @Override
    public Object getItem(int position) {
        return traceLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder ;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_listview_trace_item, null);
            mHolder = new Holder();
            mHolder.mUpLineView = convertView.findViewById(R.id.item_listview_trace_v_up_line);
            mHolder.mStateImgView = (ImageView)convertView.findViewById(R.id.item_listview_trace_img_state);
            mHolder.mTraceInfoTV = (TextView)convertView.findViewById(R.id.item_listview_trace_tv_trace_info);
            mHolder.mTraceTimeTV = (TextView)convertView.findViewById(R.id.item_listview_trace_tv_trace_time);
            mHolder.mDownLineView = convertView.findViewById(R.id.item_listview_trace_v_down_line);
            convertView.setTag(mHolder);
        }else {
            mHolder = (Holder) convertView.getTag();
        }

        Event trace = (Event)getItem(position);

        mHolder.mTraceInfoTV.setText(trace.EventContent);
        mHolder.mTraceTimeTV.setText(trace.EventTime);

        // IsHead is tested before the last-position check, so a head event that is also the only
        // row keeps the head style with its lower line visible. With three events and the first
        // flagged as head, row 0 gets the head style, row 1 the middle style and row 2 the last
        // style.
        if(traceLists.get(position).IsHead) {       //最前面的数据高亮显示
            mHolder.mUpLineView.setVisibility(View.GONE);       //第一个数据 顶部线消失
            mHolder.mStateImgView.setImageResource(R.drawable.attention);       //第一个数据 图片设置为 感叹号
            mHolder.mTraceInfoTV.setTextColor(Color.parseColor("#EB4C4C"));     //第一个数据 字体颜色 红色
            mHolder.mTraceInfoTV.setTextSize(18);       //第一个数据 字体大小大一些
            mHolder.mTraceTimeTV.setTextColor(Color.parseColor("#EB4C4C"));     //第一个数据  时间颜色 红色
            mHolder.mDownLineView.setVisibility(View.VISIBLE);      //第一个数据 底部线 显示

        }else if((traceLists.size()) == (position+1)) {
            // This branch is the last row, where the size equals position plus one, for example
            // position 2 in a list of 3.
            mHolder.mUpLineView.setVisibility(View.VISIBLE);        //最后一个数据 顶部线 显示
            mHolder.mStateImgView.setImageResource(R.drawable.complted);        //最后一个数据 图片设置为 完成矩形
            mHolder.mTraceInfoTV.setTextColor(Color.parseColor("#ff000000"));       //最后一个数据  字体颜色为 黑色
            mHolder.mTraceInfoTV.setTextSize(16);       //最后一个数据 字体大小普通字体
            mHolder.mTraceTimeTV.setTextColor(Color.parseColor("#ff000000"));       //最后一个数据  时间颜色 黑色
            mHolder.mDownLineView.setVisibility(View.GONE);     //最后一个数据 底部线 消失

        }else {
            // Every branch sets all six properties because rows are recycled; leaving one out
            // would carry a head or last-row style into a middle row.
            mHolder.mUpLineView.setVisibility(View.VISIBLE);
            mHolder.mStateImgView.setImageResource(R.drawable.complted);
            mHolder.mTraceInfoTV.setTextColor(Color.parseColor("#ff000000"));
            mHolder.mTraceInfoTV.setTextSize(16);
            mHolder.mTraceTimeTV.setTextColor(Color.parseColor("#ff000000"));
            mHolder.mDownLineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
