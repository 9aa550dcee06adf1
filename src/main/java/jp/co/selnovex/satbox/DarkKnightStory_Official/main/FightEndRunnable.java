/*
 * Ends a fight that the enemy has left. If the current enemy's name matches one of seven named
 * beasts, its remaining HP is committed to prefs under that beast's key. Then the battle ends, the
 * enemy-left dialog shows, the item list's scroll row is kept in listPosition, the item layout
 * hides, the area bars fade in and the hold flag clears.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.view.View;

final class FightEndRunnable implements Runnable {
    final MainUiCallback callback;

    FightEndRunnable(final MainUiCallback callback) {
        this.callback = callback;
    }

    @Override
	public final void run() {
	    // 幻黒魔獣サイクロプスのHP保存
	    if("幻黒魔獣サイクロプス".equals(callback.activity.playView.getEnemy().getName())) {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        // Each check rereads the enemy name; the seven names all differ, so at most one key is
	        // written per call.
	        e.putInt("CyclopsHp", callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 幻黒魔獣ワイバーンのHP保存
	    if("幻黒魔獣ワイバーン".equals(callback.activity.playView.getEnemy().getName()))
	    {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        // This name's HP goes under the key DragonHp.
	        e.putInt("DragonHp",   callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 幻黒魔獣ユニコーンのHP保存
	    if("幻黒魔獣ユニコーン".equals(callback.activity.playView.getEnemy().getName())) {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        e.putInt("UnicornHp",  callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 幻黒魔獣キマイラのHP保存
	    if("幻黒魔獣キマイラ".equals(callback.activity.playView.getEnemy().getName())) {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        e.putInt("ChimeraHp",  callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 幻黒魔獣アックスタイガーのHP保存
	    if("幻黒魔獣アックスタイガー".equals(callback.activity.playView.getEnemy().getName())) {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        e.putInt("TigerHp",    callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 幻黒魔獣グリフォンのHP保存
	    if("幻黒魔獣グリフォン".equals(callback.activity.playView.getEnemy().getName())) {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        e.putInt("GriffonHp",  callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 聖獣フェンリルのHP保存
	    if("聖獣フェンリル".equals(callback.activity.playView.getEnemy().getName())) {
	        // 魔獣のHP状態を保存
	        final SharedPreferences.Editor e = callback.activity.prefs.edit();
	        e.putInt("FenrirHp",   callback.activity.playView.getEnemy().getHp());
	        e.commit();
	    }
	    // 戦闘終了に伴う処理
	    callback.activity.playView.endBattle();
	    MainActivity.showEnemyLeftDialog(callback.activity);
	    callback.activity.playView.getMessageWindow().updateState(false,true);
	    // アイテムリストの位置を保存して非表示にする
	    callback.activity.listPosition = callback.activity.itemListView.getFirstVisiblePosition();
	    callback.activity.itemLayout.setVisibility(View.INVISIBLE);
	    // エリアバーの表示
	    MainActivity.fadeView(callback.activity.areaBar, true);
	    MainActivity.fadeView(callback.activity.areaGauge, true);
	    callback.activity.playView.setHoldFlag(false);
    }
}
