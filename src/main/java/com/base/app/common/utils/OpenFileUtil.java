/*
 * Builds, without starting, a view Intent for a local file. The MIME type comes from the
 * extension, and the file is shared through a FileProvider content URI.
 */
package com.base.app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.base.app.common.BaseApp;

import java.io.File;
import java.util.Locale;

/**
 * 按扩展名生成打开本地文件的 Intent
 */
public class OpenFileUtil {

    public static Intent openFile(String path) {
        Context context = BaseApp.getInstance();
        File file = new File(path);
        String name = file.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The authority must match a provider declared with the package name plus .fileProvider.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
