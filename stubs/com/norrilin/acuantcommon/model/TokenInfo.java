// Stand-in for the ID-document capture SDK's token model (com.norrilin.acuantcommon.model, which
// can't be had): a bearer token and its expiry.
package com.norrilin.acuantcommon.model;

import java.util.Date;

/**
 * A bearer token with the expiry read from its "exp" claim.
 */
public class TokenInfo {
    public final String token;
    public final Date expiration;

    public TokenInfo(String token, Date expiration) {
        this.token = token;
        this.expiration = expiration;
    }

    /** Valid while the token is non-empty and its expiry lies in the future. */
    public boolean isValid() {
        return token != null && !token.isEmpty() && expiration != null && expiration.after(new Date());
    }
}
