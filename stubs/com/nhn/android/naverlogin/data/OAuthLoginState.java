// Stand-in for the Naver login SDK's OAuthLoginState.
package com.nhn.android.naverlogin.data;

public enum OAuthLoginState { NEED_LOGIN, OK }
