// Billing stand-in for easypay's AliPay (a private library). No Alipay service can be reached
// here, so a payment never completes: pay() answers failed() on the main thread, never success().
package com.adinnet.paywithoutunio.easypay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adinnet.paywithoutunio.easypay.callback.IPayCallback;

public class AliPay {
    public void pay(Activity activity, AlipayInfoImpli payInfo, IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::failed);
    }
}
