/*
 * Binds a card layout to a ChaseOfferViewModel. Three text views show the strings held in the view
 * model's observable fields, and a tap on the card is throttled and then passed to the view
 * model's click callback. Each change only sets bits in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose bits are set. Bits 0x1, 0x2 and 0x4 track the three observed fields, 0x8 a new view model,
 * and 0x10 a full invalidation.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import app.binding.mapper.ViewIds;
import app.ui.listeners.InstrumentedClickListener;
import com.lanrivo.v4.utils.DataBindingUtils;
import com.lanrivo.v4.viewmodels.ChaseOfferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BlueBarCardBinding extends LayoutBinding  implements InstrumentedClickListener.PositionClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout ids of views that have no binding expression to slots 4, 5 and 6 of the
     * bindings array, so mapBindings can find them by id. The lower slots hold the views the
     * layout tags for expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(ViewIds.startGuideLine, 4);
        viewIdMap.put(ViewIds.endGuideLine, 5);
        viewIdMap.put(ViewIds.blueBar, 6);
    }
    // dirty flag
    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    /**
     * The single click listener, created with id 1, sends taps to onPositionClick. It is attached
     * to the card only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener callback;

    public BlueBarCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings to collect 7 views under root into an array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private BlueBarCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (android.view.View) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views; setRootTag then marks root
        // so the binding can be found from it.
        this.ctaText.setTag(null);
        this.headline.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.tagLine.setTag(null);
        setRootTag(root);
        // listeners
        callback = new InstrumentedClickListener(this, 1);
        // Starts with a full invalidation, so the first executeBindings fills every text view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the initial -1. The single bit 0x10 is
                // enough because every mask tested in executeBindings (0x19, 0x1a, 0x1c and 0x10)
                // contains it.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted. Any other id returns false, so the caller learns that
        // this layout does not use that variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ChaseOfferViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChaseOfferViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 appears in masks 0x19, 0x1a and 0x1c, so the next pass re-reads and
            // re-registers all three fields from the new view model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Slot 0 is the
        // view model's ctaText field, slot 1 its tagLine and slot 2 its headline. Any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // Only changes to BR._all or BR.textValue mark the field dirty; any other property id is
        // ignored and reports no change.
        if (fieldId == BR._all || fieldId == BR.textValue) {
            synchronized(this) {
                // Example: a change in the ctaText field (slot 0) sets 0x1. Of the masks in
                // executeBindings only 0x19 contains 0x1, so just the ctaText view is rewritten.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all || fieldId == BR.textValue) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDescription(androidx.databinding.ObservableField<java.lang.String> Description, int fieldId) {
        if (fieldId == BR._all || fieldId == BR.textValue) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int variableId, View view) {
        // Reads the view model when the tap happens. With no view model, or no click listener on
        // it, the tap does nothing.
        ChaseOfferViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null ? viewModel.getClickListener() : null
        Function0<Unit> viewModelClickListener = null;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModelClickListener = viewModel.getClickListener();
            if (viewModelClickListener != null) {
                viewModelClickListener.invoke();
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step. A change that arrives during this
            // pass therefore sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChaseOfferViewModel viewModel = this.viewModel;

        java.lang.String viewModelTagLineGet = null;
        ObservableField<java.lang.String> viewModelTagLine = null;
        ObservableField<java.lang.String> viewModelCtaText = null;
        java.lang.String viewModelCtaTextGet = null;
        ObservableField<java.lang.String> viewModelHeadline = null;
        java.lang.String viewModelHeadlineGet = null;

        // 0x1f is the union of all five bits. Example: right after setViewModel the flags are 0x8,
        // which matches all three inner masks, so every field is fetched again.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelCtaText = viewModel.getCtaText();
                }
                // Moves the slot 0 change listener to the current field. When the view model is
                // null, null is passed, which drops any earlier listener, and the text view then
                // receives null.
                updateRegistration(0, viewModelCtaText);
                if (viewModelCtaText != null) {
                    viewModelCtaTextGet = viewModelCtaText.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelTagLine = viewModel.getTagLine();
                }
                updateRegistration(1, viewModelTagLine);
                if (viewModelTagLine != null) {
                    viewModelTagLineGet = viewModelTagLine.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelHeadline = viewModel.getHeadline();
                }
                updateRegistration(2, viewModelHeadline);
                if (viewModelHeadline != null) {
                    viewModelHeadlineGet = viewModelHeadline.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.ctaText, viewModelCtaTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.headline, viewModelHeadlineGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The callback object never changes and looks up the view model on each tap, so
            // attaching it once per full invalidation is enough.
            DataBindingUtils.bindThrottleOnClick(this.cardView, callback);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.tagLine, viewModelTagLineGet);
        }
    }
}
