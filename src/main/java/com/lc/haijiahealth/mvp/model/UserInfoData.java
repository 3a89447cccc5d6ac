package com.lc.haijiahealth.mvp.model;

/**
 * 用户信息（CommonService.getUserInfo 的列表项，暂无调用方读取字段）
 */
public class UserInfoData {
}
