/*
 * Sets mapDialogOpen before calling showDropDialog, so the flag is already true while the drop
 * dialog is built and shown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class MapDialogRunnable implements Runnable {
	final MainUiCallback callback;

	MapDialogRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.mapDialogOpen = true;
		MainActivity.showDropDialog(callback.activity);
	}
}
