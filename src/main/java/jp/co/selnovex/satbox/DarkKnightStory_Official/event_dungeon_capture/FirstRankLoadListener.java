/*
 * Second step of the startup chain: copies three values from the first entry of the task numbered
 * 62 into scores[0] to scores[2], then starts the task numbered 63 with SecondRankLoadListener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

//1位ランキングデータ取得
final class FirstRankLoadListener implements ScoreCallback {

	@Override
	public final void onResult(boolean success) {
		if (success) {
			// データ
			List list = activity.serverRequest.getResults();

			activity.scores[0] = ((ScoreEntry) list.get(0)).getData1();
			activity.scores[1] = ((ScoreEntry) list.get(0)).getData2();
			activity.scores[2] = ((ScoreEntry) list.get(0)).getData3();

			ScoreFetchTask tempRequest;
			tempRequest = new ScoreFetchTask(63);
			// Stored in serverRequest before start, because SecondRankLoadListener reads its
			// results from that field.
			activity.serverRequest = tempRequest;
			tempRequest.setActivity(activity);
			tempRequest.setRankCount(1);
			tempRequest.setListener(new SecondRankLoadListener(activity));
			try
			{
				tempRequest.start();
			}
			catch (Exception e){}
		}
		else {
			// 接続エラー
			Toast.makeText(activity, R.string.battle_server_false, Toast.LENGTH_LONG).show();
			// On failure the chain stops here: the progress dialog closes and the view shows the
			// error text with zeros.
			activity.hideProgress();

			if(activity.playView != null) {
				activity.playView.showResults("■ サーバデータの取得に失敗しました。通信状態を確認してください ■", 0, 0, 0, 0, 0, 0);
			}
		}
	}
	final EventDungeonCaptureActivity activity;
	FirstRankLoadListener(EventDungeonCaptureActivity activity) {
		this.activity = activity;
	}
}
