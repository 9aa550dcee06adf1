/*
 * Dialog button handler that ends the tutorial. It stores TutorialFinish as true and TutorialPlay
 * as false in the activity's preferences, opens TitleActivity with the TutorialDialog extra set,
 * and finishes the host so it leaves the back stack.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

// チュートリアル終了ボタン：タイトル画面へ戻る
final class MapSelectFinishClickListener implements DialogInterface.OnClickListener {
    final Tutorial_MapSelectActivity activity;

    MapSelectFinishClickListener(Tutorial_MapSelectActivity host) {
        activity = host;
    }

    public final void onClick(DialogInterface dialog, int id) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putBoolean("TutorialFinish", true);
        editor.putBoolean("TutorialPlay", false);
        // commit writes synchronously, so both flags are stored before the title screen starts.
        editor.commit();

        Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
        intent.putExtra("TutorialDialog", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
