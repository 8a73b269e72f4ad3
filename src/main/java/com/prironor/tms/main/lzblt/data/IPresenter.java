/*
 * Marker interface whose nested generic contract turns a position-to-checked map into the list of
 * checked indices and tests a list for having no selection.
 */
package com.prironor.tms.main.lzblt.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPresenter {
    /**
     * 选择框的 Presenter（做了统一处理）
     */
    interface ICheckBoxPresenter<T> extends IPresenter {

        List<Integer> getCheckedList(HashMap<Integer, Boolean> map, List<T> mList);

        boolean isNoSelected(Map isSelected, List<T> mList);
    }
}
