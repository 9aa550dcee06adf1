/*
 * Consumes one unit of the item picked in the play room list, applies its effect with code 6, and
 * counts this confirmation toward achievement 15. The item index and name come from the activity's
 * pendingAction and selectedName, which the list tap listener fills in. Both are cleared here, so
 * a second click finds no name and does nothing. After the counter is saved, the achievement flags
 * are reloaded from preferences into the shared static unlocked array.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

final class Achievement15ConfirmListener implements DialogInterface.OnClickListener {
    final PlayRoomActivity activity;

    Achievement15ConfirmListener(PlayRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.activity.roomView.isReady()) {
            this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
            if (this.activity.roomView.getPlayerData().items.get(this.activity.pendingAction) != null
                && this.activity.selectedName != null) {
                this.activity.roomView.getPlayerData().removeItems(this.activity.selectedName, 1);
                this.activity.roomView.getItemEffects().applyItemEffect(this.activity.selectedName, 6);
                this.activity.refreshItemList();
                this.activity.selectedName = null;
                this.activity.pendingAction = 0;
                int act15count = this.activity.pref.getInt("Achieve15Click", 0);
                int act15count2 = act15count + 1;
                SharedPreferences.Editor prefsEditor = this.activity.pref.edit();
                // The 30th confirmation stores the flag instead of the count. With 29 saved, the
                // new count 30 sets Achieve15 true and leaves Achieve15Click at 29.
                if (act15count2 >= 30) {
                    prefsEditor.putBoolean("Achieve15", true);
                } else {
                    prefsEditor.putInt("Achieve15Click", act15count2);
                }
                prefsEditor.commit();
                // Starts at 1, so unlocked[0] is not refreshed here. Every other slot takes its
                // stored Achieve<i> flag, or false when the key is absent.
                for (int i = 1; i < Achievements.unlocked.length; i++) {
                    SharedPreferences sp = this.activity.pref;
                    String key = "Achieve" + String.valueOf(i);
                    Achievements.unlocked[i] = sp.getBoolean(key, false);
                }
            }
        }
    }
}
