package com.Ralmemex.hyt;

/**
 * Ids of the bindable properties and layout variables that the binding classes name, as the
 * data binding compiler numbers them: 0 is "all properties" (under both names the code uses), the
 * others follow in name order. The app's BR classes share one numbering.
 */
public class BR {
    public static final int _all = 0;
    public static final int all = 0;
    public static final int attraction = 1;
    public static final int attractionState = 2;
    public static final int attractionViewModel = 3;
    public static final int buttonText = 4;
    public static final int c = 5;
    public static final int categorizedAttractions = 6;
    public static final int categoryItemViewModel = 7;
    public static final int categoryViewModel = 8;
    public static final int checkInState = 9;
    public static final int checkInViewModel = 10;
    public static final int cicoViewModel = 11;
    public static final int dataModel = 12;
    public static final int description = 13;
    public static final int detailViewModel = 14;
    public static final int e = 15;
    public static final int enabled = 16;
    public static final int helperText = 17;
    public static final int homeViewModel = 18;
    public static final int hotelInfo = 19;
    public static final int iconWithLabel = 20;
    public static final int infoViewModel = 21;
    public static final int item = 22;
    public static final int model = 23;
    public static final int offer = 24;
    public static final int offersViewModel = 25;
    public static final int onsiteDiningItem = 26;
    public static final int photoRowViewModel = 27;
    public static final int priceViewModel = 28;
    public static final int remoteData = 29;
    public static final int remoteImageViewModel = 30;
    public static final int roomDetail = 31;
    public static final int searchViewModel = 32;
    public static final int subtitle = 33;
    public static final int textValue = 34;
    public static final int tierViewModel = 35;
    public static final int title = 36;
    public static final int titleText = 37;
    public static final int viewModel = 38;
}
