package com.lc.haijiahealth.mvp.bean;

import java.util.List;

/**
 * 评价界面的一件商品：评分、评价内容与所选图片
 */
public class EvaluateBean {

    private String title;
    private String evaluate;
    private int evaluateNum;
    private List<PicBean> picList;

    public EvaluateBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public int getEvaluateNum() {
        return evaluateNum;
    }

    public void setEvaluateNum(int evaluateNum) {
        this.evaluateNum = evaluateNum;
    }

    public List<PicBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicBean> picList) {
        this.picList = picList;
    }

    public static class PicBean {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
