package com.privinia.android.sizetool.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privinia.android.sizetool.R;

/**
 * The site address in the copyright line; tapped, it opens in a browser.
 */
class AboutLinkSpan extends ClickableSpan {

    final AboutActivity activity;

    AboutLinkSpan(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.main_green));
        ds.setUnderlineText(true);
        ds.setTextSize(activity.getResources().getDimension(R.dimen.h2));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://" + activity.getString(R.string.about_copyright2)));
        activity.startActivity(intent);
    }
}
