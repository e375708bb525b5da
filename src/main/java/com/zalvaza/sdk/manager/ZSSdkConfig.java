/*
 * Carries the SDK's debug flag, app ID, secret and channel. The constructor is private, so
 * instances come only from Builder.build, which copies each builder field through the setters.
 */
package com.zalvaza.sdk.manager;

/** Sdk 配置信息 */
public class ZSSdkConfig {
    public boolean debug = false;
    public String appId = "";
    public String secret = "";
    public String channel = "";

    private ZSSdkConfig() {}

    /** 是否开启调试 */
    public boolean isDebug() {
        return debug;
    }

    /** 设置是否开启调试 */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** 应用ID */
    public String getAppId() {
        return appId;
    }

    /** 设置应用ID */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** 应用密钥 */
    public String getSecret() {
        return secret;
    }

    /** 设置应用密钥信息 */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    /** 获取渠道信息 */
    public String getChannel() {
        return channel;
    }

    /** 渠道信息 */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** 生成构造器用于赋值 */
    public static class Builder {
        public boolean debug;
        public String appId;
        public String secret;
        public String channel;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder secret(String secret) {
            this.secret = secret;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Builder strings that were never set are null and are copied as null, so the empty-string
         * defaults are always replaced. For example, new Builder().appId("a").build() leaves
         * secret and channel null.
         */
        public ZSSdkConfig build() {
            ZSSdkConfig config = new ZSSdkConfig();
            config.setAppId(appId);
            config.setDebug(debug);
            config.setSecret(secret);
            config.setChannel(channel);
            return config;
        }
    }
}
