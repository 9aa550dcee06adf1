package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

/**
 * Posted by onActionEnd, so allowExit runs on the activity's UI handler thread.
 */
final class ExitRunnable implements Runnable {

	final GachaActivityCallbacks owner;

	ExitRunnable(GachaActivityCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MainActivity.allowExit(owner.activity);
	}
}
