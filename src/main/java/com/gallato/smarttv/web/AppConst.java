/*
 * App-wide constants: the log tag that ESLog uses, a URL prefix, two boolean flags and OAuth
 * client settings, of which the three OAuth fields are mutable statics.
 */
package com.gallato.smarttv.web;

public class AppConst {
    
    public static final String LOG_TAG = "kpostsmarttv";

    
    public static final String PREFIX = "kpostsmarttv://";
    
    public static final boolean LOAD_FROM_ASSET = false;
    
    // 로그를 남기기 위한 용도
    public static final boolean LOG_FLAG = true;
    
    // OAuth client settings
    public static String OAUTH_CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
    public static String OAUTH_CLIENT_SECRET = "YOUR_OAUTH_CLIENT_SECRET";
    public static String OAUTH_CLIENT_NAME = "알뜰 TV";
}
