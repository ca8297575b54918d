package com.privinia.android.sizetool.activity;

import android.view.View;
import android.widget.AdapterView;

import com.privinia.android.sizetool.bean.BrandSizeBean;
import com.privinia.android.sizetool.util.UmengStats;

class SizeItemClickListener implements AdapterView.OnItemClickListener {

    final BrandDetailActivity activity;

    final BrandSizeBean sizeBean;

    SizeItemClickListener(BrandDetailActivity activity, BrandSizeBean sizeBean) {
        this.activity = activity;
        this.sizeBean = sizeBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size code is the text before the first dash, e.g. "AB-x" gives "AB".
        String size = activity.sizeTypes.get(position).split("-")[0];
        UmengStats.onEventProperty(UmengStats.ID_6, size);
        String sList = "";
        try {
            // Each en_name is matched on its first two characters, and the last match wins.
            for (int i = 0; i < sizeBean.getData().getSize_list().size(); i++) {
                if (sizeBean.getData().getSize_list().get(i).getEn_name().substring(0, 2).equals(size)) {
                    sList = sizeBean.getData().getSize_list().get(i).getPropose_size();
                }
            }
            if (sList == null || "null".equals(sList) || "".equals(sList)) {
                sList = "";
            }
            // keep only the first of several suggested sizes
            if (sList.contains("（")) {
                sList = sList.split("（")[0];
            } else if (sList.contains("/")) {
                sList = sList.split("/")[0];
            } else if (sList.contains("-")) {
                sList = sList.split("-")[0];
            } else if (sList.contains("(")) {
                // The paren is escaped because split takes a regex, and a bare one would throw.
                sList = sList.split("\\u0028")[0];
            }
            if ("/".equals(sList) || "".equals(sList)) {
                sList = "无";
            }
        } catch (Exception e) {
            // Any failure, such as missing data or an en_name under two characters, leaves the
            // size text empty.
            sList = "";
        }
        activity.userSizeText.setText(sList);
        // Codes of three or more characters are cut to two, e.g. "ABC" shows as "AB".
        if (size != null && size.length() >= 3) {
            activity.sizeTypeText.setText(size.substring(0, 2));
        } else {
            activity.sizeTypeText.setText(size);
        }
        if (activity.sizeTypePopup != null && activity.sizeTypePopup.isShowing()) {
            activity.sizeTypePopup.dismiss();
        }
    }
}
