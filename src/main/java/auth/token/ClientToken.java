/*
 * Parses a colon-separated token string into a header, a status, a ctoken and an optional
 * fingerprint GUID, and stores an expiry timestamp that is supplied separately through its setter.
 * The constructor splits the input once and hands each part to a setter, so the ctoken always goes
 * through the URL decoding in setCtoken.
 */
package auth.token;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ClientToken implements Serializable {
    public String header;
    public String status;
    public String fingerprintGuid;
    public String ctoken;
    public long expiryTimestamp;

    // Expected layout: header:status:ctoken[:fingerprintGuid]
    public ClientToken(String ctok) {
        // Java's split drops trailing empty parts, so "a:b:" yields two parts; with fewer than
        // three parts every field stays null. For example, "h:s:c:g" sets the header to h, the
        // status to s, the ctoken to c and the GUID to g.
        String[] tokenParts = ctok.split(":");
        if (tokenParts.length >= 3) {
            setHeader(tokenParts[0]);
            setStatus(tokenParts[1]);
            setCtoken(tokenParts[2]);
        }
        if (tokenParts.length >= 4) {
            setFingerprintGuid(tokenParts[3]);
        }
    }

    public String getCtoken() {
        return ctoken;
    }

    public void setExpiryTimestamp(long timestamp) {
        this.expiryTimestamp = timestamp;
    }

    public void setCtoken(String ctoken) {
        // Null or empty input is turned into "" so that the decode below always gets a string.
        if (null == ctoken || ctoken.length() < 1) {
            ctoken = "";
        }
        try {
            // Literal '+' is escaped so URL decoding does not turn it into a space
            this.ctoken = URLDecoder.decode(ctoken.replaceAll("\\+", "%2b"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If this exception is thrown, the ctoken field keeps its previous value.
            e.printStackTrace();
        }

    }

    public long getExpiryTimestamp() {
        return this.expiryTimestamp;
    }

    public void setFingerprintGuid(String fpguid) {
        this.fingerprintGuid = fpguid;
    }

    public String getFingerprintGuid() {
        return fingerprintGuid;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ClientToken{" +
                "header='" + header + '\'' +
                ", status='" + status + '\'' +
                ", fingerprintGuid='" + fingerprintGuid + '\'' +
                ", ctoken='" + ctoken + '\'' +
                ", expiryTimestampInMilliseconds=" + expiryTimestamp +
                '}';
    }
}
