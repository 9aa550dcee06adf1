// Stand-in for the Cyvenor offer-wall SDK's list loader (SDK not shipped): fetches the offers off
// the UI thread, then fills the list, or shows the retry message when the server cannot be reached.
package net.cyvenor.sdk;

import android.widget.Toast;

import java.util.List;

public class ListLoader implements Runnable {
    private final AppListActivity activity;

    public ListLoader(AppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final List<AppItem> items = CyvenorApi.fetchAppList();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.adapter.clear();
                    activity.adapter.addAll(items);
                    activity.adapter.notifyDataSetChanged();
                }
            });
        } catch (final CyvenorException e) {
            CyvenorLog.error("ListLoader", e.getMessage());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplicationContext(),
                            "Retry later! Cyvenor server or your network is unavairable now.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
