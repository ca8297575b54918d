/*
 * Orders brands by sortLetters using plain string comparison, except that "#" goes after every
 * letter; in character order '#' would otherwise come before 'A'. Both values must be non-null.
 */
package com.privinia.android.sizetool.plugins.letterlist;

import com.privinia.android.sizetool.bean.BrandBean;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<BrandBean.Datas> {

    @Override
    public int compare(BrandBean.Datas o1, BrandBean.Datas o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if ("#".equals(o1.getSortLetters())) {
            return 1;
        } else if ("#".equals(o2.getSortLetters())) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
