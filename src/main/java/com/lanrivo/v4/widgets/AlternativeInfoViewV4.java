/*
 * A compound layout that inflates a form with two name fields and keeps cached name and address
 * strings alongside the two ValidationEditTextV4 boxes. Callers fill values through setFieldValue
 * or setData, then copy them into request bodies with updateNames and updateAddress. Those two
 * methods write only when the cached values differ, ignoring case, from what the request already
 * holds. The edit fields are looked up once in the three-argument constructor, which the
 * two-argument one calls, and the other methods rely on that lookup.
 */
package com.lanrivo.v4.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.restservice.model.MyAccountInfo;
import com.Ralmemex.hyt.restservice.model.enroll.ActiveMemReqBody;
import com.lanrivo.v4.models.enroll.EnrollReqBodyV4;

public class AlternativeInfoViewV4 extends LinearLayout {
    private Context context;
    private TextView tipView;
    private ValidationEditTextV4 firstNameEdit = null;
    private ValidationEditTextV4 lastNameEdit = null;
    private String firstName = null;
    private String lastName = null;

    private String addressLine1 = null;
    private String addressLine2 = null;
    private String city = null;

    public AlternativeInfoViewV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Codes 0 and 1 update both the cached name and its edit box, codes 2 to 4 only cache address
     * parts for updateAddress, and any other code is ignored. For example, setFieldValue(4, "X")
     * sets city and changes nothing on screen.
     */
    public void setFieldValue(int field, String value) {
        switch (field) {
            case 0:
                this.firstName = value;
                this.firstNameEdit.setText(value);
                return;
            case 1:
                this.lastName = value;
                this.lastNameEdit.setText(value);
                return;
            case 2:
                this.addressLine1 = value;
                return;
            case 3:
                this.addressLine2 = value;
                return;
            case 4:
                this.city = value;
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing unless both edit fields were found during inflation.
     */
    public void applyForceValidation(boolean forceFirstName, boolean forceLastName) {
        if (this.firstNameEdit != null && this.lastNameEdit != null) {
            this.firstNameEdit.setForceValidation(forceFirstName);
            this.lastNameEdit.setForceValidation(forceLastName);
        }
    }

    /**
     * The request is left untouched when all three compared address parts match the cached ones,
     * ignoring case. A mismatch in any one part replaces all three primary fields together. The
     * request's fields are the receivers of equalsIgnoreCase, so they must be non-null; a null
     * cached value simply counts as a mismatch.
     */
    public void updateAddress(ActiveMemReqBody account) {
        if (account != null
                && !(account.address.address1.equalsIgnoreCase(this.addressLine1)
                && account.address.address2.equalsIgnoreCase(this.addressLine2)
                && account.address.city.equalsIgnoreCase(this.city))) {
            account.address.primaryLine1 = this.addressLine1;
            account.address.primaryLine2 = this.addressLine2;
            account.address.primaryCity = this.city;
        }
    }

    public void updateNames(EnrollReqBodyV4 profile) {
        if (profile != null) {
            // Typed text replaces the cached names only while the view is visible, and an empty
            // box keeps the earlier cached value.
            if (getVisibility() == VISIBLE) {
                if (!TextUtils.isEmpty(firstNameEdit.getText())) {
                    this.firstName = firstNameEdit.getText();
                }
                if (!TextUtils.isEmpty(lastNameEdit.getText())) {
                    this.lastName = lastNameEdit.getText();
                }
            }
            // Both names are written together if either differs ignoring case, so a change to the
            // last name alone also rewrites the first name.
            if (!profile.getGuestInfo().getFirstName().equalsIgnoreCase(this.firstName)
                    || !profile.getGuestInfo().getLastName().equalsIgnoreCase(this.lastName)) {
                profile.getGuestInfo().setFirstName(this.firstName);
                profile.getGuestInfo().setLastName(this.lastName);
            }
        }
    }

    /**
     * Each non-empty primary name is shown and then locked with setEditable(false), with forced
     * validation switched off first. An empty name leaves its box editable and unchanged. Unlike
     * setFieldValue, this does not update the cached name strings that updateNames later compares.
     */
    public void setData(MyAccountInfo account) {
        account.getPrimaryAddress();
        if (!TextUtils.isEmpty(account.getPrimaryFirstName())) {
            this.firstNameEdit.setForceValidation(false);
            this.firstNameEdit.setText(account.getPrimaryFirstName());
            this.firstNameEdit.setEditable(false);
        }
        if (!TextUtils.isEmpty(account.getPrimaryLastName())) {
            this.lastNameEdit.setForceValidation(false);
            this.lastNameEdit.setText(account.getPrimaryLastName());
            this.lastNameEdit.setEditable(false);
        }
    }

    /**
     * Inflates the layout into this view and finds the child fields. setFieldValue, setData and
     * updateNames use the edit boxes without null checks, so these lookups must succeed.
     */
    public AlternativeInfoViewV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(LayoutRes.view_v4_alternative_info, this);
        this.firstNameEdit = (ValidationEditTextV4) view.findViewById(ViewIdResources.alternative_first_name_edit);
        this.lastNameEdit = (ValidationEditTextV4) view.findViewById(ViewIdResources.alternative_last_name_edit);
        this.tipView = (TextView) view.findViewById(ViewIdResources.alternative_tip);
    }
}
