/*
 * Keeps LazyMeasureActivity's step controls in line with the visible page of its three-page
 * ViewPager. On each selection it records the position, enables or disables the previous and next
 * texts, and colours one of three indicator views main green with the other two white.
 */
package com.privinia.android.sizetool.activity;

import android.support.v4.view.ViewPager;

import com.privinia.android.sizetool.R;

class LazyMeasurePageChangeListener implements ViewPager.OnPageChangeListener {

    final LazyMeasureActivity activity;

    LazyMeasurePageChangeListener(LazyMeasureActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll state are ignored; only the final selection changes the controls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex is set before any branch, so a position outside 0 to 2 is still recorded
        // while the controls stay unchanged.
        activity.currentIndex = position;
        // Page 0 disables previous, page 2 disables next, and page 1 enables both. For example,
        // selecting page 2 turns rightView green and leftView and middleView white.
        if (position == 0) {
            activity.previousText.setEnabled(false);
            activity.nextText.setEnabled(true);
            activity.leftView.setBackgroundColor(activity.getResources().getColor(R.color.main_green));
            activity.middleView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.rightView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.viewPager.setCurrentItem(0);
        } else if (position == 1) {
            activity.previousText.setEnabled(true);
            activity.nextText.setEnabled(true);
            activity.leftView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.middleView.setBackgroundColor(activity.getResources().getColor(R.color.main_green));
            activity.rightView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.viewPager.setCurrentItem(1);
        } else if (position == 2) {
            activity.previousText.setEnabled(true);
            activity.nextText.setEnabled(false);
            activity.leftView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.middleView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.rightView.setBackgroundColor(activity.getResources().getColor(R.color.main_green));
            activity.viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
