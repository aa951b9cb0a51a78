/*
 * Gives the view code the attribute sets and indices of its custom views, each read from
 * R.styleable. An int[] field is the set of attributes a view passes to obtainStyledAttributes.
 * Each Name_attr int is the position of one attribute in the TypedArray that call returns, so an
 * array and its indices are always used together for the same view.
 */
package com.Ralmemex.hyt;

/**
 * Styleable ids under the name the code imports (com.Ralmemex.hyt.StyleableIds): each field is the
 * array or index that the resource link gives in R.styleable.
 */
public final class StyleableIds {
    /**
     * Private constructor: the class holds only static fields and is never instantiated.
     */
    private StyleableIds() {
    }

    /**
     * The values come from R, so adding, removing or reordering attributes in the resources
     * changes these ids with no edit here.
     */
    public static final int[] BrandedWrapperViewV4 = R.styleable.BrandedWrapperViewV4;
    /**
     * An index is valid only for its own array: read BrandedWrapperViewV4_noStay from the
     * TypedArray obtained with BrandedWrapperViewV4, not from any other set.
     */
    public static final int BrandedWrapperViewV4_noStay = R.styleable.BrandedWrapperViewV4_noStay;
    public static final int[] CheckinFlowTipView = R.styleable.CheckinFlowTipView;
    public static final int CheckinFlowTipView_checkFlowStatus = R.styleable.CheckinFlowTipView_checkFlowStatus;
    public static final int[] GalleryViewV4 = R.styleable.GalleryViewV4;
    public static final int GalleryViewV4_fullscreenViewerOnTap = R.styleable.GalleryViewV4_fullscreenViewerOnTap;
    public static final int GalleryViewV4_indexType = R.styleable.GalleryViewV4_indexType;
    public static final int GalleryViewV4_showTopScrim = R.styleable.GalleryViewV4_showTopScrim;
    public static final int[] NotificationItemViewV4 = R.styleable.NotificationItemViewV4;
    public static final int NotificationItemViewV4_notificationChecked = R.styleable.NotificationItemViewV4_notificationChecked;
    public static final int NotificationItemViewV4_notificationDesc = R.styleable.NotificationItemViewV4_notificationDesc;
    public static final int NotificationItemViewV4_notificationTitle = R.styleable.NotificationItemViewV4_notificationTitle;
    public static final int[] PasswordRequirementsViewV4 = R.styleable.PasswordRequirementsViewV4;
    public static final int PasswordRequirementsViewV4_screenType = R.styleable.PasswordRequirementsViewV4_screenType;
    public static final int[] PaymentInfoViewV4 = R.styleable.PaymentInfoViewV4;
    public static final int PaymentInfoViewV4_ccEditable = R.styleable.PaymentInfoViewV4_ccEditable;
    public static final int[] ValidationEditTextV4 = R.styleable.ValidationEditTextV4;
    /**
     * The android_ prefix marks platform attributes (android:imeOptions, android:inputType,
     * android:text) that this view reads through its own styleable array, next to its custom ones.
     */
    public static final int ValidationEditTextV4_android_imeOptions = R.styleable.ValidationEditTextV4_android_imeOptions;
    public static final int ValidationEditTextV4_android_inputType = R.styleable.ValidationEditTextV4_android_inputType;
    public static final int ValidationEditTextV4_android_text = R.styleable.ValidationEditTextV4_android_text;
    /**
     * backgroundDrawable, error_message and forceValidation exist in both ValidationEditTextV4 and
     * ValidationLayout, each with its own index, so the ValidationLayout index must not be used on
     * a ValidationEditTextV4 array or the other way round.
     */
    public static final int ValidationEditTextV4_backgroundDrawable = R.styleable.ValidationEditTextV4_backgroundDrawable;
    public static final int ValidationEditTextV4_disableCustomValidation = R.styleable.ValidationEditTextV4_disableCustomValidation;
    public static final int ValidationEditTextV4_displayTypeId = R.styleable.ValidationEditTextV4_displayTypeId;
    public static final int ValidationEditTextV4_drawableLeft = R.styleable.ValidationEditTextV4_drawableLeft;
    public static final int ValidationEditTextV4_drawableRight = R.styleable.ValidationEditTextV4_drawableRight;
    public static final int ValidationEditTextV4_editable = R.styleable.ValidationEditTextV4_editable;
    public static final int ValidationEditTextV4_error_message = R.styleable.ValidationEditTextV4_error_message;
    public static final int ValidationEditTextV4_forceValidation = R.styleable.ValidationEditTextV4_forceValidation;
    public static final int ValidationEditTextV4_hint = R.styleable.ValidationEditTextV4_hint;
    public static final int ValidationEditTextV4_internalEditTextId = R.styleable.ValidationEditTextV4_internalEditTextId;
    public static final int ValidationEditTextV4_isRequired = R.styleable.ValidationEditTextV4_isRequired;
    public static final int ValidationEditTextV4_maxLength = R.styleable.ValidationEditTextV4_maxLength;
    /**
     * The second attribute set of the validation views; its indices count from the start of this
     * array only.
     */
    public static final int[] ValidationLayout = R.styleable.ValidationLayout;
    public static final int ValidationLayout_backgroundDrawable = R.styleable.ValidationLayout_backgroundDrawable;
    public static final int ValidationLayout_error_message = R.styleable.ValidationLayout_error_message;
    public static final int ValidationLayout_forceValidation = R.styleable.ValidationLayout_forceValidation;
    public static final int ValidationLayout_label = R.styleable.ValidationLayout_label;
}
