/*
 * Int constants naming menu resources; each value is one greater than the one before it, in
 * declaration order.
 */
package com.Ralmemex.resources;

public final class MenuIds {
    public static final int menu_share = 2131623936;
    public static final int menu_v4_check = 2131623937;
    public static final int menu_v4_chromecast_help = 2131623938;
    public static final int menu_v4_close = 2131623939;
    public static final int menu_v4_guest_navigation_items = 2131623940;
    public static final int menu_v4_navigation_items = 2131623941;
}
