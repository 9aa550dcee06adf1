/*
 * Moves the game to the stage chosen in a dialog. It starts a new MainActivity at area 1 of that
 * stage, updates the play view's area data, saves the stage and area to the activity's
 * preferences, then finishes the current activity. Stages -1 and -10 also store the area number
 * under their own keys.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * ステージの移動時の処理
 *
 */
final class StageSelectListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final int stage;

    /**
     * コンストラクタ
     * 
     * @param activity
     * @param stage
     */
    StageSelectListener(MainActivity activity, int stage) {
    	this.activity = activity;
		this.stage = stage;
	}
	
    /**
     * 処理
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		// 選択したステージに飛ぶ
		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The extras give the new activity the chosen stage and area 1 to load.
		intent.putExtra("Stage", stage);
		intent.putExtra("Area", 1);
		activity.startActivity(intent);
		
		// エリアデータ更新
		activity.playView.getArea().setAreaNumber(1);
		activity.playView.getArea().setStage(stage);
		
		//Preference保存処理
		SharedPreferences.Editor editor = activity.prefs.edit();
		editor.putInt("Stage", stage);
		editor.putInt("Area", 1);
		
		// This reads the area number set just above, so these keys store the area the chosen stage
		// starts at.
		if (activity.playView.getArea().getStage() == -1) {
			editor.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
		}
		if (activity.playView.getArea().getStage() == -10) {
			//イベント
			editor.putInt("EventArea", activity.playView.getArea().getAreaNumber());
		}
		// commit() writes the preferences synchronously before finish() ends this activity.
		editor.commit();
		activity.finish();
	}
}
