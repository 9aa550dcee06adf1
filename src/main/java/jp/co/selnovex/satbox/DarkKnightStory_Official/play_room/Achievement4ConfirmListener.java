/*
 * Consumes one unit of the item picked in the play room list, with no item effect, and counts this
 * confirmation toward achievement 4. It reads the pendingAction and selectedName that the list tap
 * listener set, and clears them afterwards so a repeated click does nothing. Once the counter is
 * written with commit, the shared static unlocked array is rebuilt from preferences so other
 * screens see a newly earned flag.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

final class Achievement4ConfirmListener implements DialogInterface.OnClickListener {
    final PlayRoomActivity activity;

    Achievement4ConfirmListener(PlayRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.roomView.isReady()) {
            this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
            if (this.activity.roomView.getPlayerData().items.get(this.activity.pendingAction) != null
                && this.activity.selectedName != null) {
                this.activity.roomView.getPlayerData().removeItems(this.activity.selectedName, 1);
                this.activity.refreshItemList();
                this.activity.selectedName = null;
                this.activity.pendingAction = 0;
                this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
                int act4count = this.activity.pref.getInt("Achieve4Click", 0);
                int act4count2 = act4count + 1;
                SharedPreferences.Editor prefsEditor = this.activity.pref.edit();
                // The 30th confirmation writes Achieve4 true instead of the count. With 29 stored,
                // the new count 30 sets the flag, and Achieve4Click is left at 29.
                if (act4count2 >= 30) {
                    prefsEditor.putBoolean("Achieve4", true);
                } else {
                    prefsEditor.putInt("Achieve4Click", act4count2);
                }
                prefsEditor.commit();
                // Index 0 is skipped; each slot from 1 up copies its Achieve<i> preference, or
                // false when that key has never been written.
                for (int i = 1; i < Achievements.unlocked.length; i++) {
                    SharedPreferences sp = this.activity.pref;
                    String key = "Achieve" + String.valueOf(i);
                    Achievements.unlocked[i] = sp.getBoolean(key, false);
                }
            }
        }
    }
}
