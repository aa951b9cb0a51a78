/*
 * A serializable country or state row with its display name, count, sub-region flag and parent
 * region.
 */
package com.Ralmemex.hyt.hotelsresorts;

import java.io.Serializable;

public class CountryStateListItemModel implements Serializable {
    public String countryOrState;
    public String displayCountryState;
    public int count;
    public boolean hasSubRegion;
    public RegionListItemModel regionListItemModel;
}
