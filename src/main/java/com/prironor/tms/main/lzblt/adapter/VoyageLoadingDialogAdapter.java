/*
 * Shows voyages in a dialog's RecyclerView through the BGA adapter library, one row per Voyage
 * with destination department, truck code and voyage number.
 */
package com.prironor.tms.main.lzblt.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.entity.Voyage;

public class VoyageLoadingDialogAdapter extends BGARecyclerViewAdapter<Voyage> {


    public VoyageLoadingDialogAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.voyage_load_item_dialog_voyage);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        super.setItemChildListener(helper, viewType);

        helper.setItemChildClickListener(R.id.item_voyage_load_dialog_root_ll);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Voyage model) {
        helper.setText(R.id.item_voyage_load_dialog_discPlaceName_tv, model.discDeptName);
        helper.setText(R.id.item_voyage_load_dialog_truckCode_tv, model.truckCode);
        helper.setText(R.id.item_voyage_load_dialog_voyageNo_tv, model.voyageNo);
    }

}
