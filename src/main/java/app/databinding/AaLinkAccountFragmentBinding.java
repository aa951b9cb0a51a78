/*
 * Wires the fragment's views to three variables: a view model, a title and a subtitle. Each setter
 * stores its value, sets a dirty bit and schedules a rebind. executeBindings later takes and
 * clears the bits under the lock, updates only the views tied to those bits, and then runs the
 * card binding's own pending work. A press on the action button asks the current view model, if
 * there is one, to showUnlinked.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.BindingVariables;
import app.binding.mapper.LayoutIds;
import app.binding.mapper.ViewIds;
import app.ui.listeners.InstrumentedClickListener;

/**
 * Binds the link-account fragment layout, which embeds a card layout as "header", and routes the
 * action button click back through onPositionClick.
 */
public class AaLinkAccountFragmentBinding extends AALinkBinding implements InstrumentedClickListener.PositionClickHandler {

    /**
     * Tells mapBindings that the view in slot 1 holds an include of the card layout, and that the
     * card's binding goes into slot 5 of the 12-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views located by id go to slots 6 through 11. Slots 0 to 4 are filled from the views' tags
     * during mapping.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, new String[]{"view_v4_aa_link_account_card"}, new int[]{5}, new int[]{LayoutIds.view_v4_aa_link_account_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.containerLay, 6);
        sViewsWithIds.put(ViewIds.completeImageView, 7);
        sViewsWithIds.put(ViewIds.termsTv, 8);
        sViewsWithIds.put(ViewIds.startGuideline, 9);
        sViewsWithIds.put(ViewIds.endGuideline, 10);
        sViewsWithIds.put(ViewIds.bottomImageView, 11);
    }

    // Dirty bits: 0x1 header binding, 0x2 viewModel, 0x4 subtitle, 0x8 title, 0x10 full rebind
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AaLinkAccountFragmentBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the view tree once and returns the 12-slot array. The private
        // constructor then casts each slot to the view type the superclass expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private AaLinkAccountFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // localFieldCount is 1. The only observed local field is the card binding, at id 0, as
        // handled in onFieldChange.
        super(bindingComponent, root, 1
                , (AaLinkAccountCardBinding) bindings[5]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[4]
        );
        // Clears the binding tags left on the views after mapping. setRootTag then stores this
        // binding on the root so it can be found from the view later.
        this.footer.setTag(null);
        this.caption.setTag(null);
        this.scrollView.setTag(null);
        this.secondaryText.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new InstrumentedClickListener(this, 1);
        // Marks everything dirty, so the first pass binds every view and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. 0x10 alone selects every branch in
            // executeBindings, because each mask there includes it.
            mDirtyFlags = 0x10L;
        }
        // The card binding keeps its own dirty state, so it has to be invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card also counts, because executeBindings runs it as part of this
        // binding's pass.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so callers can tell the variable
        // was not taken. A value of the wrong type for a known id fails with ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.AALinkViewModelV4) variable);
        } else if (BindingVariables.subtitle == variableId) {
            setSubtitle((java.lang.String) variable);
        } else if (BindingVariables.title == variableId) {
            setTitle((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card gets the same owner, so any lifecycle-aware observation inside it follows this
        // binding's owner.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the card binding itself. The object handed on is that binding,
                // whatever the method name says.
                return onChangeViewModel((AaLinkAccountCardBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(AaLinkAccountCardBinding ViewModel, int fieldId) {
        // Only the all-fields change id sets bit 0x1. Any other field id is ignored and returns
        // false, so no rebind is scheduled.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable
                             com.lanrivo.v4.viewmodels.AALinkViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // notifyPropertyChanged informs observers of this binding. requestRebind schedules
        // executeBindings rather than running it at once, so several setters called in a row share
        // one pass.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable
                            java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.subtitle);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable
                         java.lang.String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.title);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter called while views are updating then
            // sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.lanrivo.v4.viewmodels.AALinkViewModelV4 viewModel = this.viewModel;
        // title
        java.lang.String title = this.title;
        // subtitle
        java.lang.String subtitle = this.subtitle;

        // 0x12 means viewModel or full rebind. Example: after setTitle alone the flags are 0x8, so
        // only the caption branch (0x18) runs and the card keeps its view model.
        if ((dirtyFlags & 0x12L) != 0) {
            this.header.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.caption, title);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, subtitle);
        }
        // Only a full rebind attaches the click listener, so it is set once after invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
        // Runs the card's pending bindings now, inside this pass, after its view model may have
        // been replaced above.
        ViewDataBinding.executeBindingsOn(header);
    }

    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanrivo.v4.viewmodels.AALinkViewModelV4 viewModel = this.viewModel;


        // The field is read once into a local. With no view model, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showUnlinked();
        }
    }
}
