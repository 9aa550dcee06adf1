/*
 * Handles the dialog's positive choice. It saves the player's items, gold, experience and level to
 * the activity's preferences and sets KingFlg, so the next talk scene plays the end lines. It then
 * returns to MainActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class ReturnToMainListener implements DialogInterface.OnClickListener {
    final TalkActivity activity;

    ReturnToMainListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Copies the items into the static ItemList.items list, so later changes to the player's
        // own list don't change it.
        ItemList.items = new ArrayList<>(activity.talkView
                .getPlayerData()
                .items);

        //パラメータ
        SharedPreferences.Editor edit = this.activity.prefs.edit();

        //アイテム
        if (ItemList.items != null) {
            // Writes keys Item0 to Item(n-1). Keys left over from a longer earlier list stay in
            // the file, but ItemNum limits what TalkActivity.onStart reads back.
            for (int i = 0; i < ItemList.items.size(); ++i) {
                edit.putString("Item" + String.valueOf(i), ItemList.items.get(i));
            }
            edit.putInt("ItemNum", ItemList.items.size());
        }

        //他
        edit.putInt("Money", this.activity.talkView.getPlayerData().getGold());
        edit.putFloat("Exp", this.activity.talkView.getPlayerData().getExp());
        edit.putInt("Level", this.activity.talkView.getPlayerData().getLevel());
        edit.putBoolean("KingFlg", true);

        // commit writes synchronously, so the values are stored before the next activity starts.
        edit.commit();

        Intent intent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        intent.putExtra("ChangeState", 5);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
