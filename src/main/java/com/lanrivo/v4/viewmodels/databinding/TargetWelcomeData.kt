/*
 * Lists three welcome display choices: an empty placeholder, a welcome, or a tier.
 */
package com.lanrivo.v4.viewmodels.databinding

enum class TargetWelcomeData {
    EmptyPlaceholder,
    Welcome,
    Tier,
}
