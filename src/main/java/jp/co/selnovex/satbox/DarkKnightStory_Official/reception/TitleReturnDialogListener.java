/*
 * When a dialog button is pressed, returns to the title screen after saving the same item,
 * GirlGoodWill and costume state as the battle buttons, then finishes the reception.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * タイトルに戻るダイアログのクリックリスナー
 */
final class TitleReturnDialogListener implements DialogInterface.OnClickListener {
    final ReceptionActivity activity;

    TitleReturnDialogListener(ReceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // タイトルページに戻る
        ItemList.items = new ArrayList(activity.receptionView.getPlayerData().items);
        final SharedPreferences.Editor editor = activity.prefs.edit();
        // When ItemList.receptionItems is null, the item keys and GirlItemNum keep their previous values.
        if (ItemList.receptionItems != null) {
            for (int i = 0; i < ItemList.receptionItems.size(); i++) {
                editor.putString("GirlItem" + String.valueOf(i), ItemList.receptionItems.get(i));
            }
            editor.putInt("GirlItemNum", ItemList.receptionItems.size());
        }
        editor.putInt("GirlGoodWill", activity.receptionView.getReceptionGirl().getOffset());
        activity.saveCostumeState();
        // commit stores everything synchronously before the title screen starts.
        editor.commit();
        // Built from the application context with no flags, then finish() removes the reception.
        final Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
