/*
 * Backs a ListView of SortModel entries and draws a letter header over the first entry of each
 * sortLetters group. getView recycles rows through a holder kept in the view tag. It then compares
 * the row's position with getPositionForSection of the row's own section to decide whether the
 * header shows.
 */
package com.prironor.main.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.R;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}
	

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderSort viewHolderSort;
		final SortModel mContent = list.get(position);
		// With no recycled view, the row is inflated and its two TextViews are kept in a holder
		// set as the tag, so reuse skips findViewById.
		if (convertView == null) {
			viewHolderSort = new ViewHolderSort();
			convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_listview_sort, parent, false);
			viewHolderSort.titleTv = (TextView) convertView.findViewById(R.id.item_listview_sort_titleTv);
			viewHolderSort.contentTv = (TextView) convertView.findViewById(R.id.item_listview_sort_contentTv);
			convertView.setTag(viewHolderSort);
		} else {
			viewHolderSort = (ViewHolderSort) convertView.getTag();
		}

		// 当前位置的内容部分的Section第一次出现的位置
		int section = getSectionForPosition(position);
		// Example: with sortLetters A, A, B, position 1 finds A first at 0 and hides its header,
		// while position 2 is the first B and shows one. GONE resets recycled rows that showed a
		// header before.
		if (position == getPositionForSection(section)) {
			viewHolderSort.titleTv.setVisibility(View.VISIBLE);
			viewHolderSort.titleTv.setText(mContent.sortLetters);
		} else {
			viewHolderSort.titleTv.setVisibility(View.GONE);
		}

		viewHolderSort.contentTv.setText(mContent.name);

		return convertView;
	}


	private class ViewHolderSort {
		TextView titleTv;
		TextView contentTv;
	}


	public int getSectionForPosition(int position) {
		return list.get(position).sortLetters.charAt(0);
	}

	/**
	 * Scans from the top and returns the first index whose upper-cased first letter equals
	 * section, or -1 when none does.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).sortLetters;
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}


	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
