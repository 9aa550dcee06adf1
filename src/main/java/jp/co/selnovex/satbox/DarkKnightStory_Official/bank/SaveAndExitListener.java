package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.GameState;

final class SaveAndExitListener implements View.OnClickListener {

    SaveAndExitListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        // Ignored while busy or during cooldown, so a double tap cannot save and open the next
        // screen twice.
        if (activity.busy || activity.actionCooldown > 0) {
            return;
        }
        activity.actionCooldown = 6; // set actionCooldown to 6
        // Copy of the player's items, written as Item0, Item1 and so on, with ItemNum as the
        // count; keys at or above ItemNum are not cleared.
        GameState.itemList
                = new ArrayList<>(activity.gameHolder.getPlayer().items);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (GameState.itemList != null) {
            for (int i = 0; i < GameState.itemList.size(); i++) {
                editor.putString("Item" + String.valueOf(i),
                        (String) GameState.itemList.get(i));
            }
            editor.putInt("ItemNum", GameState.itemList.size());
        }
        editor.putInt("Money",
                activity.gameHolder.getPlayer().getMoney());
        editor.putInt("Coin", activity.gameHolder.getPlayer().getCoin());
        editor.putFloat("Exp", activity.gameHolder.getPlayer().getExp());
        editor.putInt("Level", activity.gameHolder.getPlayer().getLevel());
        editor.putInt("Hp", activity.gameHolder.getPlayer().getHp());
        // commit writes synchronously, so values are stored before the next screen starts.
        editor.commit();
        Intent intent = new Intent(activity.getApplicationContext(), ReceptionActivity.class);
        intent.addFlags(0x10000000); // FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent);
        activity.finish();
    }
}
