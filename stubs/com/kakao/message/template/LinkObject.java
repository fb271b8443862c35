// Stand-in for the Kakao SDK's LinkObject: keeps what it is given.
package com.kakao.message.template;

public class LinkObject {

    public final String webUrl;
    public final String mobileWebUrl;

    private LinkObject(Builder builder) {
        webUrl = builder.webUrl;
        mobileWebUrl = builder.mobileWebUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Only web URLs are kept here, while the SDK's builder also takes Android and iOS execution
     * parameters.
     */
    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
