package com.cydavo.smart.activities;

/**
 * Constants shared by the screens: the third-party sign-in sources the login presenter routes by.
 */
public class Global {
    public static final int LOGIN_WECHAT_SRC = 1;
    public static final int LOGIN_QQ_SRC = 2;
    public static final int LOGIN_WEIBO_SRC = 3;
    public static final int LOGIN_FACEBOOK_SRC = 4;
    public static final int LOGIN_GOOGLE_SRC = 5;
}
