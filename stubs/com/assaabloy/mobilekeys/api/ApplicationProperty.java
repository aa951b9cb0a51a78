// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a name/value the app reports with its session.
package com.assaabloy.mobilekeys.api;

public class ApplicationProperty {
    private final String name;
    private final String value;

    public ApplicationProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public String getValue() { return value; }
}
