/*
 * Builds HceConnectionEvent objects of type OPENED, CLOSED or INFO, each around a new
 * ReaderConnection.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.ReaderConnectionEventType
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType
import com.assaabloy.mobilekeys.api.hce.HceConnectionEvent

object ConnectionEventFactory {
    fun openedEvent(): HceConnectionEvent = HceConnectionEvent(
        ReaderConnection(),
        ReaderConnectionEventType.OPENED,
        -1,
        ReaderConnectionInfoType.INFO_NO_INFO,
    )

    /**
     * Only this event takes a reason from the caller; the other two put -1 in that position.
     */
    fun closedEvent(reason: Int): HceConnectionEvent = HceConnectionEvent(
        ReaderConnection(),
        ReaderConnectionEventType.CLOSED,
        reason,
        ReaderConnectionInfoType.INFO_NO_INFO,
    )

    /**
     * The info type comes from the caller here; the other two events fix it to INFO_NO_INFO.
     */
    fun infoEvent(type: ReaderConnectionInfoType): HceConnectionEvent = HceConnectionEvent(
        ReaderConnection(),
        ReaderConnectionEventType.INFO,
        -1,
        type,
    )
}
