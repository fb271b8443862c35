// Stand-in for the Kakao SDK's KakaoLinkService: hands the feed template and the server callback
// arguments to the KakaoTalk app in an intent, or fails when that app is missing.
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Map;

public class KakaoLinkService {

    private static final KakaoLinkService instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return instance;
    }

    public void sendDefault(Context context, FeedTemplate template, Map<String, String> serverCallbackArgs,
                            ResponseCallback<KakaoLinkResponse> callback) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onFailure(new ErrorResult(-777, "KakaoTalk not installed"));
            return;
        }
        ArrayList<String> buttonUrls = new ArrayList<>();
        for (ButtonObject button : template.buttons) {
            buttonUrls.add(button.link.webUrl);
        }
        Bundle args = new Bundle();
        for (Map.Entry<String, String> arg : serverCallbackArgs.entrySet()) {
            args.putString(arg.getKey(), arg.getValue());
        }
        context.startActivity(new Intent(Intent.ACTION_SEND)
                .setPackage("com.kakao.talk")
                .putExtra("title", template.content.title)
                .putExtra("imageUrl", template.content.imageUrl)
                .putStringArrayListExtra("buttonUrls", buttonUrls)
                .putExtra("serverCallbackArgs", args));
        // Success comes at once, on the caller's thread and with no network request, unlike the
        // SDK, which answers asynchronously.
        callback.onSuccess(new KakaoLinkResponse());
    }
}
