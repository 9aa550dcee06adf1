/*
 * Handles the ending dialog's OK button by starting TitleActivity with an intent built from the
 * application context and flagged as a new task, then finishing the ending activity so it leaves
 * the back stack.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

final class TitleReturnClick implements DialogInterface.OnClickListener {
	//親
	final EndingActivity activity;
	/** コンストラクタ */
	TitleReturnClick(EndingActivity activity_) {
		activity = activity_;
	}
	/** ボタンクリック */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//タイトル画面へ戻る
		Intent intent = new Intent(activity.getApplicationContext(), TitleActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	}
}
