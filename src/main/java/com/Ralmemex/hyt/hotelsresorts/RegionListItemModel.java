/*
 * A serializable region row with a display name, a count and a USA-or-Canada flag.
 */
package com.Ralmemex.hyt.hotelsresorts;

import java.io.Serializable;

public class RegionListItemModel implements Serializable {
    public String region;
    public String displayRegion;
    public int count;
    public boolean isUSAOrCanada;
}
