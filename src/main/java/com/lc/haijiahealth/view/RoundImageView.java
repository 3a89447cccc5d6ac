/*
 * Draws an image view clipped to a rounded rectangle the size of the view, with a 4dp corner
 * radius. The path and rect are reused fields, so each draw only resets and refills them instead
 * of allocating.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lc.haijiahealth.utils.DisplayUtils;

/**
 * 圆角图片：按视图大小裁成圆角矩形再绘制
 */
public class RoundImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius = DisplayUtils.dp2px(4f);

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without the reset, this frame's rounded rect would be added to the previous frame's
        // path.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save and restore limit the clip to the image drawn by super, so later drawing on this
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
