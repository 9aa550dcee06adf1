/*
 * Handles a tap on the character list. It stores the tapped ListView, index and display name on
 * the activity. For an unlocked entry it applies that entry once, updating achievements and player
 * stats and rebuilding the list. Every tap, locked or not, ends by showing the entry's description
 * and bonus text as the dark elf's line.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class CharaListClickListener implements AdapterView.OnItemClickListener {
    final ThroneActivity activity;

    CharaListClickListener(ThroneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int itemId, long id) {
        ListView listView = (ListView) adapterView;
        activity.listView = listView;
        activity.selectedIndex = itemId;
        activity.throneView.getAchievements();
        activity.pendingName = Achievements.getDisplayNames()[itemId];

        if (Achievements.unlocked[itemId]) {
            // The scroll position is saved before showAchievementList rebuilds the list.
            activity.listPosition = activity.listView.getFirstVisiblePosition();
            // 初めて選んだときだけ獲得処理をする
            if (!activity.throneView.getAchievements().isSelected(activity.selectedIndex)) {
                // This runs only when isSelected is false for this index. It marks the entry
                // earned, sets it as the throne index and refreshes the display, then reloads and
                // recalculates stats before the list is rebuilt.
                activity.throneView.getAchievements().markEarned(activity.selectedIndex);
                activity.throneView.getPlayerData().setThroneIndex(activity.selectedIndex);
                activity.throneView.getAchievements().updateDisplay();
                activity.throneView.getPlayerData().loadThroneStats();
                activity.throneView.getPlayerData().recalcStats(3);
                ThroneActivity.showAchievementList(activity);
            }
            activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.throneView.getAchievements().descriptions[itemId] + "\n" + Achievements.bonusTexts[itemId]);
        } else {
            activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.throneView.getAchievements().descriptions[itemId] + "\n" + Achievements.bonusTexts[itemId]);
        }
    }
}
