/*
 * Uploads one local image file as a multipart part named file and reports the server's path list
 * to a single static ImgUpload. The listener is read when the reply arrives, not when the upload
 * starts, so a listener set with setUpload in between receives the result. The type string comes
 * back untouched so a caller can match results to requests.
 */
package com.lc.haijiahealth.utils;

import android.content.Context;

import com.base.app.common.base.BaseRxActivity;
import com.base.app.common.network.RestApi;
import com.base.app.common.network.exception.CommonException;
import com.base.app.common.network.exception.RetryWhenNetworkException;
import com.base.app.common.network.func.ExceptionFunc;
import com.base.app.common.network.observer.HttpRxObserver;
import com.base.app.common.network.utils.TransformUtils;
import com.base.app.common.utils.LogUtils;
import com.base.app.common.utils.ToastUtils;
import com.lc.haijiahealth.constant.CommonService;
import com.lc.haijiahealth.constant.ConstantHttp;
import com.lc.haijiahealth.mvp.bean.UpdateImageBean;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传：把本地图片传到服务器，返回的路径连同调用时的标记交给 ImgUpload
 */
public class UploadImgUtil {

    /**
     * Shared by all uploads and all callers; while it is null, successful results are dropped.
     */
    private static ImgUpload imgUpload;

    /**
     * One listener for every upload, so set it before uploadimg; the mark tells the uploads apart.
     */
    public static void setUpload(ImgUpload upload) {
        imgUpload = upload;
    }

    /**
     * 上传一张图片
     */
    public static void uploadimg(Context context, String path, final String type) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // A context that is not a BaseRxActivity gives the observer a null activity.
        BaseRxActivity<?> activity = context instanceof BaseRxActivity ? (BaseRxActivity<?>) context : null;
        RestApi.getInstance().create(ConstantHttp.HTTP_HOST_URL, CommonService.class)
                .uploadImage(part)
                .compose(TransformUtils.<UpdateImageBean>ioToMain())
                .onErrorResumeNext(new ExceptionFunc<UpdateImageBean>())
                .retryWhen(new RetryWhenNetworkException(2))
                .subscribe(new HttpRxObserver<UpdateImageBean>(activity, "uploadImage", true) {
                    @Override
                    public void onFail(CommonException e) {
                        ToastUtils.showShort(e.getMessage());
                    }

                    @Override
                    public void onSuccess(UpdateImageBean response) {
                        LogUtils.i("--上传图片--", type);
                        // A "200" state with no listener set does nothing; any other state toasts
                        // the content's error text.
                        if ("200".equals(response.getState())) {
                            if (imgUpload != null) {
                                imgUpload.onSingleSuccess(response.getContent().getList(), type);
                            }
                        } else {
                            ToastUtils.showShort(response.getContent().getError());
                        }
                    }
                });
    }

    /**
     * 上传结果：服务器返回的图片路径和上传时的标记
     */
    public interface ImgUpload {
        void onSingleSuccess(List<String> imgUrls, String mType);
    }
}
