/*
 * Handles a tap on the checkItems list. It stores the list, position and item name on the
 * activity. If the entry reads "鑑定中" it shows a dark elf line; otherwise it opens the check
 * confirmation dialog for that item.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class LockedItemClickListener implements AdapterView.OnItemClickListener {
    final ThroneActivity activity;

    LockedItemClickListener(ThroneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.listView = (ListView) parent;
        activity.selectedIndex = position;
        activity.pendingName = (String) activity.checkItems.get(position);
        if (activity.pendingName.equals("鑑定中")) {
            activity.throneView.getThroneSerifController().showSerif("ダークエルフ", "このアイテムはまだ鑑定中よ。");
        } else {
            ThroneActivity.showCheckConfirmDialog(activity, activity.pendingName);
        }
    }
}
