package com.lc.haijiahealth.health;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.lc.haijiahealth.Screens;
import com.lc.haijiahealth.Session;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import static org.junit.Assert.assertTrue;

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
}
