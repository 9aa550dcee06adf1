/*
 * Click listener that opens the level dialog through MainActivity.showLevelDialog, using the
 * message and flag fixed at construction, so one dialog can lead straight into the next.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * メッセージの表示
 *
 */
final class ShowMessageListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String message;
    private final boolean flag;

    /**
     * コンストラクタ
     * 
     * @param activity
     * @param message
     * @param flag
     */
    ShowMessageListener(MainActivity activity, String message, boolean flag) {
    	this.activity = activity;
		this.message = message;
		this.flag = flag;
	}
	
    /**
     * 処理
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
		// The button index is ignored, so any button leads to the same dialog.
		MainActivity.showLevelDialog(activity, message, flag);
	}
}
