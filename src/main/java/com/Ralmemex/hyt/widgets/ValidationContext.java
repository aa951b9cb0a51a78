package com.Ralmemex.hyt.widgets;

/**
 * A screen that collects the validation widgets of its form and checks them together.
 */
public interface ValidationContext {

    void addValidationWidget(Checkable widget);

    /** Checks every collected widget; true when all are valid. */
    boolean isValid();

    default boolean validate() {
        return isValid();
    }

    /** A widget that validates itself on the form registers here when it is inflated. */
    default void registerValidationView(Checkable widget) {
        addValidationWidget(widget);
    }
}
