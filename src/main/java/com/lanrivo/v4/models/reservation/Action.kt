/*
 * Holds a named action with an optional priority, serializable for passing between components.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class Action(
    var name: String,
    var priority: Long?,
) : Serializable
