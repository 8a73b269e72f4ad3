/*
 * Builds a confirmation dialog with a title, a message and two buttons from
 * R.layout.dialog_custom. The Builder collects the texts and listeners, and create inflates the
 * layout, fills both TextViews and wires each button through setButton. Both buttons are always
 * wired, so listeners for both must be set before create. A click only forwards to the listener,
 * and this code never dismisses the dialog, so each listener decides whether to call dismiss.
 */
package com.prironor.tms.main.lzblt.common.define;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prironor.tms.main.lzblt.R;

/**
 * 带标题、内容和确定/取消两个按钮的提示对话框
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.AppsharedDialog);
    }

    public static class Builder {

        //region 属性
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;
        //endregion

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.mPositiveText = text;
            this.mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.mNegativeText = text;
            this.mNegativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.dialog_custom_titleTv)).setText(mTitle);
            ((TextView) dialog.findViewById(R.id.dialog_custom_messageTv)).setText(mMessage);
            // The which argument follows the platform contract, so a listener shared by both
            // buttons can tell them apart by BUTTON_POSITIVE or BUTTON_NEGATIVE.
            setButton(dialog, (Button) dialog.findViewById(R.id.dialog_custom_positiveBtn),
                    mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) dialog.findViewById(R.id.dialog_custom_negativeBtn),
                    mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(final CustomDialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            // The dialog and which are captured as finals, so a click passes the listener the same
            // values a DialogInterface listener normally receives.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
