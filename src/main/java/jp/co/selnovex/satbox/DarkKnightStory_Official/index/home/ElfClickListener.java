/*
 * On a click, starts IndexElfActivity through the home activity's application context, then
 * finishes the home activity, so Back from the elf index does not land on it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.home;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.elf.IndexElfActivity;

final class ElfClickListener implements View.OnClickListener {
	final IndexHomeActivity activity;
		
	// エルフボタンをクリックすると発動
	ElfClickListener(IndexHomeActivity parent) {
		this.activity = parent;
	}
	
	public final void onClick(View v) {
		// エルフのインデックス画面へ
		Intent challengeIntent = new Intent(activity.getApplicationContext(), IndexElfActivity.class);
		activity.startActivity(challengeIntent);
		activity.finish();
	}
}
