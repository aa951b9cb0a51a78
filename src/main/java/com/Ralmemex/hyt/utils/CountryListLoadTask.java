package com.Ralmemex.hyt.utils;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the country list (CountryList) off the main thread and hands it to onCountriesLoaded;
 * a cancelled load reports nothing.
 */
public abstract class CountryListLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>> {

    public abstract void onCountriesLoaded(ArrayList<HashMap<String, Object>> countryList);

    @Override
    protected ArrayList<HashMap<String, Object>> doInBackground(Void... voids) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        List<HashMap<String, Object>> countries = CountryList.getCountries();
        if (countries != null) {
            list.addAll(countries);
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<HashMap<String, Object>> countryList) {
        onCountriesLoaded(countryList);
    }
}
