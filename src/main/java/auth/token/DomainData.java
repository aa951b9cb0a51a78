/*
 * Holds one domain's settings: its config, client token, user agent, fingerprint URL, port and a
 * flag that marks the token as ready. Every field is public as well as reachable through
 * accessors. The port has no setter, so it is set only by writing the field directly.
 */
package auth.token;

import io.mobileshield.sdk.config.Config;

import java.io.Serializable;

public class DomainData implements Serializable {

    public Config config;
    public String domain;
    public ClientToken clientToken;
    public String userAgent;
    public String fingerprintUrl;
    public int port;
    /**
     * Stays false until setTokenReady is called, whether or not a client token has been set.
     */
    public boolean tokenReady = false;

    public DomainData(){

    }


    public void setConfig(Config config) {
        this.config = config;
    }

    public void setClientToken(ClientToken clientToken) {
        this.clientToken = clientToken;
    }

    public ClientToken getClientToken() {
        return clientToken;
    }


    public boolean isTokenReady() {
        return tokenReady;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setTokenReady(boolean tokenReady) {
        this.tokenReady = tokenReady;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFingerprintUrl(String fingerprintUrl) {
        this.fingerprintUrl = fingerprintUrl;
    }

    /**
     * The client token is rendered through its own toString, so its decoded ctoken and expiry
     * appear in this output.
     */
    @Override
    public String toString() {
        return "DomainData{" +
                "domain='" + domain + '\'' +
                ", clientToken=" + clientToken +
                ", userAgent='" + userAgent + '\'' +
                ", config=" + config +

                ", tokenReady=" + tokenReady +
                ", fingerprintURL='" + fingerprintUrl + '\'' +
                ", port=" + port +
                '}';
    }

    public String getDomain() {
        return domain;
    }
    public String getUserAgent(){
        return userAgent;
    }

    /**
     * Runs the no-argument constructor first, then sets only the domain, so the remaining fields
     * stay null, zero or false.
     */
    public DomainData(String domain) {
        this();
        this.domain=domain;
    }
}
