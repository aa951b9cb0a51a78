/*
 * Abstract base for a group of room-preference options, holding the group's id, type, name and
 * list of display items. Subclasses track a live selection plus an old baseline and a stored copy,
 * so hasChanges can compare against the baseline and restoreSelection can roll back to the stored
 * copy.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class RoomPreferenceGroup implements Serializable {
    public long groupId;
    public String groupType;
    public ArrayList<RoomPreferenceDisplayItem> roomPreferenceDisplayItemArrayList;
    public String groupName;

    /**
     * Only the display-item list is made here; each subclass sets up its own selection state.
     */
    public RoomPreferenceGroup() {
        roomPreferenceDisplayItemArrayList = new ArrayList<>();
    }

    public abstract void addItem(RoomPreferenceDisplayItem item);

    public abstract void removeItem(RoomPreferenceDisplayItem item);

    public abstract ArrayList<RoomPreference> getPreferences();

    public abstract void saveOldSelection();

    public abstract boolean hasSelection();

    public abstract boolean hasChanges();

    public abstract boolean isSelected(RoomPreferenceDisplayItem currentItem);

    public abstract void restoreSelection();

    public abstract void selectItem(RoomPreferenceDisplayItem newItem);

    public abstract void chooseItem(RoomPreferenceDisplayItem currentItem);

    public abstract void storeOldSelection();
}
