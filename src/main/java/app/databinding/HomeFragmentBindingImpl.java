/*
 * Binds the home screen: three observables read from the tier view model drive a group's
 * visibility and two text views, and a throttled click on the root layout goes to the home view
 * model. Setters, observable changes and full invalidation each set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes the bits under the lock and redoes only the reads and
 * writes whose mask contains a set bit. The class is also the click handler, and it reads the home
 * view model only when a click arrives.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.hyt.BR;

public class HomeFragmentBindingImpl extends HomeFragmentBinding implements com.Ralmemex.hyt.ui.listeners.PositionClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id go to slots 4 to 8; slots 0 to 3 are the tagged views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.Ralmemex.resources.ViewIdResources.centerGuideline, 4);
        sViewsWithIds.put(com.Ralmemex.resources.ViewIdResources.memberInfoLowerDecorationBackground, 5);
        sViewsWithIds.put(com.Ralmemex.resources.ViewIdResources.memberInfoLowerDecorationSeparator, 6);
        sViewsWithIds.put(com.Ralmemex.resources.ViewIdResources.memberTierTextSwitcher, 7);
        sViewsWithIds.put(com.Ralmemex.resources.ViewIdResources.numberPointsSeparator, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: four tagged views plus the five views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observables are tracked, matching local field ids 0 to 2. The casts map slots to
        // the base-class order; for example slot 4, the centerGuideline id, becomes topGuideline.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Space) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextSwitcher) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags of the tagged views in slots 3, 0, 1 and 2.
        this.tierGroup.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.pointsText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 1);
        // Runs after mCallback2 is created, so the first bind, which attaches mCallback2 under
        // flag 0x20, gets a non-null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x20 is the only bit that reattaches the click listener, and
                // it also falls in masks 0x31, 0x32 and 0x34, so every view refreshes.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids fall through to false, telling the caller the id is not handled
        // here.
        if (BR.homeViewModel == variableId) {
            setHomeViewModel((com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4) variable);
        }
        else
        if (BR.tierViewModel == variableId) {
            setTierViewModel((com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4 HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            // 0x8 is outside every mask in executeBindings (0x8 & 0x37 is 0), so the rebind this
            // requests changes no view; the new value is used only when a click arrives.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.homeViewModel);
        super.requestRebind();
    }
    @Override
    public void setTierViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel TierViewModel) {
        this.mTierViewModel = TierViewModel;
        synchronized(this) {
            // 0x10 hits 0x31, 0x32 and 0x34 but not 0x20. A new tier view model therefore re-reads
            // all three observables and moves their registrations without reattaching the click
            // listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.tierViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field ids are the first arguments of updateRegistration in
                // executeBindings: 0 is the getWelcomeText observable, 1 is getVisibility and 2 is
                // getPointsText.
                return onChangeTierViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTierViewModelPoints((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeTierViewModelTierText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTierViewModelTitle(androidx.databinding.ObservableField<java.lang.String> TierViewModelTitle, int fieldId) {
        // Only whole-value notifications set the bit; any other field id returns false and no
        // rebind follows, and the same holds for the two handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTierViewModelPoints(androidx.databinding.ObservableInt TierViewModelPoints, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTierViewModelTierText(androidx.databinding.ObservableField<java.lang.String> TierViewModelTierText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String tierViewModelTitleGet = null;
        androidx.databinding.ObservableInt tierViewModelPoints = null;
        java.lang.String tierViewModelTierTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> tierViewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> tierViewModelTierText = null;
        int tierViewModelPointsGet = 0;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so bits set during the update are kept for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel tierViewModel = mTierViewModel;

        if ((dirtyFlags & 0x37L) != 0) {


                // 0x31 is 0x1 | 0x10 | 0x20: the welcome text changed, the tier view model was
                // replaced, or a full refresh was requested.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (tierViewModel != null) {
                            // read TierViewModel.title
                            tierViewModelTitle = tierViewModel.getWelcomeText();
                        }
                        // Registered as local field 0, so a later set on this observable reaches
                        // onFieldChange case 0.
                        updateRegistration(0, tierViewModelTitle);


                        if (tierViewModelTitle != null) {
                            // read TierViewModel.title.get()
                            tierViewModelTitleGet = tierViewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (tierViewModel != null) {
                            // read TierViewModel.points
                            tierViewModelPoints = tierViewModel.getVisibility();
                        }
                        // The int from this observable goes straight to setVisibility, so it has
                        // to hold a View visibility constant.
                        updateRegistration(1, tierViewModelPoints);


                        // With no view model or no observable the value stays 0, which equals
                        // View.VISIBLE, so the group shows.
                        if (tierViewModelPoints != null) {
                            // read TierViewModel.points.get()
                            tierViewModelPointsGet = tierViewModelPoints.get();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {

                        if (tierViewModel != null) {
                            // read TierViewModel.tierText
                            tierViewModelTierText = tierViewModel.getPointsText();
                        }
                        updateRegistration(2, tierViewModelTierText);


                        if (tierViewModelTierText != null) {
                            // read TierViewModel.tierText.get()
                            tierViewModelTierTextGet = tierViewModelTierText.get();
                        }
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.tierGroup.setVisibility(tierViewModelPointsGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only when 0x20 is set, as after invalidateAll; other rebinds leave the listener
            // in place.
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.mboundView0, mCallback2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // titleText takes the getPointsText value and pointsText below takes the
            // getWelcomeText value; with a null view model both receive null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, tierViewModelTierTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, tierViewModelTitleGet);
        }
    }
    // callback impls
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // homeViewModel
        com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4 homeViewModel = mHomeViewModel;
        // homeViewModel != null
        boolean homeViewModelJavaLangObjectNull = false;



        // Read once into a local, so the null check and the call use the same reference even if
        // setHomeViewModel runs in between.
        homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
        if (homeViewModelJavaLangObjectNull) {




            // The position and view arguments are not used; a null home view model makes the click
            // do nothing.
            homeViewModel.onMemberInfoClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tierViewModel.title
        flag 1 (0x2L): tierViewModel.points
        flag 2 (0x4L): tierViewModel.tierText
        flag 3 (0x8L): homeViewModel
        flag 4 (0x10L): tierViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
