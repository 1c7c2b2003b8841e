// Stand-in for the CSJ ad SDK (not served by any registry): app config and its builder.
package com.bytedance.sdk.openadsdk;

/**
 * Only stores the settings; the stub's TTAdSdk.init reports success whatever they hold, even with
 * no app id set.
 */
public class TTAdConfig {
    private String appId;
    private boolean useTextureView;
    private boolean allowShowNotify;
    private boolean debug;
    private int[] directDownloadNetworkType;
    private boolean supportMultiProcess;
    private boolean clearTaskReset;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            config.directDownloadNetworkType = networkTypes;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            config.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder needClearTaskReset() {
            config.clearTaskReset = true;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
