/*
 * Holds the app keys each login platform needs, plus a ShanyanCallback.InitCallback, and is
 * read-only once built through its Builder. The private constructor copies every builder field.
 * newBuilder(config) copies an existing config's values into a fresh builder, so a caller can
 * change a few keys and build a new config while the original stays as it was.
 */
package com.ralbetec.jalnoren.login;

public class LoginKeyConfig {

    private String oppoAppSecret;
    private String vivoAppId;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String wechatAppId;
    private String shanyanAppId;

    private ShanyanCallback.InitCallback initCallback;

    /**
     * Any key never set on the builder stays null here, and platforms receive it that way.
     */
    private LoginKeyConfig(Builder builder) {
        oppoAppSecret = builder.oppoAppSecret;
        vivoAppId = builder.vivoAppId;
        xiaomiAppId = builder.xiaomiAppId;
        xiaomiAppKey = builder.xiaomiAppKey;
        wechatAppId = builder.wechatAppId;
        shanyanAppId = builder.shanyanAppId;
        initCallback = builder.initCallback;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Precondition: config must be non-null, because its getters are called directly.
     */
    public static Builder newBuilder(LoginKeyConfig config) {
        Builder builder = new Builder();
        builder.oppoAppSecret = config.getOppoAppSecret();
        builder.vivoAppId = config.getVivoAppId();
        builder.xiaomiAppId = config.getXiaomiAppId();
        builder.xiaomiAppKey = config.getXiaomiAppKey();
        builder.wechatAppId = config.getWechatAppId();
        builder.shanyanAppId = config.getShanyanAppId();
        builder.initCallback = config.getInitCallback();
        return builder;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public ShanyanCallback.InitCallback getInitCallback() {
        return initCallback;
    }

    /**
     * Each setter returns the builder so calls can be chained. The builder can be reused, and each
     * build call makes a separate config from the values it holds at that moment.
     */
    public static final class Builder {
        private String oppoAppSecret;
        private String vivoAppId;
        private String xiaomiAppId;
        private String xiaomiAppKey;
        private String wechatAppId;
        private String shanyanAppId;
        private ShanyanCallback.InitCallback initCallback;

        /**
         * Private, so builders are obtained only through the two newBuilder methods.
         */
        private Builder() {
        }

        public Builder setOppoAppSecret(String val) {
            oppoAppSecret = val;
            return this;
        }

        public Builder setVivoAppId(String val) {
            vivoAppId = val;
            return this;
        }

        public Builder setXiaomiAppId(String val) {
            xiaomiAppId = val;
            return this;
        }

        public Builder setXiaomiAppKey(String val) {
            xiaomiAppKey = val;
            return this;
        }

        public Builder setWechatAppId(String val) {
            wechatAppId = val;
            return this;
        }

        public Builder setShanyanAppId(String val) {
            shanyanAppId = val;
            return this;
        }

        public Builder setInitCallback(ShanyanCallback.InitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        /**
         * Later setter calls on this builder do not change a config that has already been built,
         * since values are copied into it here.
         */
        public LoginKeyConfig build() {
            return new LoginKeyConfig(this);
        }
    }
}
