/*
 * Handles a tap on the achievement list. The tapped row becomes the activity's pendingAction and
 * selectedName, which the confirm listeners later read. The reception window then shows that
 * achievement's description and bonus text. For an unlocked achievement that is not yet selected,
 * the tap also records it, writes it as the player's throne index, reloads the throne stats and
 * reopens the list before the text appears.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final PlayRoomActivity activity;

    ItemClickListener(PlayRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored so this tap and the confirm listeners can read the list's first visible row as
        // the scroll position.
        this.activity.itemListView = (ListView) parent;
        this.activity.pendingAction = position;
        this.activity.roomView.getAchievements();
        // The row position indexes the static display names directly, so the list order must match
        // the achievement order.
        this.activity.selectedName = Achievements.getDisplayNames()[this.activity.pendingAction];
        // Only an unlocked achievement grants its reward, and only once: isEarned guards
        // markEarned, setThroneIndex and loadThroneStats.
        if (Achievements.unlocked[this.activity.pendingAction]) {
            this.activity.scrollPosition = this.activity.itemListView.getFirstVisiblePosition();
            // A row already selected is not recorded again, so a repeat tap only shows the text.
            boolean alreadyOwned = this.activity.roomView.getAchievements().isSelected(this.activity.pendingAction);
            if (!alreadyOwned) {
                this.activity.roomView.getAchievements().markEarned(this.activity.pendingAction);
                // The new throne index is written before loadThroneStats is called.
                this.activity.roomView.getPlayerData().setThroneIndex(this.activity.pendingAction);
                this.activity.roomView.getAchievements().updateDisplay();
                this.activity.roomView.getPlayerData().loadThroneStats();
                PlayRoomActivity.showAchievementList(this.activity);
            }
            String string = this.activity.getString(R.string.chara_reception_girl);
            StringBuilder message = new StringBuilder(String.valueOf(
                this.activity.roomView.getAchievements().descriptions[this.activity.pendingAction]))
                .append("\n");
            message.append(Achievements.bonusTexts[this.activity.pendingAction]);
            this.activity.roomView.getReceptionWindow().say(string, message.toString());
            return;
        }
        // A locked achievement only shows its text; nothing is recorded or changed.
        String title = this.activity.getString(R.string.chara_reception_girl);
        StringBuilder msg = new StringBuilder(String.valueOf(
            this.activity.roomView.getAchievements().descriptions[this.activity.pendingAction]))
            .append("\n");
        String str = msg.append(Achievements.bonusTexts[this.activity.pendingAction]).toString();
        this.activity.roomView.getReceptionWindow().say(title, str);
    }
}
