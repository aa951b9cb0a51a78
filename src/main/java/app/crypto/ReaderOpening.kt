/*
 * Holds a device, the opening trigger chosen for it and the reader handle involved.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader

internal data class ReaderOpening(
    val device: Device,
    val openingTrigger: OpeningTriggerAction,
    val readerHandle: Reader,
)
