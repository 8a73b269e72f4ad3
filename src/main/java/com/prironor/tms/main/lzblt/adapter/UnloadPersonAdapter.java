/*
 * Binds UnloadPerson entries into a recycler list, one row per entry with its group name and
 * remark. The base adapter supplies mList, inflates the layout from getLayoutId and calls bindData
 * for each position.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.content.Context;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.UnloadPerson;

public class UnloadPersonAdapter extends BaseRecyclerAdapter<UnloadPerson>{

    public UnloadPersonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(BaseViewHold viewHold, int position) {
        UnloadPerson unloadPerson = mList.get(position);
        viewHold.setText(R.id.item_unload_person_groupTv, unloadPerson.groupName);
        viewHold.setText(R.id.item_unload_person_remarkTv, unloadPerson.remark);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_unload_person;
    }
}
