/*
 * Holds one offer in LiveData so screens sharing a view model scope can read and observe it.
 */
package com.lanrivo.v4.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer;

/**
 * View model for sharing the chase offer across the View model scope.
 */
public class HomeStaysChaseOfferViewModel extends ViewModel {
    private final MutableLiveData<HomeStaysChaseOffer> chaseOfferData = new MutableLiveData<>();

    public MutableLiveData<HomeStaysChaseOffer> getChaseOfferData() {
        return chaseOfferData;
    }

    /**
     * Returns null until setChaseOffer has been called.
     */
    public HomeStaysChaseOffer getChaseOffer() {
        return chaseOfferData.getValue();
    }

    /**
     * Uses setValue, so calls must be made on the main thread; active observers are notified
     * synchronously.
     */
    public void setChaseOffer(HomeStaysChaseOffer offer) {
        this.chaseOfferData.setValue(offer);
    }
}
