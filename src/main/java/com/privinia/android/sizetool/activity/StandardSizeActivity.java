package com.privinia.android.sizetool.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.base.UserSizeActivity;
import com.privinia.android.sizetool.sizetable.SizeTableFragment;
import com.privinia.android.sizetool.util.PrefsHelper;

/**
 * 标准尺码表：不带品牌的尺码表，性别为当前用户的性别
 */
public class StandardSizeActivity extends UserSizeActivity implements View.OnClickListener {

    private RelativeLayout loadingLayout;
    private LinearLayout loadFailedLayout;
    private TextView retryText;
    private SizeTableFragment sizeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_size);
        setTitle(R.string.standard_size);
        loadingLayout = (RelativeLayout) findViewById(R.id.ry_cpgressbar_loading);
        loadFailedLayout = (LinearLayout) findViewById(R.id.loading_faild);
        retryText = (TextView) findViewById(R.id.tv_retry_load);
        // data_type "1": the table only, without the user's measurements.
        sizeFragment = SizeTableFragment.newInstance(PrefsHelper.getUserSex(), "", "1");
        getSupportFragmentManager().beginTransaction().add(R.id.container, sizeFragment).commit();
    }

    /**
     * Shows the load-failed layout and wires the retry text, as BrandDetailActivity does.
     */
    public void showLoadFailed() {
        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);
        retryText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        loadFailedLayout.setVisibility(View.GONE);
        sizeFragment.requestData();
    }
}
