/*
 * Abstract binding for the link-account card layout. It holds the card's three text views and its
 * divider as public final fields, plus a bindable view-model slot. Subclasses supply setViewModel
 * to fill that slot and refresh the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.AALinkViewModelV4;

public abstract class AaLinkAccountCardBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @Bindable
    protected AALinkViewModelV4 mViewModel;

    /**
     * The views are taken by position in the order action, subtitle, divider, title, which differs
     * from the field order above.
     */
    protected AaLinkAccountCardBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , android.widget.TextView actionText
            , android.widget.TextView subtitleText
            , android.view.View divider
            , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable AALinkViewModelV4 viewModel);

}
