/*
 * Returns from the home index to the throne on a click, sending ChangeState 0 with
 * FLAG_ACTIVITY_NEW_TASK, the same intent the activity's Back key handler builds, then finishing
 * the home activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.home;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;

final class ThroneClickListener implements View.OnClickListener {
	final IndexHomeActivity activity;

	ThroneClickListener(IndexHomeActivity parent) {
		this.activity = parent;
	}

	public final void onClick(View v) {
		// 王座に戻る
		Intent challengeIntent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
		challengeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		challengeIntent.putExtra("ChangeState", 0);
		activity.startActivity(challengeIntent);
		activity.finish();
	}
}
