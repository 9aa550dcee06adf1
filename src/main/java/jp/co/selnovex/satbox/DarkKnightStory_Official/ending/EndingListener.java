/*
 * Moves the end notification onto the activity's handler as an EndDialogTask, so the dialog is
 * built on that handler's thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ending;

final class EndingListener implements EndingCallback {
	//親
	final EndingActivity activity;
	/** コンストラクタ */
	EndingListener(EndingActivity activity_) {
		activity = activity_;
	}
	/** エンディング終了 */
	@Override
	public final void onEnd() {
		activity.handler.post(new EndDialogTask(this));
	}
}
