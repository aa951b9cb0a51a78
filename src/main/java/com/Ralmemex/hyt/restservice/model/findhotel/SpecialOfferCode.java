/*
 * A fixed list of special offer codes, plus a lookup that turns a code into its index in that
 * list.
 */
package com.Ralmemex.hyt.restservice.model.findhotel;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SpecialOfferCode implements Serializable {


    public static final String[] offerCodes =
    {
            "NONE", "GOVERNMENT", "VETERAN", "AAA_CAA", "SENIOR_AARP", "NONE", "CORPORATE"
    };





    public static int offerCodeIndex(String code) {
        int idx = 0;
        if (!TextUtils.isEmpty(code)) {
            List<String> offerCodeList = Arrays.asList(offerCodes);
            idx = offerCodeList.indexOf(code);
        }
        // Null, empty or unknown codes give 0. "NONE" also gives 0, because indexOf finds its
        // first copy, while "CORPORATE" gives 6.
        if (idx < 0) {
            idx = 0;
        }
        return idx;
    }
}
