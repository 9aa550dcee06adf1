/*
 * Starts an encounter: it resets the play counters, clears the boss flag and advances the Achieve6
 * count, then sets up the battle screen. With isAutoSave false it shows a normal monster fight
 * with both enemy HP bars. With it true it picks the enemy through selectEnemy("魔王"), sets
 * fighting and shows only hpBar. In both branches the area bars fade out, and the player's level
 * against the enemy's luck picks counter 1 or 0.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class EncounterRunnable implements Runnable {
	final MainUiCallback callback;

	EncounterRunnable(final MainUiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
//		 カウンタをリセット
		callback.activity.playView.resetCounter();
		MainActivity.clearBossFlag(callback.activity);
//		 実績更新
		final int click6 = callback.activity.prefs.getInt("Achieve6Click", 0);
		final int newClick6 = click6 + 1;
		final SharedPreferences.Editor e = callback.activity.prefs.edit();
		// At 300 the flag is set but the count is not written, so it stays at 299. Stored 299
		// becomes 300 here, Achieve6 turns true, and each later encounter sets it again.
		if(newClick6 >= 300){
			e.putBoolean("Achieve6", true);
		}else{
			e.putInt("Achieve6Click", newClick6);
		}
		e.commit();

		// 戦闘画面での表示設定
		if(!callback.activity.playView.getPlayer().isAutoSave()){
//			 モンスター戦表示
			callback.activity.startBattle();
			// Called after startBattle, so the icons reflect the battle state just entered.
			callback.activity.updateCommandIcons();
			// 敵コンディション表示
			callback.activity.hpBar.setMax(callback.activity.playView.getEnemy().getMaxHp());
			callback.activity.hpBar.setProgress(callback.activity.playView.getEnemy().getHp());
			callback.activity.hpBar.setSecondaryProgress(callback.activity.playView.getEnemy().getHp());
			callback.activity.hpBarSub.setMax(callback.activity.playView.getEnemy().getMaxHp());
			// hpBar follows getHp while hpBarSub follows getDisplayHp; each starts with primary
			// and secondary progress equal.
			callback.activity.hpBarSub.setProgress(callback.activity.playView.getEnemy().getDisplayHp());
			callback.activity.hpBarSub.setSecondaryProgress(callback.activity.playView.getEnemy().getDisplayHp());
			MainActivity.fadeView(callback.activity.hpBar,true);
			MainActivity.fadeView(callback.activity.hpBarSub,true);
			MainActivity.fadeView(callback.activity.hpGauge,true);
			MainActivity.fadeView(callback.activity.areaBar,false);
			MainActivity.fadeView(callback.activity.areaGauge,false);
			callback.activity.playView.getArea().setGaugeVisible(false);
			callback.activity.playView.getMessageWindow().updateState(true,true);
			callback.activity.playView.getObiBanner().setScrolling(true);
			callback.activity.playView.getMessageWindow().addMessage(callback.activity.enemyName  + callback.activity.getString(R.string.fight_appeared));
			// A level below the enemy's luck sets counter 1 and leaves the target sprite inactive
			// after respawning it. Level 5 against luck 8 takes this path; level 8 against luck 8
			// takes the else.
			if(callback.activity.playView.getPlayer().getLevel() < callback.activity.playView.getEnemy().getLuck()){
				callback.activity.playView.setCounter(1);
				// Major enemies respawn faded; others respawn with a random velocity.
				if(callback.activity.playView.getEnemy().isMajor()) {
					callback.activity.playView.getTargetSprite().respawnFaded();
				}else{
					callback.activity.playView.getTargetSprite().respawn();
					callback.activity.playView.getTargetSprite().randomizeVelocity();
				}
				callback.activity.playView.getTargetSprite().setActive(false);
			}else{
				callback.activity.playView.setCounter(0);
				// Only this path resets the event counter and makes the enemy visible.
				callback.activity.playView.resetEventCounter();
				callback.activity.playView.getTargetSprite().setActive(true);
				callback.activity.playView.getEnemy().setVisible(true);
				if(!callback.activity.playView.getEnemy().isMajor()){
					callback.activity.playView.getTargetSprite().respawn();
					callback.activity.playView.getTargetSprite().randomizeVelocity();
				}else{
					callback.activity.playView.getTargetSprite().respawnFaded();
				}
			}
		}else{
//			魔王チェック
			callback.activity.fighting = true;
			// The returned name replaces enemyName and feeds both switchImage and the appearance
			// message below.
			callback.activity.enemyName = callback.activity.playView.getEnemy().selectEnemy("魔王");
//			 魔王戦表示
			callback.activity.playView.getEnemy().switchImage(callback.activity.enemyName);
//			 敵HPの最大値、現在値を設定
			callback.activity.hpBar.setMax(callback.activity.playView.getEnemy().getMaxHp());
			callback.activity.hpBar.setProgress(callback.activity.playView.getEnemy().getHp());
			callback.activity.hpBar.setSecondaryProgress(callback.activity.playView.getEnemy().getHp());
			// Unlike the normal branch, hpBarSub is left as it was.
			MainActivity.fadeView(callback.activity.hpBar,true);
//			 HPバー背景のアニメーション
			MainActivity.fadeView(callback.activity.hpGauge,true);
//			 エリアバーの消去
			MainActivity.fadeView(callback.activity.areaBar,false);
			MainActivity.fadeView(callback.activity.areaGauge,false);
			callback.activity.playView.getArea().setGaugeVisible(false);
			callback.activity.playView.getMessageWindow().updateState(true,true);
			callback.activity.playView.getObiBanner().setScrolling(true);
			callback.activity.playView.getMessageWindow().addMessage(callback.activity.enemyName  + callback.activity.getString(R.string.fight_appeared));

			if(callback.activity.playView.getPlayer().getLevel() < callback.activity.playView.getEnemy().getLuck()){
				// The target sprite is not touched here; only the else path respawns it faded and
				// activates it.
				callback.activity.playView.setCounter(1);
			}else{
				callback.activity.playView.setCounter(0);
				callback.activity.playView.getTargetSprite().respawnFaded();
				callback.activity.playView.getTargetSprite().setActive(true);
			}

		}

	}
}
