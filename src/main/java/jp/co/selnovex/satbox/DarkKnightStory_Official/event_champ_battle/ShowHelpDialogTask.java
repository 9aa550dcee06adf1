/*
 * Shows the event help dialog when run through the activity's handler. The first run builds an
 * AlertDialog with the help layout and an OK button and keeps it in activity.helpDialog. Later
 * runs show that same dialog again.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_champ_battle;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShowHelpDialogTask implements Runnable {

    @Override
    public final void run() {

        // ヘルプ画面のレイアウトをレイアウトファイルから取得
        LayoutInflater layoutInflater =
                LayoutInflater.from( activity.activityContext );
        // The layout is inflated on every run, but only the view from the first run goes into the
        // dialog.
        View helpView =
                layoutInflater.inflate(
                        R.layout.event_battle_champ_help,
                        (ViewGroup)activity.findViewById(R.id.event_champ_battle_root)
                );

        // ヘルプウィンドウが未生成の場合
        if ( activity.helpDialog == null ) {
            // ヘルプウィンドウを生成
            activity.helpDialog = new AlertDialog.Builder(activity.activityContext)
                    .setIcon(R.drawable.icon)
                    .setView(helpView)
                    .setPositiveButton("OK", new HelpDialogClickListener(this))
                    .show();
        // 既に生成済みの場合
        } else {
            // ヘルプウィンドウを表示
            activity.helpDialog.show();
        }
    }

    ShowHelpDialogTask(EventChampBattleActivity activity) {
        this.activity = activity;
    }

    final EventChampBattleActivity activity;
}
