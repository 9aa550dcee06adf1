/*
 * Sends the home screen to the boss index: a click starts IndexBossActivity from the activity's
 * application context, then finishes the home activity so it leaves the back stack.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.home;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss.IndexBossActivity;

final class BossClickListener implements View.OnClickListener {
	final IndexHomeActivity activity;
	//ボスをクリックすると発動
	BossClickListener(IndexHomeActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		// ボスのインデックス画面へ
		Intent challengeIntent = new Intent(activity.getApplicationContext(), IndexBossActivity.class);
		activity.startActivity(challengeIntent);
		activity.finish();
	}
}
