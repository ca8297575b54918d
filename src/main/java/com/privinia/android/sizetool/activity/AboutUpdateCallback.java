package com.privinia.android.sizetool.activity;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.UpdateBean;
import com.privinia.android.sizetool.plugins.network.Response;
import com.privinia.android.sizetool.util.AppVersionUtils;
import com.privinia.android.sizetool.util.ToastUtils;

/**
 * 关于页的检查更新：有更高的版本号时弹出更新对话框，否则提示已是最新版本
 */
class AboutUpdateCallback implements Response.SuccessListener<UpdateBean> {

    final AboutActivity activity;

    AboutUpdateCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UpdateBean response) {
        // AboutActivity.onClick disabled the update label until this answer.
        activity.findViewById(R.id.tv_update).setClickable(true);
        if (response != null && "0".equals(response.getError_code())
                && response.getVersion_code() > AppVersionUtils.getVersionCode(activity)) {
            // AboutUpdateDialogCallback reads the download address from updateUrl.
            activity.updateUrl = response.getApp_url();
            activity.showUpdateDialog(response.getVersion(), response.getContent());
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.about_newest_version));
        }
    }
}
