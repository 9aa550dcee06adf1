// Stand-in for the Cyvenor Exchanger ad SDK (not available here): the callbacks it makes.
package com.cyvenor;

import android.app.Activity;

public interface ExchangerListener {
    void onDismiss(Activity activity, int reason);

    void onShow(Activity activity);

    void onShowNotPossible(Activity activity, int reason);

    void onStartWaiting(Activity activity);
}
