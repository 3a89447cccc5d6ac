package com.lc.haijiahealth.mananger;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.base.app.common.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载：按地址的文件名存到应用的 files 目录，已下载的直接从本地打开
 */
public class OkhttpMananger {

    private static volatile OkhttpMananger instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkhttpMananger() {
    }

    public static OkhttpMananger getInstance() {
        if (instance == null) {
            synchronized (OkhttpMananger.class) {
                if (instance == null) {
                    instance = new OkhttpMananger();
                }
            }
        }
        return instance;
    }

    /**
     * 下载地址对应的本地路径
     */
    public String getFilePath(String url) {
        return new File(BaseApp.getInstance().getFilesDir(), Uri.parse(url).getLastPathSegment()).getPath();
    }

    /**
     * 该地址的文件是否已下载
     */
    public boolean fileIsExists(String url) {
        return new File(getFilePath(url)).isFile();
    }

    /**
     * 下载文件，结果在主线程回调
     */
    public void downloadFile(String url, MyCallBack callBack) {
        File file = new File(getFilePath(url));
        // 先写临时文件，下载完整后再改名，失败时不会留下半个文件
        File part = new File(file.getPath() + ".part");
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot save " + file.getName());
                    }
                    mainHandler.post(() -> callBack.onSuccess(file.getPath()));
                } catch (IOException e) {
                    part.delete();
                    mainHandler.post(() -> callBack.onFailure(String.valueOf(e.getMessage())));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 下载结果
     */
    public interface MyCallBack {
        void onSuccess(String json);

        void onFailure(String message);
    }
}
