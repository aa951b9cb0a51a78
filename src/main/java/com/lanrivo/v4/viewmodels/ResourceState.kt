/*
 * Enumerates four states, in declaration order: BEFORE, AFTER, SUCCESS, ERROR.
 */
package com.lanrivo.v4.viewmodels

enum class ResourceState {
    BEFORE,
    AFTER,
    SUCCESS,
    ERROR
}
