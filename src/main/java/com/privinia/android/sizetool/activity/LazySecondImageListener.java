package com.privinia.android.sizetool.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load outcome for shoesImage3. index picks the fallback icon from shoeIcons, so it must be a
 * valid position there.
 */
class LazySecondImageListener implements ImageLoadingListener {

    final LazyMeasureActivity activity;

    final int index;

    LazySecondImageListener(LazyMeasureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // fall back to the bundled shoe icon
        activity.shoesImage3.setImageResource(activity.shoeIcons[index]);
        // Border type 3 marks a failed load, and 2 marks a completed one.
        activity.shoesImage3.setBorderType(3);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shoesImage3.setBorderType(2);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
