// Stand-in for the Kakao SDK's MeV2Response: the signed-in account.
package com.kakao.usermgmt.response;

public class MeV2Response {

    public static class KakaoAccount {
        private final String email;

        KakaoAccount(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }
    }

    private final long id;
    private final String nickname;
    private final KakaoAccount kakaoAccount;

    /**
     * Built from three plain values here, while the SDK fills this from the server's user-info
     * reply.
     */
    public MeV2Response(long id, String nickname, String email) {
        this.id = id;
        this.nickname = nickname;
        this.kakaoAccount = new KakaoAccount(email);
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public KakaoAccount getKakaoAccount() {
        return kakaoAccount;
    }
}
