/*
 * Lets this module's adapters extend the core BaseRecyclerAdapter under this package's name,
 * passing the context straight through.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

/**
 * RecyclerView 适配器基类，即核心模块的 BaseRecyclerAdapter（BaseViewHold、OnRecyclerItemClickListener
 * 同样继承自它）
 */
public abstract class BaseRecyclerAdapter<T> extends com.prironor.main.core.adapter.BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }
}
