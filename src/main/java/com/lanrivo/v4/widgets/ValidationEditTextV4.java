/*
 * A form text field that checks its own content. The constructor reads XML attributes, inflates
 * one of four layouts chosen by a display type, and registers the widget with a ValidationContext
 * host. Each text edit and each isValid call runs validateText, which treats blank text as an
 * error, then applies the single ValidationRule if one is set, and passes the outcome to
 * updateErrorState. updateErrorState stores the valid flag and shows the error either on the
 * TextInputLayout or in a separate error row with a swapped background, depending on the display
 * type. An optional InputListener receives the text after each change.
 */
package com.lanrivo.v4.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.hyt.StyleableIds;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.Ralmemex.hyt.widgets.Checkable;
import com.Ralmemex.hyt.widgets.ValidationContext;
import com.Ralmemex.hyt.widgets.ValidationLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationEditTextV4 extends LinearLayout implements Checkable, TextWatcher {
    public interface InputListener {
        void onValueChanged(@NonNull String value);
    }

    private enum DisplayType {
        Normal(0),
        Outlined(1),
        ExpiryMask(2),
        BigBox(3);

        private int displayTypeId;

        DisplayType(int displayTypeId) {
            this.displayTypeId = displayTypeId;
        }

        /**
         * Maps the displayTypeId XML integer to a constant; any id other than 0 to 3 falls back to
         * Normal.
         */
        public static DisplayType fromId(int id) {
            if (id == Normal.displayTypeId) {
                return Normal;
            } else if (id == Outlined.displayTypeId) {
                return Outlined;
            } else if (id == ExpiryMask.displayTypeId) {
                return ExpiryMask;
            } else if (id == BigBox.displayTypeId) {
                return BigBox;
            }

            return Normal;
        }
    }

    /**
     * A field holds one rule at a time. type is the numeric code switched on in
     * applyValidationRule; value is an Integer length limit, a forbidden value or a
     * ValidationHandler, depending on type; message overrides the field's default error text.
     */
    static class ValidationRule {
        int type;
        Object value;
        String message;

        private ValidationRule() {}
    }

    protected ValidationContext validationHost;

    protected Context context;
    /**
     * When false, edits are not validated and isValid always returns true; when it is false at
     * construction, the widget is not registered with the host.
     */
    private boolean forceValidation = true;
    protected boolean valid = false;
    protected EditText editText;
    protected ValidationRule validationRule;
    protected Drawable backgroundDrawable;
    protected TextView errorTextView;
    protected LinearLayout errorContainer;
    protected InputListener inputListener = null;
    protected String errorMessage;

    protected TextInputLayout textInputLayout;
    protected ViewGroup rootContainer;

    protected DisplayType displayType;

    public ValidationEditTextV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyValidationRule() {
        String errorText = null;
        boolean hasError = true;

        switch (this.validationRule.type) {
            case 0: // minimum length
                // A length rule without a limit returns before updateErrorState, so the valid flag
                // keeps whatever it held before.
                if (validationRule.value == null) {
                    return;
                }

                // Example: with a limit of 3, the text "ab" has length 2, so it is flagged.
                hasError = editText.getText().toString().length() < (Integer) validationRule.value;
                break;

            case 1: // maximum length
                if (validationRule.value == null) {
                    return;
                }
                hasError = editText.getText().toString().length() > (Integer) validationRule.value;
                break;

            case 2: // e-mail address
                hasError = !isValidEmail(editText.getText());
                if (hasError) {
                    errorText = context.getString(StringIds2.invalid_email);
                }
                break;

            case 4: // phone number
                hasError = !isPhoneNumber(editText.getText().toString());
                break;

            case 5: // letters and digits only
                hasError = !isAlphanumeric(editText.getText().toString());
                break;

            case 6: // value not allowed
                // String.equals is given the stored Object, so only a String value can match; text
                // equal to that value is an error.
                hasError = editText.getText().toString().equals(validationRule.value);
                break;

            case 7: // printable ASCII only
                hasError = !isAsciiPrintable(editText.getText().toString());
                break;

            case 8: // custom validator
                // Any value that is not a ValidationHandler counts as valid; a handler decides
                // through its isValid, which gets no argument from this field.
                hasError = validationRule.value instanceof ValidationLayout.ValidationHandler && !((ValidationLayout.ValidationHandler) validationRule.value).isValid();
                break;

            // Codes with no case, such as 3, never produce an error.
            default:
                hasError = false;
                break;
        }

        // Only the e-mail case supplies its own text. Otherwise a non-empty rule message is used,
        // and null lets updateErrorState fall back to errorMessage.
        if (hasError && errorText == null)
            errorText = !TextUtils.isEmpty(validationRule.message) ? validationRule.message : null;

        updateErrorState(hasError, errorText, editText.isFocused());
    }

    private boolean isAsciiPrintable(String text) {
        // Matches one or more characters from space through tilde; an empty string fails.
        final Pattern p = Pattern.compile("^[\\x20-\\x7e]+$");
        final Matcher m = p.matcher(text);

        return m.matches();
    }

    private boolean isValidEmail(CharSequence target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private boolean isAlphanumeric(String text) {
        final Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
        final Matcher m = p.matcher(text);

        return m.matches();
    }

    private boolean isPhoneNumber(String text) {
        // Matches an optional leading plus followed by at least one digit: "+4412" passes, while
        // "44 12" and "+" fail.
        final Pattern p = Pattern.compile("^\\+?\\d+$");
        final Matcher m = p.matcher(text);

        return m.matches();
    }

    /**
     * Requires the context to be an Activity. Scrolls only when the content frame holds exactly
     * one child and that child is a ScrollView, moving it to the offset that FormatUtils computes
     * for this widget.
     */
    private void scrollToErrorView() {
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(ViewIdResources.content_frame);
        if (content != null && content.getChildCount() == 1) {
            View child = content.getChildAt(0);
            if (child instanceof ScrollView) {
                int offset = FormatUtils.computeViewOffset(child, this);
                child.scrollTo(0, offset);
            }
        }
    }

    private void applyInputType(int inputType, boolean disableCustomValidation) {
        if (!disableCustomValidation) {
            // The type must equal the combined flags exactly, so a number type with extra flags
            // gets no phone rule. Either match replaces any rule set earlier and uses errorMessage
            // as its message.
            if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
                setValidationRule(2, null, errorMessage);
            } else if (inputType == InputType.TYPE_CLASS_NUMBER) {
                setValidationRule(4, null, errorMessage);
            }
        }

        editText.setInputType(inputType);
    }

    private void validateText() {
        // Blank or whitespace-only text is always an error, checked before any rule, so a field
        // validated this way cannot be left empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            updateErrorState(true, null, editText.isFocused());
            return;
        } else if (validationRule != null) {
            applyValidationRule();
            return;
        } else {
            updateErrorState(false, null, editText.isFocused());
        }
    }

    @Override
    public boolean isValid() {
        // Validation runs again here instead of trusting the stored flag. The listener also
        // receives the current text, and a failing field is scrolled into view.
        if (forceValidation) {
            validateText();

            if (inputListener != null) {
                inputListener.onValueChanged(editText.getText().toString());
            }

            if (!valid) {
                scrollToErrorView();
            }

            return valid;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Not used
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
        // Not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (forceValidation) {
            validateText();
        }

        // The listener is notified even when forceValidation is off.
        if (inputListener != null && s != null) {
            inputListener.onValueChanged(s.toString());
        }
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        // Detaching the watcher while the framework restores saved text keeps restoration from
        // validating the field or calling the listener; the watcher is re-attached afterwards.
        editText.removeTextChangedListener(this);
        super.dispatchRestoreInstanceState(container);
        editText.addTextChangedListener(this);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        String text = editText.getText().toString();
        // Non-empty text is returned trimmed, so "  ab " gives "ab".
        return (!TextUtils.isEmpty(text)) ? text.trim() : text;
    }

    /**
     * Replaces any existing rule; applyValidationRule lists the codes.
     */
    public void setValidationRule(int validationType, Object o, String s) {
        validationRule = new ValidationRule();
        validationRule.type = validationType;
        validationRule.value = o;
        validationRule.message = s;
    }

    public void updateErrorState(boolean isInvalid, String message, boolean isEditTextFocused) {
        this.valid = !isInvalid;

        // An empty message falls back to errorMessage, which the constructor always sets.
        message = (TextUtils.isEmpty(message)) ? errorMessage : message;

        if (displayType == DisplayType.Normal || displayType == DisplayType.ExpiryMask) {
            if (isInvalid) {
                this.editText.requestFocus();
                // An invalid field takes focus, and the error is set only when it differs from the
                // one already shown, so an unchanged message is not set again on each keystroke.
                if (this.textInputLayout.getError() == null || !this.textInputLayout.getError().equals(message))
                    this.textInputLayout.setError(message);
            } else {
                this.textInputLayout.setError(null);
            }
        } else if (displayType == DisplayType.Outlined || displayType == DisplayType.BigBox) {
            // These types have no TextInputLayout, so the error appears in the separate error row
            // found in the constructor.
            if (isInvalid) {
                errorContainer.setVisibility(View.VISIBLE);
                errorTextView.setText(message);
            } else {
                errorContainer.setVisibility(GONE);
            }

            // If we are setting a custom background on the field, don't touch it. Let the caller beware that the
            // error will NOT be visible when the error occurs.
            if (backgroundDrawable == null) {
                if (isInvalid) {
                    if (displayType == DisplayType.BigBox) {
                        editText.setBackgroundResource(DrawableResources.v4_big_edit_text_background_err);
                    } else {
                        editText.setBackgroundResource(DrawableResources.error_bg);
                    }
                } else {
                    if (displayType == DisplayType.BigBox) {
                        editText.setBackgroundResource(DrawableResources.v4_big_edit_text_background_normal);
                    } else {
                        editText.setBackgroundResource(DrawableResources.normal_bg);
                    }
                }
            }
        }
    }

    public void setRuleMessage(String errorMessage) {
        if (validationRule != null) {
            validationRule.message = errorMessage;
        }
    }

    public void setEditable(boolean isEditable) {
        editText.setFocusable(isEditable);

        if (displayType == DisplayType.Outlined) {
            // Only the Outlined layout changes its root container here, letting it take drawable
            // states from its children when the field is not editable.
            rootContainer.setAddStatesFromChildren(!isEditable);
        }
    }

    public void setForceValidation(boolean forceValidation) {
        this.forceValidation = forceValidation;
    }

    public boolean getForceValidation() {
        return forceValidation;
    }

    /** The hint shown on the field, as setHint put it there. */
    public String getHint() {
        CharSequence hint = displayType == DisplayType.Normal ? textInputLayout.getHint() : editText.getHint();
        return hint == null ? null : hint.toString();
    }

    public void setHint(String hint) {
        if (displayType == DisplayType.Normal) {
            textInputLayout.setHint(hint);
        } else {
            editText.setHint(hint);
        }
    }

    public void setImeOptions(int options) {
        editText.setImeOptions(options);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // A click listener makes the field act as a button. The listener goes on the inner
        // EditText, which loses focusability so that taps do not start typing. A null listener is
        // ignored and leaves an earlier one in place.
        if (listener != null) {
            editText.setOnClickListener(listener);
            editText.setFocusable(false);
        }
    }

    public void setText(final String text) {
        setText((CharSequence) text);
    }

    public void setText(final CharSequence text) {
        // Setting the same non-empty text is skipped, so it does not trigger afterTextChanged and
        // a new validation; empty text is always written.
        if (!TextUtils.isEmpty(text) && text.toString().equals(editText.getText().toString())) {
            return;
        }

        editText.setText(text);
    }

    /**
     * Only the flag changes; the error display is left as it is.
     */
    public void setValid(final boolean valid) {
        this.valid = valid;
    }

    public void setValidationEditTextInputListener(final InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public ValidationEditTextV4(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        final TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.ValidationEditTextV4);
        String errorAttributeValue = attributes.getString(StyleableIds.ValidationEditTextV4_error_message);
        Drawable drawableLeft = attributes.getDrawable(StyleableIds.ValidationEditTextV4_drawableLeft);
        Drawable drawableRight = attributes.getDrawable(StyleableIds.ValidationEditTextV4_drawableRight);
        backgroundDrawable = attributes.getDrawable(StyleableIds.ValidationEditTextV4_backgroundDrawable);
        String hint = attributes.getString(StyleableIds.ValidationEditTextV4_hint);
        boolean isEditable = attributes.getBoolean(StyleableIds.ValidationEditTextV4_editable, true);
        this.forceValidation = attributes.getBoolean(StyleableIds.ValidationEditTextV4_forceValidation, true);
        int inputType = attributes.getInt(StyleableIds.ValidationEditTextV4_android_inputType, InputType.TYPE_CLASS_TEXT);
        int imeOptions = attributes.getInt(StyleableIds.ValidationEditTextV4_android_imeOptions, EditorInfo.IME_NULL);
        String text = attributes.getString(StyleableIds.ValidationEditTextV4_android_text);
        int maxLength = attributes.getInt(StyleableIds.ValidationEditTextV4_maxLength, -1);

        // isRequired is read but not used
        attributes.getBoolean(StyleableIds.ValidationEditTextV4_isRequired, true);

        boolean disableCustomValidation = attributes.getBoolean(StyleableIds.ValidationEditTextV4_disableCustomValidation, false);
        int internalEditTextId = attributes.getResourceId(StyleableIds.ValidationEditTextV4_internalEditTextId, -1);
        // Each lookup above falls back to its default when the attribute is absent; for example,
        // inputType becomes plain text, and maxLength -1 means no limit.
        this.displayType = DisplayType.fromId(attributes.getInteger(StyleableIds.ValidationEditTextV4_displayTypeId, DisplayType.Normal.displayTypeId));

        // Setup the error message
        // If an error message is defined, use it. Otherwise, use a default that uses the hint.
        if (!TextUtils.isEmpty(errorAttributeValue)) {
            this.errorMessage = errorAttributeValue;
        } else {
            // The default prompt is the string resource formatted with the hint read above.
            this.errorMessage = String.format(context.getString(StringIds2.default_input_error_prompt),
                    hint);
        }

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Normal and ExpiryMask find the EditText through a TextInputLayout. Outlined and BigBox
        // take it as the first child of the layout's rootView and also look up its error row.
        if (displayType == DisplayType.Normal) {
            ViewGroup container = (ViewGroup) inflater.inflate(LayoutRes.view_v4_validation_edittext_floating, this);
            textInputLayout = (TextInputLayout) container.getChildAt(0);
            this.rootContainer = textInputLayout;
            editText = textInputLayout.getEditText();
            textInputLayout.setHint(hint);
        } else if (displayType == DisplayType.Outlined) {
            ViewGroup container = (ViewGroup) inflater.inflate(LayoutRes.view_v4_validation_edittext_outlined, this);
            this.rootContainer = container.findViewById(ViewIdResources.rootView);
            editText = (EditText) rootContainer.getChildAt(0);
            errorTextView = findViewById(ViewIdResources.tv_error_message);
            errorContainer = findViewById(ViewIdResources.ll_error_message);
            editText.setHint(hint);
        } else if (displayType == DisplayType.ExpiryMask) {
            ViewGroup container = (ViewGroup) inflater.inflate(LayoutRes.view_v4_validation_edittext_floating_with_mask, this);
            textInputLayout = (TextInputLayout) container.getChildAt(0);
            editText = textInputLayout.getEditText();
            textInputLayout.setHint(hint);
        } else if (displayType == DisplayType.BigBox) {
            ViewGroup container = (ViewGroup) inflater.inflate(LayoutRes.view_v4_validation_edit_text_big_box, this);
            this.rootContainer = container.findViewById(ViewIdResources.rootView);
            editText = (EditText) rootContainer.getChildAt(0);
            errorTextView = findViewById(ViewIdResources.tv_error_message);
            errorContainer = findViewById(ViewIdResources.ll_error_message);
            editText.setHint(hint);
        }

        // If someone didn't assign the internalEditTextId, throw an exception here. We need it for automation so let's make it as easy as possible for
        // people using this control.
        if (internalEditTextId == -1) {
            // Construction fails when internalEditTextId is absent; the message names this
            // widget's resource id, or "no-id" when it has none.
            final String idName = getId() == -1 ? "no-id" : getResources().getResourceName(getId());
            throw new IllegalStateException("internalEditTextId is missing and is required for automation! Add app:internalEditTextId with an appropriately name id inside the '" + idName + "' <com.lanrivo.v4.widgets.ValidationEditTextV4 /> xml block");
        }

        editText.setId(internalEditTextId);
        // A single LengthFilter replaces the EditText's existing filters.
        if (maxLength >= 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);
        }
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
        // The tag is the integer sum of this widget's id and the inner id.
        editText.setTag(this.getId() + editText.getId());
        editText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);

        // Must follow the errorMessage setup, since an automatic e-mail or phone rule takes
        // errorMessage as its message.
        applyInputType(inputType, disableCustomValidation);

        editText.setImeOptions(imeOptions);

        setEditable(isEditable);
        // A custom background is applied after setEditable, and updateErrorState leaves it alone.
        if (backgroundDrawable != null) {
            editText.setBackgroundDrawable(backgroundDrawable);
        }
        // The watcher is added after the initial text is set, so XML text does not trigger
        // validation during construction.
        editText.addTextChangedListener(this);

        // Only fields that validate are registered with the host.
        if (context instanceof ValidationContext && this.forceValidation) {
            validationHost = (ValidationContext) context;
            validationHost.addValidationWidget(ValidationEditTextV4.this);
        }

        attributes.recycle();
    }
}
