package com.lc.haijiahealth.health;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the health tests share. */
final class Ui extends Screens {
    private Ui() {
    }

    /** A fresh user, logged in; returns the stored user id. */
    static String logIn() throws Exception {
        Session.logInNewUser();
        return KVSpUtils.decodeString(ConstantHttp.USER_ID);
    }

    /** Setup only: records a measurement (indicator type id, value) for the user through the stand-in's API. */
    static void measure(String userId, String biId, String value) throws Exception {
        assertTrue(Session.post("/Api/UserInfo/InsertIntoBodyIndexValue.ashx",
                "UserID", userId, "Equipment", "Android", "BiID", biId, "BiValue", value).contains("\"200\""));
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** As pickPhotos, with photos as the selector hands them back before Android 10: compressed, no Android Q path. */
    static void pickPhotosWithoutQPath(Activity screen, String... names) throws Exception {
        click(row(list(screen, R.id.rv_addPic), 0));
        album(screen.findViewById(R.id.btn_photo));
        Intent intent;
        do {
            intent = shadowOf(screen).getNextStartedActivity();
        } while (!PictureSelectorActivity.class.getName().equals(intent.getComponent().getClassName()));
        start(PictureSelectorActivity.class, intent);
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File photo = new File(screen.getCacheDir(), name);
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setCompressPath(photo.getPath());
            picked.add(media);
        }
        PictureSelectionConfig.listener.onResult(picked);
    }
}
