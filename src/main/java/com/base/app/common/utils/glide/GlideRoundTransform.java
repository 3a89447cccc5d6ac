/*
 * Center-crops an image to the requested size, then rounds its corners by roundSize pixels. It
 * identifies itself to Glide's caches by its class ID and radius.
 */
package com.base.app.common.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 居中裁剪后切圆角，roundSize 为圆角半径（px）
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.base.app.common.utils.glide.GlideRoundTransform";
    private final int roundSize;

    public GlideRoundTransform(int roundSize) {
        this.roundSize = roundSize;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, roundSize);
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode depend only on the radius, so two instances with the same radius
        // share memory cache entries.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).roundSize == roundSize;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + roundSize;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class ID plus the radius as four big-endian bytes keep disk cache keys distinct per
        // radius; changing ID invalidates earlier entries.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundSize).array());
    }
}
