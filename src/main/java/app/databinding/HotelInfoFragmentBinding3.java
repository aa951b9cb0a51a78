/*
 * Declares the view handles for the hotel information screen as public final fields, together with
 * two bindable model slots: one for stay details and one for the screen's view model. The
 * constructor takes every view in a fixed order and stores each one in the field of the same name.
 * Nothing here reads the models or changes a view; the abstract setters leave storing the models
 * and refreshing the views to a subclass. Callers reach the views directly through the fields, for
 * example to set listeners or change visibility.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.PropertyDetailViewModel;
import com.lanrivo.v4.widgets.ActiveStayDrawerV4;
import com.lanrivo.v4.widgets.ReadMoreViewV4;
import com.lanrivo.v4.widgets.StayViewActionsV4;

public abstract class HotelInfoFragmentBinding3 extends ViewDataBinding {

    @NonNull
    public final ActiveStayDrawerV4 activeStayDrawer;
    /**
     * A ConstraintLayout Group. Changing its visibility applies to every view it references, so
     * the section shows or hides with one call. Which views it covers is set in the layout.
     */
    @NonNull
    public final Group sectionCustomize;
    @NonNull
    public final TextView customizeTitle;
    @NonNull
    public final View dividerCustomize;
    @NonNull
    public final MaterialButton customizeButton;
    /**
     * An androidx GridLayout, which places children in rows and columns. Code that fills it must
     * use this androidx type, not the platform android.widget.GridLayout.
     */
    @NonNull
    public final GridLayout customizeGrid;
    @NonNull
    public final Group descriptionGroup;
    /**
     * A ConstraintLayout Barrier sits at the outermost edge of the views it references. Views
     * constrained to it move as those views grow, shrink or are hidden.
     */
    @NonNull
    public final Barrier descriptionBarrier;
    @NonNull
    public final TextView descriptionTitle;
    @NonNull
    public final TextView descriptionSubtitle;
    @NonNull
    public final TextView detailsTitle;
    @NonNull
    public final TextView detailsSubtitle;
    @NonNull
    public final TextView detailsText;
    @NonNull
    public final ImageView detailsImage;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final TextView detailsLabel;
    @NonNull
    public final TextView detailsValue;
    @NonNull
    public final GridLayout detailsGrid;
    /**
     * sectionDining, sectionEnhance, sectionFollow, infoGroup and termsGroup are Groups in the
     * same way. Setting visibility on one of their member views directly can be overridden the
     * next time the Group applies its own visibility, so toggle the Group instead.
     */
    @NonNull
    public final Group sectionDining;
    @NonNull
    public final TextView diningTitle;
    @NonNull
    public final View dividerDining;
    @NonNull
    public final MaterialButton orderFoodBtn;
    /**
     * Guidelines draw nothing and serve only as anchors for constraints. Moving one through its
     * layout params moves every view constrained to it.
     */
    @NonNull
    public final Guideline diningStartGuideline;
    @NonNull
    public final Guideline diningEndGuideline;
    /**
     * A Lottie animation view. Playback is driven through its own API, such as playAnimation and
     * cancelAnimation, rather than through TextView or ImageView calls.
     */
    @NonNull
    public final LottieAnimationView orderFoodLottie;
    @NonNull
    public final GridLayout diningGrid;
    @NonNull
    public final TextView diningText;
    @NonNull
    public final View orderFoodDivider;
    /**
     * MaterialButton is a Button subclass, so ordinary click listeners apply. Icon, stroke and
     * corner styling go through its own setters.
     */
    @NonNull
    public final MaterialButton checkoutBtn;
    @NonNull
    public final TextView checkoutText;
    /**
     * A CoordinatorLayout. Material Snackbars made from a view inside it attach here, because they
     * search upward for the nearest CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final TextView stayTitle;
    @NonNull
    public final ImageView stayImage;
    @NonNull
    public final ConstraintLayout stayContainer;
    @NonNull
    public final TextView stayText;
    @NonNull
    public final ImageView roomImage;
    @NonNull
    public final LinearLayout roomContainer;
    @NonNull
    public final TextView roomText;
    @NonNull
    public final ImageView wifiImg;
    @NonNull
    public final TextView wifiTitle;
    @NonNull
    public final TextView wifiLabel;
    @NonNull
    public final TextView wifiValue;
    @NonNull
    public final ConstraintLayout wifiContainer;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final TextView headerSubtitle;
    @NonNull
    public final Group sectionEnhance;
    @NonNull
    public final TextView enhanceTitle;
    @NonNull
    public final View dividerEnhance;
    @NonNull
    public final MaterialButton enhanceButton;
    @NonNull
    public final GridLayout enhanceGrid;
    @NonNull
    public final Group sectionFollow;
    @NonNull
    public final TextView followTitle;
    @NonNull
    public final View dividerFollow;
    @NonNull
    public final MaterialButton followButton;
    @NonNull
    public final View sectionsDivider;
    @NonNull
    public final Group infoGroup;
    @NonNull
    public final TextView textViewInfoDescription;
    /**
     * Its type is ReadMoreViewV4, not TextView, so only that widget's methods are available
     * without a cast.
     */
    @NonNull
    public final ReadMoreViewV4 textViewlargeTxt;
    @NonNull
    public final View infoDivider;
    @NonNull
    public final ConstraintLayout infoContainer;
    @NonNull
    public final Guideline leftGuideline;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final View notificationsDivider;
    @NonNull
    public final TextView notificationsText;
    @NonNull
    public final MaterialButton notificationsBtn;
    @NonNull
    public final TextView messagesText;
    @NonNull
    public final MaterialButton messagesBtn;
    @NonNull
    public final ConstraintLayout actionsContainer;
    @NonNull
    public final TextView actionsTitle;
    @NonNull
    public final MaterialButton primaryActionBtn;
    @NonNull
    public final MaterialButton secondaryActionBtn;
    @NonNull
    public final Guideline leftSub;
    @NonNull
    public final Guideline rightSub;
    /**
     * A NestedScrollView takes a single direct child and throws if a second one is added. It also
     * takes part in nested scrolling with a parent that supports it.
     */
    @NonNull
    public final NestedScrollView contentsScroll;
    /**
     * Typed as the StayViewActionsV4 widget, so its methods are reachable directly from the
     * binding.
     */
    @NonNull
    public final StayViewActionsV4 stayViewActions;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView bottomImageLeft;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView textViewTermsOfUse;
    /**
     * A second Barrier. Views constrained to it stay clear of whichever referenced view reaches
     * furthest on the barrier's side.
     */
    @NonNull
    public final Barrier dividerBarrier;
    @NonNull
    public final Group termsGroup;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final View footerDivider;
    @NonNull
    public final Guideline topGuideline;
    /**
     * A FrameLayout draws its children stacked in the order they were added, with later children
     * on top.
     */
    @NonNull
    public final FrameLayout headerFrame;
    @NonNull
    public final ImageView bottomImageRight;
    @Bindable
    protected PropertyDetailViewModel mStayInfoModel;
    /**
     * The second bindable slot, filled the same way through subclass code.
     */
    @Bindable
    protected HotelInfoFragmentViewModelV4 mViewModel;

    /**
     * The parameters are positional and many share a type, such as the many TextViews. A caller
     * that passes views in the wrong order still compiles and wires the wrong views. Keep this
     * list, the callers' argument order and the assignments below in step when adding or removing
     * a view.
     */
    protected HotelInfoFragmentBinding3(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , com.lanrivo.v4.widgets.ActiveStayDrawerV4 activeStayDrawer
            , androidx.constraintlayout.widget.Group sectionCustomize
            , android.widget.TextView customizeTitle
            , android.view.View dividerCustomize
            , com.google.android.material.button.MaterialButton customizeButton
            , androidx.gridlayout.widget.GridLayout customizeGrid
            , androidx.constraintlayout.widget.Group descriptionGroup
            , androidx.constraintlayout.widget.Barrier descriptionBarrier
            , android.widget.TextView descriptionTitle
            , android.widget.TextView descriptionSubtitle
            , android.widget.TextView detailsTitle
            , android.widget.TextView detailsSubtitle
            , android.widget.TextView detailsText
            , android.widget.ImageView detailsImage
            , android.widget.LinearLayout detailsContainer
            , android.widget.TextView detailsLabel
            , android.widget.TextView detailsValue
            , androidx.gridlayout.widget.GridLayout detailsGrid
            , androidx.constraintlayout.widget.Group sectionDining
            , android.widget.TextView diningTitle
            , android.view.View dividerDining
            , com.google.android.material.button.MaterialButton orderFoodBtn
            , androidx.constraintlayout.widget.Guideline diningStartGuideline
            , androidx.constraintlayout.widget.Guideline diningEndGuideline
            , com.airbnb.lottie.LottieAnimationView orderFoodLottie
            , androidx.gridlayout.widget.GridLayout diningGrid
            , android.widget.TextView diningText
            , android.view.View orderFoodDivider
            , com.google.android.material.button.MaterialButton checkoutBtn
            , android.widget.TextView checkoutText
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
            , android.widget.TextView stayTitle
            , android.widget.ImageView stayImage
            , androidx.constraintlayout.widget.ConstraintLayout stayContainer
            , android.widget.TextView stayText
            , android.widget.ImageView roomImage
            , android.widget.LinearLayout roomContainer
            , android.widget.TextView roomText
            , android.widget.ImageView wifiImg
            , android.widget.TextView wifiTitle
            , android.widget.TextView wifiLabel
            , android.widget.TextView wifiValue
            , androidx.constraintlayout.widget.ConstraintLayout wifiContainer
            , android.widget.TextView headerTitle
            , android.widget.TextView headerSubtitle
            , androidx.constraintlayout.widget.Group sectionEnhance
            , android.widget.TextView enhanceTitle
            , android.view.View dividerEnhance
            , com.google.android.material.button.MaterialButton enhanceButton
            , androidx.gridlayout.widget.GridLayout enhanceGrid
            , androidx.constraintlayout.widget.Group sectionFollow
            , android.widget.TextView followTitle
            , android.view.View dividerFollow
            , com.google.android.material.button.MaterialButton followButton
            , android.view.View sectionsDivider
            , androidx.constraintlayout.widget.Group infoGroup
            , android.widget.TextView textViewInfoDescription
            , com.lanrivo.v4.widgets.ReadMoreViewV4 textViewlargeTxt
            , android.view.View infoDivider
            , androidx.constraintlayout.widget.ConstraintLayout infoContainer
            , androidx.constraintlayout.widget.Guideline leftGuideline
            , androidx.constraintlayout.widget.Guideline rightGuideline
            , android.view.View notificationsDivider
            , android.widget.TextView notificationsText
            , com.google.android.material.button.MaterialButton notificationsBtn
            , android.widget.TextView messagesText
            , com.google.android.material.button.MaterialButton messagesBtn
            , androidx.constraintlayout.widget.ConstraintLayout actionsContainer
            , android.widget.TextView actionsTitle
            , com.google.android.material.button.MaterialButton primaryActionBtn
            , com.google.android.material.button.MaterialButton secondaryActionBtn
            , androidx.constraintlayout.widget.Guideline leftSub
            , androidx.constraintlayout.widget.Guideline rightSub
            , androidx.core.widget.NestedScrollView contentsScroll
            , com.lanrivo.v4.widgets.StayViewActionsV4 stayViewActions
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout
            , android.widget.ImageView bottomImageLeft
            , android.view.View bottomDivider
            , android.widget.TextView textViewTermsOfUse
            , androidx.constraintlayout.widget.Barrier dividerBarrier
            , androidx.constraintlayout.widget.Group termsGroup
            , android.widget.TextView footerText
            , android.view.View footerDivider
            , androidx.constraintlayout.widget.Guideline topGuideline
            , android.widget.FrameLayout headerFrame
            , android.widget.ImageView bottomImageRight
    ) {
        // The base class receives the binding component, the root and the number of observed local
        // fields. The view fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.activeStayDrawer = activeStayDrawer;
        this.sectionCustomize = sectionCustomize;
        this.customizeTitle = customizeTitle;
        this.dividerCustomize = dividerCustomize;
        this.customizeButton = customizeButton;
        this.customizeGrid = customizeGrid;
        this.descriptionGroup = descriptionGroup;
        this.descriptionBarrier = descriptionBarrier;
        this.descriptionTitle = descriptionTitle;
        this.descriptionSubtitle = descriptionSubtitle;
        this.detailsTitle = detailsTitle;
        this.detailsSubtitle = detailsSubtitle;
        this.detailsText = detailsText;
        this.detailsImage = detailsImage;
        this.detailsContainer = detailsContainer;
        this.detailsLabel = detailsLabel;
        this.detailsValue = detailsValue;
        this.detailsGrid = detailsGrid;
        this.sectionDining = sectionDining;
        this.diningTitle = diningTitle;
        this.dividerDining = dividerDining;
        this.orderFoodBtn = orderFoodBtn;
        this.diningStartGuideline = diningStartGuideline;
        this.diningEndGuideline = diningEndGuideline;
        this.orderFoodLottie = orderFoodLottie;
        this.diningGrid = diningGrid;
        this.diningText = diningText;
        this.orderFoodDivider = orderFoodDivider;
        this.checkoutBtn = checkoutBtn;
        this.checkoutText = checkoutText;
        this.coordinatorLayout = coordinatorLayout;
        this.stayTitle = stayTitle;
        this.stayImage = stayImage;
        this.stayContainer = stayContainer;
        this.stayText = stayText;
        this.roomImage = roomImage;
        this.roomContainer = roomContainer;
        this.roomText = roomText;
        this.wifiImg = wifiImg;
        this.wifiTitle = wifiTitle;
        this.wifiLabel = wifiLabel;
        this.wifiValue = wifiValue;
        this.wifiContainer = wifiContainer;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.sectionEnhance = sectionEnhance;
        this.enhanceTitle = enhanceTitle;
        this.dividerEnhance = dividerEnhance;
        this.enhanceButton = enhanceButton;
        this.enhanceGrid = enhanceGrid;
        this.sectionFollow = sectionFollow;
        this.followTitle = followTitle;
        this.dividerFollow = dividerFollow;
        this.followButton = followButton;
        this.sectionsDivider = sectionsDivider;
        this.infoGroup = infoGroup;
        this.textViewInfoDescription = textViewInfoDescription;
        this.textViewlargeTxt = textViewlargeTxt;
        this.infoDivider = infoDivider;
        this.infoContainer = infoContainer;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.notificationsDivider = notificationsDivider;
        this.notificationsText = notificationsText;
        this.notificationsBtn = notificationsBtn;
        this.messagesText = messagesText;
        this.messagesBtn = messagesBtn;
        this.actionsContainer = actionsContainer;
        this.actionsTitle = actionsTitle;
        this.primaryActionBtn = primaryActionBtn;
        this.secondaryActionBtn = secondaryActionBtn;
        this.leftSub = leftSub;
        this.rightSub = rightSub;
        this.contentsScroll = contentsScroll;
        this.stayViewActions = stayViewActions;
        this.contentLayout = contentLayout;
        this.bottomImageLeft = bottomImageLeft;
        this.bottomDivider = bottomDivider;
        this.textViewTermsOfUse = textViewTermsOfUse;
        this.dividerBarrier = dividerBarrier;
        this.termsGroup = termsGroup;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.topGuideline = topGuideline;
        this.headerFrame = headerFrame;
        this.bottomImageRight = bottomImageRight;
    }

    /**
     * Accepts null, as its annotation shows. What a null does to the views is up to the subclass
     * that implements this.
     */
    public abstract void setStayInfoModel(@Nullable PropertyDetailViewModel stayInfoModel);

    /**
     * Abstract like setStayInfoModel. The two models are set through separate calls, each on its
     * own.
     */
    public abstract void setViewModel(@Nullable HotelInfoFragmentViewModelV4 viewModel);

}
