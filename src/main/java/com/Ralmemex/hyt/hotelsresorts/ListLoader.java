/*
 * Caches the last list that was loaded, hands it back on start and clears each list that is
 * replaced, cancelled or delivered after a reset. Subclasses supply loadInBackground.
 */
package com.Ralmemex.hyt.hotelsresorts;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public abstract class ListLoader<T extends List> extends AsyncTaskLoader<T> {
    protected T data = null;

    public ListLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        // After a reset, a late result is not kept and is cleared at once.
        if (this.isReset()) {
            if (data != null) {
                this.releaseData(data);
            }
        } else {
            T oldData = this.data;
            this.data = data;
            if (this.isStarted()) {
                super.deliverResult(data);
            }

            // The old list is released only when it is a different object, so delivering the same
            // list again leaves it intact.
            if (oldData != null && oldData != data) {
                this.releaseData(oldData);
            }

        }
    }

    @Override
    public void onCanceled(T data) {
        if (data != null) {
            this.releaseData(data);
        }

    }

    protected void releaseData(T data) {
        if (data != null) {
            // Clears the list in place, so any consumer still holding this reference now sees it
            // empty.
            data.clear();
        }

    }

    @Override
    protected void onReset() {
        super.onReset();
        this.onStopLoading();
        if (this.data != null) {
            this.releaseData(this.data);
        }

        this.data = null;
    }

    @Override
    protected void onStartLoading() {
        if (this.data != null) {
            this.deliverResult(this.data);
        }

        // An empty cached list forces a reload on every start, just as a missing list or changed
        // content does.
        if (this.takeContentChanged() || this.data == null || this.data.size() == 0) {
            this.forceLoad();
        }

    }

    @Override
    protected void onStopLoading() {
        this.cancelLoad();
    }
}
