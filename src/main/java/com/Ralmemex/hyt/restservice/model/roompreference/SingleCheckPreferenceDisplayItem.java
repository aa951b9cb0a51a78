/*
 * Display item subtype that adds nothing and passes all four values to its parent, so only its
 * type sets it apart.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

public class SingleCheckPreferenceDisplayItem extends RoomPreferenceDisplayItem {
    public SingleCheckPreferenceDisplayItem(String preferenceType, String itemDisplayName, String roomCode, long groupId) {
        super(preferenceType, itemDisplayName, roomCode, groupId);
    }
}
