package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class FightChoiceRunnable implements Runnable {
	final MainUiCallback callback;

	FightChoiceRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The invisible mantle hides the player, except in the demon lord battle (KingFlg).
		if (!callback.activity.playView.getPlayer().isAutoSave()) {
			MainActivity.showInvisibleMantleDialog(callback.activity);
		} else {
			MainActivity.showItemUnusableDialog(callback.activity);
		}
	}
}
