/*
 * Takes the player to the Bluetooth battle setup: it runs the shared guard steps, copies the
 * player's items into ItemList, stores the girl's items and the getOffset value under
 * GirlGoodWill, saves the costume state and then replaces the reception with the setup screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth.BluetoothStrategySetting;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Bluetoothボタンのクリックリスナー
 */
final class BluetoothStartClickListener implements View.OnClickListener {
    final ReceptionActivity activity;

    BluetoothStartClickListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.receptionView.getDialogLayer().isWaiting()) {
            activity.receptionView.getDialogLayer().advanceScript();
            return;
        }
        if (activity.dialogCooldown > 0) return;
        activity.dialogCooldown = 6;

        if (activity.touchPending) {
            activity.receptionView.getDialogLayer().hideMessage(true);
            activity.receptionView.getReceptionGirl().reactToOutfit();
            activity.touchPending = false;
            return;
        }

        // Bluetooth対戦モードへ遷移
        ItemList.items = new ArrayList(activity.receptionView.getPlayerData().items);
        // Items are saved as GirlItem0 to GirlItem(n-1) with the count in GirlItemNum. A null
        // ItemList.receptionItems leaves the old keys as they were.
        final SharedPreferences.Editor editor = activity.prefs.edit();
        if (ItemList.receptionItems != null) {
            for (int i = 0; i < ItemList.receptionItems.size(); i++) {
                editor.putString("GirlItem" + String.valueOf(i), ItemList.receptionItems.get(i));
            }
            editor.putInt("GirlItemNum", ItemList.receptionItems.size());
        }
        // GirlGoodWill is written on every transition, even when ItemList.receptionItems is null.
        editor.putInt("GirlGoodWill", activity.receptionView.getReceptionGirl().getOffset());
        activity.saveCostumeState();
        // All edits go out in one synchronous commit before startActivity.
        editor.commit();
        Intent intent = new Intent(activity, BluetoothStrategySetting.class);
        // Unlike the online battle, which adds FLAG_ACTIVITY_NEW_TASK, this launch uses
        // FLAG_ACTIVITY_SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
