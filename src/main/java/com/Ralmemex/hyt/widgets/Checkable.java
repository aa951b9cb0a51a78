package com.Ralmemex.hyt.widgets;

/**
 * An input widget that can check its own content. Hosts ask it through either name: a widget
 * implements one of the two, and the other one asks that one.
 */
public interface Checkable {

    /** Checks the content, shows the error state when invalid, and tells whether it is valid. */
    default boolean isValid() {
        return validate();
    }

    default boolean validate() {
        return isValid();
    }
}
