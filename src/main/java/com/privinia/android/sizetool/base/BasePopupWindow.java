/*
 * Base popup that dims its host activity's window while shown and restores it on dismiss. The
 * constructor casts the context to Activity, so it must be built with an activity. It also calls
 * the subclass's createContentView during construction, before the subclass's own field
 * initialisers have run. Each show override first calls the superclass and then drops window alpha
 * to 0.5. The popup registers itself as its own dismiss listener, which resets alpha to 1.
 */
package com.privinia.android.sizetool.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.privinia.android.sizetool.R;

public abstract class BasePopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener {

    private Activity activity;

    public BasePopupWindow(Context context) {
        super(context);
        // A non-Activity context throws ClassCastException here.
        activity = (Activity) context;
        setAnimationStyle(R.style.anim_popwindow);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This runs inside the base constructor, so createContentView must not depend on fields
        // the subclass sets in its own constructor or initialisers.
        setContentView(createContentView(context));
        // A subclass that calls setOnDismissListener replaces this registration, and the window
        // then stays dimmed after dismiss.
        setOnDismissListener(this);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Changes the alpha of the activity's whole window: true gives 0.5 and false gives 1.
     */
    private void setBackgroundAlpha(boolean alpha) {
        if (alpha) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);

        }

    }

    public abstract View createContentView(Context context);

    @Override
    public void onDismiss() {
        setBackgroundAlpha(false);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x,
                               int y) {
        // The popup is shown first, and only then is the window dimmed.
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(true);

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setBackgroundAlpha(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha(true);
    }

}
