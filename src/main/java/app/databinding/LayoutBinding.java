/*
 * Declares the views of the airline offer card and one bindable ChaseOfferViewModel. The
 * constructor keeps the views found by the implementation. The abstract setter lets the
 * implementation decide how a new model reaches the headline, tag line and call to action texts.
 * The getter returns the last model stored, which is null before any set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.ChaseOfferViewModel;

/**
 * Base binding of the airline offer card (view_v4_american_airlines_offer): headline, tag line and
 * call to action text driven by a chase offer view model.
 */
public abstract class LayoutBinding extends ViewDataBinding {
  /**
   * Plain View; no variable in this class touches it.
   */
  @NonNull
  public final View blueBar;

  @NonNull
  public final TextView ctaText;

  /**
   * Guidelines position other views in a ConstraintLayout and are never drawn.
   */
  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final TextView tagLine;

  @Bindable
  protected ChaseOfferViewModel viewModel;

  protected LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View blueBar, TextView ctaText, Guideline endGuideLine, TextView headline,
      Guideline startGuideLine, TextView tagLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blueBar = blueBar;
    this.ctaText = ctaText;
    this.endGuideLine = endGuideLine;
    this.headline = headline;
    this.startGuideLine = startGuideLine;
    this.tagLine = tagLine;
  }

  /**
   * Abstract; marking the binding dirty and rebinding belong to the implementation.
   */
  public abstract void setViewModel(@Nullable ChaseOfferViewModel viewModel);

  @Nullable
  public ChaseOfferViewModel getViewModel() {
    return viewModel;
  }
}
