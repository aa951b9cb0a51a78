/*
 * Gets the device location on demand and sends each usable fix to ContactService as latitude and
 * longitude strings, keeping the latest fix in a static field. When Google Play services is
 * available it uses the fused location provider, first trying the cached last location and then
 * asking for updates; otherwise it uses the platform LocationManager's passive cached fix or a
 * single network-provider update. A caller first calls initialize with an activity and a fallback
 * listener, then calls requestCurrentLocation or checkLocationSettings, and finally calls release.
 * A fix goes to the one-shot instance callback if one is set, or else to the fallback listener. A
 * fix with a latitude or longitude of exactly zero counts as unavailable. All of this state lives
 * in one shared singleton, so a second caller's callbacks replace the first caller's.
 */
package com.Ralmemex.hyt.appstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.Ralmemex.resources.HyattBaseApplication;
import app.res.strings.StringIds;
import com.Ralmemex.hyt.businesslogic.GlobalAlertDialogUtils;
import com.Ralmemex.hyt.restservice.ContactService;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.logging.Logger2;

public class LocationHelper {

    /**
     * Created once in the constructor from the application context. It serves both the
     * cached-location query and the update stream, and release removes locationCallback from it.
     */
    private FusedLocationProviderClient fusedClient;
    /**
     * Configured once in the static block and shared by the settings check and by
     * requestLocationUpdates, so both describe the same request.
     */
    public static LocationRequest locationRequest;

    /**
     * Passed to startResolutionForResult, so the activity's onActivityResult receives the user's
     * answer to the settings dialog under this code.
     */
    public static int resolutionRequestCode = 1000;
    /**
     * These values are in milliseconds and are read only by the static initializer. Assigning new
     * values later does not change locationRequest.
     */
    public static int updateInterval = 10000;
    public static int fastestInterval = 5000;

    /**
     * Null until the first accepted fix. Each of the three delivery paths overwrites it.
     */
    private static Location lastLocation;

    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * A one-shot listener set by requestCurrentLocation. Each delivery path sets it to null after
     * a result, so only the first result reaches it.
     */
    private InstanceLocationCallback instanceCallback;
    /**
     * Set by initialize and cleared by release. It hears about a found fix only when no instance
     * callback is pending, but it hears every unavailable case.
     */
    private FallbackLocationCallback fallbackListener;

    public interface InstanceLocationCallback {
        void onLocationReceived();
    }

    public interface FallbackLocationCallback {
        void onLocationFound();
        void onLocationUnavailable();
    }

    private static LocationHelper instance;

    /**
     * Lazy creation is synchronized. The constructor needs the application context, so that
     * context must exist before the first call.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Receives fused updates started in startLocationUpdates. Updates keep arriving at about the
     * 10 s interval until release removes this callback, and later fixes go to the fallback
     * listener because instanceCallback has been cleared.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            Logger2.debug("[onLocationResult] last location onupdate is " + location.getLongitude());
            // A fix on the equator or the prime meridian, such as latitude 0.0, is rejected here
            // and reported as unavailable.
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                lastLocation = location;
                sendLocationToServer(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                if (instanceCallback != null) {
                    Logger2.debug("[onLocationResult] mInstanceLocationClient");
                    instanceCallback.onLocationReceived();
                }
                else {
                    if (fallbackListener != null) {
                        fallbackListener.onLocationFound();
                    }
                }
            }
            else {
                Logger2.debug("[onLocationResult] failed");
                if (fallbackListener != null) {
                    fallbackListener.onLocationUnavailable();
                }
            }
            // Cleared whether or not a fix was accepted, so the next update goes to the fallback
            // listener.
            instanceCallback = null;
        }
    };

    /**
     * Receives the single NETWORK_PROVIDER update requested in requestLocation, delivered on the
     * main looper. It uses the same zero-coordinate rule and the same callback order as the fused
     * path.
     */
    private LocationListener nonGoogleListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Logger2.debug("[onLocationChanged nongoogle] "+location.getLatitude() + ", " + location.getLongitude());
            if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                Logger2.debug("[onLocationChanged nongoogle] " + location.getLatitude() + ", " + location.getLongitude());
                lastLocation = location;
                sendLocationToServer(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                if (instanceCallback != null) {
                    Logger2.debug("[onLocationChanged nongoogle] mInstanceLocationClient");
                    instanceCallback.onLocationReceived();
                }
                else if (fallbackListener != null) {
                   fallbackListener.onLocationFound();
                }
            }
            else {
                Logger2.debug("[onLocationChanged nongoogle] failed");
                if (fallbackListener != null) {
                    fallbackListener.onLocationUnavailable();
                }
            }
            instanceCallback = null;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Exists only between initialize and release, and only when Play services is available.
     * checkLocationSettings uses its presence to choose between the settings check and the
     * platform path.
     */
    private GoogleApiClient googleApiClient;

