/*
 * Static helpers that build image requests for URLs and files through the generated GlideApp API.
 * Each begins with GlideApp.with(context), which ties the request to that context's lifecycle,
 * then adds options such as sizing, caching, transforms or listeners. The void methods start the
 * load at once with into or preload. The loadImage overloads instead return an unstarted
 * GlideRequest<Bitmap> that the caller must finish, for example with into. The two clear methods
 * act on the shared Glide instance rather than on a request.
 */
package com.base.app.common.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

public class GlideImgManager {
    /**
     * 简单加载图片到ImageView
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public static void loadImageView(Context context, String imageUrl, ImageView imageView) {
        GlideApp.with(context)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * 默认加载代替符到ImageView的各种尺寸
     */
    public static GlideRequest<Bitmap> loadImage(Context context, String imageUrl, int defaultResId) {
        // One resource serves both as the placeholder while loading and as the error image;
        // dontAnimate drops the fade-in, so the bitmap replaces the placeholder directly.
        return GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .placeholder(defaultResId)
                .error(defaultResId)
                .dontAnimate();

    }

    /**
     * 默认加载代替符到ImageView的各种尺寸
     *
     * @param context
     * @param imageUrl
     * @return
     */
    public static GlideRequest<Bitmap> loadImage(Context context, String imageUrl) {
        // No placeholder or error image is set, so the target keeps whatever it showed until the
        // bitmap arrives.
        return GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .dontAnimate();

    }

    /**
     * 加载file到ImageView的各种尺寸
     */
    public static GlideRequest<Bitmap> loadImage(Context context, File file, int defaultResId) {
        // Same as the URL version but reads a local File; placeholder and error image still share
        // defaultResId.
        return GlideApp.with(context)
                .asBitmap()
                .load(file)
                .placeholder(defaultResId)
                .error(defaultResId)
                .dontAnimate();

    }

    /**
     * 加载file到ImageView的各种尺寸
     */
    public static GlideRequest<Bitmap> loadImage(Context context, File file) {
        return GlideApp.with(context)
                .asBitmap()
                .load(file)
                .dontAnimate();

    }

    /**
     * 加载图片到ImageView指定尺寸
     *
     * @param context
     * @param imageUrl
     * @param width
     * @param height
     * @param imageView
     */
    public static void loadImageViewSize(Context context, String imageUrl, int width, int height, ImageView imageView) {
        // Width and height are in pixels; the image is sized to them instead of to the ImageView's
        // measured size.
        GlideApp.with(context)
                .load(imageUrl)
                .override(width, height)
                .into(imageView);
    }

    /**
     * 加载图片到ImageView,不缓存到内存
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public static void loadImageViewCache(Context context, String imageUrl, ImageView imageView) {
        // Only the memory cache is skipped; the disk cache still applies, so a repeat load can
        // read from disk instead of the network.
        GlideApp.with(context)
                .load(imageUrl)
                .skipMemoryCache(true)
                .into(imageView);
    }

    /**
     * 加载图片到ImageView,缓存imageUrl对应资源
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public static void loadGifImage(Context context, String imageUrl, ImageView imageView) {
        // RESOURCE stores the decoded result on disk rather than the downloaded source data.
        GlideApp.with(context)
                .asGif()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * gif显示第一帧静态图片
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public static void loadStaticGifImage(Context context, String imageUrl, ImageView imageView) {
        // asBitmap decodes the GIF as a single still image, its first frame.
        GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 加载图片到ImageView,圆形裁剪
     *
     * @param context
     * @param imageUrl
     * @param imageView
     */
    public static void loadCircleImage(Context context, String imageUrl, ImageView imageView) {
        // With a transform set explicitly, into does not add the scale-type transform it would
        // otherwise take from the ImageView.
        GlideApp.with(context)
                .load(imageUrl)
                .transform(new GlideCircleTransform())
                .into(imageView);
    }

    /**
     * 加载图片到ImageView,圆形裁剪，指定默认站位图
     *
     * @param context
     * @param imageUrl
     * @param imageView
     * @param placeHolderId
     */
    public static void loadCircleImage(Context context, String imageUrl, ImageView imageView, int placeHolderId) {
        GlideApp.with(context)
                .load(imageUrl)
                .transform(new GlideCircleTransform())
                .placeholder(placeHolderId)
                .into(imageView);
    }

    /**
     * 加载图片到ImageView,圆角裁剪
     *
     * @param context
     * @param imageUrl
     * @param imageView
     * @param roundSize 圆角角度
     */
    public static void loadRoundCornerImage(Context context, String imageUrl, ImageView imageView, int roundSize) {
        // roundSize is passed unchanged to GlideRoundTransform.
        GlideApp.with(context)
                .load(imageUrl)
                .transform(new GlideRoundTransform(roundSize))
                .into(imageView);
    }

    /**
     * 加载图片到ImageView,圆角裁剪
     *
     * @param context
     * @param imageUrl
     * @param width
     * @param height
     * @param imageView
     * @param roundSize 圆角角度
     */
    public static void loadRoundCornerImage(Context context, String imageUrl, ImageView imageView, int width, int height, int roundSize) {
        // override sizes the image first, so the corner transform works on the width-by-height
        // bitmap.
        GlideApp.with(context)
                .load(imageUrl)
                .override(width, height)
                .transform(new GlideRoundTransform(roundSize))
                .into(imageView);
    }

    /**
     * 加载图片到bitmap
     *
     * @param context
     * @param imageUrl
     * @param target
     */
    public static void loadBitmap(Context context, String imageUrl, SimpleTarget target) {
        // The target receives the decoded Bitmap; this method draws nothing into a view.
        GlideApp.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(target);
    }

    /**
     * 加载图片到ImageView,带请求监听
     *
     * @param context
     * @param imageUrl
     * @param imageView
     * @param requestListener
     */
    public static void loadImageViewListener(Context context, String imageUrl, ImageView imageView, RequestListener<Drawable> requestListener) {
        // The listener sees success or failure before the ImageView does; returning true from its
        // callback stops Glide from updating the view.
        GlideApp.with(context)
                .load(imageUrl)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * 加载imageUrl对应图片到simpleTarget，居中裁剪
     *
     * @param context
     * @param imageUrl
     * @param simpleTarget
     */
    public static void loadImageViewContent(Context context, String imageUrl, SimpleTarget<Drawable> simpleTarget) {
        // centerCrop scales the image to fill the target's size and crops the overflow.
        GlideApp.with(context)
                .load(imageUrl)
                .centerCrop()
                .into(simpleTarget);
    }

    /**
     * 预加载
     *
     * @param context
     * @param imageUrl
     */
    public static void preload(Context context, String imageUrl) {
        // Loads into the caches without a target; a later request reuses the cached result only
        // with the same options, here centerCrop.
        GlideApp.with(context)
                .load(imageUrl)
                .centerCrop()
                .preload();
    }

    /**
     * 清空磁盘
     *
     * @param context
     */
    public static void clearDiskCache(Context context) {
        // Glide requires this call on a background thread and throws on the main thread.
        GlideApp.get(context).clearDiskCache();
    }

    /**
     * 清除内存
     *
     * @param context
     */
    public static void clearMemory(Context context) {
        // Glide requires this call on the main thread.
        GlideApp.get(context).clearMemory();
    }


}
