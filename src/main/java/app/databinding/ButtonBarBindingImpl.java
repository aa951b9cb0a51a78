/*
 * Connects the five buttons of the navigation bar to actions on a NavigationViewModel. Each button
 * gets a PositionClickListener with a fixed id, and onPositionClick turns that id into a call on
 * whatever view model is set at that moment. No observable fields are registered. Bit 0x1 marks a
 * new view model and 0x2 a full invalidation, and only 0x2 makes executeBindings do work,
 * attaching the listeners.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.lanrivo.v4.viewmodels.NavigationViewModel;

public class ButtonBarBindingImpl extends ButtonBarBinding implements PositionClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(ViewIdResources.landing_logo, 6);
    viewIdMap.put(ViewIdResources.ll_btn, 7);
    viewIdMap.put(ViewIdResources.bottomScrim, 8);
  }

  @Nullable
  private final android.view.View.OnClickListener checkClickListener;

  @Nullable
  private final android.view.View.OnClickListener closeClickListener;

  @Nullable
  private final android.view.View.OnClickListener loginClickListener;

  @Nullable
  private final android.view.View.OnClickListener searchClickListener;

  @Nullable
  private final android.view.View.OnClickListener signupClickListener;

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  public ButtonBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }

  private ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root ConstraintLayout, slots 1 to 5 are the tagged buttons, and 6 to 8 come
    // from viewIdMap. The local field count is 0 because nothing is observed.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (ConstraintLayout) bindings[0]
        );
    this.checkButton.setTag(null);
    this.closeButton.setTag(null);
    this.loginButton.setTag(null);
    this.rootLayout.setTag(null);
    this.searchButton.setTag(null);
    this.signupButton.setTag(null);
    setRootTag(root);
    // listeners
    loginClickListener = new PositionClickListener(this, 5);
    searchClickListener = new PositionClickListener(this, 3);
    signupClickListener = new PositionClickListener(this, 4);
    closeClickListener = new PositionClickListener(this, 1);
    checkClickListener = new PositionClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces every earlier bit with 0x2, the only bit executeBindings tests, so the next pass
      // attaches all five listeners.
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
    if (BR.viewModel == variableId) {
      setViewModel((NavigationViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NavigationViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // executeBindings never tests bit 0x1, so this only makes hasPendingBindings true until the
      // next pass. Taps still reach the new model because onPositionClick reads this.viewModel on
      // each call.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable was registered, so no field change ever needs a rebind.
    return false;
  }

  @Override
  public final void onPositionClick(int variableId, View view) {
    // viewModel
    NavigationViewModel viewModel = null;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    // Example: a tap on checkButton, whose listener has id 2, calls signIn, and a tap on
    // loginButton (id 5) calls selectLanguage. Each case does nothing while no view model is set,
    // and an id outside 1 to 5 matches no case.
    switch(variableId) {
      case 1: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.cancel();
        }
        break;
      }
      case 2: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.signIn();
        }
        break;
      }
      case 3: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.join();
        }
        break;
      }
      case 4: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.continueAsGuest();
        }
        break;
      }
      case 5: {
        // viewModel
        viewModel = this.viewModel;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.selectLanguage();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // The listeners are the same objects on every pass, so they are attached only on a full
    // invalidation, not when the view model changes.
    if ((dirtyFlags & 0x2L) != 0) {

      this.checkButton.setOnClickListener(checkClickListener);
      this.closeButton.setOnClickListener(closeClickListener);
      this.loginButton.setOnClickListener(loginClickListener);
      this.searchButton.setOnClickListener(searchClickListener);
      this.signupButton.setOnClickListener(signupClickListener);
    }
  }
}
