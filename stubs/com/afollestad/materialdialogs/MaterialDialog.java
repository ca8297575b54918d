// Stand-in for MaterialDialog of the material-dialogs library (not served here): the Builder chain
// the app calls, shown as an android.app.AlertDialog whose buttons call the ButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setMessage(builder.content);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new ButtonClick(builder.callback));
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, new ButtonClick(builder.callback));
        }
    }

    /**
     * 按钮点击交给 ButtonCallback：是 onPositive，否 onNegative，其余 onNeutral。
     */
    private static class ButtonClick implements DialogInterface.OnClickListener {

        private final ButtonCallback callback;

        ButtonClick(ButtonCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callback == null) {
                return;
            }
            if (which == BUTTON_POSITIVE) {
                callback.onPositive((MaterialDialog) dialog);
            } else if (which == BUTTON_NEGATIVE) {
                callback.onNegative((MaterialDialog) dialog);
            } else {
                callback.onNeutral((MaterialDialog) dialog);
            }
        }
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * 子类覆盖需要的按钮并调用 super。
     */
    public static abstract class ButtonCallback {

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }
}
