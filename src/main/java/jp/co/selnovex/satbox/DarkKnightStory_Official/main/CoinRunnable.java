/*
 * Shows the level point dialog with three times the constructor value (7 shows "21"), then plays
 * sound 5 at volume 0.4 on both channels if sound is on.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

final class CoinRunnable implements Runnable {
	final MainUiCallback callback;
	private final int value;

	CoinRunnable(final MainUiCallback callback, final int value) {
		this.callback = callback;
		this.value = value;
	}

	@Override
	public final void run() {
		// 3倍の値を表示
		final int getCoin = value * 3;
		MainActivity.showLevelPointDialog(callback.activity, getCoin+"", false);
		// 効果音の再生
		if(callback.activity.playView.isSoundEnabled()){
			callback.activity.playView.getSoundPool().play(
					callback.activity.playView.getSoundId(5), 0.4f, 0.4f, 0, 0, 1f);
		}
	}
}
