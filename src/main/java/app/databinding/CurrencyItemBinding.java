/*
 * Binds one currency row. The label shows the item's currency name and the radio button shows its
 * selected state; both are read from observables on the bound item. A click on the row passes that
 * item to the view model's selectLineItem. Setters and observable callbacks set dirty bits and
 * schedule a rebind. executeBindings snapshots the bits, re-registers the item's two observables
 * when their bits call for it, and pushes the values to the views. The view model feeds no view
 * and is only read at click time.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.BindingVariables;
import app.ui.listeners.InstrumentedClickListener;

public class CurrencyItemBinding extends CurrencyFragmentBinding2 implements InstrumentedClickListener.PositionClickHandler {

    /**
     * With no include table and no id map, all three slots are filled from the views' tags. The
     * casts show slot 1 is the radio button and slot 2 the text view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 currencyName, 0x2 selected, 0x4 currencyItem, 0x8 viewModel, 0x10 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public CurrencyItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CurrencyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // localFieldCount is 2. Field 0 is the item's currency-name observable and field 1 its
        // selected observable, matching the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[2]
                , (android.widget.RadioButton) bindings[1]
        );
        this.label.setTag(null);
        this.radioButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new InstrumentedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings. So this value alone rebinds both
            // views and attaches the row listener.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false. A known id given a value of another type throws
        // ClassCastException at the cast.
        if (BindingVariables.currencyItem == variableId) {
            setCurrencyItem((com.lanrivo.v4.viewmodels.CurrencyItemViewModel) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id. These cases must stay in step with the ids passed to
        // updateRegistration.
        switch (localFieldId) {
            case 0:
                return onChangeTitleObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onChangeCheckedObservable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleObservable(androidx.databinding.ObservableField<java.lang.String> TitleObservable, int fieldId) {
        // Only the all-fields change id sets the name bit; returning true makes the base class
        // schedule a rebind. Example: currencyName.set with a new string sets 0x1. The next pass
        // then updates only the label, since 0x1 matches 0x15 but not 0x16.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCheckedObservable(androidx.databinding.ObservableBoolean CheckedObservable, int fieldId) {
        // Same rule for the selected flag. It sets 0x2, which matches 0x16 but not 0x15, so only
        // the radio button is updated.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setCurrencyItem(@Nullable
                                com.lanrivo.v4.viewmodels.CurrencyItemViewModel CurrencyItem) {
        this.currencyItem = CurrencyItem;
        synchronized (this) {
            // A new item sets 0x4, which is in both inner masks. Both observables are then re-read
            // and re-registered on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.currencyItem);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable
                             com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in none of the masks in executeBindings. So setting the view model
            // schedules a pass that changes no view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. Changes that arrive mid-pass then set new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // currencyItem
        com.lanrivo.v4.viewmodels.CurrencyItemViewModel currencyItem = this.currencyItem;
        // currencyItem.selected
        androidx.databinding.ObservableBoolean currencyItemSelected = null;
        // currencyItem.selected != null
        boolean currencyItemSelectedJavaLangObjectNull = false;
        // currencyItem.selected.get()
        boolean currencyItemSelectedGet = false;
        // currencyItem.currencyName
        androidx.databinding.ObservableField<java.lang.String> currencyItemCurrencyName = null;
        // currencyItem.currencyName != null
        boolean currencyItemCurrencyNameJavaLangObjectNull = false;
        // currencyItem.currencyName.get()
        java.lang.String currencyItemCurrencyNameGet = null;

        // 0x17 covers name, selected, item or full rebind. The inner checks narrow this down for
        // each view.
        if ((dirtyFlags & 0x17L) != 0) {



            if ((dirtyFlags & 0x15L) != 0) {

                    if (currencyItem != null) {
                        // read currencyItem.currencyName
                        currencyItemCurrencyName = currencyItem.getCurrencyName();
                    }
                // Moves local field 0 onto the current item's name observable, so changes on a
                // replaced item stop reaching this row. With a null item, the registration is
                // given null.
                updateRegistration(0, currencyItemCurrencyName);


                // A null item or a null observable leaves the text null, which clears the label.
                currencyItemCurrencyNameJavaLangObjectNull = (currencyItemCurrencyName) != (null);
                if (currencyItemCurrencyNameJavaLangObjectNull) {


                    currencyItemCurrencyNameGet = currencyItemCurrencyName.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {

                    if (currencyItem != null) {
                        // read currencyItem.selected
                        currencyItemSelected = currencyItem.getSelected();
                    }
                // Moves local field 1 onto the current item's selected observable, the same way as
                // the name above.
                updateRegistration(1, currencyItemSelected);


                // A missing item or observable leaves the default false, so the radio button shows
                // as unchecked.
                currencyItemSelectedJavaLangObjectNull = (currencyItemSelected) != (null);
                if (currencyItemSelectedJavaLangObjectNull) {


                    currencyItemSelectedGet = currencyItemSelected.get();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, currencyItemCurrencyNameGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, currencyItemSelectedGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener goes on the whole row layout, so a press anywhere in the row, not only
            // on the radio button, reaches onPositionClick.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // currencyItem
        com.lanrivo.v4.viewmodels.CurrencyItemViewModel currencyItem = this.currencyItem;
        // viewModel
        com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4 viewModel = this.viewModel;


        // currencyItem may be null here and is passed on as it is. With no view model, the click
        // is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.selectLineItem(currencyItem);
        }
    }
}
