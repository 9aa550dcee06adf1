package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

/**
 * Posts ready callbacks to the activity's UI handler.
 */
final class GachaPostListener implements ReadyListener {

	final MainActivity activity;

	GachaPostListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReady() {
		// The posted runnable's run() is empty, so onReady has no other effect.
		activity.uiHandler.post(new NoOpRunnable(this));
	}
}
