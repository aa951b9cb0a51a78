/*
 * Process-wide holder for search filter choices: three sets of codes, ids and tags, plus two
 * Boolean flags. All of it is reached through a lazily created singleton. The getters hand out the
 * live sets, so callers change them in place. clearAll resets every field, and isEmpty reports
 * whether nothing is selected.
 */
package com.Ralmemex.hyt.businesslogic;

import java.util.HashSet;
import java.util.Set;

public class SearchFilterState {
    private static SearchFilterState instance;
    private Set<String> codes = new HashSet<>();
    private Set<Integer> ids = new HashSet<>();
    private Set<String> tags = new HashSet<>();
    private Boolean flagPrimary = false;
    private Boolean flagSecondary = false;

    /**
     * Created on the first call and reused for the rest of the process, so every caller shares one
     * filter state.
     */
    public static SearchFilterState getInstance() {
        if (instance == null) {
            instance = new SearchFilterState();
        }

        return instance;
    }

    /**
     * Clears the sets in place, so references obtained earlier from the getters see the reset.
     */
    public void clearAll() {
        codes.clear();
        ids.clear();
        tags.clear();
        flagPrimary = flagSecondary = false;
    }

    /**
     * Returns the live set, not a copy. Adding to or removing from it changes the shared state.
     */
    public Set<String> getTags() {
        return tags;
    }

    public Set<String> getCodes() {
        return codes;
    }

    public Set<Integer> getIds() {
        return ids;
    }

    public Boolean getFlagSecondary() {
        return flagSecondary;
    }

    public Boolean getFlagPrimary() {
        return flagPrimary;
    }

    public boolean isEmpty() {
        // True only when all three sets are empty and both flags are false.
        return tags.isEmpty() && codes.isEmpty() && ids.isEmpty() && !flagPrimary && !flagSecondary;
    }

    public void setFlagSecondary(Boolean flagSecondary) {
        this.flagSecondary = flagSecondary;
    }

    public void setFlagPrimary(Boolean flagPrimary) {
        this.flagPrimary = flagPrimary;
    }
}
