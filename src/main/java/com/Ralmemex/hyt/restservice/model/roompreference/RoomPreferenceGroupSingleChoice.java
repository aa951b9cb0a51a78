/*
 * Single-select room-preference group holding one selected item with an old baseline and a stored
 * copy. chooseItem replaces the selection, hasChanges and isSelected compare by reference, and
 * selectItem sets the item and updates the baseline and stored copy in one call.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomPreferenceGroupSingleChoice extends RoomPreferenceGroup implements Serializable {
    private RoomPreferenceDisplayItem selectedItem;
    private RoomPreferenceDisplayItem oldSelectedItem;
    private RoomPreferenceDisplayItem storedSelectedItems;

    public RoomPreferenceGroupSingleChoice() {
        super();
    }

    @Override
    public void addItem(RoomPreferenceDisplayItem currentItem) {
        // not implemented - use chooseItem instead
    }

    /**
     * Does nothing, so the selection changes only through chooseItem.
     */
    @Override
    public void removeItem(RoomPreferenceDisplayItem item) {
    }

    @Override
    public ArrayList<RoomPreference> getPreferences() {
        ArrayList<RoomPreference> roomPreferenceArrayList = new ArrayList<>();
        // A NO_PREFERENCE code in any case still counts for hasSelection but adds nothing here; a
        // selected item must have a non-null roomCode.
        if (selectedItem != null && !selectedItem.roomCode.equalsIgnoreCase("NO_PREFERENCE")) {
            roomPreferenceArrayList.add(selectedItem.roomPreference);
        }

        return roomPreferenceArrayList;
    }

    @Override
    public void saveOldSelection() {
        // A null selection never overwrites the baseline, so the earlier item is kept.
        if (selectedItem != null) {
            oldSelectedItem = selectedItem;
        }
    }

    @Override
    public boolean hasSelection() {
        return selectedItem != null;
    }

    @Override
    public boolean hasChanges() {
        // Reference comparison: picking a different instance with the same code still counts as a
        // change.
        return selectedItem != oldSelectedItem;
    }

    @Override
    public boolean isSelected(RoomPreferenceDisplayItem currentItem) {
        return selectedItem == currentItem;
    }

    @Override
    public void selectItem(RoomPreferenceDisplayItem newItem) {
        chooseItem(newItem);
        saveOldSelection();
        storeSelection();
    }

    @Override
    public void chooseItem(RoomPreferenceDisplayItem currentItem) {
        selectedItem = currentItem;
    }

    @Override
    public void storeOldSelection() {
        // Copies the baseline into the stored slot only while something is selected.
        if (selectedItem != null) {
            storedSelectedItems = oldSelectedItem;
        }
    }

    public void storeSelection() {
        if (selectedItem != null) {
            storedSelectedItems = selectedItem;
        }
    }

    @Override
    public void restoreSelection() {
        // With nothing stored, the current selection is left as it is.
        if (storedSelectedItems != null) {
            selectedItem = storedSelectedItems;
        }
    }
}
