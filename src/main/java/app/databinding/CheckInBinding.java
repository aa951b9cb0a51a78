/*
 * Binds a RoomSelectionViewModel to a check-in screen, where nine observable values on the state
 * (text messages and visibility ints) drive the text and visibility of the pagers, indicators and
 * text views. Setting the state, or a change in any watched observable, sets a bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits under the object lock
 * and re-reads only the values whose bits are set. It re-registers listeners on the current
 * observables and pushes the results to the views. invalidateAll, called once from the
 * constructor, marks everything so the first pass reads and applies every value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.viewmodels.databinding.RoomSelectionViewModel;

public class CheckInBinding extends AbstractCheckInBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array, for views that are found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Places the recommend_room_view view in slot 9, which the constructor hands on as
        // roomSelectionView; executeBindings sets nothing on it.
        sViewsWithIds.put(ViewIdResources.recommend_room_view, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slot 6 is a text view with no public field in the parent; it shows the upgrade message and
     * follows upgradeVisibility.
     */
    @NonNull
    private final android.widget.TextView mboundView6;

    /**
     * Asks mapBindings for a ten-entry array (slots 0 to 9) of the views under root, then
     * delegates to the private constructor.
     */
    public CheckInBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CheckInBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable slots, matching registrations 0 to 8 in executeBindings
        // and the cases of onFieldChange. The array indices decide which parent field gets which
        // view; for example, slot 1 becomes actionView and slot 3 becomes titleView.
        super(bindingComponent, root, 9
            , (com.lanrivo.v4.widgets.ViewPagerIndicator) bindings[5]
            , (com.lanrivo.v4.widgets.WrapContentHeightViewPagerV4) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.lanrivo.v4.widgets.RoomSelectionRoomViewV4) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (com.lanrivo.v4.widgets.ViewPagerIndicator) bindings[8]
            , (com.lanrivo.v4.widgets.WrapContentHeightViewPagerV4) bindings[7]
            );
        // Clears the binding tags on each view that expressions update; roomSelectionView is
        // absent from this list because it was located by id.
        this.viewPagerIndicator.setTag(null);
        this.viewPager.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionView.setTag(null);
        this.pagerIndicator.setTag(null);
        this.secondViewPager.setTag(null);
        // Marks root as belonging to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Sets the initial dirty bit and requests the first rebind, so views show state values as
        // soon as bindings execute.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is flag 11, which every mask in executeBindings contains, so the next pass
                // re-reads all nine values and updates every bound view.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any bit left in mDirtyFlags means executeBindings has not yet consumed a change.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the two variable ids this layout declares; any other id leaves
        // both fields untouched and yields false.
        boolean variableSet = true;
        if (BR.checkInViewModel == variableId) {
            setCheckInViewModel((com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4) variable);
        }
        else if (BR.checkInState == variableId) {
            setCheckInState((RoomSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckInViewModel(@Nullable com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4 CheckInViewModel) {
    }
    @Override
    public void setCheckInState(@Nullable RoomSelectionViewModel CheckInState) {
        // Stored before the bit is set, so the pass triggered by the rebind reads the new state.
        this.mCheckInState = CheckInState;
        synchronized(this) {
            // 0x400 is contained in every mask of executeBindings, so a new state object makes all
            // nine observables be re-fetched and re-registered. For example, dirty 0x400 & 0xc20
            // is non-zero, so viewPagerIndicator's visibility is refreshed.
            mDirtyFlags |= 0x400L;
        }
        // Lets observers of this binding's own checkInState property hear of the change before the
        // rebind.
        notifyPropertyChanged(BR.checkInState);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings, so each case casts
     * to the type registered there; an unknown slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the upgradePluralVisibility observable, registered first in
            // executeBindings.
            case 0 :
                return onChangeCheckInState((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeCheckInStateEtaMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCheckInStateOtherRoomsMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCheckInStateUpgradeMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeCheckInStateTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeCheckInStateOtherRoomsCountVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeCheckInStateOtherRoomsVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeCheckInStateUpgradeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeCheckInStateTitleVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own bit and returns true when fieldId is BR._all, the id an
     * ObservableInt or ObservableField reports when its value is set. Returning true tells
     * ViewDataBinding to request a rebind; other ids are ignored.
     */
    private boolean onChangeCheckInState(androidx.databinding.ObservableInt CheckInStateUpgradePluralVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateEtaMessage(androidx.databinding.ObservableField<java.lang.String> CheckInStateEtaMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x2 limits the next pass to re-reading etaMessage and updating subtitleView.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateOtherRoomsMessage(androidx.databinding.ObservableField<java.lang.String> CheckInStateOtherRoomsMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateUpgradeMessage(androidx.databinding.ObservableField<java.lang.String> CheckInStateUpgradeMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateTitle(androidx.databinding.ObservableField<java.lang.String> CheckInStateTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x10 re-reads title, which sets actionView's text; actionView's visibility
                // uses the separate titleVisibility bit 0x100.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateOtherRoomsCountVisibility(androidx.databinding.ObservableInt CheckInStateOtherRoomsCountVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateOtherRoomsVisibility(androidx.databinding.ObservableInt CheckInStateOtherRoomsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x40 drives the visibility of two views at once, viewPager and titleView.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateUpgradeVisibility(androidx.databinding.ObservableInt CheckInStateUpgradeVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0x80 controls mboundView6 and secondViewPager together.
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckInStateTitleVisibility(androidx.databinding.ObservableInt CheckInStateTitleVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the same lock the setters use, so a change arriving
        // while views update sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every block of this pass uses the same state object even if
        // setCheckInState runs meanwhile.
        com.lanrivo.v4.viewmodels.databinding.RoomSelectionViewModel checkInState = mCheckInState;
        // Defaults used when the state or an observable is null: 0 for visibility ints, which
        // equals View.VISIBLE, and null for texts. A null state therefore shows every bound view
        // with empty text.
        int checkInStateUpgradePluralVisibilityGet = 0;
        java.lang.String checkInStateEtaMessageGet = null;
        java.lang.String checkInStateOtherRoomsMessageGet = null;
        java.lang.String checkInStateUpgradeMessageGet = null;
        java.lang.String checkInStateTitleGet = null;
        int checkInStateOtherRoomsCountVisibilityGet = 0;
        int checkInStateOtherRoomsVisibilityGet = 0;
        int checkInStateUpgradeVisibilityGet = 0;
        int checkInStateTitleVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> checkInStateEtaMessage = null;
        androidx.databinding.ObservableInt checkInStateUpgradeVisibility = null;
        androidx.databinding.ObservableInt checkInStateUpgradePluralVisibility = null;
        androidx.databinding.ObservableInt checkInStateOtherRoomsCountVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> checkInStateTitle = null;
        androidx.databinding.ObservableField<java.lang.String> checkInStateUpgradeMessage = null;
        androidx.databinding.ObservableField<java.lang.String> checkInStateOtherRoomsMessage = null;
        androidx.databinding.ObservableInt checkInStateOtherRoomsVisibility = null;
        androidx.databinding.ObservableInt checkInStateTitleVisibility = null;

        // 0xdff is the union of all nine value bits with bits 10 and 11; bit 9 is never set by
        // this class, so it is left out.
        if ((dirtyFlags & 0xdffL) != 0) {

            // Each block's mask is its own value bit plus 0xc00 (state replaced or invalidateAll).
            // For example, a change to upgradePluralVisibility alone gives dirty 0x1, which
            // matches 0xc01 here and no other block.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.upgradePluralVisibility
                        checkInStateUpgradePluralVisibility = checkInState.getUpgradePluralVisibility();
                    }
                    // Moves listener slot 0 onto the current observable, dropping the one from a
                    // previous state; with a null state this registers null, so no listener
                    // remains.
                    updateRegistration(0, checkInStateUpgradePluralVisibility);


                    // Read after registering, so a set landing between the two still raises bit
                    // 0x1 for a later pass.
                    if (checkInStateUpgradePluralVisibility != null) {
                        // read checkInState.upgradePluralVisibility.get()
                        checkInStateUpgradePluralVisibilityGet = checkInStateUpgradePluralVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.etaMessage
                        checkInStateEtaMessage = checkInState.getEtaMessage();
                    }
                    updateRegistration(1, checkInStateEtaMessage);


                    if (checkInStateEtaMessage != null) {
                        // read checkInState.etaMessage.get()
                        checkInStateEtaMessageGet = checkInStateEtaMessage.get();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.otherRoomsMessage
                        checkInStateOtherRoomsMessage = checkInState.getOtherRoomsMessage();
                    }
                    updateRegistration(2, checkInStateOtherRoomsMessage);


                    if (checkInStateOtherRoomsMessage != null) {
                        // read checkInState.otherRoomsMessage.get()
                        checkInStateOtherRoomsMessageGet = checkInStateOtherRoomsMessage.get();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.upgradeMessage
                        checkInStateUpgradeMessage = checkInState.getUpgradeMessage();
                    }
                    updateRegistration(3, checkInStateUpgradeMessage);


                    if (checkInStateUpgradeMessage != null) {
                        // read checkInState.upgradeMessage.get()
                        checkInStateUpgradeMessageGet = checkInStateUpgradeMessage.get();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.title
                        checkInStateTitle = checkInState.getTitle();
                    }
                    updateRegistration(4, checkInStateTitle);


                    if (checkInStateTitle != null) {
                        // read checkInState.title.get()
                        checkInStateTitleGet = checkInStateTitle.get();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.otherRoomsCountVisibility
                        checkInStateOtherRoomsCountVisibility = checkInState.getOtherRoomsCountVisibility();
                    }
                    updateRegistration(5, checkInStateOtherRoomsCountVisibility);


                    if (checkInStateOtherRoomsCountVisibility != null) {
                        // read checkInState.otherRoomsCountVisibility.get()
                        checkInStateOtherRoomsCountVisibilityGet = checkInStateOtherRoomsCountVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.otherRoomsVisibility
                        checkInStateOtherRoomsVisibility = checkInState.getOtherRoomsVisibility();
                    }
                    updateRegistration(6, checkInStateOtherRoomsVisibility);


                    if (checkInStateOtherRoomsVisibility != null) {
                        // read checkInState.otherRoomsVisibility.get()
                        checkInStateOtherRoomsVisibilityGet = checkInStateOtherRoomsVisibility.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.upgradeVisibility
                        checkInStateUpgradeVisibility = checkInState.getUpgradeVisibility();
                    }
                    updateRegistration(7, checkInStateUpgradeVisibility);


                    if (checkInStateUpgradeVisibility != null) {
                        // read checkInState.upgradeVisibility.get()
                        checkInStateUpgradeVisibilityGet = checkInStateUpgradeVisibility.get();
                    }
            }
            // titleVisibility's own bit is 0x100, so its mask is 0x100 + 0xc00 = 0xd00.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (checkInState != null) {
                        // read checkInState.titleVisibility
                        checkInStateTitleVisibility = checkInState.getTitleVisibility();
                    }
                    updateRegistration(8, checkInStateTitleVisibility);


                    if (checkInStateTitleVisibility != null) {
                        // read checkInState.titleVisibility.get()
                        checkInStateTitleVisibilityGet = checkInStateTitleVisibility.get();
                    }
            }
        }
        // Views are touched only when their bits are set. The ints go to setVisibility unchanged,
        // so they must hold View visibility constants.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.viewPagerIndicator.setVisibility(checkInStateOtherRoomsCountVisibilityGet);
        }
        // One visibility value shows or hides both the first pager and its title text.
        if ((dirtyFlags & 0xc40L) != 0) {

            this.viewPager.setVisibility(checkInStateOtherRoomsVisibilityGet);
            this.titleView.setVisibility(checkInStateOtherRoomsVisibilityGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            this.mboundView6.setVisibility(checkInStateUpgradeVisibilityGet);
            this.secondViewPager.setVisibility(checkInStateUpgradeVisibilityGet);
        }
        // mboundView6's text and visibility come from different bits, so a message change does not
        // reset its visibility.
        if ((dirtyFlags & 0xc08L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, checkInStateUpgradeMessageGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, checkInStateOtherRoomsMessageGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, checkInStateEtaMessageGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, checkInStateTitleGet);
        }
        // actionView gets its text from title (0xc10) and its visibility from titleVisibility
        // (0xd00).
        if ((dirtyFlags & 0xd00L) != 0) {

            this.actionView.setVisibility(checkInStateTitleVisibilityGet);
        }
        // pagerIndicator follows upgradePluralVisibility, while viewPagerIndicator follows
        // otherRoomsCountVisibility.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.pagerIndicator.setVisibility(checkInStateUpgradePluralVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkInState.upgradePluralVisibility
        flag 1 (0x2L): checkInState.etaMessage
        flag 2 (0x4L): checkInState.otherRoomsMessage
        flag 3 (0x8L): checkInState.upgradeMessage
        flag 4 (0x10L): checkInState.title
        flag 5 (0x20L): checkInState.otherRoomsCountVisibility
        flag 6 (0x40L): checkInState.otherRoomsVisibility
        flag 7 (0x80L): checkInState.upgradeVisibility
        flag 8 (0x100L): checkInState.titleVisibility
        flag 10 (0x400L): checkInState
        flag 11 (0x800L): null
    flag mapping end*/
}
