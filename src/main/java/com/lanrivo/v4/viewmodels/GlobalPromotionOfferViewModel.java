package com.lanrivo.v4.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer;

/**
 * ViewModel to store the {@link GlobalPromotionOffer}. Observer can be registered on {@link #getOfferLiveData()} to
 * be notified with the {@link GlobalPromotionOffer}. Check {@link ViewModel} for more details.
 */
public class GlobalPromotionOfferViewModel extends ViewModel {

    /**
     * Created once per view model and final, so observers registered on it stay attached for the
     * view model's whole life.
     */
    private final MutableLiveData<GlobalPromotionOffer> offerLiveData = new MutableLiveData<>();

    /**
     * The mutable holder itself is exposed, so callers can post values without going through
     * setOffer().
     */
    public MutableLiveData<GlobalPromotionOffer> getOfferLiveData() {
        return offerLiveData;
    }

    /**
     * Returns null until an offer has been set.
     */
    public GlobalPromotionOffer getOffer() {
        return offerLiveData.getValue();
    }

    /**
     * Uses setValue, so it must be called on the main thread. For calls from other threads, use
     * postValue on the live data instead.
     */
    public void setOffer(GlobalPromotionOffer offer) {
        offerLiveData.setValue(offer);
    }
}
