package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4;

/**
 * Base binding of the currency list screen (fragment_v4_currency): the list of currencies and the
 * screen view model the rows share.
 */
public abstract class CurrencyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected CurrencyFragmentViewModelV4 currencyViewModel;

  protected CurrencyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setCurrencyViewModel(@Nullable CurrencyFragmentViewModelV4 currencyViewModel);

  @Nullable
  public CurrencyFragmentViewModelV4 getCurrencyViewModel() {
    return currencyViewModel;
  }
}
