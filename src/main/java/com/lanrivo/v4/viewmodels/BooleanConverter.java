/*
 * Converts between nullable Boolean and boolean for two-way data binding, with unbox mapping null
 * to false.
 */
package com.lanrivo.v4.viewmodels;

import androidx.databinding.InverseMethod;

public class BooleanConverter {

    @InverseMethod("box")
    public static boolean unbox(final Boolean value) {
        return (value != null) && value;
    }

    /**
     * A null round trip therefore comes back as FALSE.
     */
    public static Boolean box (final boolean b) {
        return b ? Boolean.TRUE : Boolean.FALSE;
    }
}
