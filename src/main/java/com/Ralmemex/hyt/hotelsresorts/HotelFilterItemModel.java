/*
 * A serializable filter option holding a selection flag, a name, a count and a points string.
 */
package com.Ralmemex.hyt.hotelsresorts;

import java.io.Serializable;

public class HotelFilterItemModel implements Serializable, Cloneable {
    public boolean selected = false;
    public String itemName;
    public int itemCount;
    public String points;
}
