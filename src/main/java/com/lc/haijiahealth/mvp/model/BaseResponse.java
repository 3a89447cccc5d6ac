/*
 * Base class of the reply beans: Gson fills state, and each presenter compares it with "200"
 * before reading the subclass's content.
 */
package com.lc.haijiahealth.mvp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every reply carries "state"; "200" means success.
 */
public class BaseResponse {

    @SerializedName("state")
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
