/*
 * Holds the home screen's views found by the implementation and two bindable variables: a home
 * view model and a stay status model. Their getters return whatever was last stored. The
 * constructor only assigns the nineteen view fields. The setters are abstract, so the subclass
 * decides which views the two variables drive.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.StayStatusViewModel;
import com.lanrivo.v4.widgets.ActiveStayDrawerV4;
import com.lanrivo.v4.widgets.BrandedWrapperViewV4;
import com.lanrivo.v4.widgets.DynamicHeightViewPager;
import com.lanrivo.v4.widgets.HomeMemberInfoView;
import com.lanrivo.v4.widgets.HomeNestedScrollViewV4;
import com.lanrivo.v4.widgets.HomeSwipeRefreshLayoutV4;
import com.lanrivo.v4.widgets.ValidationEditTextV4;
import com.lanrivo.v4.widgets.ViewPagerIndicator;

/**
 * Binding of the home screen (fragment_v4_home): its views, and the home view model and stay
 * status that the implementation binds.
 */
public abstract class HomeFragmentBaseBinding extends ViewDataBinding {
  @NonNull
  public final ActiveStayDrawerV4 activeStayDrawer;

  /**
   * The name starts with a capital letter, unlike the other fields; callers must use it as
   * spelled.
   */
  @NonNull
  public final BrandedWrapperViewV4 Brandedwrapper;

  @NonNull
  public final RecyclerView contentCardsRecyclerView;

  @NonNull
  public final CoordinatorLayout hytRefreshCoordinator;

  @NonNull
  public final TextView joinHyatt;

  /**
   * Typed only as View, so subtype methods need a cast.
   */
  @NonNull
  public final View memberInfoBackground;

  /**
   * A Space takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space memberInfoLowerDecorationBackgroundSpace;

  @NonNull
  public final HomeMemberInfoView memberInfoView;

  @NonNull
  public final HomeNestedScrollViewV4 nestedScrollView;

  /**
   * A ViewFlipper shows one child at a time; this base class does not choose the child.
   */
  @NonNull
  public final ViewFlipper noStaysViewFlipper;

  @NonNull
  public final ConstraintLayout smallSearch;

  @NonNull
  public final ValidationEditTextV4 validationEditText;

  /**
   * Also typed only as View, like memberInfoBackground and unRetrieveMsgLay.
   */
  @NonNull
  public final View noStaysSearchBoxDecoration;

  /**
   * A ConstraintLayout Barrier follows the edge of the views it references and is never drawn.
   */
  @NonNull
  public final Barrier staysOrNoStaysBottomBarrier;

  @NonNull
  public final HomeSwipeRefreshLayoutV4 swipeRefreshLayout;

  @NonNull
  public final View unRetrieveMsgLay;

  /**
   * The pager and the indicator below are separate fields; nothing in this class links them.
   */
  @NonNull
  public final DynamicHeightViewPager viewPager;

  @NonNull
  public final ViewPagerIndicator viewPagerIndicator;

  @NonNull
  public final ImageView wohLogo;

  /**
   * Both variables are null until the subclass setters store a value, and the getters return null
   * until then.
   */
  @Bindable
  protected HomeFragmentViewModelV4 mHomeViewModel;

  @Bindable
  protected StayStatusViewModel mDataModel;

  /**
   * Several parameters share the type View, so a swapped argument in the subclass's super call
   * would compile and wire the wrong view. The order must match exactly.
   */
  protected HomeFragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActiveStayDrawerV4 activeStayDrawer, BrandedWrapperViewV4 Brandedwrapper,
      RecyclerView contentCardsRecyclerView, CoordinatorLayout hytRefreshCoordinator, TextView joinHyatt,
      View memberInfoBackground, Space memberInfoLowerDecorationBackgroundSpace,
      HomeMemberInfoView memberInfoView, HomeNestedScrollViewV4 nestedScrollView,
      ViewFlipper noStaysViewFlipper, ConstraintLayout smallSearch, ValidationEditTextV4 validationEditText,
      View noStaysSearchBoxDecoration, Barrier staysOrNoStaysBottomBarrier,
      HomeSwipeRefreshLayoutV4 swipeRefreshLayout, View unRetrieveMsgLay, DynamicHeightViewPager viewPager,
      ViewPagerIndicator viewPagerIndicator, ImageView wohLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeStayDrawer = activeStayDrawer;
    this.Brandedwrapper = Brandedwrapper;
    this.contentCardsRecyclerView = contentCardsRecyclerView;
    this.hytRefreshCoordinator = hytRefreshCoordinator;
    this.joinHyatt = joinHyatt;
    this.memberInfoBackground = memberInfoBackground;
    this.memberInfoLowerDecorationBackgroundSpace = memberInfoLowerDecorationBackgroundSpace;
    this.memberInfoView = memberInfoView;
    this.nestedScrollView = nestedScrollView;
    this.noStaysViewFlipper = noStaysViewFlipper;
    this.smallSearch = smallSearch;
    this.validationEditText = validationEditText;
    this.noStaysSearchBoxDecoration = noStaysSearchBoxDecoration;
    this.staysOrNoStaysBottomBarrier = staysOrNoStaysBottomBarrier;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.unRetrieveMsgLay = unRetrieveMsgLay;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
    this.wohLogo = wohLogo;
  }

  /**
   * Abstract, so storing the model, marking the binding dirty and rebinding all belong to the
   * implementation.
   */
  public abstract void setHomeViewModel(@Nullable HomeFragmentViewModelV4 homeViewModel);

  @Nullable
  public HomeFragmentViewModelV4 getHomeViewModel() {
    return mHomeViewModel;
  }

  public abstract void setDataModel(@Nullable StayStatusViewModel dataModel);

  @Nullable
  public StayStatusViewModel getDataModel() {
    return mDataModel;
  }
}
