package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class FightChoiceRunnable implements Runnable {
	final MainUiCallback callback;

	FightChoiceRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		// The invisible mantle hides the player, except in the demon lord battle (KingFlg): the
		// fight ends as a b6 escape ends it, but the player stays on the floor.
		if (!callback.activity.playView.getPlayer().isAutoSave()) {
			callback.activity.playView.endBattle();
			MainActivity.showInvisibleMantleDialog(callback.activity);
			callback.activity.playView.getMessageWindow().updateState(false, true);
		} else {
			MainActivity.showItemUnusableDialog(callback.activity);
		}
	}
}
