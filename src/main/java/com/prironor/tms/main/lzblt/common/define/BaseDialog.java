/*
 * Wraps any content view in a Dialog styled with AppsharedDialog and positions its window through
 * a Builder. The builder only stores values. create builds the dialog, sets the content, and then
 * applies margins, gravity, vertical offset and width to the dialog's window in one step. create
 * does not show the dialog; the caller calls show on the result.
 */
package com.prironor.tms.main.lzblt.common.define;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prironor.tms.main.lzblt.R;

/**
 * 放入任意内容View的对话框，可设置位置、边距和是否占满宽度
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.AppsharedDialog);
    }

    public static class Builder {

        //region 属性
        private Context mContext;
        private View mContentView;
        /**
         * Unless the setters change them, the window is centred with zero offset and zero margins.
         */
        private int mGravity = Gravity.CENTER;
        private int mWy;
        private int mMarginLeft;
        private int mMarginTop;
        private int mMarginRight;
        private int mMarginBottom;
        /**
         * When this is false the width stays as the theme and the content set it.
         */
        private boolean mFillWidth;
        //endregion

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 窗口在纵向上的偏移，px
         */
        public Builder setWy(int wy) {
            this.mWy = wy;
            return this;
        }

        public Builder setMargin(int left, int top, int right, int bottom) {
            this.mMarginLeft = left;
            this.mMarginTop = top;
            this.mMarginRight = right;
            this.mMarginBottom = bottom;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.mGravity = gravity;
            return this;
        }

        public Builder setFillWidth(boolean fillWidth) {
            this.mFillWidth = fillWidth;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.mContentView = contentView;
            return this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            // The content is set before the window is adjusted, and the changed attributes are
            // written back with setAttributes so that they take effect.
            dialog.setContentView(mContentView);
            Window window = dialog.getWindow();
            // Padding on the decor view acts as the margin between the window edge and the
            // content.
            window.getDecorView().setPadding(mMarginLeft, mMarginTop, mMarginRight, mMarginBottom);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = mGravity;
            params.y = mWy;
            if (mFillWidth) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(params);
            return dialog;
        }
    }
}
