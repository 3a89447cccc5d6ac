/*
 * Registers the app's Glide module; returning false skips scanning the manifest for older
 * GlideModule entries.
 */
package com.base.app.common.utils.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 由 Glide 的注解处理器据此生成 GlideApp、GlideRequest
 */
@GlideModule
public final class BaseGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
