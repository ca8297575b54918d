package com.privinia.android.sizetool.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.BrandSizeBean;
import com.privinia.android.sizetool.util.AppUtil;
import com.privinia.android.sizetool.util.DisplayUtils;

import java.util.List;

/**
 * 尺码表的行：每一行是各尺码列在同一位置的值，按列的顺序排成格子。格子宽度和
 * SizeTableFragment 给表头列的宽度一样：列都放得下时平分屏幕，否则每列 90dp。
 * lightRow 这一行用绿色加粗的大字标出（-1 表示不标）。
 */
public class ExcelAdapter extends BaseAdapter {

    private Context context;
    private List<BrandSizeBean.BrandSize> sizes;
    private int lightRow = -1;
    private int rowCount = 0;

    /**
     * topLayout 是表头那一行；格子按同样的规则定宽，所以和它的列对齐，不用再读它。
     */
    public ExcelAdapter(Context context, LinearLayout topLayout) {
        this.context = context;
    }

    public void setSizes(List<BrandSizeBean.BrandSize> sizes, int lightRow) {
        this.sizes = sizes;
        this.lightRow = lightRow;
        // 行数取最长的一列
        rowCount = 0;
        if (sizes != null) {
            for (BrandSizeBean.BrandSize size : sizes) {
                if (size.getList() != null && size.getList().length > rowCount) {
                    rowCount = size.getList().length;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rowCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView == null || ((LinearLayout) convertView).getChildCount() != sizes.size()) {
            row = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_excel_row, parent, false);
            for (int i = 0; i < sizes.size(); i++) {
                TextView cell = (TextView) LayoutInflater.from(context).inflate(R.layout.item_excel_cell, row, false);
                LinearLayout.LayoutParams params;
                if (DisplayUtils.getScreenWidthDp(context) >= (90 * sizes.size())) {
                    params = new LinearLayout.LayoutParams(
                            (DisplayUtils.getScreenWidthPx(context) / (sizes.size()) + 1),
                            AppUtil.dp2px(45));
                } else {
                    params = new LinearLayout.LayoutParams(AppUtil.dp2px(90), AppUtil.dp2px(45));
                }
                params.gravity = Gravity.CENTER;
                row.addView(cell, params);
            }
        } else {
            row = (LinearLayout) convertView;
        }
        for (int i = 0; i < sizes.size(); i++) {
            TextView cell = (TextView) row.getChildAt(i);
            String[] list = sizes.get(i).getList();
            // 比别的列短的列，空出来的格子显示 "/"
            if (list != null && position < list.length && list[position] != null) {
                cell.setText(list[position]);
            } else {
                cell.setText("/");
            }
            if (position == lightRow) {
                cell.setTextColor(context.getResources().getColor(R.color.main_green));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.excel_light_size));
                cell.getPaint().setFakeBoldText(true);
            } else {
                cell.setTextColor(context.getResources().getColor(R.color.color_999));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.h3));
                cell.getPaint().setFakeBoldText(false);
            }
        }
        return row;
    }
}
