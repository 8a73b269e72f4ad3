package com.prironor.main.core.util.pinyin;

import java.util.Comparator;

/**
 * Orders SortModel entries by sortLetters: "@" comes before everything and "#" after everything.
 * All other values follow String.compareTo, for example "@" < "A" < "Z" < "#".
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        //按首字母排序，"@"排在最前，"#"排在最后
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        }
        // Equal values are handled first, so "@" against "@" gives 0 rather than -1. "@" against
        // "#" gives -1 at this branch.
        if (o1.sortLetters.equals("@") ||o2.sortLetters.equals("#")) {
            return -1;
        } else if(o1.sortLetters.equals("#") ||
                o2.sortLetters.equals("@")){
            return 1;
        }else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }
}
