/*
 * Opens the gacha menu's help dialog when the attached view is clicked; it keeps no state of its
 * own.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.view.View;

final class OpenDialogClickListener implements 	View.OnClickListener {
	final GachaMenuActivity activity;				//起動元のActivity
	
	OpenDialogClickListener(GachaMenuActivity gachamenuactivity) {
		activity = gachamenuactivity;				// 起動元Activity格納
	}
	
	public final void onClick(View view) {
		GachaMenuActivity.showHelpDialog(activity);
	}

}
