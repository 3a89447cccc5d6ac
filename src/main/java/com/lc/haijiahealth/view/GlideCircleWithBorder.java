/*
 * Glide transformation whose equals, hashCode and disk cache key all come from the border width
 * and color. Glide uses these for caching, so two instances with the same settings share cached
 * results. transform center-crops the source to a square, paints it through a shader as a filled
 * circle and then strokes the border over its edge.
 */
package com.lc.haijiahealth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 变换：裁成圆形并描一圈边框（边框宽度单位 dp）
 */
public class GlideCircleWithBorder extends BitmapTransformation {

    private static final String ID = "com.lc.haijiahealth.view.GlideCircleWithBorder";

    private final float mBorderWidth;
    private final int mBorderColor;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        // Converts dp to pixels, e.g. 2 dp at density 3 gives 6 px, and the stroke width uses this
        // pixel value.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        mBorderColor = borderColor;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output is a square with the source's shorter side; outWidth and outHeight are not
        // used.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the middle square is drawn, e.g. a 200 by 100 source moves left by
        // 50 and not vertically.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // A stroke is centered on its path, so radius r minus half the width keeps the whole
        // border inside the bitmap; with r 50 and 6 px it spans 44 to 50.
        canvas.drawCircle(r, r, r - mBorderWidth / 2f, mBorderPaint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder && ((GlideCircleWithBorder) o).mBorderWidth == mBorderWidth
                && ((GlideCircleWithBorder) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + mBorderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth + mBorderColor).getBytes(StandardCharsets.UTF_8));
    }
}
