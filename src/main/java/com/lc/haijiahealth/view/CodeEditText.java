/*
 * An edit text for a six-character code that paints its own look. After the normal drawing it
 * fills the view white, draws six underlines, then draws each entered character, or a dot, near
 * the middle. onTextChanged keeps the text and its length for onDraw, redraws, and tells the
 * listener whether exactly six characters are present.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @param PWD_SPACING    每两个小黑点之间的空格
 * @param PWD_SIZE       小圆点的半径
 * @param PWD_LENGTH     总共有6个格子,证明密码的长度只能为6位数
 * @param mInputLength   输入密码的长度
 * @param mWidth         View的宽度
 * @param mHeight        View的高度
 * @param mPwdPaint      画黑色的点的画笔
 * @param mPwdPaintText  画文本的画笔
 * @param mRectPaint     每个输入密码框的画笔
 */
public class CodeEditText extends AppCompatEditText {
    private final int PWD_SPACING = 5;
    private final int PWD_SIZE = 10;
    private final int PWD_LENGTH = 6;
    private Paint mPwdPaint, mRectPaint, mPwdPaintText;
    /**
     * Length of the text as of the last onTextChanged; onDraw draws this many characters.
     */
    private int mInputLength;
    private int mHeight;
    private int mWidth;
    private Rect mRect;
    private Context mContext;

    private OnInputFinishListener mOnInputFinishListener;
    private String text;
    private boolean isPassword = false;

    public interface OnInputFinishListener {
        //输入完成
        void onInputFinish(String code);

        void onInputNotFinesh();
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        mOnInputFinishListener = onInputFinishListener;
    }

    /**
     * 获取输入框中输入的文字
     *
     * @return
     */
    public String getMyText() {
        return text;
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(Color.parseColor("#cc0099"));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);

        mPwdPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPwdPaintText.setColor(Color.parseColor("#333333"));
        mPwdPaintText.setTextSize(60);

        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRectPaint.setColor(Color.parseColor("#BFBFBF"));
        mRectPaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // This white fill paints over everything super.onDraw drew, so only the shapes below stay
        // visible.
        canvas.drawRect(0, 0, mWidth, mHeight, paint);

        // Cell width. For a 600 px view, (600 - 5 * 5) / 6 = 95 px with integer division.
        int px = (mWidth - (PWD_LENGTH - 1) * PWD_SPACING) / PWD_LENGTH;
        //画下划线
        for (int i = 0; i < PWD_LENGTH; i++) {
            canvas.drawLine(i * px, mHeight - 5, px * i + px - 5, mHeight - 5, mRectPaint);
        }
        //画文本
        for (int i = 0; i < mInputLength; i++) {
            int deletav = 15;//每1个文字均向左偏移15个像素
            // With px 95, the first character sits at x = 47 + 0 - 15 = 32, and each next one 100
            // px further right; y sits 15 px below the middle.
            int x = px / 2 + (px + PWD_SPACING) * i - deletav;
            int y = mHeight / 2 + 15;
            if (isPassword) {
                canvas.drawCircle(x, y, PWD_SIZE, mPwdPaint);
            } else {
                String[] split = text.split("");
                // The bound check skips drawing when the split yields fewer pieces than
                // mInputLength.
                if (i < split.length) {
                    canvas.drawText(split[i], x, y, mPwdPaintText);
                }
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        CodeEditText.this.text = text.toString();
        invalidate();
        // Each change calls exactly one listener method: onInputFinish at six characters, and
        // onInputNotFinesh at any other length, including more than six.
        if (mInputLength == PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
        if (mInputLength != PWD_LENGTH && mOnInputFinishListener != null) {
            mOnInputFinishListener.onInputNotFinesh();
        }
    }
}
