/*
 * Non-null terms content and title, empty when the DTO lacks them.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class TermsAndConditions(
    val content: String,
    val title: String
): Serializable
