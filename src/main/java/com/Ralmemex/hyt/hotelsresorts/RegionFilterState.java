/*
 * Holds one shared set of region-filter data: state names, counts and region names kept in
 * separate lists, plus reset and pending flags.
 */
package com.Ralmemex.hyt.hotelsresorts;

import java.util.ArrayList;

public class RegionFilterState {

    private ArrayList<String> stateNames = new ArrayList<>();
    private ArrayList<Integer> counts = new ArrayList<>();
    private ArrayList<String> regionNames = new ArrayList<>();
    private Boolean resetFlag = false;
    private Boolean pendingFlag = false;
    private static RegionFilterState instance;

    /**
     * Creates the instance lazily with no locking.
     */
    public static RegionFilterState getInstance() {
        if (instance == null) {
            instance = new RegionFilterState();
        }
        return instance;
    }

    /**
     * These getters return the live internal lists, so editing a returned list changes the shared
     * state.
     */
    public ArrayList<String> getRegionNames() {
        return regionNames;
    }

    public ArrayList<Integer> getCounts() {
        return counts;
    }

    public ArrayList<String> getStateNames() {
        return stateNames;
    }

    public Boolean getResetFlag() {
        return resetFlag;
    }

    public Boolean getPendingFlag() {
        return pendingFlag;
    }

    /**
     * These setters copy the given list by clearing the internal one and then adding all of its
     * items, so later changes to the caller's list have no effect. Passing null empties the list.
     */
    public void setRegionNames(ArrayList<String> regionNames) {
        this.regionNames.clear();
        if (regionNames != null) {
            this.regionNames.addAll(regionNames);
        }
    }

    public void setCounts(ArrayList<Integer> counts) {
        this.counts.clear();
        if (counts != null) {
            this.counts.addAll(counts);
        }
    }

    public void setStateNames(ArrayList<String> stateNames) {
        this.stateNames.clear();
        if (stateNames != null) {
            this.stateNames.addAll(stateNames);
        }
    }

    /**
     * The flags are boxed Booleans, so a null passed here makes the getter return null, and
     * unboxing that null throws.
     */
    public void setResetFlag(Boolean resetFlag) {
        this.resetFlag = resetFlag;
    }

    public void setPendingFlag(Boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }
    
}
