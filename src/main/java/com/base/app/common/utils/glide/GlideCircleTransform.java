package com.base.app.common.utils.glide;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * 圆形裁剪
 */
public class GlideCircleTransform extends CircleCrop {
}
