package com.privinia.android.sizetool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.util.AppUtil;
import com.privinia.android.sizetool.util.DataManager;

/**
 * 我的尺码：当前用户的脚型数据，以及重新测量、标准尺码表和关于的入口
 */
public class UserSizeActivity extends com.privinia.android.sizetool.base.UserSizeActivity
        implements View.OnClickListener {

    private TextView measureText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_size);
        setTitle(R.string.user_size);
        measureText = (TextView) findViewById(R.id.tv_user_measure);
        findViewById(R.id.tv_remeasure).setOnClickListener(this);
        findViewById(R.id.tv_standard_size).setOnClickListener(this);
        findViewById(R.id.tv_about).setOnClickListener(this);
        showMeasure();
    }

    /**
     * Measure way 2 shows length, width and girth; way 1 each lazy shoe that has a brand; anything
     * else (or way 1 without a shoe) the not-measured line.
     */
    private void showMeasure() {
        StringBuilder text = new StringBuilder();
        int measureWay = DataManager.getInstance().getMeasureWay();
        if (measureWay == 2) {
            DBAccurateBean accurate = DataManager.getInstance().getAccurate();
            text.append("脚长 ").append(accurate.getLength()).append(" CM\n")
                    .append("脚宽 ").append(accurate.getWidth()).append(" CM\n")
                    .append("脚围 ").append(accurate.getRound()).append(" CM");
        } else if (measureWay == 1) {
            for (LazyShoesBean shoe : DataManager.getInstance().getLazyShoes()) {
                if (!AppUtil.isEmpty(shoe.getBrand())) {
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(shoe.getBrand_name()).append("  ").append(shoe.getSize_type())
                            .append(" ").append(shoe.getSize());
                }
            }
        }
        measureText.setText(text.length() > 0 ? text.toString() : getString(R.string.user_size_no_measure));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_remeasure:
                startActivityForResult(SelectMeasureActivity.createIntent(this, 2), 0);
                break;
            case R.id.tv_standard_size:
                startActivity(new Intent(this, StandardSizeActivity.class));
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showMeasure();
    }
}
