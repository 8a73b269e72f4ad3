/*
 * Binds report menu entries into grid cells, setting each cell's name text to the menu's
 * FunctionName; list storage and view holders come from the core BaseRecyclerAdapter.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.main.report.entity.model.Menu;
import com.prironor.tms.main.lzblt.R;

/**
 * 报表菜单宫格：每格显示一个菜单名
 */
public class MainMenuAdapter extends BaseRecyclerAdapter<Menu> {

    public MainMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold holder, int position) {
        holder.setText(R.id.item_main_menu_nameTv, mList.get(position).FunctionName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_main_menu;
    }
}
