/*
 * Prepares the texts and visibility values that a room-selection screen binds to. Every value is
 * computed once in the constructor from the selection models and the check-in fields. The init
 * block sets the ETA message first. It then decides, for equivalent rooms and for upgrades,
 * whether each section shows. A section with more than one entry uses a count-based format string,
 * and a section with one entry uses a singular string. Nothing is recomputed later, so a new
 * instance is needed when the inputs change.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.cico.CheckInFields
import com.lanrivo.v4.models.cico.RoomSelectionInfoModels
import com.lanrivo.v4.utils.CollectionUtils
import com.lanrivo.v4.utils.isNotNullOrEmpty

class RoomSelectionViewModel(
    private val context: Context,
    stringIds: String?,
    private val checkInFields: CheckInFields?,
    models: RoomSelectionInfoModels?,
    private val checkInDate: String
) {
    /**
     * Falls back to an empty string when models or its message is null; titleVisibility is set
     * from the same message in init.
     */
    val title: ObservableField<String> = ObservableField(models?.message ?: "")
    val etaMessage: ObservableField<String> = ObservableField()
    val otherRoomsMessage: ObservableField<String> = ObservableField()
    val upgradeMessage: ObservableField<String> = ObservableField()

    val otherRoomsVisibility: ObservableInt = ObservableInt()
    val upgradeVisibility: ObservableInt = ObservableInt()
    val titleVisibility: ObservableInt = ObservableInt()

    /**
     * These two start GONE and are switched to VISIBLE only when the matching list has more than
     * one entry; init never sets them back.
     */
    val otherRoomsCountVisibility: ObservableInt = ObservableInt(View.GONE)
    val upgradePluralVisibility: ObservableInt = ObservableInt(View.GONE)

    init {
        etaMessage.set(buildBestAvailableMessage())

        if (CollectionUtils.isNotEmpty(models?.equivalents)) {
            otherRoomsVisibility.set(View.VISIBLE)

            // Reached only after the emptiness check on equivalents passed. For example, three
            // equivalents give the format string filled with "3" and show the count view, while
            // one equivalent gives the singular text and leaves the count view hidden.
            if (models!!.equivalents.size > 1) {
                otherRoomsMessage.set(context.getString(
                    StringIds2.other_rooms_you_might_like_format,
                    models.equivalents.size.toString()
                ))
                otherRoomsCountVisibility.set(View.VISIBLE)
            } else {
                otherRoomsMessage.set(context.getString(StringIds2.another_room_you_might_like))
            }
        } else {
            otherRoomsVisibility.set(View.GONE)
        }

        if (CollectionUtils.isNotEmpty(models?.upgrades)) {
            upgradeVisibility.set(View.VISIBLE)

            // Same rule as for equivalents: two upgrades produce the plural format with "2" and
            // show the plural view.
            if (models!!.upgrades.size > 1) {
                upgradeMessage.set(context.getString(
                    StringIds2.more_ways_to_upgrade_format,
                    models.upgrades.size.toString()
                ))
                upgradePluralVisibility.set(View.VISIBLE)
            } else {
                upgradeMessage.set(context.getString(StringIds2.another_way_to_upgrade))
            }
        } else {
            upgradeVisibility.set(View.GONE)
        }

        if (models?.message.isNotNullOrEmpty()) {
            titleVisibility.set(View.VISIBLE)
        } else {
            titleVisibility.set(View.GONE)
        }
    }

    /**
     * Returns the ready-now text without any time when the room features report ready; otherwise
     * it falls through to the time-based format.
     */
    private fun buildBestAvailableMessage(): String {
        // Room is already ready: no check-in time needed in the message
        checkInFields?.roomFeatures?.let { features ->
            if (features.ready) {
                return context.getString(StringIds2.best_available_room_for_you_now)
            }
        }

        // The input is the check-in date, a space, and then the property's check-in time,
        // formatted in the eta timezone.
        val formattedTime = FormatUtils.formatTime12h(
            "$checkInDate ${checkInFields?.eta?.propertyCheckinTime}",
            checkInFields?.eta?.timezone
        )

        return context.getString(
            StringIds2.best_available_room_for_you_now_format,
            formattedTime
        )
    }
}
