/*
 * Leaves the casino title screen. It goes to MainActivity when origin equals "Main" and to
 * MapSelectActivity otherwise. Like the game listeners, it does nothing while returning is set,
 * locks the orientation and plays sound 0 if enabled. Before finishing, it also stores FirstCasino
 * as false.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;

final class CasinoTitleExitListener implements View.OnClickListener {
	final CasinoTitle owner;

	CasinoTitleExitListener(CasinoTitle owner) {
		this.owner = owner;
	}

	@Override
	public final synchronized void onClick(View arg0) {
		if (!this.owner.returning) {
			this.owner.lockScreenOrientation();
			if (this.owner.soundEnabled) {
				this.owner.soundPool.play(this.owner.seIds[0],
						CasinoTitle.scale[0], CasinoTitle.scale[0], 1, 0, 1);
			}

			if (owner.origin.equals("Main")) {
				Intent intent = new Intent(this.owner, MainActivity.class);
				this.owner.startActivity(intent);
			} else {
				Intent intent = new Intent(this.owner, MapSelectActivity.class);
				this.owner.startActivity(intent);
				
			}

			// commit writes the preference synchronously, so the value is saved before finish
			// runs.
			SharedPreferences.Editor editor = this.owner.prefs.edit();
			editor.putBoolean("FirstCasino", false);
			editor.commit();

			this.owner.finish();
		}
	}
}
