/*
 * Handles the dialog choice that plays the king's lines: it clears KingFlg, sets NormalArea, opens
 * TalkActivity in a new task and finishes the map screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.map_select;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkActivity;

/** 王様から台詞が聞く */
final class KingTalkClickListener implements DialogInterface.OnClickListener {

	/** MapSelectActivity */
	final MapSelectActivity activity;

	/**
	 * コンストラクタ
	 *
	 * @param actv
	 *            MapSelectActivity
	 */
	KingTalkClickListener(final MapSelectActivity actv) {
		this.activity = actv;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final SharedPreferences.Editor editor = this.activity.prefs.edit();
		editor.putBoolean("KingFlg", false);
		editor.putBoolean("NormalArea", true);
		// The flags are committed synchronously before TalkActivity is started, so they are
		// already stored when the launch is requested.
		editor.commit();
		final Intent intent = new Intent(this.activity.getApplicationContext(),
				TalkActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

}
