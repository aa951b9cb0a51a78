/*
 * A serializable sub-region row with a display name, a count and its parent country-or-state item.
 */
package com.Ralmemex.hyt.hotelsresorts;

import java.io.Serializable;

public class SubRegionListItemModel implements Serializable {
    public String subRegion;
    public String displaySubRegion;
    public int count;
    public CountryStateListItemModel countryStateListItemModel;
}
