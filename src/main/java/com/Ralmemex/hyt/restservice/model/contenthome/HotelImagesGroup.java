/*
 * Groups hotel images under one category title. The group is built in code, because nothing in it
 * is mapped from JSON.
 */
package com.Ralmemex.hyt.restservice.model.contenthome;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelImagesGroup implements Serializable {

    private String categoryTitle;

    /**
     * The list is created empty and has no setter, so callers fill it through the list that
     * getHotelImagesList returns.
     */
    private ArrayList<HotelImages> hotelImagesList = new ArrayList<>();

    public String getCategoryTitle() {

        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {

        this.categoryTitle = categoryTitle;
    }

    /**
     * This returns the live list, not a copy, so changes made by a caller change this group.
     */
    public ArrayList<HotelImages> getHotelImagesList() {

        return hotelImagesList;
    }
}
