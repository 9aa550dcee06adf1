// Stand-in for the Cyvenor offer-wall SDK's list adapter (SDK not shipped): one row per offer, using
// the host's cyvenor_row layout, with the app name and its points.
package net.cyvenor.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends ArrayAdapter<AppItem> {
    private final int rowId;
    private final AppListActivity activity;
    private final ListCallback callback;
    private final int listType;
    private final int minimumPoints;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public AppListAdapter(Context context, int rowId, AppListActivity activity, ListCallback callback,
            int listType, int minimumPoints, List items) {
        super(context, rowId == 0 ? android.R.layout.simple_list_item_1 : rowId, items);
        this.rowId = rowId;
        this.activity = activity;
        this.callback = callback;
        this.listType = listType;
        this.minimumPoints = minimumPoints;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppItem item = getItem(position);
        if (rowId == 0) {
            TextView text = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            text.setText(item.getName() + "  " + item.getPoint());
            return text;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowId, parent, false);
        setText(row, "cyvenor_app_name", item.getName());
        setText(row, "cyvenor_point", String.valueOf(Math.max(item.getPoint(), minimumPoints)));
        setText(row, "cyvenor_summary", item.getSummary());
        return row;
    }

    private static void setText(View row, String name, String value) {
        int id = ResourceHelper.idOrZero(name);
        View v = id == 0 ? null : row.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(value);
        }
    }
}
