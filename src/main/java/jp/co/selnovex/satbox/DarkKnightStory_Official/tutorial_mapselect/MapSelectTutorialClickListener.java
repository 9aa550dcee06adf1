/*
 * Click handler for a tutorial entry: it starts Tutorial_MainActivity with the host's tutorialId
 * under the Tutorial extra, then dismisses the area dialog and finishes the host.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.Tutorial_MainActivity;

// チュートリアル画面を起動してマップ選択を閉じる
final class MapSelectTutorialClickListener implements android.view.View.OnClickListener {
    final Tutorial_MapSelectActivity activity;
    private final int stageIndex;

    MapSelectTutorialClickListener(Tutorial_MapSelectActivity host, int stage) {
        activity = host;
        stageIndex = stage;
    }

    public final void onClick(View view) {
        int stage = stageIndex;
        Intent intent = new Intent(activity.getApplicationContext(), Tutorial_MainActivity.class);
        intent.putExtra("Tutorial", activity.tutorialId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // The dialog is dismissed before finish so its window is not left attached to a finishing
        // activity.
        activity.areaDialog.dismiss();
        activity.finish();
    }
}
