/*
 * Declares a view and presenter pair for listing SortModel entries. The view supplies the full
 * list and a filter string, and it displays whichever list the presenter produces from
 * getSortAllList or getSortFilterList.
 */
package com.prironor.main.report.contract;

import com.prironor.main.core.presenter.IBasePresenter;
import com.prironor.main.core.ui.IBaseView;
import com.prironor.main.core.util.pinyin.SortModel;

import java.util.List;

public interface SortModelContract {

    interface View extends IBaseView{

        List<SortModel> getSortModelList();

        String getFilterString();

        void showListView(List<SortModel> lstSortModel);
    }

    interface Presenter extends IBasePresenter {
        void getSortAllList();

        void getSortFilterList();
    }
}
