// Stand-in for the Embrace SDK's ActivityService: where activity listeners register.
package io.embrace.android.embracesdk;

interface ActivityService {
    void addListener(ActivityListener listener);
}
