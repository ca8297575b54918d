package com.privinia.android.sizetool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.util.ImageLoaderHelper;
import com.privinia.android.sizetool.util.PrefsHelper;

import java.util.List;

/**
 * 品牌列表：每个首字母的第一个品牌上方显示字母标题。type 1 时未解锁的品牌（is_unlock 为 "0"）
 * 在没有全部解锁前显示锁标记。
 */
public class BrandListAdapter extends BaseAdapter {

    private Context context;
    private List<BrandBean.Datas> brands;
    private int type;

    public BrandListAdapter(Context context, List<BrandBean.Datas> brands, int type) {
        this.context = context;
        this.brands = brands;
        this.type = type;
    }

    /**
     * 替换显示的品牌（搜索结果）
     */
    public void setBrands(List<BrandBean.Datas> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands != null ? brands.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 首字母为 section 的第一行，没有时返回 -1
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getCount(); i++) {
            if (brands.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_brand_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.letter = (TextView) convertView.findViewById(R.id.tv_letter);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_brand_logo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_brand_title);
            viewHolder.lock = (ImageView) convertView.findViewById(R.id.iv_lock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrandBean.Datas brand = brands.get(position);
        // 新的首字母开始时显示字母标题
        if (position == 0 || !brand.getSortLetters().equals(brands.get(position - 1).getSortLetters())) {
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.letter.setText(brand.getSortLetters());
        } else {
            viewHolder.letter.setVisibility(View.GONE);
        }
        viewHolder.title.setText(brand.getBrand_title());
        ImageLoaderHelper.getInstance(context).displayImage(brand.getBrand_img(), viewHolder.logo);
        if (type == 1 && "0".equals(brand.getIs_unlock()) && !PrefsHelper.getBoolean("brand_isunlock")) {
            viewHolder.lock.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lock.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView letter;
        ImageView logo;
        TextView title;
        ImageView lock;
    }
}
