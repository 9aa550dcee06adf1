/*
 * Handles taps on the checked-items list, whose rows map one to one onto checkedItems, so the row
 * position is stored directly as turnPhase. A row reading 鑑定中 only gets a speech line from the
 * overlay. Any other row opens the throne check dialog for that item.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class LockedItemClickListener implements AdapterView.OnItemClickListener {
    final Tutorial_ThroneActivity activity;

    LockedItemClickListener(Tutorial_ThroneActivity tutorialThroneActivity) { this.activity = tutorialThroneActivity; }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong) {
        this.activity.itemList = (ListView)paramAdapterView;
        this.activity.turnPhase = position;
        this.activity.pendingItem = (String)this.activity.checkedItems.get(position);
        if (this.activity.pendingItem.equals("鑑定中")) {
             this.activity.playView.getTutorialThroneOverlay().showSpeech("ダークエルフ", "このアイテムはまだ鑑定中よ。");
            return;
        }
        Tutorial_ThroneActivity.showThroneCheckDialog(this.activity, this.activity.pendingItem);
    }
}
