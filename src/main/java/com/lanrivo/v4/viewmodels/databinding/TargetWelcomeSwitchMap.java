/*
 * Holds no members, and its private constructor prevents creating instances.
 */
package com.lanrivo.v4.viewmodels.databinding;

public final class TargetWelcomeSwitchMap {
    private TargetWelcomeSwitchMap() {
    }
}
