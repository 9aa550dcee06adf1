/*
 * Writes the player's items, the girl items, the achievement label and index and the affection to
 * preferences, then shows the progress dialog and starts a network session. The shared tap guard
 * comes first: an open message is closed, taps are dropped while tapCooldown is positive, and a
 * pending drag is ended instead of saving.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/** アイテムと進行状況を保存するボタンのクリックリスナー */
final class SaveAndLeaveListener implements View.OnClickListener {
    final PlayRoomActivity activity;

    SaveAndLeaveListener(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

    @Override
    public final void onClick(View v) {
        if (activity.roomView.getReceptionWindow().isTalking()) {
            activity.roomView.getReceptionWindow().hideMessage();
        } else if (activity.tapCooldown <= 0) {
            activity.tapCooldown = 6;
            if (activity.dragging) {
                activity.roomView.getReceptionWindow().setTalking(true);
                activity.roomView.getCharacterPanel().resetSelection();
                activity.dragging = false;
            } else {
                // A fresh copy of the room's item list, so ItemList.items is never null at the
                // check below.
                ItemList.items = new ArrayList<String>(activity.roomView.getPlayerData().items);
                SharedPreferences.Editor editor = activity.pref.edit();
                if (ItemList.items != null) {
                    String key;
                    for (int i = 0; i < ItemList.items.size(); i++) {
                        // Keys run Item0 to Item(n-1) with ItemNum n; three items write Item0,
                        // Item1, Item2 and ItemNum 3. Keys at higher indices from an earlier
                        // longer save are not removed, so ItemNum bounds what is valid.
                        key = "Item" + String.valueOf(i);
                        editor.putString(key, ItemList.items.get(i));
                    }
                    editor.putInt("ItemNum", ItemList.items.size());
                }
                // girlItems is read from ItemList as it is; when null, GirlItem keys and
                // GirlItemNum keep their earlier values.
                if (ItemList.girlItems != null) {
                    String key;
                    for (int i = 0; i < ItemList.girlItems.size(); i++) {
                        key = "GirlItem" + String.valueOf(i);
                        editor.putString(key, ItemList.girlItems.get(i));
                    }
                    editor.putInt("GirlItemNum", ItemList.girlItems.size());
                }
                editor.putString("Achieve", activity.roomView.getAchievements().getLastLabel());
                editor.putInt("AchieveNum", activity.roomView.getAchievements().getSelected());
                editor.putInt("GirlGoodWill", activity.roomView.getCharacterPanel().getAffection());
                // saveGameState runs before commit; the editor's pending values reach storage only
                // at commit.
                activity.saveGameState();
                editor.commit();
                PlayRoomActivity.showProgressDialog(activity);
                activity.startNetSession();
            }
        }
    }
}
