/*
 * Reads checkbox state held as a map from row index to checked flag. It can report whether any row
 * is checked and list the checked indices. Both methods unbox checkedMap.get(i) for every index
 * from 0 to size-1, so the map must hold an entry for each of those indices.
 */
package com.prironor.tms.main.lzblt.presenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Description: The presenter for CheckBox operation </p>
 *
 */
public class CheckBoxPresenter<T> {

    /**
     * 判断是否有选中的项
     */
    public boolean isNoSelected(Map<Integer, Boolean> checkedMap, List<T> dataList) {

        // A null map or list gives false. Otherwise it returns true as soon as one row is checked,
        // so the result means "at least one selected".
        if (checkedMap == null || dataList == null) {
            return false;
        } else {
            boolean hasTrue = false;
            for (int i = 0; i < dataList.size(); i++) {
                if (checkedMap.get(i)) {
                    hasTrue = true;
                    break;
                }
            }
            return hasTrue;
        }
    }

    /**
     * 处理需要加载的checkbox
     */
    public List<Integer> getCheckedList(Map<Integer, Boolean> checkedMap, List<T> dataList) {

        List<Integer> checkedList = new ArrayList<>();

        // Each slot holds the last checked index at or before it. Checked [F,T,F,T] gives
        // [-1,1,1,3].
        int[] index = new int[dataList.size()];                     // 设置一个和数量相同的数组
        int num = -1;                                               // num初始值为-1
        for (int i = 0; i < dataList.size(); i++) {                 // 遍历表格所有的行
            if (checkedMap.get(i)) {                                // 如果勾选状态为true,则num=i,返回第i个item
                num = i;
            }
            index[i] = num;                                         // 设置数组
        }

        // Putting those values into a set leaves each checked index once, plus -1 when leading
        // rows are unchecked. The example gives {-1,1,3}. HashSet does not promise any iteration
        // order.
        Set<Integer> set = new HashSet<>();
        for (int i : index) {
            set.add(i);                                             // set重新排列数组,取出重复数据
        }

        for (Integer i : set) {
            checkedList.add(i);                                     // 设置list
        }

        // Removing -1 leaves only real rows: [1,3] for the example. With nothing checked, the list
        // is empty.
        Iterator<Integer> iterator = checkedList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == -1) {
                iterator.remove();                                  // 从list中移除i=-1
            }
        }

        return checkedList;
    }
}
