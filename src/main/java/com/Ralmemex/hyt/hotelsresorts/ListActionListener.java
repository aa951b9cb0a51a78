/*
 * A callback pair for a list's primary and secondary actions.
 */
package com.Ralmemex.hyt.hotelsresorts;

public interface ListActionListener {
    void onPrimaryAction();
    void onSecondaryAction();
}
