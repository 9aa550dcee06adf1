package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class FightChoiceRunnable implements Runnable {
	final MainUiCallback callback;

	FightChoiceRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Boss battles get their own choice dialog; all other battles share the normal one.
		if (!callback.activity.playView.getPlayer().isBossBattle()) {
			MainActivity.showFightChoice(callback.activity);
		} else {
			MainActivity.showBossFightChoice(callback.activity);
		}
	}
}
