/*
 * Binds the home screen layout to two variables, a home view model and a stay-status data model,
 * and keeps three visibility values from the data model in sync with the views. Setters and
 * observable changes only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock. It re-reads only the values whose bits are
 * set, re-registers the matching observables and applies the values to the views. Clicks on the
 * validation edit text go through a position click listener back into onPositionClick, which
 * forwards them to the home view model as read at that moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.resources.ViewIdResources;

public class HomeFragmentBinding2 extends HomeFragmentBaseBinding implements com.Ralmemex.hyt.ui.listeners.PositionClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 18 of the bindings array. Slots 0 to 6 are filled from views
        // without an entry here, which is why mapBindings is asked for 19 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIdResources.unRetrieveMsgLay, 7);
        sViewsWithIds.put(ViewIdResources.swipeRefreshLayout, 8);
        sViewsWithIds.put(ViewIdResources.nestedScrollView, 9);
        sViewsWithIds.put(ViewIdResources.memberInfoBackground, 10);
        sViewsWithIds.put(ViewIdResources.memberInfoView, 11);
        sViewsWithIds.put(ViewIdResources.memberInfoLowerDecorationBackgroundSpace, 12);
        sViewsWithIds.put(ViewIdResources.noStaysSearchBoxDecoration, 13);
        sViewsWithIds.put(ViewIdResources.wohLogo, 14);
        sViewsWithIds.put(ViewIdResources.staysOrNoStaysBottomBarrier, 15);
        sViewsWithIds.put(ViewIdResources.contentCardsRecyclerView, 16);
        sViewsWithIds.put(ViewIdResources.joinHyatt, 17);
        sViewsWithIds.put(ViewIdResources.activeStayDrawer, 18);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    /**
     * mapBindings walks root and fills a 19-slot array, and the private constructor casts that
     * array into the base class fields.
     */
    public HomeFragmentBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private HomeFragmentBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots and matches registrations 0 to 2 in
        // executeBindings. Each cast must match the view type found at that slot, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 3
            , (com.lanrivo.v4.widgets.ActiveStayDrawerV4) bindings[18]
            , (com.lanrivo.v4.widgets.BrandedWrapperViewV4) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[10]
            , (android.widget.Space) bindings[12]
            , (com.lanrivo.v4.widgets.HomeMemberInfoView) bindings[11]
            , (com.lanrivo.v4.widgets.HomeNestedScrollViewV4) bindings[9]
            , (android.widget.ViewFlipper) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.lanrivo.v4.widgets.ValidationEditTextV4) bindings[6]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (com.lanrivo.v4.widgets.HomeSwipeRefreshLayoutV4) bindings[8]
            , (android.view.View) bindings[7]
            , (com.lanrivo.v4.widgets.DynamicHeightViewPager) bindings[2]
            , (com.lanrivo.v4.widgets.ViewPagerIndicator) bindings[3]
            , (android.widget.ImageView) bindings[14]
            );
        // Clears the tags on the views located without an id entry (slots 0 to 6), now that
        // mapBindings has found them.
        this.Brandedwrapper.setTag(null);
        this.hytRefreshCoordinator.setTag(null);
        this.noStaysViewFlipper.setTag(null);
        this.smallSearch.setTag(null);
        this.validationEditText.setTag(null);
        this.viewPager.setTag(null);
        this.viewPagerIndicator.setTag(null);
        // Ties this binding to root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback14 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 1);
        // Sets only bit 0x20 and replaces the all-ones initial value. 0x20 lies in each of the
        // masks 0x31, 0x32 and 0x34, so the first pass attaches the click listener and reads all
        // three visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending bits are replaced, since 0x20 alone already
                // selects every update in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x8 for the home view model, which
            // executeBindings never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only the viewModel and model ids are accepted; any other id changes nothing and
            // returns false.
            if (com.Ralmemex.hyt.BR.viewModel == variableId) {
                setHomeViewModel((com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4) variable);
            }
            else if (com.Ralmemex.hyt.BR.model == variableId) {
                setDataModel((com.lanrivo.v4.viewmodels.databinding.StayStatusViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4 HomeViewModel) {
        // Bit 0x8 belongs to none of the masks in executeBindings, so a new home view model
        // changes no view; onPositionClick reads this field at click time instead.
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.Ralmemex.hyt.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setDataModel(@Nullable com.lanrivo.v4.viewmodels.databinding.StayStatusViewModel DataModel) {
        // Bit 0x10 lies in all three masks 0x31, 0x32 and 0x34, so a new data model makes the next
        // pass re-read and re-register every visibility.
        this.mDataModel = DataModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.Ralmemex.hyt.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is no-stay, 1 is upcoming and 2
        // is active-stay visibility; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSecondCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeThirdCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstCount(androidx.databinding.ObservableInt FirstCount, int fieldId) {
        // Only the all-properties id marks the value dirty; a change reported under any other
        // field id is ignored and returns false.
        if (fieldId == com.Ralmemex.hyt.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, setting bit 0x2 so the upcoming-stay read and the header update run.
     */
    private boolean onChangeSecondCount(androidx.databinding.ObservableInt SecondCount, int fieldId) {
        if (fieldId == com.Ralmemex.hyt.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 2, setting bit 0x4 so the pager and indicator visibility are refreshed.
     */
    private boolean onChangeThirdCount(androidx.databinding.ObservableInt ThirdCount, int fieldId) {
        if (fieldId == com.Ralmemex.hyt.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * position and the clicked view are not used, and the click is dropped when no home view model
     * has been set.
     */
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // homeViewModel != null
        boolean homeViewModelJavaLangObjectNull = false;
        // homeViewModel
        com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4 homeViewModel = mHomeViewModel;

        // homeViewModel != null
        homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
        if (homeViewModelJavaLangObjectNull) {


            homeViewModel.onEmptyActionClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step, so bits set by another thread while views
        // are being updated stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // dataModel.getActiveStayVisibility()
        androidx.databinding.ObservableInt dataModelGetActiveStayVisibility = null;
        // dataModel.getUpcomingStayVisibility().get()
        int dataModelGetUpcomingStayVisibilityGet2 = 0;
        // dataModel.getActiveStayVisibility().get()
        int dataModelGetActiveStayVisibilityGet2 = 0;
        // dataModel.getUpcomingStayVisibility()
        androidx.databinding.ObservableInt dataModelGetUpcomingStayVisibility = null;
        // dataModel.getNoStayVisibility()
        androidx.databinding.ObservableInt dataModelGetNoStayVisibility = null;
        // dataModel
        com.lanrivo.v4.viewmodels.databinding.StayStatusViewModel dataModel = mDataModel;
        // dataModel.getNoStayVisibility().get()
        int dataModelGetNoStayVisibilityGet2 = 0;

        // 0x37 covers every bit except 0x8. For example, after setDataModel only 0x10 is set,
        // which passes this check and each of the three inner masks.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null data model the observable stays null and the int keeps its
                    // default 0, which is View.VISIBLE, so smallSearch ends up shown.
                    if (dataModel != null) {
                        // read dataModel.getNoStayVisibility()
                        dataModelGetNoStayVisibility = dataModel.getNoStayVisibility();
                    }
                    // Points slot 0 at the current observable so its changes reach
                    // onChangeFirstCount; passing null drops the earlier registration.
                    updateRegistration(0, dataModelGetNoStayVisibility);


                    if (dataModelGetNoStayVisibility != null) {
                        // read dataModel.getNoStayVisibility().get()
                        dataModelGetNoStayVisibilityGet2 = dataModelGetNoStayVisibility.get();
                    }
            }
            // Mask 0x32 means an upcoming-visibility change, a new data model or full
            // invalidation.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (dataModel != null) {
                        // read dataModel.getUpcomingStayVisibility()
                        dataModelGetUpcomingStayVisibility = dataModel.getUpcomingStayVisibility();
                    }
                    updateRegistration(1, dataModelGetUpcomingStayVisibility);


                    if (dataModelGetUpcomingStayVisibility != null) {
                        // read dataModel.getUpcomingStayVisibility().get()
                        dataModelGetUpcomingStayVisibilityGet2 = dataModelGetUpcomingStayVisibility.get();
                    }
            }
            // Mask 0x34 follows the same pattern for the active-stay visibility in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (dataModel != null) {
                        // read dataModel.getActiveStayVisibility()
                        dataModelGetActiveStayVisibility = dataModel.getActiveStayVisibility();
                    }
                    updateRegistration(2, dataModelGetActiveStayVisibility);


                    if (dataModelGetActiveStayVisibility != null) {
                        // read dataModel.getActiveStayVisibility().get()
                        dataModelGetActiveStayVisibilityGet2 = dataModelGetActiveStayVisibility.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // This runs only on full invalidation; the listener object is built once in the
            // constructor and is not replaced.
            this.validationEditText.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The header update receives the raw upcoming-stay visibility int, which is 0 when
            // there is no data model or observable.
            com.lanrivo.v4.widgets.BrandedWrapperViewV4.updateHeader(this.Brandedwrapper, dataModelGetUpcomingStayVisibilityGet2);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The pager and its indicator always get the same active-stay visibility.
            this.viewPager.setVisibility(dataModelGetActiveStayVisibilityGet2);
            this.viewPagerIndicator.setVisibility(dataModelGetActiveStayVisibilityGet2);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Only smallSearch follows the no-stay visibility.
            this.smallSearch.setVisibility(dataModelGetNoStayVisibilityGet2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataModel.noStayVisibility
        flag 1 (0x2L): dataModel.upcomingStayVisibility
        flag 2 (0x4L): dataModel.activeStayVisibility
        flag 3 (0x8L): homeViewModel
        flag 4 (0x10L): dataModel
        flag 5 (0x20L): null
    flag mapping end*/
}
