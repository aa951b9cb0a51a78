/*
 * Binds a room row layout made of two text views, a photo row whose visibility follows the model,
 * and an action button whose clicks are handed to the photo row view model. Setters and
 * observable-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and refreshes only the views tied to them. The
 * price view model supplies all three observed values, while the room detail and the photo row
 * view model are read only when the button is clicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.Ralmemex.resources.ViewIdResources;
import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.models.property.RoomDetail;
import com.lanrivo.v4.viewmodels.RoomViewModel;
import com.lanrivo.v4.viewmodels.databinding.RoomDetailViewModel;
import com.lanrivo.v4.widgets.RoomPhotoRowViewV4;

public class RoomPhotoRowBinding2 extends RoomDetailBinding implements PositionClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor with this binding as its handler and id 1, and attached to
     * the action button only on a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Bits: 1 room name, 2 room description, 4 detail visibility,
    // 8 price view model, 16 room detail, 32 photo row view model, 64 full rebind
    private long mDirtyFlags;

    static {
        sIncludes = null;

        // The two guidelines are located by view id and placed in slots 5 and 6 of the bindings
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResources.startGuideline, 5);
        sViewsWithIds.put(ViewIdResources.endGuideline, 6);
    }

    public RoomPhotoRowBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 7 slots, 0 to 6. As the private constructor reads them, slot 0
        // is the root layout, 1 and 2 are text views, 3 is the button, 4 is the photo row and 5
        // and 6 are the guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RoomPhotoRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the parent is the number of observable fields this binding can register,
        // local ids 0 to 2, as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3, (TextView) bindings[2], (Guideline) bindings[5], (com.lanrivo.v4.widgets.RoomPhotoRowViewV4) bindings[4], (com.google.android.material.button.MaterialButton) bindings[3], (Guideline) bindings[6], (TextView) bindings[1]);
        // Starting at -1 marks every bit dirty until invalidateAll below narrows the flags to the
        // full-rebind bit.
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.photoRowView.setTag(null);
        this.actionButton.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        this.mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone forces a full refresh because every mask tested in executeBindings (79,
            // 73, 74, 76 and 64) contains it.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private boolean onChangeModelText(ObservableField<String> modelText, int fieldId) {
        // Only BR._all counts as a change. A notification for any other field id returns false and
        // leaves the views untouched, and the same rule holds in the two methods below.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelSubtext(ObservableField<String> modelSubtext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelVisibility(ObservableInt modelVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.priceViewModel == variableId) {
            setPriceViewModel((RoomDetailViewModel) variable);
        } else if (BR.roomDetail == variableId) {
            setRoomDetail((RoomDetail) variable);
        } else if (BR.photoRowViewModel != variableId) {
            variableSet = false;
        } else {
            setPhotoRowViewModel((RoomViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public void setPriceViewModel(@Nullable RoomDetailViewModel priceViewModel) {
        // This model is the source of all three displayed values, and bit 8 is part of the title,
        // subtitle and visibility masks, so setting a new model refreshes all three views.
        this.roomDetailViewModel = priceViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.priceViewModel);
        super.requestRebind();
    }

    @Override
    public void setRoomDetail(@Nullable RoomDetail RoomDetail) {
        // The room detail is stored in the field named priceViewModel, which onPositionClick
        // passes on. Bit 16 is in none of the masks tested by executeBindings, so this setter
        // changes no view by itself.
        this.priceViewModel = RoomDetail;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.roomDetail);
        super.requestRebind();
    }

    @Override
    public void setPhotoRowViewModel(@Nullable RoomViewModel photoRowViewModel) {
        this.photoRowViewModel = photoRowViewModel;
        synchronized (this) {
            // Bit 32 is likewise never tested; the new value is only read when the button is
            // clicked.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.photoRowViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids match the updateRegistration slots in executeBindings: 0 for the room
        // name, 1 for the room description and 2 for the detail visibility.
        switch (localFieldId) {
            case 0:
                return onChangeModelText((ObservableField) object, fieldId);
            case 1:
                return onChangeModelSubtext((ObservableField) object, fieldId);
            case 2:
                return onChangeModelVisibility((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        // Both values are read at click time, so later setter calls take effect without a rebind.
        // With no photo row view model the click does nothing, but a null room detail is still
        // passed on.
        RoomDetail roomDetail = this.priceViewModel;
        RoomViewModel presenter = this.photoRowViewModel;
        if (presenter != null) {
            presenter.showRoomDetails(roomDetail);
        }
    }

    @Override
    protected void executeBindings() {
        String subtext;
        String name;
        int detailVisibility;
        long dirtyFlags;
        // Reading and zeroing the flags in one locked step means a change that arrives during
        // binding sets fresh bits and requests another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RoomDetailViewModel vm = this.roomDetailViewModel;
        // 79 is 64|8|4|2|1. When none of these bits is set, the three values fall back to null or
        // 0, and they are not applied because the later masks miss as well.
        if ((79 & dirtyFlags) != 0) {
            // 73 is 64|8|1: a full rebind, a new model, or a room-name change. For example, flags
            // of 8 after setPriceViewModel pass 73, 74 and 76, so all three fields are
            // re-registered and read.
            if ((dirtyFlags & 73) != 0) {
                ObservableField<String> roomName = vm != null ? vm.getRoomName() : null;
                // Moves the slot 0 listener to the current field, or drops it when the model or
                // the field is null, so changes on a replaced model no longer reach this binding.
                updateRegistration(0, roomName);
                if (roomName != null) {
                    name = (String) roomName.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            if ((dirtyFlags & 74) != 0) {
                ObservableField<String> roomDescription = vm != null ? vm.getRoomDescription() : null;
                updateRegistration(1, roomDescription);
                if (roomDescription != null) {
                    subtext = (String) roomDescription.get();
                } else {
                    subtext = null;
                }
            } else {
                subtext = null;
            }
            if ((dirtyFlags & 76) != 0) {
                ObservableInt detailVisibilityObservableInt = vm != null ? vm.getDetailVisibility() : null;
                updateRegistration(2, detailVisibilityObservableInt);
                if (detailVisibilityObservableInt != null) {
                    detailVisibility = detailVisibilityObservableInt.get();
                } else {
                    // A missing model or field gives 0, which is View.VISIBLE.
                    detailVisibility = 0;
                }
            } else {
                detailVisibility = 0;
            }
        } else {
            subtext = null;
            name = null;
            detailVisibility = 0;
        }
        if ((dirtyFlags & 73) != 0) {
            TextViewBindingAdapter.setText(this.titleText, name);
        }
        if ((dirtyFlags & 76) != 0) {
            this.photoRowView.setVisibility(detailVisibility);
        }
        // The listener is attached only on a full rebind because mCallback1 never changes after
        // construction.
        if ((64 & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 74) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtext);
        }
    }
}
