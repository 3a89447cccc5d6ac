package com.lc.haijiahealth.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lc.haijiahealth.Backend;
import com.lc.haijiahealth.R;
import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** Screen steps the mine tests share. */
final class Mine extends Screens {
    /** A 1x1 PNG, the picture a user picks. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private Mine() {
    }

    /** A field of my profile as the stand-in holds it (read through its API). */
    static String myData(String field) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "/Api/UserInfo/GetMyData.ashx?UserID="
                + KVSpUtils.decodeString(ConstantHttp.USER_ID)).openConnection();
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("content").get(field).getAsString();
        }
    }

    /** The file the stand-in serves at the path. */
    static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(Backend.url() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The list laid out tall enough for every row, and the row at the position. */
    static View row(Activity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.rv_list), position);
    }

    static int count(Activity a) {
        return count((RecyclerView) a.findViewById(R.id.rv_list));
    }

    /** Picks a photo as a user does: the entry opens the chooser, "from the album" the picture selector. */
    static void pickPhoto(Activity a, int entry) throws Exception {
        click(a, entry);
        ViewGroup page = a.findViewById(android.R.id.content);
        album(page.getChildAt(page.getChildCount() - 1).findViewById(R.id.btn_photo));
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), PNG);
        picked(a, file);
    }
}
