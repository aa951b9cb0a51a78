/*
 * Pairs a Locale with a public selection flag; the constructor sets both together.
 */
package com.Ralmemex.hyt.restservice.model;

import java.io.Serializable;
import java.util.Locale;

public class MyLocale implements Serializable {
    public Locale locale;
    public boolean isSelected = false;

    public MyLocale(Locale locale, boolean isSelected) {
        this.locale = locale;
        this.isSelected = isSelected;
    }

}
