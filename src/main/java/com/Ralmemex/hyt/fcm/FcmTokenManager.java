/*
 * Manages the Firebase Instance ID token for the given context. deleteFcmToken removes a sender's
 * FCM token on a background AsyncTask and then clears the cached "key_fcm_token" user string.
 * retrieveFcmToken fetches the current token asynchronously and hands it to an optional callback.
 * Both give up silently when Google Play services is unavailable.
 */
package com.Ralmemex.hyt.fcm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;

import app.logging.Logger2;

public class FcmTokenManager {

    private final Context context;

    public FcmTokenManager(final Context context) {
        this.context = context;
    }

    /**
     * deleteToken is a blocking network call, so it runs on an AsyncTask. The lint suppression
     * covers the anonymous task's implicit reference to this manager, which keeps the context
     * alive until the task finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public void deleteFcmToken(final String senderId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (!FormatUtils.isGooglePlayAvailable(context)) {
                        return null;
                    }
                    //--remove old FCM Token
                    FirebaseInstanceId.getInstance().deleteToken(senderId, "FCM");
                    Logger2.a("[deleteFcmTokenInBackground] call FirebaseInstanceId.deleteToken " + senderId);

                    //-- Clear the FcmToken preference.
                    SessionCache.getInstance().putUserString("key_fcm_token", "");

                } catch (IOException e) {
                    // On IOException the clearing step is skipped, so the cached token remains.
                    Logger2.a("[deleteFcmTokenInBackground] remove token failed.\nsenderId: " + senderId + "\nerror: " + e.getMessage());
                }
                return null;
            }
        }.execute();
    }

    /**
     * Returns without calling the callback when the RECEIVE permission is missing, when Play
     * services is unavailable or when the task fails. Callers therefore get no signal on failure,
     * and a null callback just drops the token after logging it.
     */
    public void retrieveFcmToken(TokenCallback callback) {

        if (!FormatUtils.hasPermission("com.google.android.c2dm.permission.RECEIVE")) return;
        if (!FormatUtils.isGooglePlayAvailable(context)) return;

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // getResult is read only after isSuccessful, where the result is present.
                        String token = task.getResult().getToken();
                        Logger2.a("[retrieveFcmToken onComplete] now token is " + token);
                        if(callback != null){
                            callback.onTokenReceived(token);
                        }
                    }
                });
    }

    public interface TokenCallback {
        void onTokenReceived(String token);
    }
}
