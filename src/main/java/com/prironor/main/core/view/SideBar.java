/*
 * Vertical index strip showing A to Z plus "#". onDraw splits the height into 27 equal rows and
 * draws each letter centred, with the chosen one in another colour. dispatchTouchEvent maps the
 * touch Y to a row, reports each newly entered letter to the listener and shows it in an optional
 * overlay TextView. Release or cancel resets everything. mChoose links the two methods, and -1
 * means no letter is chosen.
 */
package com.prironor.main.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prironor.main.core.R;

/**
 * 右侧字母索引条：触摸到的字母通过 OnTouchingLetterChangedListener 通知，并显示在浮动 TextView 中
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;
    private int mChoose = -1;
    private Paint mPaint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mOnTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 550-px bar gives rows of 20 px, and the 10 leftover pixels stay
        // empty at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(getResources().getDimension(R.dimen.core_sidebar_text_size));
            mPaint.setColor(getResources().getColor(i == mChoose
                    ? R.color.core_sidebar_text_choose : R.color.core_sidebar_text));
            float xPos = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            // The row's bottom edge is used as the text baseline, so row 0 draws at y =
            // singleHeight.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int oldChoose = mChoose;
        // The share of the height times 27: y 275 on a 550-px bar gives 13.5, truncated to 13,
        // which is "N".
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Colour 0 is fully transparent, which removes the pressed background.
                setBackgroundColor(0);
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.color.core_sidebar_background);
                // Dragging above or below the bar gives c outside 0 to 26 and is ignored, and
                // staying in one row reports nothing new.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (mOnTouchingLetterChangedListener != null) {
                        mOnTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(LETTERS[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    mChoose = c;
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
