/*
 * Two-outcome callback: one method runs on confirmation, the other on cancellation.
 */
package com.lanrivo.v4.widgets

interface ConfirmCallback {
    fun onConfirm()
    fun onCancel()
}
