package com.lc.haijiahealth;

import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.haijiahealth.activity.login.LoginActivity;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.utils.KVSpUtils;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

/** Tests' accounts: a fresh user registered through the stand-in's API, and a log-in through the login screen. */
public final class Session {
    private Session() {
    }

    /** A registered account. */
    public static final class User {
        public final String phone;
        public final String password;

        User(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    /** A phone no account uses yet (format 1[3-9]xxxxxxxxx). */
    public static String freshPhone() {
        return String.format("139%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    /** The code the stand-in last sent to the phone (its test hook, instead of an SMS). */
    public static String lastCode(String phone) throws IOException {
        return http("GET", "/debug/lastCode?phone=" + phone, null);
    }

    /** Registers a fresh phone as a family member: get a code, then register with it. */
    public static User newUser() throws Exception {
        Backend.start();
        String phone = freshPhone();
        String password = "pass1234";
        JsonObject code = json("/Api/VerificationCode/GetVerificationCode.ashx", "UserName", phone, "Type", "1");
        json("/Api/Login/FamilyRegister.ashx", "UserName", phone, "PassWord", password,
                "verCode", lastCode(phone), "identificationCode", code.get("IdentificationCode").getAsString(),
                "CorporateName", "", "CorporateID", "0", "RegType", "1", "Equipment", "Android");
        return new User(phone, password);
    }

    /** Logs in through a new LoginActivity. */
    public static void logIn(String phone, String password) {
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password);
    }

    /** Logs in on the login screen (type, tick the agreement, click) and waits until the login is stored and done. */
    public static void logIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login_protocol)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        Backend.waitFor(() -> phone.equals(KVSpUtils.decodeString(ConstantHttp.USER_PHONE))
                && !KVSpUtils.decodeString(ConstantHttp.USER_IS_FU_WU).isEmpty() && login.isFinishing());
    }

    /** A fresh account, logged in. */
    public static User logInNewUser() throws Exception {
        User user = newUser();
        logIn(user.phone, user.password);
        return user;
    }

    /** POSTs the parts (name, value, ...) as a form to the stand-in and returns its reply. */
    public static String post(String path, String... parts) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < parts.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(parts[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(parts[i + 1], "UTF-8"));
        }
        return http("POST", path, form.toString());
    }

    /** POSTs the parts as a form and returns the reply's content; fails unless state is "200". */
    private static JsonObject json(String path, String... parts) throws IOException {
        JsonObject reply = JsonParser.parseString(post(path, parts)).getAsJsonObject();
        JsonObject content = reply.getAsJsonObject("content");
        if (!"200".equals(reply.get("state").getAsString())) {
            throw new IllegalStateException(path + " refused: " + content);
        }
        return content;
    }

    private static String http(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) {
            throw new IOException(method + " " + path + ": HTTP " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
