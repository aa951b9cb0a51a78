/*
 * Holds the account overview layout's views as public final fields and the three view models that
 * layout binds as protected fields, on top of ViewDataBinding. A subclass supplies every view
 * through the single constructor, which stores each argument in the field of the same name. The
 * subclass also implements the three abstract setters. The view fields are fixed for the life of
 * the binding; only the view-model fields can change.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4;
import com.lanrivo.v4.viewmodels.BrandPortfolioViewModel;
import com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel;
import com.lanrivo.v4.widgets.AmericanAirlinesOfferViewV4;
import com.lanrivo.v4.widgets.MemberBenefitViewV4;
import com.lanrivo.v4.widgets.TierMilestonesGroup;

/**
 * Views and variables of the account overview layout that AccountOverviewBinding binds; the views
 * come in the order of AccountOverviewBinding's constructor call.
 */
public abstract class AccountOverviewBindingBase extends ViewDataBinding {
    @NonNull
    public final AmericanAirlinesOfferViewV4 americanAirlinesOfferView;
    @NonNull
    public final LinearLayout amenitiesCard;
    @NonNull
    public final TextView amenitiesLayout;
    @NonNull
    public final TextView bookCheckDatesNumNights;
    @NonNull
    public final TextView bookCheckDatesPrice;
    @NonNull
    public final LinearLayout bookCheckHotelName;
    @NonNull
    public final TextView bookCheckMyStay;
    @NonNull
    public final TextView bookCheckPrevious;
    @NonNull
    public final MaterialButton collapsedAmenitiesLayout;
    @NonNull
    public final RelativeLayout generalLayout;
    @NonNull
    public final LinearLayout llPtd;
    @NonNull
    public final RelativeLayout greetingCommonAccountInfo;
    @NonNull
    public final MemberBenefitViewV4 memberBenefitsView;
    @NonNull
    public final TextView progressToTxt;
    @NonNull
    public final TextView qualifiedNightsTxt;
    @NonNull
    public final TextView progressToGoldAmount;
    @NonNull
    public final TextView qualifiedPointsTxt;
    @NonNull
    public final TextView progressToRemaining;
    @NonNull
    public final MaterialButton ptdAmount;
    @NonNull
    public final LinearLayout qualifiedNightsAmount;
    @NonNull
    public final TierMilestonesGroup tierMilesGroup;
    @NonNull
    public final TextView tvCourtesy;
    /**
     * This field is typed as plain View, so callers get only View methods on it, unlike the typed
     * fields around it.
     */
    @NonNull
    public final View unRetrieveMsgLay;
    @NonNull
    public final MaterialButton unRegistrationBtn;

    @Nullable
    protected AccountOverviewViewModelV4 mAccountOverviewViewModel;
    @Nullable
    protected BrandPortfolioViewModel mBrandExplorerViewModel;
    @Nullable
    protected GlobalPromotionOfferViewModel mPromotionViewModel;

    /**
     * The view parameters arrive by position, so a subclass must pass them in exactly this order.
     * Neighbours of the same type, such as the many TextViews, would be swapped silently by a
     * wrong order, since the compiler can't tell them apart. _localFieldCount goes to
     * ViewDataBinding unchanged, as the number of observable slots the subclass uses.
     */
    protected AccountOverviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            AmericanAirlinesOfferViewV4 americanAirlinesOfferView, LinearLayout amenitiesCard,
            TextView amenitiesLayout, TextView bookCheckDatesNumNights, TextView bookCheckDatesPrice,
            LinearLayout bookCheckHotelName, TextView bookCheckMyStay, TextView bookCheckPrevious,
            MaterialButton collapsedAmenitiesLayout, RelativeLayout generalLayout, LinearLayout llPtd,
            RelativeLayout greetingCommonAccountInfo, MemberBenefitViewV4 memberBenefitsView,
            TextView progressToTxt, TextView qualifiedNightsTxt, TextView progressToGoldAmount,
            TextView qualifiedPointsTxt, TextView progressToRemaining, MaterialButton ptdAmount,
            LinearLayout qualifiedNightsAmount, TierMilestonesGroup tierMilesGroup, TextView tvCourtesy,
            View unRetrieveMsgLay, MaterialButton unRegistrationBtn) {
        // Java requires ViewDataBinding's constructor to run first, so every view field is still
        // null while it runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.americanAirlinesOfferView = americanAirlinesOfferView;
        this.amenitiesCard = amenitiesCard;
        this.amenitiesLayout = amenitiesLayout;
        this.bookCheckDatesNumNights = bookCheckDatesNumNights;
        this.bookCheckDatesPrice = bookCheckDatesPrice;
        this.bookCheckHotelName = bookCheckHotelName;
        this.bookCheckMyStay = bookCheckMyStay;
        this.bookCheckPrevious = bookCheckPrevious;
        this.collapsedAmenitiesLayout = collapsedAmenitiesLayout;
        this.generalLayout = generalLayout;
        this.llPtd = llPtd;
        this.greetingCommonAccountInfo = greetingCommonAccountInfo;
        this.memberBenefitsView = memberBenefitsView;
        this.progressToTxt = progressToTxt;
        this.qualifiedNightsTxt = qualifiedNightsTxt;
        this.progressToGoldAmount = progressToGoldAmount;
        this.qualifiedPointsTxt = qualifiedPointsTxt;
        this.progressToRemaining = progressToRemaining;
        this.ptdAmount = ptdAmount;
        this.qualifiedNightsAmount = qualifiedNightsAmount;
        this.tierMilesGroup = tierMilesGroup;
        this.tvCourtesy = tvCourtesy;
        this.unRetrieveMsgLay = unRetrieveMsgLay;
        this.unRegistrationBtn = unRegistrationBtn;
    }

    /**
     * BindingVariables lists ids under these same three names: accountOverviewViewModel 39,
     * brandExplorerViewModel 40 and promotionViewModel 43. No getters are declared here, so
     * subclasses read the protected fields directly.
     */
    public abstract void setAccountOverviewViewModel(@Nullable AccountOverviewViewModelV4 accountOverviewViewModel);

    public abstract void setBrandExplorerViewModel(@Nullable BrandPortfolioViewModel brandExplorerViewModel);

    public abstract void setPromotionViewModel(@Nullable GlobalPromotionOfferViewModel promotionViewModel);
}
