/*
 * Holds the fourteen views of the link screen as public final references, plus one bindable view
 * model, and leaves variable handling to a concrete subclass. The subclass finds each view in the
 * inflated layout and passes it up through the constructor in parameter order. That order differs
 * from the field declaration order, so the two must be changed together when views are added or
 * removed. The view references never change once set; only the view model can be replaced.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.AALinkViewModelV4;

public abstract class AALinkBinding3 extends ViewDataBinding {


    @NonNull
    public final TextView ineligibleDescriptionText;
    @NonNull
    public final ConstraintLayout ineligibleLayout;
    @NonNull
    public final TextView ineligibleTitleText;
    @NonNull
    public final ImageView activeImageView;
    @NonNull
    public final ImageView bottomImageView;
    @NonNull
    public final ConstraintLayout containerLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final ImageView inactiveImageView;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected AALinkViewModelV4 viewModel;

    /**
     * Passes the component, root and count of observed local fields to ViewDataBinding, then
     * stores each view. The suffixed parameter names keep each parameter apart from the field it
     * fills.
     */
    protected AALinkBinding3(Object _bindingComponent, View _root, int _localFieldCount, TextView ineligibleDescriptionText1, ConstraintLayout ineligibleLayout1, TextView ineligibleTitleText1, ImageView activeImageView1,
                             ImageView bottomImageView1, ConstraintLayout containerLayout1,
                             ConstraintLayout contentLayout1, TextView descriptionText1, MaterialButton primaryButton1,
                             ImageView inactiveImageView1, MaterialButton secondaryButton1, ProgressBar progressBar1,
                             NestedScrollView scrollView1, TextView titleText1) {
        super(_bindingComponent, _root, _localFieldCount);


        this.ineligibleDescriptionText = ineligibleDescriptionText1;
        this.ineligibleLayout = ineligibleLayout1;
        this.ineligibleTitleText = ineligibleTitleText1;
        this.activeImageView = activeImageView1;
        this.bottomImageView = bottomImageView1;
        this.containerLayout = containerLayout1;
        this.contentLayout = contentLayout1;
        this.descriptionText = descriptionText1;
        this.primaryButton = primaryButton1;
        this.inactiveImageView = inactiveImageView1;
        this.secondaryButton = secondaryButton1;
        this.progressBar = progressBar1;
        this.scrollView = scrollView1;
        this.titleText = titleText1;
    }

    /**
     * AALinkBindingImpl stores the model, sets its dirty bit and requests a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable AALinkViewModelV4 ViewModel);
}
