/*
 * Reflects the outcome of loading the image into shoesImage2: a failure swaps in the bundled icon
 * at shoeIcons[index] and marks the border failed, while completion marks it loaded.
 */
package com.privinia.android.sizetool.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.privinia.android.sizetool.plugins.circleimageview.CircleImageView;

class LazyFirstImageListener implements ImageLoadingListener {

    final LazyMeasureActivity activity;

    /**
     * index selects the fallback icon in shoeIcons and must lie within that array's bounds.
     */
    final int index;

    LazyFirstImageListener(LazyMeasureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Start and cancel are ignored, so the image and border keep whatever they had.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // fall back to the bundled shoe icon
        activity.shoesImage2.setImageResource(activity.shoeIcons[index]);
        activity.shoesImage2.setBorderType(CircleImageView.BORDER_FAILED);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shoesImage2.setBorderType(CircleImageView.BORDER_LOADED);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
