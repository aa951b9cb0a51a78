/*
 * Multi-select room-preference group: items join or leave a live selected list, and getPreferences
 * returns the RoomPreference of each selected item in selection order. Two more lists act as
 * snapshots: oldSelectedItems is the baseline for hasChanges, and storedSelectedItems is what
 * restoreSelection copies back. selectItem adds an item and refreshes both snapshots at once.
 */
package com.Ralmemex.hyt.restservice.model.roompreference;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomPreferenceGroupMultiChoice extends RoomPreferenceGroup implements Serializable {
    /**
     * Live selection; the two lists below are copies taken by saveOldSelection and storeSelection
     * or storeOldSelection.
     */
    private ArrayList<RoomPreferenceDisplayItem> selectedItems;
    private ArrayList<RoomPreferenceDisplayItem> oldSelectedItems;
    private ArrayList<RoomPreferenceDisplayItem> storedSelectedItems;

//    Constructor

    public RoomPreferenceGroupMultiChoice() {
        super();
        selectedItems = new ArrayList<>();
        oldSelectedItems = new ArrayList<>();
        storedSelectedItems = new ArrayList<>();
    }

    @Override
    public void addItem(RoomPreferenceDisplayItem currentItem) {
        // Display items do not override equals, so contains and remove work by instance; two items
        // with the same code are both kept.
        if (!selectedItems.contains(currentItem)) {
            selectedItems.add(currentItem);
        }
    }

    @Override
    public void removeItem(RoomPreferenceDisplayItem item) {
        selectedItems.remove(item);
    }

    @Override
    public ArrayList<RoomPreference> getPreferences() {
        ArrayList<RoomPreference> roomPreferenceArrayList = new ArrayList<>();
        if (!selectedItems.isEmpty()) {
            for (RoomPreferenceDisplayItem currentDisplayItem : selectedItems) {
                roomPreferenceArrayList.add(currentDisplayItem.roomPreference);
            }
        }
        return roomPreferenceArrayList;
    }

    @Override
    public void saveOldSelection() {
        oldSelectedItems.clear();
        if (!selectedItems.isEmpty()) {
            oldSelectedItems.addAll(selectedItems);
        }
    }

    @Override
    public boolean hasSelection() {
        return !selectedItems.isEmpty();
    }

    @Override
    public boolean hasChanges() {
        // Compares as unordered sets: the same size and every selected item found in the baseline;
        // for example [A,B] against [B,A] reports no change.
        if (selectedItems.size() != oldSelectedItems.size()) {
            return true;
        }
        for (RoomPreferenceDisplayItem currentDisplayItem : selectedItems) {
            if (!oldSelectedItems.contains(currentDisplayItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSelected(RoomPreferenceDisplayItem currentItem) {
        return selectedItems.contains(currentItem);
    }

    @Override
    public void selectItem(RoomPreferenceDisplayItem newItem) {
        // Adds the item, then copies the result into both baseline and stored list, so straight
        // after this hasChanges is false and restoreSelection keeps this state.
        chooseItem(newItem);
        saveOldSelection();
        storeSelection();
    }

    @Override
    public void chooseItem(RoomPreferenceDisplayItem currentItem) {
        addItem(currentItem);
    }

    /**
     * Copies the baseline rather than the live selection, so a later restoreSelection undoes edits
     * made since the last saveOldSelection.
     */
    @Override
    public void storeOldSelection() {
        storedSelectedItems.clear();
        if (!oldSelectedItems.isEmpty()) {
            storedSelectedItems.addAll(oldSelectedItems);
        }
    }

    public void storeSelection() {
        storedSelectedItems.clear();
        if (!selectedItems.isEmpty()) {
            storedSelectedItems.addAll(selectedItems);
        }
    }

    @Override
    public void restoreSelection() {
        selectedItems.clear();
        if (!storedSelectedItems.isEmpty()) {
            selectedItems.addAll(storedSelectedItems);
        }
    }
}
