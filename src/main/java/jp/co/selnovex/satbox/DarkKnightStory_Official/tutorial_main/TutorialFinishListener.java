/*
 * Ends the tutorial from a dialog button. It notifies the event handler and stores that the
 * tutorial is finished and no longer playing. It then opens the title screen with the
 * TutorialDialog extra set and closes this activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;

/**
 * 最初のチュートリアルでチュートリアル完了を選んだ場合の処理
 */

final class TutorialFinishListener implements DialogInterface.OnClickListener {
    final Tutorial_MainActivity activity;

    TutorialFinishListener(Tutorial_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d,int w) {

        // イベントハンドラへメッセージを送信
        activity.eventHandler.sendEmptyMessage(12);

        // SharedPreferences.Editor生成
        SharedPreferences.Editor ed = activity.prefs.edit();

        // チュートリアル完了フラグを保存
        ed.putBoolean("TutorialFinish", true);
        ed.putBoolean("TutorialPlay", false);
        // commit writes synchronously, so both flags are saved before the title activity is
        // started.
        ed.commit();

        // メインタイトルを再表示するためActivityを起動
        Intent i = new Intent(activity.getApplicationContext(),TitleActivity.class);

        // チュートリアルダイアログ表示を指定
        i.putExtra("TutorialDialog", true);

        // Activityを起動してチュートリアルを終了
        activity.startActivity(i);
        // Finishing after startActivity keeps this tutorial activity from staying behind the title
        // screen.
        activity.finish();
    }
}
