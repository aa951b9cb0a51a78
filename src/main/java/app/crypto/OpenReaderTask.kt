/*
 * A Runnable that, when run, builds an open-reader trigger for its reader and opening type and
 * hands it to the owning controller.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.OpeningType
import com.assaabloy.mobilekeys.api.ble.Reader

internal class OpenReaderTask(
    owner: BleOpeningController,
    reader: Reader,
    openingType: OpeningType,
) : Runnable {
    val owner = owner
    val reader = reader
    val openingType = openingType

    override fun run() {
        val trigger = OpeningTriggerAction.openReader(reader, openingType)
        owner.onOpeningTrigger(trigger)
    }
}
