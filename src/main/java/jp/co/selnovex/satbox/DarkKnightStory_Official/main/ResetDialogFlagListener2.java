/*
 * Dialog button listener that clears the activity's mapDialogOpen flag. The button index is not
 * checked, so every button clears it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * ダイアログ終了時の処理
 * 
 *
 */
final class ResetDialogFlagListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    ResetDialogFlagListener2(MainActivity activity) {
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
