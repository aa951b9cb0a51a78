/*
 * Holds typed references to the views of an attraction layout and declares three data slots it
 * binds: a list view model, a per-item state object and the attraction model itself. A concrete
 * subclass resolves the views from the inflated layout and passes them to the constructor once. It
 * also implements the three setters, which store into the protected fields and request a rebind.
 * Callers set the variables and ViewDataBinding later applies them to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractAttractionBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final com.google.android.material.button.MaterialButton primaryButton;
    @NonNull
    public final android.widget.TextView descriptionView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final com.google.android.material.button.MaterialButton secondaryButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline bottomGuideline;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final com.google.android.material.button.MaterialButton tertiaryButton;
    @Bindable
    protected com.lanrivo.v4.viewmodels.HotelAttractionsViewModel mAttractionViewModel;
    @Bindable
    protected com.lanrivo.v4.viewmodels.databinding.AttractionViewModel mAttractionState;
    @Bindable
    protected com.lanrivo.v4.models.property.Attraction mAttraction;

    /**
     * _localFieldCount is the number of observable slots the subclass watches and goes straight to
     * ViewDataBinding. The views arrive in parameter order, and several share a type (three
     * buttons, four guidelines, three text views), so a swapped argument still compiles but wires
     * the wrong view.
     */
    protected AbstractAttractionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier
        , android.widget.TextView nameView
        , com.google.android.material.button.MaterialButton primaryButton
        , android.widget.TextView descriptionView
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline endGuideline
        , com.google.android.material.button.MaterialButton secondaryButton
        , androidx.constraintlayout.widget.Guideline topGuideline
        , androidx.constraintlayout.widget.Guideline bottomGuideline
        , android.widget.TextView priceView
        , com.google.android.material.button.MaterialButton tertiaryButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.nameView = nameView;
        this.primaryButton = primaryButton;
        this.descriptionView = descriptionView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.secondaryButton = secondaryButton;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.priceView = priceView;
        this.tertiaryButton = tertiaryButton;
    }
    /**
     * Each setter accepts null; what an absent value shows on screen is decided by the
     * implementing subclass.
     */
    public abstract void setAttractionViewModel(@Nullable com.lanrivo.v4.viewmodels.HotelAttractionsViewModel attractionViewModel);
    public abstract void setAttraction(@Nullable com.lanrivo.v4.models.property.Attraction attraction);
    public abstract void setAttractionState(@Nullable com.lanrivo.v4.viewmodels.databinding.AttractionViewModel attractionState);

}
