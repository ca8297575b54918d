package com.privinia.android.sizetool.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privinia.android.sizetool.plugins.circleimageview.CircleImageView;

/**
 * Sets shoesImage1's border type by load outcome: failed on failure and loaded on completion.
 * Unlike the other two images, a failure sets no fallback picture.
 */
class LazyMainImageListener implements ImageLoadingListener {

    final LazyMeasureActivity activity;

    LazyMainImageListener(LazyMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.shoesImage1.setBorderType(CircleImageView.BORDER_FAILED);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shoesImage1.setBorderType(CircleImageView.BORDER_LOADED);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
