/*
 * Renders SpecialRequest items as views inside a LinearLayout, and holds the SLH brand check used
 * by HotelResultFilters. buildRequestList first regroups the list: general requests under a
 * "special requests" header, then accessibility requests under their own header, with a "none"
 * entry when the input was empty. showSpecialRequests then walks that list. An accessibility
 * header becomes a bold uppercase label, and any other header only makes the ConstraintLayout
 * visible. A coded entry becomes a row with a check icon, while the "NONE" entry becomes a plain
 * row and ends the walk.
 */
package com.Ralmemex.hyt.businesslogic;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.StyleIds;
import com.Ralmemex.hyt.restservice.model.SpecialRequest;
import com.Ralmemex.hyt.utils.CaseUtils;
import com.Ralmemex.hyt.utils.FormatUtils;

import java.util.ArrayList;

public class SpecialRequestsView {
    /**
     * A null list leaves the container untouched. Otherwise old rows are removed first, so
     * repeated calls don't stack duplicates. specialRequestsCle is only ever made visible here,
     * never hidden.
     */
    public static void showSpecialRequests(ArrayList<SpecialRequest> specialRequests, LinearLayout specialRequestsLlt, Context context, ConstraintLayout specialRequestsCle) {
        if (specialRequests != null) {
            specialRequestsLlt.removeAllViews();
            ArrayList<SpecialRequest> categorizedRequests = buildRequestList(specialRequests, context);

            for (int i = 0; i < categorizedRequests.size(); i++) {
                String name = categorizedRequests.get(i).getName();
                String code = categorizedRequests.get(i).getCode();

                // Entries with an empty name produce no view at all.
                if (!TextUtils.isEmpty(name)) {

                    // entries without a code are section headers
                    if(TextUtils.isEmpty(code)) {
                        // The general header's category is the localised string, not
                        // "ACCESSIBILITY", so that header takes the else branch.
                        if("ACCESSIBILITY".equalsIgnoreCase(categorizedRequests.get(i).getCategory())) {
                            specialRequestsLlt.addView(createAccessibilityLabel(name, context, 30));

                        } else {
                            // the following is for un-categorized special requests
                            specialRequestsCle.setVisibility(View.VISIBLE);
                        }
                    } else { // has code
                        if ("NONE".equalsIgnoreCase(code)) {
                            specialRequestsLlt.addView(createRequestRow(name, context, false));
                            // The "NONE" entry is always added last, so breaking here only stops
                            // the loop early.
                            break;

                        } else {
                            specialRequestsLlt.addView(createRequestRow(name, context, true));
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: the input [A general, B accessibility, C general] becomes [special-requests header,
     * A, C, accessibility header, B]. Order within each group is kept.
     */
    private static ArrayList<SpecialRequest> buildRequestList(ArrayList<SpecialRequest> original, Context context) {
        ArrayList<SpecialRequest> result = new ArrayList<>();
        ArrayList<SpecialRequest> accessibilityList = new ArrayList<>();

        for (SpecialRequest sr : original) {
            if ("ACCESSIBILITY".equalsIgnoreCase(sr.getCategory())) {
                accessibilityList.add(sr);

            } else {
                result.add(sr);
            }
        }

        // The general header is added when there is any general request, or when there are no
        // accessibility requests at all, which includes empty input.
        if (result.size() > 0 || accessibilityList.size() == 0) {
            SpecialRequest srHeader = new SpecialRequest();
            srHeader.setCategory(context.getString(StringIds2.special_requests));
            srHeader.setName(context.getString(StringIds2.special_requests));
            result.add(0, srHeader);
        }

        if (accessibilityList.size() > 0) {
            SpecialRequest header = new SpecialRequest();
            header.setCategory("ACCESSIBILITY");
            header.setName(CaseUtils.normalizeCase(context.getString(StringIds2.accessibility)));
            accessibilityList.add(0, header);
        }

        result.addAll(accessibilityList);

        // A size of 1 happens only for empty input, because a header alone is present. Any
        // accessibility group holds at least a header and one item.
        if (result.size() == 1) {
            SpecialRequest srNone = new SpecialRequest();
            srNone.setCode("NONE");
            srNone.setName(CaseUtils.normalizeCase(context.getString(StringIds2.none)));
            result.add(srNone);
        }

        return result;
    }

    /**
     * Null-safe and case-insensitive, so "slh" matches too.
     */
    public static boolean isSlhBrand(String brandName) {
        if (brandName != null && brandName.equalsIgnoreCase("SLH")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The row's 10 dp top margin is reused as the gap between the 20 dp check icon and the text.
     */
    private static LinearLayout createRequestRow(String text, Context context, boolean hasCheck) {
        int topMarginDp = 10;

        int dpTopMargin = FormatUtils.dpToPx(context, topMarginDp);

        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_param.topMargin = dpTopMargin;
        ll.setLayoutParams(ll_param);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);

        if (hasCheck) {
            ImageView image = new ImageView(context);
            int dpSize = FormatUtils.dpToPx(context, 20);

            image.setImageResource(DrawableResources.v4_ic_check_20dp);
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(dpSize, dpSize);
            imageParam.setMarginEnd(dpTopMargin);

            image.setLayoutParams(imageParam);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ll.addView(image);
        }

        TextView tv = new TextView(context);
        TextViewCompat.setTextAppearance(tv, StyleIds.Os15_Charcoal);
        tv.setText(text);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        ll.addView(tv);
        return ll;
    }

    /**
     * The text is uppercased using the default locale and limited to one line. topMarginDp is
     * converted to pixels for the top margin.
     */
    private static TextView createAccessibilityLabel(String text, Context context, int topMarginDp) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, StyleIds.OsBold14_Charcoal);
        textView.setText(text.toUpperCase());
        textView.setSingleLine();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        param.topMargin = FormatUtils.dpToPx(context, topMarginDp);

        textView.setLayoutParams(param);

        return textView;
    }
}