    static {
        // Runs at class load, after the static field initializers above, so the request gets
        // interval 10000, fastest interval 5000 and high accuracy.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(fastestInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private LocationHelper() {
        fusedClient = LocationServices.getFusedLocationProviderClient(HyattBaseApplication.getAppContext());
    }

    /**
     * Returns true only when the device has network connectivity and the network provider is
     * enabled. A device with only GPS turned on counts as disabled.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) HyattBaseApplication.getAppContext().getSystemService(android.content.Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        else {
            boolean status = FormatUtils.isNetworkConnected() && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Logger2.debug("[isLocationEnabled] FormatUtils.isNetworkConnected()  is " + FormatUtils.isNetworkConnected());
            Logger2.debug("[isLocationEnabled] locationManager.isProviderEnabled(PROVIDER) is  " + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            return status;
        }
    }

    /**
     * enableAutoManage ties the client's connection to the activity's lifecycle. Passing null as
     * the fallback listener keeps any listener registered earlier, because the field is replaced
     * only when the argument is non-null.
     */
    public void initialize(@NonNull FragmentActivity activity, LocationHelper.FallbackLocationCallback fallbackListener) {
        if (FormatUtils.isGooglePlayAvailable(HyattBaseApplication.getAppContext())) {
            googleApiClient = new GoogleApiClient.Builder(HyattBaseApplication.getAppContext())
                    .enableAutoManage(activity, null)
                    .addApi(LocationServices.API)
                    .build();
        }
        if (fallbackListener != null) {
            instance.fallbackListener = fallbackListener;
        }
    }

    /**
     * Must get the same activity that initialize received, so that stopAutoManage detaches the
     * right lifecycle.
     */
    public void release(@NonNull FragmentActivity activity) {
        if(FormatUtils.isGooglePlayAvailable(HyattBaseApplication.getAppContext())) {
            fusedClient.removeLocationUpdates(locationCallback);
            if (googleApiClient != null) {
                googleApiClient.stopAutoManage(activity);
                googleApiClient.disconnect();
            }
            googleApiClient = null;
        }
        this.fallbackListener = null;
        this.instanceCallback = null;
    }

