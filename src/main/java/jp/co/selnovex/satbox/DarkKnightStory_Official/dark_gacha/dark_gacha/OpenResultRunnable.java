/*
 * Runs through the activity's uiHandler after a scene pauses. It picks a gacha item, stores both
 * present flags in the activity's gachaPrefs, opens GachaResultActivity and finishes MainActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha;

import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.result.GachaResultActivity;

final class OpenResultRunnable implements Runnable {

	final GachaActivityCallbacks owner;

	OpenResultRunnable(GachaActivityCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MainActivity.pickGachaItem(owner.activity);

		SharedPreferences.Editor editor = owner.activity.gachaPrefs.edit();
		editor.putBoolean("GachaPresentFlg", true);
		editor.putBoolean("GachaPresentFlg2", true);
		// commit writes synchronously, so both flags are stored before the result activity is
		// started.
		editor.commit();

		Intent intent = new Intent(owner.activity, GachaResultActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The result activity is started before this one finishes; markGachaDone runs last, after
		// finish has been requested.
		owner.activity.startActivity(intent);
		owner.activity.finish();
		MainActivity.markGachaDone(owner.activity);
	}
}
