/*
 * Handles the throne button on the index screen as a two-way switch. If a stage image is showing,
 * a tap hides it and makes the stage buttons visible again. Otherwise it saves the player's
 * maximum and current HP and MP to the activity's preferences, starts ThroneActivity, and finishes
 * the index activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;

/**
 * 玉座へ入るボタンの実装クラス。
 *
 */
final class ThroneEntryClickListener implements View.OnClickListener {

    /**
     * メインアクティビティ
     */
    final IndexActivity activity;


    /**
     * コンストラクタ。
     *
     * @param activity メインアクティビティ。
     */
    ThroneEntryClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // 選択中の場合
        if (activity.playView.getIndexBossImage().isVisible()) {
           // 選択を解除する
           activity.playView.getIndexBossImage().hide();

           // モードを戻す
           activity.setBossButtonsVisibility(View.VISIBLE);
        }
        else {
           // ステータスを保存
           SharedPreferences.Editor editor = activity.prefs.edit();
           editor.putInt("MaxHp", activity.playView.getPlayerData().getMaxHp());
           editor.putInt("Hp", activity.playView.getPlayerData().getHp());
           editor.putInt("MaxMp", activity.playView.getPlayerData().getMaxMp());
           editor.putInt("Mp", activity.playView.getPlayerData().getMp());
           // commit() writes the values synchronously, so they are stored before the next activity
           // is started.
           editor.commit();

           // 玉座に移動する
           Intent intent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
           intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           intent.putExtra("ChangeState", 0);
           activity.startActivity(intent);
           // finish() removes the index screen, so going back does not return to it.
           activity.finish();
        }
    }
}
