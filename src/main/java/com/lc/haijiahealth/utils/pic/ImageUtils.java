/*
 * Helpers for camera photos. One makes an empty, uniquely named JPEG file in the app's external
 * pictures folder; the other asks the media scanner to index a saved photo by its URI.
 */
package com.lc.haijiahealth.utils.pic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.lc.haijiahealth.ZSApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {

    public static File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = ZSApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // createTempFile adds a random number between prefix and suffix, so two calls in the
            // same second still differ. If it throws, the method returns null.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    /**
     * 拍照后需要更新图库
     * @param context
     * @param photoURI
     */
    public static void galleryAddPic(Context context, Uri photoURI) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(photoURI);
        context.sendBroadcast(mediaScanIntent);
    }
}
