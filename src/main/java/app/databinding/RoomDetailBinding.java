/*
 * Declares the room-detail layout's six views as public final references and three bindable
 * view-model fields. The setters for those fields are left abstract for a concrete subclass. The
 * two Guideline fields are layout guides kept alongside the title, subtitle, photo row and action
 * button.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.models.property.RoomDetail;
import com.lanrivo.v4.viewmodels.RoomViewModel;
import com.lanrivo.v4.viewmodels.databinding.RoomDetailViewModel;
import com.lanrivo.v4.widgets.RoomPhotoRowViewV4;

public abstract class RoomDetailBinding extends ViewDataBinding {


    @NonNull
    public final TextView titleText;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final RoomPhotoRowViewV4 photoRowView;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Guideline endGuideline;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    protected RoomViewModel photoRowViewModel;
    @Bindable
    protected RoomDetailViewModel roomDetailViewModel;
    @Bindable
    protected RoomDetail priceViewModel;

    /**
     * The base class records the component, root and observed-field count; the views are then
     * stored in parameter order.
     */
    protected RoomDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText1,
                                Guideline startGuideline1, RoomPhotoRowViewV4 photoRowView1,
                                MaterialButton actionButton1, Guideline endGuideline1, TextView subtitleText1) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText1;
        this.startGuideline = startGuideline1;
        this.photoRowView = photoRowView1;
        this.actionButton = actionButton1;
        this.endGuideline = endGuideline1;
        this.subtitleText = subtitleText1;
    }

    /**
     * Each setter takes a nullable value; the concrete subclass decides how it stores the value
     * and requests a rebind.
     */
    public abstract void setPhotoRowViewModel(@Nullable RoomViewModel ViewModel);


    public abstract void setRoomDetail(@Nullable RoomDetail ViewModel);

    public abstract void setPriceViewModel(@Nullable RoomDetailViewModel ViewModel);
}
