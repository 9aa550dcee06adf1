/*
 * Handles the exit button on the boss screen in two steps. While a boss portrait is shown, a press
 * only hides it and brings the stage buttons back. With no portrait open, a press saves the
 * player's HP and MP values to the activity's preferences and then opens the home activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.index.home.IndexHomeActivity;

final class BossExitClickListener implements View.OnClickListener {

	final IndexBossActivity activity;

	BossExitClickListener(IndexBossActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if(this.activity.bossView.getBossImage().isVisible()) {
			this.activity.bossView.getBossImage().hide();
			activity.setBossButtonsVisibility(View.VISIBLE);
		} else {
			final SharedPreferences.Editor editor = this.activity.gamePrefs.edit();
			editor.putInt("MaxHp", this.activity.bossView.getPlayer().getMaxHp());
			editor.putInt("Hp", this.activity.bossView.getPlayer().getHp());
			editor.putInt("MaxMp", this.activity.bossView.getPlayer().getMaxMp());
			editor.putInt("Mp", this.activity.bossView.getPlayer().getMp());
			// commit writes the four values synchronously, so they are stored before the home
			// activity is started and this one finishes.
			editor.commit();

			final Intent intent = new Intent(this.activity.getApplicationContext(), IndexHomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("ChangeState", 0);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
}
