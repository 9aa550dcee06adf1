// Stand-in for the Cyvenor offer-wall SDK's detail loader (SDK not shipped): shows the offer handed
// to the detail screen in the host's cyvenor_detail layout and wires its download button.
package net.cyvenor.sdk;

import android.view.View;
import android.widget.TextView;

/**
 * Posts a task to the activity's handler that shows its item in the name, summary and point views,
 * hides the progress view, and wires the download button to jumpMarket, skipping any view name
 * without a registered id.
 */
public class DetailLoader implements Runnable {
    private final AppDetailActivity activity;

    public DetailLoader(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                AppItem item = activity.item;
                if (item == null) {
                    return;
                }
                setText("cyvenor_app_name", item.getName());
                setText("cyvenor_summary", item.getSummary());
                setText("cyvenor_point", String.valueOf(item.getPoint()));
                View progress = find("cyvenor_app_detail_progress");
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                View button = find("cyvenor_download_button");
                if (button != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.jumpMarket(v);
                        }
                    });
                }
            }
        });
    }

    private View find(String name) {
        int id = ResourceHelper.idOrZero(name);
        return id == 0 ? null : activity.findViewById(id);
    }

    private void setText(String name, String value) {
        View v = find(name);
        if (v instanceof TextView) {
            ((TextView) v).setText(value);
        }
    }
}
