/*
 * Last step of the startup chain: copies three values from the first entry of the task numbered 63
 * into scores[3] to scores[5], hides the progress dialog and hands serverName and all six values
 * to the view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class SecondRankLoadListener implements ScoreCallback {
	@Override
	public final void onResult(boolean success) {
		if (success) {
			// データ
			List list = activity.serverRequest.getResults();

			activity.scores[3] = ((ScoreEntry) list.get(0)).getData1();
			activity.scores[4] = ((ScoreEntry) list.get(0)).getData2();
			activity.scores[5] = ((ScoreEntry) list.get(0)).getData3();
			activity.hideProgress();

			// playView is set to null in onDestroy, so results arriving after that are dropped.
			if(activity.playView != null)
				activity.playView.showResults(activity.serverName, (int)activity.scores[0], (int)activity.scores[1], (int)activity.scores[2], (int)activity.scores[3], (int)activity.scores[4], (int)activity.scores[5]);
		}
		else {
			// 接続エラー
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			activity.hideProgress();

			if(activity.playView != null)
				activity.playView.showResults("■ サーバデータの取得に失敗しました。通信状態を確認してください ■", 0, 0, 0, 0, 0, 0);
		}
	}
	final EventDungeonCaptureActivity activity;
	SecondRankLoadListener(EventDungeonCaptureActivity activity) {
		this.activity = activity;
	}
}
