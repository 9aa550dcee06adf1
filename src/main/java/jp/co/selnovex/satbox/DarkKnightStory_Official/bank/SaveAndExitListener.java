/*
 * Writes the player's state to the activity's SharedPreferences and returns to ReceptionActivity.
 * It copies the player's item list into the static ItemList.items and saves each entry under an
 * indexed key, plus the count. It then saves gold, gems, exp, level and hp and commits. Finally it
 * starts the reception screen and finishes the bank activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

final class SaveAndExitListener implements View.OnClickListener {

    SaveAndExitListener(final BankActivity activity) {
        this.activity = activity;
    }

    final BankActivity activity;

    @Override
    public final void onClick(View v) {
        // Ignored while the activity is busy or a cooldown is running, so a second tap before the
        // cooldown runs out returns here.
        if (activity.busy || activity.cooldown > 0) {
            return;
        }
        activity.cooldown = 6; // set actionCooldown to 6
        ItemList.items
                = new ArrayList<>(activity.bankView.getPlayer().items);
        SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.items != null) {
            for (int i = 0; i < ItemList.items.size(); i++) {
                // Keys run Item0, Item1 and so on. With three items they are Item0 to Item2 and
                // ItemNum is 3, telling a reader how many indexed keys to load.
                editor.putString("Item" + String.valueOf(i),
                        ItemList.items.get(i));
            }
            editor.putInt("ItemNum", ItemList.items.size());
        }
        editor.putInt("Money",
                activity.bankView.getPlayer().getGold());
        editor.putInt("Coin", activity.bankView.getPlayer().getGems());
        editor.putFloat("Exp", activity.bankView.getPlayer().getExp());
        editor.putInt("Level", activity.bankView.getPlayer().getLevel());
        editor.putInt("Hp", activity.bankView.getPlayer().getHp());
        // commit writes synchronously, so the values are stored before the next screen is started.
        editor.commit();
        Intent intent = new Intent(activity.getApplicationContext(), ReceptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