    /**
     * If neither fine nor coarse permission is granted, it returns before storing the callback, so
     * that callback is never invoked.
     */
    public void requestCurrentLocation(LocationHelper.InstanceLocationCallback callback){
        if (ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        instanceCallback = callback;
        if (FormatUtils.isGooglePlayAvailable(HyattBaseApplication.getAppContext())) {
            startLocationUpdates();
        }
        else {
            requestNonGoogleLocation();
        }
    }

    /**
     * Asks Play services whether the device settings satisfy locationRequest. setAlwaysShow(true)
     * makes the resolution dialog appear, and setNeedBle(true) adds Bluetooth LE scanning to the
     * check. On SUCCESS it starts updates. On RESOLUTION_REQUIRED it shows the system dialog, and
     * nothing here requests a location after the dialog closes. On SETTINGS_CHANGE_UNAVAILABLE it
     * only logs.
     */
    public void checkLocationSettings(final Activity activity) {
        if (googleApiClient != null && FormatUtils.isGooglePlayAvailable(HyattBaseApplication.getAppContext())) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            builder.setNeedBle(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:

                            Logger2.debug("[prepareCurrentLocation onResult] LocationSettingsStatusCodes.SUCCESS");
                            startLocationUpdates();

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(activity, resolutionRequestCode);
                                Logger2.debug("[prepareCurrentLocation onResult] RESOLUTION_REQUIRED");
                            } catch (IntentSender.SendIntentException e) {
                                Logger2.error(e, "[prepareCurrentLocation onResult] error starting resolution intents");
                            }

                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            Logger2.warn("[prepareCurrentLocation onResult] Location settings are not satisfied.");

                            break;
                    }
                }
            });
        }
        else {
            // Without a connected client or without Play services, the platform LocationManager
            // path is used.
            requestNonGoogleLocation();
        }
    }

    /**
     * Unlike the other entry points, this path requires fine permission; coarse permission alone
     * reports the location as unavailable. It tries the passive cached fix first and requests a
     * single network update only when no usable cached fix exists.
     */
    private void requestNonGoogleLocation() {
        if (ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (fallbackListener != null) {
                fallbackListener.onLocationUnavailable();
            }
            return;
        }
        // This branch only posts the settings dialog; neither callback is invoked.
        if (!isLocationEnabled()) {
            showLocationSettingsDialog();
        }
        else {
            LocationManager manager = (LocationManager) HyattBaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
            // PASSIVE_PROVIDER returns a fix that any provider has already cached, without turning
            // on a radio, so it can be old.
            Location location = manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0) {
                Logger2.debug("[getNonGoogleLocation] getLastKnownLocation  " + location.getLatitude() + "," + location.getLongitude());
                lastLocation = location;
                sendLocationToServer(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                if (instanceCallback != null) {
                    Logger2.debug("[getNonGoogleLocation] getLastKnownLocation mInstanceLocationClient");
                    instanceCallback.onLocationReceived();
            }
                else if (fallbackListener != null) {
                   fallbackListener.onLocationFound();
                }
                instanceCallback = null;
            }
            else {
                requestLocation();
            }
        }
    }

    /**
     * Longitude comes first in this signature, but getContact receives latitude first.
     */
    private static void sendLocationToServer(String lon, String lat) {
        ContactService contactService = ContactService.getInstance();
        // When no ContactService instance exists, the fix is still stored and reported but is not
        // sent.
        if (contactService != null) {
            contactService.getContact(lat, lon);
        }
    }

    /**
     * Checks that location is enabled and that a permission is granted before registering
     * nonGoogleListener for one update on the main looper. If any check fails, it returns and no
     * callback is invoked.
     */
    private void requestLocation() {

        LocationManager manager = (LocationManager) HyattBaseApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && nonGoogleListener != null && isLocationEnabled()) {
            Logger2.debug("[requestLocation]");
            if (ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, nonGoogleListener, Looper.getMainLooper());
        }
    }

    /**
     * Posts a global alert with a cancel button and an open button. The open button starts the
     * system location-source settings screen.
     */
    private void showLocationSettingsDialog() {
        final Context context = HyattBaseApplication.getAppContext();
        ContextWrapper contextWrapper = HyattBaseApplication.getContextWrapper();
        GlobalAlertDialogUtils.sendGlobalAlert(new GlobalAlertDialogUtils.GlobalAlertDialogData(contextWrapper.getString(StringIds.location_settings), contextWrapper.getString(StringIds.change_location_settings),
                contextWrapper.getString(StringIds.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, contextWrapper.getString(StringIds.dialog_open),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Required because the activity is started from the application context rather
                // than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }));
    }

    /**
     * Reports unavailable when neither permission is granted. Otherwise it asks the fused client
     * for its cached location; a usable fix is delivered at once, and a missing or zero fix starts
     * the continuous update stream that locationCallback handles.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(HyattBaseApplication.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (fallbackListener != null) {
                fallbackListener.onLocationUnavailable();
            }
            return;
        }

        Task<Location> t = fusedClient.getLastLocation();
        t.addOnSuccessListener(new OnSuccessListener<Location>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess(Location location) {

                if (location == null || location.getLongitude() == 0 || location.getLatitude() == 0) {
                    Logger2.debug("[startLocationUpdates onSuccess] last location is null");
                    // Looper.myLooper() is the looper of the thread running this success listener.
                    // Task listeners without an executor run on the main thread, so updates arrive
                    // there.
                    fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                }
                else {
                    Logger2.debug("[startLocationUpdates onSuccess] getLastLocation location is " + location.getAltitude());
                    sendLocationToServer(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
                    lastLocation = location;
                    if (instanceCallback != null) {
                        Logger2.debug("[startLocationUpdates onSuccess] getLastLocation mInstanceLocationClient");
                        instanceCallback.onLocationReceived();
                        // Cleared only in this branch. When the code instead falls through to
                        // requestLocationUpdates, locationCallback clears it after the first
                        // update.
                        instanceCallback = null;
                    }
                    else if (fallbackListener != null) {
                       fallbackListener.onLocationFound();
                    }
                }
            }
        });
        // A failed cached-location query reports unavailable and drops the pending instance
        // callback without asking for updates.
        t.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger2.info(e, "[startLocationUpdates onFailure]");
                if (fallbackListener != null) {
                    fallbackListener.onLocationUnavailable();
                }
                instanceCallback = null;
            }
        });
    }
}
