/*
 * Handles a tap on a size type in the brand detail list: it derives the type code, logs an event,
 * finds that type's proposed size in the brand data, trims it to one value, shows both values and
 * closes the size type popup.
 */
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
        // The size type code is the text before the first dash, e.g. "AB-x" gives "AB".
        String sizeType = activity.sizeTypes.get(position).split("-")[0];
        UmengStats.onEventProperty(UmengStats.ID_6, sizeType);
        String userSize = "";
        try {
            // Entries match on the first two characters of their English name; if several match,
            // the last one wins.
            for (int i = 0; i < sizeBean.getData().getSize_list().size(); i++) {
                if (sizeBean.getData().getSize_list().get(i).getEn_name().substring(0, 2).equals(sizeType)) {
                    userSize = sizeBean.getData().getSize_list().get(i).getPropose_size();
                }
            }
            if (userSize == null || "null".equals(userSize) || "".equals(userSize)) {
                userSize = "";
            }
            // keep only the first of several suggested sizes
            if (userSize.contains("（")) {
                // Only the first separator found, in this order, is applied: "38（EU）" gives "38"
                // and "38/39" gives "38".
                userSize = userSize.split("（")[0];
            } else if (userSize.contains("/")) {
                userSize = userSize.split("/")[0];
            } else if (userSize.contains("-")) {
                userSize = userSize.split("-")[0];
            } else if (userSize.contains("(")) {
                userSize = userSize.split("\\u0028")[0];
            }
            if ("/".equals(userSize) || "".equals(userSize)) {
                // An empty result or a lone slash is shown as the placeholder 无.
                userSize = "无";
            }
        } catch (Exception e) {
            // Any exception, such as missing data or a name shorter than two characters, leaves
            // the shown size empty.
            userSize = "";
        }
        activity.userSizeText.setText(userSize);
        // Codes of three or more characters show only their first two, for example "ABC" shows
        // "AB".
        if (sizeType != null && sizeType.length() >= 3) {
            activity.sizeTypeText.setText(sizeType.substring(0, 2));
        } else {
            activity.sizeTypeText.setText(sizeType);
        }
        if (activity.sizeTypePopup != null && activity.sizeTypePopup.isShowing()) {
            activity.sizeTypePopup.dismiss();
        }
    }
}
