/*
 * Holds a title and a float amount that are set only through the constructor, since there are no
 * setters. Whatever title is passed, null included, replaces the field's initial value.
 */
package com.lc.haijiahealth.mvp.bean;

public class MyOrderCommodityBean {
    private float money;
    private String title = "";

    public MyOrderCommodityBean(String title, float money) {
        this.money = money;
        this.title = title;
    }

    public float getMoney() {
        return money;
    }


    public String getTitle() {
        return title;
    }

}
