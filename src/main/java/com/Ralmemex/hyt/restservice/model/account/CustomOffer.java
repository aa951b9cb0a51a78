/*
 * Pairs a template id with an untyped data payload, which stays null until set.
 */
package com.Ralmemex.hyt.restservice.model.account;

import java.io.Serializable;

public class CustomOffer implements Serializable {
    public String templateId;
    public Object data = null;
}
