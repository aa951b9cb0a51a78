/*
 * Keeps an account-overview screen in step with three view models and redraws only the parts that
 * changed, using one 64-bit dirty mask guarded by this object's lock. The constructor maps 27
 * views and clears their tags. It then creates ten listeners that call back into this object with
 * a numeric source id, and calls invalidateAll to force a first full pass. Later changes come in
 * two ways: a change in an observed LiveData slot ORs that slot's bit through onFieldChange, and a
 * setter ORs a variable bit and asks for a rebind. executeBindings takes and clears the mask,
 * reads only the values whose bits are set, re-registers their observers and writes them to the
 * views. The click callbacks read the current view model at click time and do nothing while it is
 * null.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.BindingVariables;
import app.binding.mapper.ViewIds;
import app.ui.listeners.BrandSelectionListener;
import app.ui.listeners.InstrumentedClickListener;
import app.ui.listeners.PositionClickListener;

/**
 * Implements the three listener callback interfaces so that every listener built in the
 * constructor can pass `this` as its target and tell its source apart by the id it was built with.
 */
public class AccountOverviewBinding extends AccountOverviewBindingBase implements BrandSelectionListener.BrandSelectionCallback, InstrumentedClickListener.PositionClickHandler, PositionClickListener.PositionClickCallback {

