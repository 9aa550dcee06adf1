/*
 * Opens the rare boss index on a click: builds an intent for IndexRareActivity from the home
 * activity's application context, starts it, and then finishes the home activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.home;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare.IndexRareActivity;

final class RareClickListener implements View.OnClickListener {
	final IndexHomeActivity activity;
		
	// 希少ボスをクリックすると発動
	RareClickListener(IndexHomeActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		// 希少ボスのインデックス画面へ
		Intent challengeIntent = new Intent(activity.getApplicationContext(), IndexRareActivity.class);
		activity.startActivity(challengeIntent);
		activity.finish();
	}
}
