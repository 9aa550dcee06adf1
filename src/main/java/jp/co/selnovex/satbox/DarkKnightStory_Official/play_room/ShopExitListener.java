/*
 * Writes the same item, achievement and affection data as the save button, sets BackShop to 1,
 * then starts ShopActivity and finishes this room. The shared tap guard comes first: an open
 * message is closed, taps are dropped while tapCooldown is positive, and a pending drag is ended
 * instead of leaving.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/** ショップ遷移ボタンのクリックリスナー */
final class ShopExitListener implements View.OnClickListener {
    final PlayRoomActivity activity;

    ShopExitListener(PlayRoomActivity playRoomActivity) { activity = playRoomActivity; }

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
                // Copying into a new list means ItemList.items is never null here, so the null
                // check below always passes.
                ItemList.items = new ArrayList<String>(activity.roomView.getPlayerData().items);
                SharedPreferences.Editor editor = activity.pref.edit();
                if (ItemList.items != null) {
                    String key;
                    for (int i = 0; i < ItemList.items.size(); i++) {
                        // Keys run Item0 to Item(n-1) with ItemNum n; two items write Item0, Item1
                        // and ItemNum 2. Higher-indexed keys from an earlier save stay, so ItemNum
                        // bounds what is valid.
                        key = "Item" + String.valueOf(i);
                        editor.putString(key, ItemList.items.get(i));
                    }
                    editor.putInt("ItemNum", ItemList.items.size());
                }
                if (ItemList.girlItems != null) {
                    String key;
                    for (int i = 0; i < ItemList.girlItems.size(); i++) {
                        key = "GirlItem" + String.valueOf(i);
                        editor.putString(key, ItemList.girlItems.get(i));
                    }
                    editor.putInt("GirlItemNum", ItemList.girlItems.size());
                }
                // Among the room buttons, only this path writes BackShop, marking that the room
                // was left for the shop.
                editor.putInt("BackShop", 1);
                editor.putString("Achieve", activity.roomView.getAchievements().getLastLabel());
                editor.putInt("AchieveNum", activity.roomView.getAchievements().getSelected());
                editor.putInt("GirlGoodWill", activity.roomView.getCharacterPanel().getAffection());
                activity.saveGameState();
                // Committed synchronously before startActivity, so the saved values are stored
                // before ShopActivity starts.
                editor.commit();
                Intent intent = new Intent(activity, ShopActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