    /**
     * Null because the layout includes no child layouts, so mapBindings has no nested bindings to
     * set up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds only the views found by view id rather than by binding expression; mapBindings puts
     * each one at the slot index it is mapped to here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slot 8 of the bindings array. Its visibility follows the YTD-enabled LiveData (bit 0x4), and
     * its data follows the promotion view model (bit 0x800).
     */
    @NonNull
    private final com.lanrivo.v4.widgets.EarnMoreBonusPointsViewV4 mboundView8;
    /**
     * Slot 9 of the bindings array. Its visibility follows the offers-visible LiveData (bit
     * 0x100), and its data follows the brand explorer view model (bit 0x400).
     */
    @NonNull
    private final com.lanrivo.v4.widgets.BrandExplorerViewV4 mboundView9;
    // listeners
    @Nullable
    private final com.lanrivo.v4.widgets.BrandExplorerViewV4.OnBrandClickListener mCallback6;
    /**
     * The number in each callback field's name is the source id its listener was built with. Ids
     * 1, 2, 3, 5, 7, 8, 9 and 10 are the InstrumentedClickListener ones, and they match the cases
     * in onPositionClick. Id 4 comes from a PositionClickListener and id 6 from a
     * BrandSelectionListener.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final com.lanrivo.v4.widgets.EarnMoreBonusPointsViewV4.OnDetailsClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    static {
        sIncludes = null;
        // Maps view ids to slots 19 to 26, right after the 19 tagged slots 0 to 18. The private
        // constructor casts these same indices, for example slot 26 to the offer view passed first
        // to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.unRetrieveMsgLay, 19);
        sViewsWithIds.put(ViewIds.progress_to_txt, 20);
        sViewsWithIds.put(ViewIds.ll_ptd, 21);
        sViewsWithIds.put(ViewIds.qualified_nights_txt, 22);
        sViewsWithIds.put(ViewIds.qualified_points_txt, 23);
        sViewsWithIds.put(ViewIds.tierMilesGroup, 24);
        sViewsWithIds.put(ViewIds.tv_courtesy, 25);
        sViewsWithIds.put(ViewIds.americanAirlinesOfferView, 26);
    }

    /**
     * 27 is the size of the bindings array: slots 0 to 26, covering the tagged views and the eight
     * id-mapped ones.
     */
    public AccountOverviewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * bindings must come from mapBindings with the same slot layout. Each cast below fixes which
     * view lands in which base-class field, so moving an index without changing the layout gives a
     * ClassCastException or the wrong view.
     */
    private AccountOverviewBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 9 is the number of observable local fields. These are LiveData slots 0 to 8, the
        // ones onFieldChange switches on and updateLiveDataRegistration registers in
        // executeBindings.
        super(bindingComponent, root, 9
                , (com.lanrivo.v4.widgets.AmericanAirlinesOfferViewV4) bindings[26]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.lanrivo.v4.widgets.MemberBenefitViewV4) bindings[7]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[6]
                , (com.google.android.material.button.MaterialButton) bindings[11]
                , (android.widget.LinearLayout) bindings[1]
                , (com.lanrivo.v4.widgets.TierMilestonesGroup) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.view.View) bindings[19]
                , (com.google.android.material.button.MaterialButton) bindings[2]
        );
        // Each view that mapBindings located has its tag reset to null once it has been found.
        this.amenitiesCard.setTag(null);
        this.amenitiesLayout.setTag(null);
        this.bookCheckDatesNumNights.setTag(null);
        this.bookCheckDatesPrice.setTag(null);
        this.bookCheckHotelName.setTag(null);
        this.bookCheckMyStay.setTag(null);
        this.bookCheckPrevious.setTag(null);
        this.collapsedAmenitiesLayout.setTag(null);
        this.generalLayout.setTag(null);
        this.greetingCommonAccountInfo.setTag(null);
        this.memberBenefitsView.setTag(null);
        // The root scroll view sits at slot 0. It is kept only so its tag can be cleared; no
        // binding writes to it.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (com.lanrivo.v4.widgets.EarnMoreBonusPointsViewV4) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.lanrivo.v4.widgets.BrandExplorerViewV4) bindings[9];
        this.mboundView9.setTag(null);
        this.progressToGoldAmount.setTag(null);
        this.progressToRemaining.setTag(null);
        this.ptdAmount.setTag(null);
        this.qualifiedNightsAmount.setTag(null);
        this.unRegistrationBtn.setTag(null);
        // Tags the root with this binding so the root view can later be used to look this binding
        // up.
        setRootTag(root);
        // listeners
        mCallback6 = new BrandSelectionListener(this, 6);
        mCallback2 = new InstrumentedClickListener(this, 2);
        mCallback9 = new InstrumentedClickListener(this, 9);
        mCallback5 = new InstrumentedClickListener(this, 5);
        mCallback1 = new InstrumentedClickListener(this, 1);
        mCallback8 = new InstrumentedClickListener(this, 8);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback10 = new InstrumentedClickListener(this, 10);
        mCallback7 = new InstrumentedClickListener(this, 7);
        mCallback3 = new InstrumentedClickListener(this, 3);
        // Must come last, after every view field and listener is assigned, because the rebind it
        // requests reads all of them.
        invalidateAll();
    }

    /**
     * Assigns the mask rather than ORing it: bit 12 (0x1000) alone is enough for a full pass,
     * because every block in executeBindings tests a mask that contains 0x1000. For example,
     * 0x1000 & 0x1201 is non-zero, so the account-info block runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAccountOverviewViewModelAccountInfo((androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.MyAccountInfo>) object, fieldId);
            case 1:
                return onChangeAccountOverviewViewModelDetailsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeAccountOverviewViewModelYtdEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeAccountOverviewViewModelGreeting((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4:
                return onChangeAccountOverviewViewModelChaseOffer((androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer>) object, fieldId);
            case 5:
                return onChangeAccountOverviewViewModelMemberBenefits((androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.MemberBenefitBean>) object, fieldId);
            case 6:
                return onChangeAccountOverviewViewModelChaseOfferShown((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7:
                return onChangeAccountOverviewViewModelSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8:
                return onChangeAccountOverviewViewModelOffersVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-value change (fieldId ALL) marks the slot. Any other fieldId returns false and
     * leaves the mask alone, so no rebind follows. The same pattern holds for slots 1 to 8 below.
     */
    private boolean onChangeAccountOverviewViewModelAccountInfo(androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.MyAccountInfo> AccountOverviewViewModelAccountInfo, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 is filled from getBenefitsVisible in executeBindings and drives memberBenefitsView
     * visibility through bit 0x2.
     */
    private boolean onChangeAccountOverviewViewModelDetailsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AccountOverviewViewModelDetailsVisible, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelYtdEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AccountOverviewViewModelYtdEnabled, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelGreeting(androidx.lifecycle.MutableLiveData<java.lang.String> AccountOverviewViewModelGreeting, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelChaseOffer(androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer> AccountOverviewViewModelChaseOffer, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelMemberBenefits(androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.MemberBenefitBean> AccountOverviewViewModelMemberBenefits, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelChaseOfferShown(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AccountOverviewViewModelChaseOfferShown, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelSecondaryText(androidx.lifecycle.MutableLiveData<java.lang.String> AccountOverviewViewModelSecondaryText, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAccountOverviewViewModelOffersVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> AccountOverviewViewModelOffersVisible, int fieldId) {
        if (fieldId == BindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is part of the mask of every account-view-model read block (0x1201 up to 0x1300).
     * Swapping the view model therefore rereads all nine LiveData, moves every observer to the new
     * instance, and refreshes the scroll listener. The click callbacks read the field directly, so
     * they use the new view model at once.
     */
    @Override
    public void setAccountOverviewViewModel(@Nullable com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4 AccountOverviewViewModel) {
        this.mAccountOverviewViewModel = AccountOverviewViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BindingVariables.accountOverviewViewModel);
        super.requestRebind();
    }

    /**
     * Bit 0x400 is tested only by the brand explorer data step, so a new value refreshes just slot
     * 9's data.
     */
    @Override
    public void setBrandExplorerViewModel(@Nullable com.lanrivo.v4.viewmodels.BrandPortfolioViewModel BrandExplorerViewModel) {
        this.mBrandExplorerViewModel = BrandExplorerViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BindingVariables.brandExplorerViewModel);
        super.requestRebind();
    }

    /**
     * Bit 0x800 is tested only by the promotion data step. onItemClick also reads this field at
     * click time and needs it to be non-null.
     */
    @Override
    public void setPromotionViewModel(@Nullable com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel PromotionViewModel) {
        this.mPromotionViewModel = PromotionViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BindingVariables.promotionViewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object AccountOverviewViewModelV4Value) {
        boolean variableSet = true;
        if (BindingVariables.accountOverviewViewModel == variableId) {
            setAccountOverviewViewModel((com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4) AccountOverviewViewModelV4Value);
        } else if (BindingVariables.brandExplorerViewModel == variableId) {
            setBrandExplorerViewModel((com.lanrivo.v4.viewmodels.BrandPortfolioViewModel) AccountOverviewViewModelV4Value);
        } else if (BindingVariables.promotionViewModel == variableId) {
            setPromotionViewModel((com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel) AccountOverviewViewModelV4Value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A LiveData change that arrives during this
        // pass then sets fresh bits and starts another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three fields are copied to locals once so that every block in this pass works from
        // the same view models, even if a setter runs in between.
        final com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4 accountOverviewViewModel = mAccountOverviewViewModel;
        final com.lanrivo.v4.viewmodels.BrandPortfolioViewModel brandExplorerViewModel = mBrandExplorerViewModel;
        final com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel promotionViewModel = mPromotionViewModel;
        // The defaults stand in when a source is null: false for booleans and null for values.
        // Each one is used only if the read block with the same mask ran, because every write step
        // below checks the same mask as its read step.
        boolean androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferShownGet = false;
        java.lang.String accountOverviewViewModelAccountInfoTagLine2 = null;
        java.lang.String accountOverviewViewModelAccountInfoTagLine1 = null;
        java.lang.String accountOverviewViewModelAccountInfoMemberBenefitsTitle = null;
        com.Ralmemex.hyt.restservice.model.account.MemberBenefitBean androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsGet = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelGreetingGet = null;
        java.lang.String accountOverviewViewModelAccountInfoMemberBenefitsSubtitle = null;
        java.lang.String accountOverviewViewModelSecondaryTextGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelOffersVisibleGet = false;
        androidx.lifecycle.LiveData<com.Ralmemex.hyt.restservice.model.MyAccountInfo> accountOverviewViewModelAccountInfo = null;
        com.Ralmemex.hyt.restservice.model.MyAccountInfo androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelAccountInfoGet = null;
        androidx.lifecycle.LiveData<java.lang.String> accountOverviewViewModelSecondaryText = null;
        androidx.lifecycle.LiveData<com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer> accountOverviewViewModelChaseOffer = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelYtdEnabledGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> accountOverviewViewModelChaseOfferShown = null;
        androidx.lifecycle.LiveData<java.lang.String> accountOverviewViewModelGreeting = null;
        androidx.lifecycle.LiveData<com.Ralmemex.hyt.restservice.model.account.MemberBenefitBean> accountOverviewViewModelMemberBenefits = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> accountOverviewViewModelOffersVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsVisibleGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> accountOverviewViewModelMemberBenefitsVisible = null;
        com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> accountOverviewViewModelYtdEnabled = null;
        com.lanrivo.v4.widgets.ConfirmCallback accountOverviewViewModelShowProgressListener = null;
        int accountOverviewViewModelMemberBenefitsVisibleVisibility = 0;
        int accountOverviewViewModelYtdEnabledVisibility = 0;
        int accountOverviewViewModelChaseOfferShownVisibility = 0;
        int accountOverviewViewModelOffersVisibleVisibility = 0;

        // 0x1201 combines slot 0 (0x1), the account view model bit (0x200) and the full rebind bit
        // (0x1000). Any one of them rereads the account info.
        if ((dirtyFlags & 0x1201L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.accountInfo
                    accountOverviewViewModelAccountInfo = accountOverviewViewModel.getAccountInfo();
                }
                // Runs even when the LiveData is null, so the observer in slot 0 always follows
                // the current view model, including dropping it when there is none.
                updateLiveDataRegistration(0, accountOverviewViewModelAccountInfo);


                if (accountOverviewViewModelAccountInfo != null) {
                    // read accountOverviewViewModel.accountInfo.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelAccountInfoGet = accountOverviewViewModelAccountInfo.getValue();
                }


                // With no account info, title and subtitle stay null, and the write step sets null
                // text on bookCheckMyStay and bookCheckPrevious.
                if (androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelAccountInfoGet != null) {
                    // read accountOverviewViewModel.accountInfo.getValue().getMemberBenefitsTitle()
                    accountOverviewViewModelAccountInfoMemberBenefitsTitle = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelAccountInfoGet.getMemberBenefitsTitle();
                    // read accountOverviewViewModel.accountInfo.getValue().getMemberBenefitsSubtitle()
                    accountOverviewViewModelAccountInfoMemberBenefitsSubtitle = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelAccountInfoGet.getMemberBenefitsSubtitle();
                }
        }
        // Slot 1 reads the LiveData from getBenefitsVisible. safeUnbox turns a null LiveData or a
        // null value into false, which gives GONE.
        if ((dirtyFlags & 0x1202L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.memberBenefitsVisible
                    accountOverviewViewModelMemberBenefitsVisible = accountOverviewViewModel.getBenefitsVisible();
                }
                updateLiveDataRegistration(1, accountOverviewViewModelMemberBenefitsVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.memberBenefitsVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModelMemberBenefitsVisible != null ? accountOverviewViewModelMemberBenefitsVisible.getValue() : null);
                // The inner test repeats the outer mask. The branch taken is stored as bit 0x40000
                // (visible) or 0x20000 (gone) in the local copy only, and later steps do not read
                // those bits.
                if((dirtyFlags & 0x1202L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsVisibleGet) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.memberBenefitsVisible.getValue()) ? View.VISIBLE : View.GONE
                accountOverviewViewModelMemberBenefitsVisibleVisibility = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Slot 2. For example, if YTD is enabled and holds true, mboundView8 becomes VISIBLE; if
        // it holds null or false, it becomes GONE.
        if ((dirtyFlags & 0x1204L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.ytdEnabled
                    accountOverviewViewModelYtdEnabled = accountOverviewViewModel.getYtdEnabled();
                }
                updateLiveDataRegistration(2, accountOverviewViewModelYtdEnabled);


                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.ytdEnabled.getValue())
                androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelYtdEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModelYtdEnabled != null ? accountOverviewViewModelYtdEnabled.getValue() : null);
                if((dirtyFlags & 0x1204L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelYtdEnabledGet) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.ytdEnabled.getValue()) ? View.VISIBLE : View.GONE
                accountOverviewViewModelYtdEnabledVisibility = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelYtdEnabledGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Slot 3 is the greeting string. Its write step puts it into progressToGoldAmount.
        if ((dirtyFlags & 0x1208L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.greeting
                    accountOverviewViewModelGreeting = accountOverviewViewModel.getGreeting();
                }
                updateLiveDataRegistration(3, accountOverviewViewModelGreeting);


                if (accountOverviewViewModelGreeting != null) {
                    // read accountOverviewViewModel.greeting.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelGreetingGet = accountOverviewViewModelGreeting.getValue();
                }
        }
        // Slot 4 is the offer. tagLine1 and tagLine2 are read straight from the offer object and
        // stay null when the offer is missing.
        if ((dirtyFlags & 0x1210L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.chaseOffer
                    accountOverviewViewModelChaseOffer = accountOverviewViewModel.getChaseOffer();
                }
                updateLiveDataRegistration(4, accountOverviewViewModelChaseOffer);


                if (accountOverviewViewModelChaseOffer != null) {
                    // read accountOverviewViewModel.chaseOffer.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferGet = accountOverviewViewModelChaseOffer.getValue();
                }


                if (androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferGet != null) {
                    // read accountOverviewViewModel.chaseOffer.getValue().tagLine2
                    accountOverviewViewModelAccountInfoTagLine2 = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferGet.tagLine2;
                    // read accountOverviewViewModel.chaseOffer.getValue().tagLine1
                    accountOverviewViewModelAccountInfoTagLine1 = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferGet.tagLine1;
                }
        }
        // Slot 5 is the member benefits bean. It is handed to memberBenefitsView.setData as is,
        // null included.
        if ((dirtyFlags & 0x1220L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.memberBenefits
                    accountOverviewViewModelMemberBenefits = accountOverviewViewModel.getMemberBenefits();
                }
                updateLiveDataRegistration(5, accountOverviewViewModelMemberBenefits);


                if (accountOverviewViewModelMemberBenefits != null) {
                    // read accountOverviewViewModel.memberBenefits.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsGet = accountOverviewViewModelMemberBenefits.getValue();
                }
        }
        // The scroll listener is not a LiveData and is not observed. It is read again only when
        // the view model is replaced or invalidateAll runs, so a change inside the view model
        // alone is not picked up.
        if ((dirtyFlags & 0x1200L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.showProgressListener
                    accountOverviewViewModelShowProgressListener = accountOverviewViewModel.getPageScrollListener();
                }
        }
        // Slot 6 controls visibility. One computed value is later applied to both amenitiesCard
        // and amenitiesLayout.
        if ((dirtyFlags & 0x1240L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.chaseOfferShown
                    accountOverviewViewModelChaseOfferShown = accountOverviewViewModel.getChaseOfferShown();
                }
                updateLiveDataRegistration(6, accountOverviewViewModelChaseOfferShown);


                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.chaseOfferShown.getValue())
                androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferShownGet = androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModelChaseOfferShown != null ? accountOverviewViewModelChaseOfferShown.getValue() : null);
                if((dirtyFlags & 0x1240L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferShownGet) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.chaseOfferShown.getValue()) ? View.VISIBLE : View.GONE
                accountOverviewViewModelChaseOfferShownVisibility = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelChaseOfferShownGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Slot 7 is the secondary text. Its write step puts it into progressToRemaining.
        if ((dirtyFlags & 0x1280L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.secondaryText
                    accountOverviewViewModelSecondaryText = accountOverviewViewModel.getSecondaryText();
                }
                updateLiveDataRegistration(7, accountOverviewViewModelSecondaryText);


                if (accountOverviewViewModelSecondaryText != null) {
                    // read accountOverviewViewModel.secondaryText.getValue()
                    accountOverviewViewModelSecondaryTextGet = accountOverviewViewModelSecondaryText.getValue();
                }
        }
        // 0x1300 combines slot 8 (0x100), the view model bit and the full rebind bit.
        if ((dirtyFlags & 0x1300L) != 0) {


                if (accountOverviewViewModel != null) {
                    // read accountOverviewViewModel.offersVisible
                    accountOverviewViewModelOffersVisible = accountOverviewViewModel.getOffersVisible();
                }
                updateLiveDataRegistration(8, accountOverviewViewModelOffersVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.offersVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelOffersVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModelOffersVisible != null ? accountOverviewViewModelOffersVisible.getValue() : null);
                if((dirtyFlags & 0x1300L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelOffersVisibleGet) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(accountOverviewViewModel.offersVisible.getValue()) ? View.VISIBLE : View.GONE
                accountOverviewViewModelOffersVisibleVisibility = androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelOffersVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Listeners never change after construction, so they are attached only on a full rebind
        // and not on each LiveData change.
        if ((dirtyFlags & 0x1000L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.amenitiesCard, mCallback10);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.bookCheckHotelName, mCallback9);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.collapsedAmenitiesLayout, mCallback7);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.generalLayout, mCallback3);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.greetingCommonAccountInfo, mCallback2);
            // The bonus-points widget gets its own details listener type (source id 4).
            this.mboundView8.setDetailsClickListener(mCallback4);
            // slot 9 takes two listeners: a plain click one for awards (id 5) and a
            // brand-selection one for items (id 6).
            this.mboundView9.setAwardsClickListener(mCallback5);
            this.mboundView9.setBrandItemClickListener(mCallback6);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.ptdAmount, mCallback8);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.unRegistrationBtn, mCallback1);
        }
        // Each write step tests the same mask as the read block that computed its value, so a view
        // changes only when its value was freshly computed in this pass.
        if ((dirtyFlags & 0x1240L) != 0) {

            this.amenitiesCard.setVisibility(accountOverviewViewModelChaseOfferShownVisibility);
            this.amenitiesLayout.setVisibility(accountOverviewViewModelChaseOfferShownVisibility);
        }
        if ((dirtyFlags & 0x1210L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCheckDatesNumNights, accountOverviewViewModelAccountInfoTagLine2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCheckDatesPrice, accountOverviewViewModelAccountInfoTagLine1);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCheckMyStay, accountOverviewViewModelAccountInfoMemberBenefitsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookCheckPrevious, accountOverviewViewModelAccountInfoMemberBenefitsSubtitle);
        }
        // Visibility and data of memberBenefitsView are kept under separate bits (0x2 and 0x20),
        // so either can change without touching the other.
        if ((dirtyFlags & 0x1202L) != 0) {

            this.memberBenefitsView.setVisibility(accountOverviewViewModelMemberBenefitsVisibleVisibility);
        }
        if ((dirtyFlags & 0x1220L) != 0) {

            this.memberBenefitsView.setData(androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelMemberBenefitsGet);
        }
        if ((dirtyFlags & 0x1200L) != 0) {

            this.memberBenefitsView.setShowProgressListener(accountOverviewViewModelShowProgressListener);
        }
        if ((dirtyFlags & 0x1204L) != 0) {

            this.mboundView8.setVisibility(accountOverviewViewModelYtdEnabledVisibility);
        }
        // The whole promotion view model is passed, not a value read from it, so a change inside
        // it is not seen here until setPromotionViewModel is called again.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.mboundView8.setGlobalPromotionOfferData(promotionViewModel);
        }
        if ((dirtyFlags & 0x1300L) != 0) {

            this.mboundView9.setVisibility(accountOverviewViewModelOffersVisibleVisibility);
        }
        // The same pattern as for promotion data: only a new brand explorer view model, or a full
        // rebind, updates slot 9's data.
        if ((dirtyFlags & 0x1400L) != 0) {

            this.mboundView9.setBrandExplorerData(brandExplorerViewModel);
        }
        if ((dirtyFlags & 0x1208L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressToGoldAmount, androidxDatabindingViewDataBindingSafeUnboxAccountOverviewViewModelGreetingGet);
        }
        if ((dirtyFlags & 0x1280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressToRemaining, accountOverviewViewModelSecondaryTextGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId , android.view.View viewId) {
        // accountOverviewViewModel
        com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4 accountOverviewViewModel = mAccountOverviewViewModel;
        // accountOverviewViewModel != null
        boolean accountOverviewViewModelJavaLangObjectNull = false;
        // accountOverviewViewModel.chaseOffer
        androidx.lifecycle.LiveData<com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer> accountOverviewViewModelChaseOffer = null;
        // accountOverviewViewModel.chaseOffer.getValue()
        com.Ralmemex.hyt.restservice.model.account.AccountChaseOffer accountOverviewViewModelChaseOfferGetValue = null;
        // accountOverviewViewModel.chaseOffer != null
        boolean accountOverviewViewModelChaseOfferJavaLangObjectNull2 = false;


        // Sends each click to the view model by source id. Ids 2 and 3 both call onYtdClick with
        // the clicked view. Ids 4 and 6 have no case and are ignored here. Every case checks the
        // view model as it stands at click time and does nothing if it is null.
        switch(sourceId) {
            case 1: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.openYtdDetails();
                }
                break;
            }
            case 2: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.onYtdClick(viewId);
                }
                break;
            }
            case 3: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.onYtdClick(viewId);
                }
                break;
            }
            case 5: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.openRewards();
                }
                break;
            }
            case 7: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.openMemberBenefits();
                }
                break;
            }
            case 8: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.openPointsHistory();
                }
                break;
            }
            // The offer sent is the LiveData's value at click time, so a null value is passed
            // through. Only a null LiveData skips the call.
            case 10: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {


                    // accountOverviewViewModel.chaseOffer
                    accountOverviewViewModelChaseOffer = accountOverviewViewModel.getChaseOffer();
                    // accountOverviewViewModel.chaseOffer != null
                    accountOverviewViewModelChaseOfferJavaLangObjectNull2 = (accountOverviewViewModelChaseOffer) != (null);
                    if (accountOverviewViewModelChaseOfferJavaLangObjectNull2) {


                        // accountOverviewViewModel.chaseOffer.getValue()
                        accountOverviewViewModelChaseOfferGetValue = accountOverviewViewModelChaseOffer.getValue();


                        accountOverviewViewModel.onChaseOfferClick(accountOverviewViewModelChaseOfferGetValue);
                    }
                }
                break;
            }
            case 9: {
                // accountOverviewViewModel != null
                accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
                if (accountOverviewViewModelJavaLangObjectNull) {



                    accountOverviewViewModel.openMemberProfile();
                }
                break;
            }
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // accountOverviewViewModel != null
        boolean accountOverviewViewModelJavaLangObjectNull = false;
        // promotionViewModel
        com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel promotionViewModel = mPromotionViewModel;
        // promotionViewModel != null
        boolean promotionViewModelJavaLangObjectNull = false;
        // accountOverviewViewModel
        com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4 accountOverviewViewModel = mAccountOverviewViewModel;


        // promotionViewModel != null
        promotionViewModelJavaLangObjectNull = (promotionViewModel) != (null);
        // accountOverviewViewModel != null
        accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
        if (accountOverviewViewModelJavaLangObjectNull && promotionViewModelJavaLangObjectNull) {

            accountOverviewViewModel.onGlobalPromotionClick(promotionViewModel.getOffer());
        }
    }
    @Override
    public final void onBrandSelected(int sourceId , com.lanrivo.v4.models.property.BrandType type) {
        // accountOverviewViewModel != null
        boolean accountOverviewViewModelJavaLangObjectNull = false;
        // accountOverviewViewModel
        com.lanrivo.v4.viewmodels.AccountOverviewViewModelV4 accountOverviewViewModel = mAccountOverviewViewModel;


        // accountOverviewViewModel != null
        accountOverviewViewModelJavaLangObjectNull = (accountOverviewViewModel) != (null);
        if (accountOverviewViewModelJavaLangObjectNull) {


            accountOverviewViewModel.onBrandExplorerItemClick(type);
        }
    }
    // dirty flag
    // bits 0-8: observed LiveData slots, 9-11: binding variables, 12: full rebind, 13-20: visibility branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
