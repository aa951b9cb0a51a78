/*
 * Holds typed references to the views of a check-in layout and one @Bindable room selection state.
 * The views include two pager and indicator pairs and a room selection view. A subclass maps the
 * views, hands them to the constructor in parameter order, and implements the two setters that
 * feed its binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.RoomSelectionViewModel;

public abstract class AbstractCheckInBinding extends ViewDataBinding {
    @NonNull
    public final com.lanrivo.v4.widgets.ViewPagerIndicator viewPagerIndicator;
    @NonNull
    public final com.lanrivo.v4.widgets.WrapContentHeightViewPagerV4 viewPager;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final com.lanrivo.v4.widgets.RoomSelectionRoomViewV4 roomSelectionView;
    @NonNull
    public final android.widget.TextView actionView;
    @NonNull
    public final com.lanrivo.v4.widgets.ViewPagerIndicator pagerIndicator;
    @NonNull
    public final com.lanrivo.v4.widgets.WrapContentHeightViewPagerV4 secondViewPager;
    /**
     * Written by the setCheckInState implementation and read when bindings execute; protected so
     * that subclass can reach it.
     */
    @Bindable
    protected RoomSelectionViewModel mCheckInState;

    /**
     * Two ViewPagerIndicator and two WrapContentHeightViewPagerV4 parameters share a type, so the
     * subclass must pass them in exact order; a swap compiles and binds each state value to the
     * other view.
     */
    protected AbstractCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.lanrivo.v4.widgets.ViewPagerIndicator viewPagerIndicator
        , com.lanrivo.v4.widgets.WrapContentHeightViewPagerV4 viewPager
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , com.lanrivo.v4.widgets.RoomSelectionRoomViewV4 roomSelectionView
        , android.widget.TextView actionView
        , com.lanrivo.v4.widgets.ViewPagerIndicator pagerIndicator
        , com.lanrivo.v4.widgets.WrapContentHeightViewPagerV4 secondViewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPagerIndicator = viewPagerIndicator;
        this.viewPager = viewPager;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.roomSelectionView = roomSelectionView;
        this.actionView = actionView;
        this.pagerIndicator = pagerIndicator;
        this.secondViewPager = secondViewPager;
    }
    public abstract void setCheckInViewModel(@Nullable com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4 CheckInViewModel);
    public abstract void setCheckInState(@Nullable RoomSelectionViewModel CheckInState);

}
