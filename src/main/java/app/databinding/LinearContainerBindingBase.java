package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of a layout that is only a root LinearLayout (the trusted traveler info screen,
 * fragment_v4_trusted_traveler_info): no variables and no id-mapped views.
 */
public abstract class LinearContainerBindingBase extends ViewDataBinding {

  protected LinearContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
