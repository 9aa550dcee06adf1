/*
 * A no-op click listener for dialog buttons. onClick takes no action and leaves any closing to the
 * dialog itself.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * ダイアログ押下時の動作
 * 
 *
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * コンストラクタ
     * 
     * @param activity
     */
    EmptyDialogListener(MainActivity activity) {
    	this.activity = activity;
	}
	
    /**
     * 処理(何もしない)
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
