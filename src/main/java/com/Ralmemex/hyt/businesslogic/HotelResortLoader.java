/*
 * Background loader whose result is the full list of hotels and resorts returned by
 * HotelResortQueries.listAll, with no filtering or sorting of its own.
 */
package com.Ralmemex.hyt.businesslogic;

import android.content.Context;

import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries;
import com.Ralmemex.hyt.hotelsresorts.ListLoader;
import com.Ralmemex.hyt.restservice.model.hotelsresorts.HotelResort;

import java.util.List;

public class HotelResortLoader extends ListLoader<List<HotelResort>> {
    public HotelResortLoader(Context ctx) {
        super(ctx);
    }

    @Override
    public List<HotelResort> loadInBackground() {
        return HotelResortQueries.listAll();
    }
}
