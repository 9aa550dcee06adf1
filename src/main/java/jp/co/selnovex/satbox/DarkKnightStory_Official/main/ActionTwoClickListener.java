/*
 * Dialog button handler that runs the stored action type through MainActivity.invokeGameAction and
 * then clears mapDialogOpen, so the flag is still set while the action runs.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * イベントを実行してダイアログを閉じるクリックリスナークラス
 */
final class ActionTwoClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    ActionTwoClickListener(MainActivity act, String ty) {
        this.activity = act;
        type = ty;
    }

    public final void onClick(DialogInterface arg0,
                              int arg1) {
        activity.invokeGameAction(type);
        activity.mapDialogOpen = false;
    }

    private final String type;
}
