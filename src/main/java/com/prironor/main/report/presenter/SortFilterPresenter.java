/*
 * Builds, filters and shows pinyin-sorted department lists for a text field. Department rows from
 * the cache become SortModel entries, each with a name, its query characters and one index letter,
 * and are then sorted with PinyinComparator. Filtering keeps entries whose name or query
 * characters match the typed text, then sorts again. To show a list, a new popup holding a
 * ListView opens under the given EditText, and an adapter that receives the field and the popup is
 * set on it.
 */
package com.prironor.main.report.presenter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prironor.main.core.adapter.EditTextAdapter;
import com.prironor.main.core.util.CommonUtil;
import com.prironor.main.core.util.pinyin.PinyinComparator;
import com.prironor.main.core.util.pinyin.SortModel;
import com.prironor.main.report.cache.DeptInfoAccess;
import com.prironor.main.report.entity.model.Department;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortFilterPresenter {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private ListView mListView;

    public SortFilterPresenter(Context context) {
        this.mContext = context;
    }

    // 过滤数据
    public List<SortModel> getSortModelList(String filterString, List<SortModel> sortModels) {
        // Returns a new list, so sortModels itself is neither changed nor reordered. An entry is
        // kept when its name or its pinYin passes CommonUtil.containsAll with the filter.
        List<SortModel> filterList = new ArrayList<>();
        for (SortModel model : sortModels) {
            if (CommonUtil.containsAll(model.name, filterString)
                    || CommonUtil.containsAll(model.pinYin, filterString)) {
                filterList.add(model);
            }
        }
        Collections.sort(filterList, new PinyinComparator());
        return filterList;
    }

    public void showTextListView(EditText editText, List<SortModel> sortModels) {
        // The popup and list view must exist before the adapter is built, because the adapter is
        // handed mPopupWindow and mListView. Each call replaces both fields with new objects.
        setPopupWindow(editText);
        List<SortModel> sortModelList = new ArrayList<>();
        // A null list gives an empty adapter. Copying means the adapter never holds the caller's
        // list object.
        if (sortModels != null) {
            sortModelList.addAll(sortModels);
        }
        EditTextAdapter adapter = new EditTextAdapter(mContext, sortModelList, editText, mPopupWindow);
        mListView.setAdapter(adapter);
    }

    public List<SortModel> getSortModelListOfDepartment() {
        // Each call reads all departments from the cache again and builds fresh SortModel objects.
        DeptInfoAccess access = new DeptInfoAccess(mContext);
        List<Department> deptLists = access.queryAll();
        List<SortModel> sortStringList = new ArrayList<>();
        for (Department department : deptLists) {
            SortModel sortContent = new SortModel();
            sortContent.name = department.DeptName;
            sortContent.pinYin = department.DeptQryChar;
            // 字符规则大写
            sortContent.sortLetters = department.DeptQryChar.substring(0, 1).toUpperCase();
            // 不是字母A-Z，转化#
            if (!sortContent.sortLetters.matches("[A-Z]")) {
                // Any first character other than A to Z, such as a digit, is grouped under "#". A
                // lowercase b has already become B before this test.
                sortContent.sortLetters = "#";
            }
            sortStringList.add(sortContent);
        }
        // The caller gets entries in PinyinComparator order rather than cache order.
        Collections.sort(sortStringList, new PinyinComparator());
        return sortStringList;
    }

    private void setPopupWindow(EditText editText) {
        mPopupWindow = new PopupWindow(mContext);
        mListView = new ListView(mContext);

        // The popup takes the field's width at the time of the call and a fixed height of 400
        // pixels. It is shown at once under the field's lower-left corner with no offset.
        mPopupWindow.setWidth(editText.getWidth());
        mPopupWindow.setHeight(400);
        mPopupWindow.setContentView(mListView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.showAsDropDown(editText, 0, 0);

        // The list view is styled after the popup is shown. It is the same object set as content
        // above, so the settings still apply to it.
        mListView.setDividerHeight(2);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setVerticalScrollBarEnabled(false);
    }
}
