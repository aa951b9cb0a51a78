/*
 * Non-null pair of a special code and its display label.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class MatchedPreference(val specialCode: String, val specialCodeLabel: String) : Serializable
