/*
 * Handles a tap on a brand row, and the action depends on the fragment's brandType. With type 1,
 * the brand's detail screen opens if everything is unlocked or the brand itself is. A locked brand
 * toggles the share popup instead. With type 2, the chosen brand is put into the host activity's
 * intent, result code 1 is set and the activity finishes.
 */
package com.privinia.android.sizetool.sizetable;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.activity.BrandDetailActivity;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.util.UmengStats;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final BrandFragment fragment;

    BrandItemClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter, so the position refers to the list as currently
        // filtered.
        BrandBean.Datas brand = (BrandBean.Datas) fragment.adapter.getItem(position);
        if (fragment.brandType == 1) {
            // The stored flag unlocks every brand and takes priority over each brand's own state.
            if (PrefsHelper.getBoolean("brand_isunlock")) {  // 全部解锁
                UmengStats.onEventProperty(UmengStats.ID_5, brand.getBrand_title());
                fragment.startActivity(BrandDetailActivity.newIntent(fragment.getActivity(), brand.getBrand_title(),
                        brand.getBrand_id(), brand.getBrand_img()));
            } else if ("1".equals(brand.getIs_unlock())) {
                UmengStats.onEventProperty(UmengStats.ID_5, brand.getBrand_title());
                fragment.startActivity(BrandDetailActivity.newIntent(fragment.getActivity(), brand.getBrand_title(),
                        brand.getBrand_id(), brand.getBrand_img()));
            } else {
                // Only "0" leads to the share popup. Any other value except "1" makes the tap do
                // nothing.
                if ("0".equals(brand.getIs_unlock())) { // 0：需要解锁
                    // A second tap while the popup is open closes it instead of opening it again.
                    if (fragment.sharePopup.isShowing()) {
                        fragment.sharePopup.dismiss();
                    } else {
                        String url = PrefsHelper.getString("share_url");
                        // An empty stored share address or icon falls back to the built-in default
                        // before the popup is configured.
                        url = "".equals(url) ? "http://app.example/tool/chima/xie.html" : url;
                        String shareIcon = PrefsHelper.getString("share_pic_url");
                        shareIcon = "".equals(shareIcon) ? "http://res.example//phone/images/size/ic_512.png" : shareIcon;
                        fragment.sharePopup.setImageUrl(shareIcon);
                        fragment.sharePopup.setTargetUrl(url);
                        fragment.sharePopup.showWithTitle(fragment.rootLayout,
                                fragment.getString(R.string.ppw_share_title), null);
                        // Records that this share started from the list and not from a detail
                        // screen.
                        PrefsHelper.putValue("share_is_detail", false);
                    }
                }
            }
        } else if (fragment.brandType == 2) {
            // The result goes back on the activity's own launch intent, under the "brand" key.
            Intent intent = fragment.getActivity().getIntent();
            intent.putExtra("brand", brand);
            UmengStats.onEventProperty(UmengStats.ID_4, brand.getBrand_title());
            fragment.getActivity().setResult(1, intent);
            fragment.getActivity().finish();
        }
    }
}
