/*
 * Routes scene callbacks to MainActivity. onActionStart finishes the activity and ends the process
 * with code -1. onActionEnd and onActionPause post ExitRunnable and OpenResultRunnable to the
 * activity's uiHandler, so their work runs on that handler's thread.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

/**
 * Forwards scene callbacks to the hosting activity.
 */
final class GachaActivityCallbacks implements SceneListener {

	final MainActivity activity;

	GachaActivityCallbacks(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionStart() {
		activity.finish();
		System.exit(-1);
	}

	@Override
	public final void onActionEnd() {
		activity.uiHandler.post(new ExitRunnable(this));
	}

	@Override
	public final void onActionPause() {
		activity.uiHandler.post(new OpenResultRunnable(this));
	}
}
