// Stand-in for easypay's AlipayInfoImpli (a private library): the signed Alipay order string.
package com.adinnet.paywithoutunio.easypay.alipay;

public class AlipayInfoImpli {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
