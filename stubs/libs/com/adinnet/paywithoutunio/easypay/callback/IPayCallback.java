// Stand-in for easypay's IPayCallback (a private library): how a payment ended.
package com.adinnet.paywithoutunio.easypay.callback;

public interface IPayCallback {
    void success();

    void failed();

    void cancel();
}
