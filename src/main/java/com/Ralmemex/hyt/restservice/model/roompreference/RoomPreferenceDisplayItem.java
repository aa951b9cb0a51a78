/*
 * Pairs a room preference with the label shown for it and the id of the group it belongs to.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

import java.io.Serializable;

public class RoomPreferenceDisplayItem implements Serializable {
    public RoomPreference roomPreference;
    public String preferenceType;
    public String itemDisplayName;

    public String roomCode;
    public long groupId;
    public RoomPreferenceDisplayItem(String preferenceType, String itemDisplayName, String roomCode, long groupId) {
        // This built RoomPreference is what the groups' getPreferences returns; type and code are
        // also kept as plain fields.
        roomPreference = new RoomPreference(preferenceType, roomCode);
        this.preferenceType = preferenceType;
        this.itemDisplayName = itemDisplayName;

        this.roomCode = roomCode;
        this.groupId = groupId;
    }
}
