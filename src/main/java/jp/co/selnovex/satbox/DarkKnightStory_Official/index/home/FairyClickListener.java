/*
 * On a click, opens IndexFairyActivity using the home activity's application context and finishes
 * that home activity; the intent carries no extras and no flags, unlike the throne return.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.home;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy.IndexFairyActivity;

final class FairyClickListener implements View.OnClickListener {
	final IndexHomeActivity activity;
	
	// 妖精ボタンをクリックすると発動
	FairyClickListener(IndexHomeActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		// 妖精のインデックス画面へ
		Intent challengeIntent = new Intent(activity.getApplicationContext(), IndexFairyActivity.class);
		activity.startActivity(challengeIntent);
		activity.finish();
	}
}
