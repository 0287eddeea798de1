package com.priviren.xcloud.model;

/**
 * 认证类型
 */
public enum AuthType {
    TYPE_AUTHENTICATION, //需要验证身份
    TYPE_NOT_AUTHENTICATION//不需要验证身份
}
