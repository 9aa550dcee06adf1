/*
 * Dialog button handler that passes its stored action type to MainActivity.invokeGameAction. The
 * button pressed does not matter, and mapDialogOpen is left unchanged.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

/**
 * イベントを実行するクリックリスナークラス
 */
final class ActionClickListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    ActionClickListener(MainActivity act, String ty) {
        this.activity = act;
        type = ty;
    }

    public final void onClick(DialogInterface arg0,
                              int arg1) {
        activity.invokeGameAction(type);
    }

    private final String type;
}
