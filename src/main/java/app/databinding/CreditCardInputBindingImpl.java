/*
 * Wraps the card-entry layout without any binding expressions. Every view except the root is found
 * by id, nothing is observed, and executeBindings only clears the flags. The checkInViewModel
 * variable is accepted through setVariable but its value is discarded.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4;

public class CreditCardInputBindingImpl extends CreditCardInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(ViewIdResources.credit_card_number_edit_text, 1);
    viewIdMap.put(ViewIdResources.credit_card_number_inner_edit_text, 2);
    viewIdMap.put(ViewIdResources.credit_card_expiration_edit_text, 3);
    viewIdMap.put(ViewIdResources.credit_card_expiration_inner_edit_text, 4);
  }

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @NonNull
  private final LinearLayout rootLayout;

  public CreditCardInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks for 5 slots: the root plus the four views named in viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private CreditCardInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[1]
        , (android.widget.EditText) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // No code here reads individual bits, so 0x2 only makes hasPendingBindings report work until
      // executeBindings runs.
      dirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Returns true for BR.checkInViewModel even though setViewModel keeps nothing, so callers see
    // the variable as set.
    if (BR.checkInViewModel == variableId) {
      setViewModel((CICOCheckInViewModelV4) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable CICOCheckInViewModelV4 viewModel) {
    // no binding expression reads this variable
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
