/*
 * Encodes a bitmap as PNG into an in-memory buffer and returns the bytes.
 */
package com.lc.haijiahealth.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WxUtil {

    /**
     * 图片转字节数组，用作分享缩略图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling waits until compress has written every pixel, because a recycled bitmap can no
        // longer be encoded.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
