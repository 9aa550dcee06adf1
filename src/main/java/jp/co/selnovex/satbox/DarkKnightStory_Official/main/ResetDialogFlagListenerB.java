/*
 * Clears the activity's mapDialogOpen flag when any dialog button is clicked. Which button was
 * pressed does not matter, since the index is ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * ダイアログ終了時の処理
 *
 */
final class ResetDialogFlagListenerB implements DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    ResetDialogFlagListenerB(MainActivity activity) {
    	this.activity = activity;
	}
	
    /**
     * 処理
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	activity.mapDialogOpen = false;
	}
}
