/*
 * Creates the generated binding object for each of thirteen layouts. A layout resource id is
 * mapped to a local number from 1 to 13, the root view's tag is checked against that layout's
 * expected "layout/<name>_0" string, and the matching binding class is constructed. getLayoutId
 * does the reverse, from a tag string back to the resource id, and convertBrIdToString turns a
 * binding variable index back into its name. All three lookup tables are static and filled once by
 * static initializers. collectDependencies names the further mappers that handle layouts and ids
 * not in these tables.
 */
package app.binding.mapper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;


import app.databinding.AALinkBinding2;
import app.databinding.AALinkBindingImpl;
import app.databinding.AaLinkAccountBinding;
import app.databinding.AaLinkAccountFragmentBinding;
import app.databinding.AccountOverviewBinding;
import app.databinding.BlueBarCardBinding;
import app.databinding.BrandPanelBinding;
import app.databinding.CurrencyFragmentBindingImpl;
import app.databinding.CurrencyItemBinding;
import app.databinding.PersonalInformationBinding2;
import app.ui.offers.FrameTitleBinding;
import app.ui.offers.GlobalPromotionBinding;
import app.ui.offers.LinearDualImageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * Maps each layout resource id to the local case number used by the switch in getDataBinder;
     * the capacity of 13 matches the number of entries put in below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(13);

    static {
        // Numbering starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
        // mean "not one of these layouts". A new layout needs an entry here, a case in
        // getDataBinder and a tag in InnerLayoutIdLookup, and the number and name must agree in
        // all three places.
        layoutIds.put(LayoutIds.fragment_v4_aa_account_linked, 1);
        layoutIds.put(LayoutIds.fragment_v4_aa_link_detail, 2);
        layoutIds.put(LayoutIds.fragment_v4_aa_link_ineligible, 3);
        layoutIds.put(LayoutIds.fragment_v4_account_overview, 4);
        layoutIds.put(LayoutIds.fragment_v4_currency, 5);
        layoutIds.put(LayoutIds.fragment_v4_personal_information, 6);
        layoutIds.put(LayoutIds.item_v4_currency, 7);
        layoutIds.put(LayoutIds.v4_brand_explorer_category, 8);
        layoutIds.put(LayoutIds.v4_brand_explorer_item, 9);
        layoutIds.put(LayoutIds.view_v4_aa_link_account_card, 10);
        layoutIds.put(LayoutIds.view_v4_american_airlines_offer, 11);
        layoutIds.put(LayoutIds.view_v4_brand_explorer, 12);
        layoutIds.put(LayoutIds.view_v4_earn_more_bonus, 13);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the base-adapter mapper of the data binding library and the AppDataBinderMapper
        // of another package, so layouts and variable ids defined there are resolved by those
        // mappers and not this one; the capacity of 2 matches the two entries added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new DataBinderMapperImpl());
        result.add(new com.Ralmemex.hyt.AppDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layoutId that was never put into layoutIds yields 0, which skips the tag check and the
        // switch and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is required only once the layout id is known here; a missing tag fails with
            // a RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its own layout and throws an
            // IllegalArgumentException that names the layout and the received tag otherwise, so a
            // view inflated from a different layout cannot be bound with the wrong class. For
            // example, case 5 with the tag "layout/fragment_v4_currency_0" returns a
            // CurrencyFragmentBindingImpl, and any other tag in case 5 throws.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/fragment_v4_aa_account_linked_0".equals(tag)) {
                        return new AaLinkAccountFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v4_aa_account_linked is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_v4_aa_link_detail_0".equals(tag)) {
                        return new AaLinkAccountBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v4_aa_link_detail is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_v4_aa_link_ineligible_0".equals(tag)) {
                        return new AALinkBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v4_aa_link_ineligible is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_v4_account_overview_0".equals(tag)) {
                        return new AccountOverviewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v4_account_overview is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_v4_currency_0".equals(tag)) {
                        return new CurrencyFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v4_currency is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/fragment_v4_personal_information_0".equals(tag)) {
                        return new PersonalInformationBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v4_personal_information is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/item_v4_currency_0".equals(tag)) {
                        return new CurrencyItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_v4_currency is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/v4_brand_explorer_category_0".equals(tag)) {
                        return new FrameTitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for v4_brand_explorer_category is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/v4_brand_explorer_item_0".equals(tag)) {
                        return new LinearDualImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for v4_brand_explorer_item is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/view_v4_aa_link_account_card_0".equals(tag)) {
                        return new AALinkBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_v4_aa_link_account_card is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/view_v4_american_airlines_offer_0".equals(tag)) {
                        return new BlueBarCardBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_v4_american_airlines_offer is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/view_v4_brand_explorer_0".equals(tag)) {
                        return new BrandPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_v4_brand_explorer is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/view_v4_earn_more_bonus_0".equals(tag)) {
                        return new GlobalPromotionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_v4_earn_more_bonus is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are not in layoutIds, because every case from 1 to 13
        // either returns a binding or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the map is read. This is the same value as a tag that is
        // missing from layoutTags, so callers get 0 as the single "unknown" answer.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.layoutTags.get(tag);
        // HashMap.get returns null for an absent key, so the null check must come before the
        // Integer is unboxed to int.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null here, before views[0] is read, which would otherwise
        // throw.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that was never put, so any id below 0 or above 25
        // yields null.
        return InnerBrLookup.brNames.get(localId);
    }

    /**
     * Holds the names of binding variable ids 0 to 25, with 0 being "_all". Because the table sits
     * in a nested class, it is built on the first call to convertBrIdToString and not when the
     * mapper class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray<String>(26);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "aaLinkText");
            brNames.put(2, "accountOverview");
            brNames.put(3, "bodyText");
            brNames.put(4, "brandDetail");
            brNames.put(5, "brandExplorer");
            brNames.put(6, "checkInConfirmDbViewModel");
            brNames.put(7, "dbViewModel");
            brNames.put(8, "favoritesViewModel");
            brNames.put(9, "fragmentViewModel");
            brNames.put(10, "globalPromotionOffer");
            brNames.put(11, "homeStaysChaseOffer");
            brNames.put(12, "isRecentBook");
            brNames.put(13, "item");
            brNames.put(14, "itemData");
            brNames.put(15, "itemViewModel");
            brNames.put(16, "memberInfoViewModel");
            brNames.put(17, "propertyName");
            brNames.put(18, "propertyNameViewModelV4");
            brNames.put(19, "roomSelectionDbModel");
            brNames.put(20, "spiritCode");
            brNames.put(21, "stepOneDescText");
            brNames.put(22, "termsText");
            brNames.put(23, "titleText");
            brNames.put(24, "uiModel");
            brNames.put(25, "viewModel");
        }
    }

    /**
     * Reverse of the tag checks in getDataBinder: each tag string maps to a layout resource id
     * that layoutIds also numbers, one for one across the same 13 layouts. The map is built
     * lazily, on the first getLayoutId call with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(13);

        static {
            layoutTags.put("layout/fragment_v4_aa_account_linked_0", LayoutIds.fragment_v4_aa_account_linked);
            layoutTags.put("layout/fragment_v4_aa_link_detail_0", LayoutIds.fragment_v4_aa_link_detail);
            layoutTags.put("layout/fragment_v4_aa_link_ineligible_0", LayoutIds.fragment_v4_aa_link_ineligible);
            layoutTags.put("layout/fragment_v4_account_overview_0", LayoutIds.fragment_v4_account_overview);
            layoutTags.put("layout/fragment_v4_currency_0", LayoutIds.fragment_v4_currency);
            layoutTags.put("layout/fragment_v4_personal_information_0", LayoutIds.fragment_v4_personal_information);
            layoutTags.put("layout/item_v4_currency_0", LayoutIds.item_v4_currency);
            layoutTags.put("layout/v4_brand_explorer_category_0", LayoutIds.v4_brand_explorer_category);
            layoutTags.put("layout/v4_brand_explorer_item_0", LayoutIds.v4_brand_explorer_item);
            layoutTags.put("layout/view_v4_aa_link_account_card_0", LayoutIds.view_v4_aa_link_account_card);
            layoutTags.put("layout/view_v4_american_airlines_offer_0", LayoutIds.view_v4_american_airlines_offer);
            layoutTags.put("layout/view_v4_brand_explorer_0", LayoutIds.view_v4_brand_explorer);
            layoutTags.put("layout/view_v4_earn_more_bonus_0", LayoutIds.view_v4_earn_more_bonus);
        }
    }
}
