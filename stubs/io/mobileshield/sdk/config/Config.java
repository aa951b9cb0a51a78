// Stand-in for the MobileShield bot-protection SDK's endpoint Config (io.mobileshield.sdk.config.Config):
// one protected endpoint, made by a(httpMethod, host, path).
package io.mobileshield.sdk.config;

import java.io.Serializable;

public final class Config implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String httpMethod;
    private final String host;
    private final String path;

    private Config(String httpMethod, String host, String path) {
        this.httpMethod = httpMethod;
        this.host = host;
        this.path = path;
    }

    public static Config a(String httpMethod, String host, String path) {
        return new Config(httpMethod, host, path);
    }

    @Override
    public String toString() {
        return "Config{" + httpMethod + " " + host + path + "}";
    }
}
