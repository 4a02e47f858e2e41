package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the ad SDK's NetConfig: the connection settings of a request (retry on failure,
 * connect and read timeouts in ms), made with its Builder.
 */
public class NetConfig {
    public final boolean retryEnabled;
    public final int connectTimeout;
    public final int readTimeout;

    NetConfig(Builder builder) {
        this.retryEnabled = builder.retryEnabled;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static class Builder {
        private boolean retryEnabled = true;
        private int connectTimeout;
        private int readTimeout;

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
