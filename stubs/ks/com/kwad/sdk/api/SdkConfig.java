// Stand-in for the KS ad SDK (not served by any registry): init settings.
package com.kwad.sdk.api;

/**
 * Keeps only the app id and init callback; this stub drops the night theme, notification and debug
 * settings.
 */
public class SdkConfig {
    final String appId;
    final KsInitCallback initCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        initCallback = builder.initCallback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder nightThemeStyleAssetsFileName(String fileName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback initCallback) {
            this.initCallback = initCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
