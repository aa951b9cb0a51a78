// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a request to open a given reader.
package com.assaabloy.mobilekeys.api.ble;

public class OpeningTriggerAction {
    private final Reader reader;
    private final OpeningType openingType;

    private OpeningTriggerAction(Reader reader, OpeningType openingType) {
        this.reader = reader;
        this.openingType = openingType;
    }

    public static OpeningTriggerAction openReader(Reader reader, OpeningType openingType) {
        return new OpeningTriggerAction(reader, openingType);
    }

    public Reader getReader() { return reader; }

    public OpeningType getOpeningType() { return openingType; }
}
