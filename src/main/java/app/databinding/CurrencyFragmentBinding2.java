/*
 * Exposes the label and radio button of one currency row and declares two bindable variables: the
 * screen's currency view model and the row's item model. The constructor only stores the two
 * views, and a subclass supplies the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.CurrencyItemViewModel;

public abstract class CurrencyFragmentBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final RadioButton radioButton;

  @Bindable
  protected CurrencyFragmentViewModelV4 viewModel;

  @Bindable
  protected CurrencyItemViewModel currencyItem;

  protected CurrencyFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.radioButton = radioButton;
  }

  public abstract void setViewModel(@Nullable CurrencyFragmentViewModelV4 viewModel);

  public abstract void setCurrencyItem(@Nullable CurrencyItemViewModel currencyItem);
}
