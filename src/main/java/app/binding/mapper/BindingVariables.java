package app.binding.mapper;

/**
 * Ids of the layout variables that the binding classes of this module name. 0 is "all
 * properties" (under both names the code uses); names the app's BR class also has keep its
 * numbers, the others follow after them in name order.
 */
public class BindingVariables {
    public static final int _all = 0;
    public static final int ALL = 0;
    public static final int subtitle = 33;
    public static final int title = 36;
    public static final int viewModel = 38;
    public static final int accountOverviewViewModel = 39;
    public static final int brandExplorerViewModel = 40;
    public static final int currencyItem = 41;
    public static final int offerViewModel = 42;
    public static final int promotionViewModel = 43;
}
