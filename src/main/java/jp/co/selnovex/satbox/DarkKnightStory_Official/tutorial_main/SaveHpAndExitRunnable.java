/*
 * Saves the tutorial enemy's current HP under one of six preference keys when its name equals the
 * matching monster-name literal. It then resets the battle, shows the invisible-mantle dialog,
 * updates the story window, remembers the item list's scroll position, hides the item layout,
 * fades the area bar and gauge, and ends the blackout.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.SharedPreferences;
import android.view.View;

final class SaveHpAndExitRunnable implements Runnable {
	final TutorialEventBridge owner;

	SaveHpAndExitRunnable(TutorialEventBridge owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Each test calls equals on the literal, so a null name or one matching no literal saves
		// nothing, and a name can match at most one literal; each match commits on its own editor.
		if ("\u5e7b\u9ed2\u9b54\u7363\u30b5\u30a4\u30af\u30ed\u30d7\u30b9".equals(owner.activity.mainView
				.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor editor = owner.activity.prefs.edit();
			editor.putInt("CyclopsHp", owner.activity.mainView.getTutorialEnemy()
					.getHp());
			editor.commit();
		}
		if ("\u5e7b\u9ed2\u9b54\u7363\u30ef\u30a4\u30d0\u30fc\u30f3".equals(owner.activity.mainView
				.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor editor = owner.activity.prefs.edit();
			editor.putInt("DragonHp", owner.activity.mainView.getTutorialEnemy()
					.getHp());
			editor.commit();
		}
		if ("\u5e7b\u9ed2\u9b54\u7363\u30e6\u30cb\u30b3\u30fc\u30f3".equals(owner.activity.mainView
				.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor editor = owner.activity.prefs.edit();
			editor.putInt("UnicornHp", owner.activity.mainView.getTutorialEnemy()
					.getHp());
			editor.commit();
		}
		if ("\u5e7b\u9ed2\u9b54\u7363\u30ad\u30de\u30a4\u30e9".equals(owner.activity.mainView
				.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor editor = owner.activity.prefs.edit();
			editor.putInt("ChimeraHp", owner.activity.mainView.getTutorialEnemy()
					.getHp());
			editor.commit();
		}
		if ("\u5e7b\u9ed2\u9b54\u7363\u30a2\u30c3\u30af\u30b9\u30bf\u30a4\u30ac\u30fc".equals(owner.activity.mainView
				.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor editor = owner.activity.prefs.edit();
			editor.putInt("TigerHp", owner.activity.mainView.getTutorialEnemy()
					.getHp());
			editor.commit();
		}
		if ("\u5e7b\u9ed2\u9b54\u7363\u30b0\u30ea\u30d5\u30a9\u30f3".equals(owner.activity.mainView
				.getTutorialEnemy().getMonsterName())) {
			SharedPreferences.Editor editor = owner.activity.prefs.edit();
			editor.putInt("GriffonHp", owner.activity.mainView.getTutorialEnemy()
					.getHp());
			editor.commit();
		}
		// The HP saves are ordered before resetBattle, so they read the enemy as it stood when
		// this runnable ran.
		owner.activity.mainView.resetBattle();
		Tutorial_MainActivity.showInvisibleMantleDialog(owner.activity);
		owner.activity.mainView.getMessageWindow().updateStory(false, true);
		// lastPosition takes the index of the list's first visible row, captured before itemLayout
		// is made invisible.
		owner.activity.lastPosition = owner.activity.itemListView
				.getFirstVisiblePosition();
		owner.activity.itemLayout.setVisibility(View.INVISIBLE);
		Tutorial_MainActivity.fadeProgressBar(owner.activity.areaBar, true);
		Tutorial_MainActivity.fadeImage(owner.activity.areaGauge, true);
		owner.activity.mainView.setBlackout(false);
	}
}
