// Stand-in for QuateVan's location tracker (ad SDK library, not shipped here): asks the network and
// GPS providers for updates, counts down once a second and gives up after a timeout.
package jp.co.quatevan.smartphone.sdk.common.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class LocationTracker {
    private static final long TIMEOUT_SEC = 30;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainSec;
    private boolean running;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationUpdate(location);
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

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remainSec--;
            if (remainSec <= 0) {
                stop();
                onTimeout();
            } else {
                onPeriod(remainSec);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LocationTracker(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    public void start() {
        running = true;
        remainSec = TIMEOUT_SEC;
        if (locationManager != null) {
            for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                try {
                    locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
                } catch (RuntimeException e) {
                    // provider missing or permission not granted: the timeout ends the request
                }
            }
        }
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(listener);
            } catch (RuntimeException e) {
                // nothing was registered
            }
        }
    }

    public void cancelUpdates() {
        stop();
    }

    protected abstract void onPeriod(long remainSec);

    protected abstract void onLocationUpdate(Location location);

    protected abstract void onTimeout();
}
