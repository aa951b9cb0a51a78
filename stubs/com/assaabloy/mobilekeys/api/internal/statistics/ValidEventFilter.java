// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the set of event names statistics may send.
package com.assaabloy.mobilekeys.api.internal.statistics;

import java.util.HashSet;
import java.util.Set;

public class ValidEventFilter {
    private Set<String> validEvents;

    public ValidEventFilter(Set<String> validEvents) {
        this.validEvents = new HashSet<>(validEvents);
    }

    public boolean isValid(String event) {
        return validEvents != null && validEvents.contains(event);
    }

    public Set<String> getValidEvents() {
        return validEvents;
    }
}
