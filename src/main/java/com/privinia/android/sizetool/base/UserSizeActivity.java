/*
 * Activity base on ToolbarActivity that keeps a reference to the application object and adds
 * getUserId, which picks the stored user id for the currently saved sex.
 */
package com.privinia.android.sizetool.base;

import android.os.Bundle;

import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.util.PrefsHelper;

public class UserSizeActivity extends ToolbarActivity {

    private MainApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (MainApplication) getApplication();

        // Calls this class's own private initToolbar, which is empty; the parent's private method
        // of the same name runs only from setContentView.
        initToolbar();
    }

    private void initToolbar() {
    }

    /**
     * 根据当前性别("1" 为男)获取保存的用户 id,没有时返回 -1
     */
    public int getUserId() {
        // Any value other than "1", including null, falls through to the woman key.
        if ("1".equals(PrefsHelper.getUserSex())) {
            return PrefsHelper.getValueIntDefault("man_userid", -1);
        } else {
            return PrefsHelper.getValueIntDefault("woman_userid", -1);
        }
    }

}
