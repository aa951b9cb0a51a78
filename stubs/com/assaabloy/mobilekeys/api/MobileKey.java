// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a key stored on the endpoint (values as handed in when it was stored).
package com.assaabloy.mobilekeys.api;

import java.util.Calendar;

public class MobileKey {
    private final String issuer;
    private final String label;
    private final String type;
    private final String externalId;
    private final String cardNumber;
    private final Calendar beginDate;
    private final Calendar endDate;

    public MobileKey(String issuer, String label, String type, String externalId, String cardNumber,
            Calendar beginDate, Calendar endDate) {
        this.issuer = issuer;
        this.label = label;
        this.type = type;
        this.externalId = externalId;
        this.cardNumber = cardNumber;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }

    public String getIssuer() { return issuer; }

    public String getLabel() { return label; }

    public String getType() { return type; }

    public String getExternalId() { return externalId; }

    public String getCardNumber() { return cardNumber; }

    public Calendar getBeginDate() { return beginDate; }

    public Calendar getEndDate() { return endDate; }
}
