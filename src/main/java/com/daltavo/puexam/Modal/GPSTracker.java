/*
 * Picks the GPS provider, or the network provider when GPS is off, once in the constructor. It
 * then either asks the activity for location permission, or registers itself for updates and takes
 * the provider's last known fix. onLocationChanged replaces that fix as new ones arrive, and the
 * coordinate getters read it, giving 0 while there is none. canGetLocation reports whether a
 * provider was enabled at construction, and showSettingsAlert lets the user turn one on.
 */
package com.daltavo.puexam.Modal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The device's position from the LocationManager: the last known fix of the GPS or network
 * provider, kept up to date while the screen uses it. Asks the activity for the location
 * permission when it is missing.
 */
public class GPSTracker implements LocationListener {
    /**
     * Request code passed to requestPermissions; the activity's permission result callback
     * receives the same number.
     */
    private static final int LOCATION_REQUEST = 60;
    private final Context context;
    private final Activity activity;
    private Location location;
    private boolean canGetLocation;

    public GPSTracker(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        getLocation();
    }

    /**
     * When permission is missing it returns right after asking, so no updates are registered and
     * location stays null unless a new GPSTracker is built after the grant.
     */
    private void getLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        canGetLocation = provider != null;
        if (!canGetLocation) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
            return;
        }
        // Updates arrive at most every 60000 ms and only after a move of at least 10 m; this class
        // never calls removeUpdates, so they continue while the manager holds the listener.
        manager.requestLocationUpdates(provider, 60000, 10, this);
        // Null when the provider has no cached fix, in which case both getters return 0 until the
        // first update.
        location = manager.getLastKnownLocation(provider);
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * For example, before any fix both getLatitude and getLongitude return 0.0.
     */
    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    // Location is off: offers the location settings.
    public void showSettingsAlert() {
        // Built on the activity, so it must be shown on the UI thread while that activity is
        // alive.
        new AlertDialog.Builder(activity)
                .setTitle("Location")
                .setMessage("Location is not enabled. Do you want to go to the settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; canGetLocation is not refreshed when
                        // the user returns, because the provider check runs only in the
                        // constructor.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    /**
     * These callbacks are empty, so enabling or disabling a provider after construction changes
     * neither canGetLocation nor the chosen provider.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
