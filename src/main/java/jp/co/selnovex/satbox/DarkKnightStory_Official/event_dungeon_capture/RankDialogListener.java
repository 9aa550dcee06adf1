/*
 * Builds and shows the ranking dialog from the sorted fetch started by requestRankData. Each entry
 * becomes a RankEntry with a 1-based rank, the player's rank is found by matching names with
 * charName, and the title and own-rank line depend on the view's mode. The own rank is kept in
 * preferences under one key per mode, and the progress dialog is hidden whatever the outcome.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_dungeon_capture;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

/**ランキング取得成功コールバック**/
final class RankDialogListener implements ScoreCallback{


	RankDialogListener(EventDungeonCaptureActivity activity){
		this.activity = activity;
	}

    @Override
	public final void onResult(boolean success){
		if (success) {
		    // ランキングデータ取得
		    List rankingList = activity.serverRequest.getResults();
			if (rankingList != null) {
			    // 全スコアデータ
			    // 描画情報を追加
			    activity.rankList = new ArrayList();

			    //本人順位計算
			    int rank = 0;
			    // -1 means the player's name was not found in the list.
			    int playerRank = -1;
			    for (Iterator oIiterator = rankingList.iterator(); oIiterator.hasNext();) {
			    	ScoreEntry recv = (ScoreEntry) oIiterator.next();
			    	rank++;
			    	// Each match overwrites playerRank, so if the name appears twice the later,
			    	// lower position wins.
			    	playerRank = (recv.getName().equals(activity.charName)) ? rank: playerRank;
			    	String name = recv.getName();
			    	int score1 = recv.getData1().intValue();
			    	Integer killCount = recv.getData2().intValue();
			    	activity.rankList.add(new RankEntry(rank, name, score1));
			    }

			    LayoutInflater factory = LayoutInflater.from(activity.context);
			    activity.dialogView = factory.inflate(R.layout.event_dungeon_capture_dialog_person, (ViewGroup)activity.findViewById(R.id.event_dungeon_capture_dialog_person_root));

			    RankListAdapter listAdapter = new RankListAdapter(activity, activity.rankList);

				 ListView oListView = (ListView) activity.dialogView.findViewById(R.id.event_dungeon_capture_rank_listview);

				 oListView.setAdapter(listAdapter);
				 TextView titleText1 = (TextView) activity.dialogView.findViewById(R.id.event_dungeon_capture_dialog_person_emblem_text);
				 TextView titleText2 = (TextView) activity.dialogView.findViewById(R.id.event_dungeon_capture_dialog_person_my_rank);

				 activity.dialogBuilder = new AlertDialog.Builder(activity.context);
				 activity.dialogBuilder.setIcon(R.drawable.icon);
				 activity.dialogBuilder.setView(activity.dialogView);
				 activity.dialogBuilder.setPositiveButton("OK", new RankDialogOkListener(this));
				 // Modes outside 3 to 8 leave the title as the layout sets it.
				 switch(activity.playView.getMode()){
				 case 3:
						titleText1.setText("1F - 500F\n到達順ランキング ベスト300");
					 break;
				 case 4:
						titleText1.setText("501F - 1000F\n到達順ランキング ベスト300");
					 break;
				 case 5:
						titleText1.setText("1001F - 5000F\n到達順ランキング ベスト200");
					 break;
				 case 6:
						titleText1.setText("5001F - 10000F\n到達順ランキング ベスト100");
					 break;
				 case 7:
						titleText1.setText("10001F - 50000F\n到達順ランキング ベスト50");
					 break;
				 case 8:
						titleText1.setText("50001F - 100000F\n到達順ランキング ベスト20");
					 break;
				 }
					// The key suffix is mode minus 3, so modes 3 to 8 use HierarchyNo2_0 to
					// HierarchyNo2_5; with no saved value the player is told they have not reached
					// the floor, even if their name is in the list.
					if (activity.prefs.getInt("HierarchyNo2_"+String.valueOf(activity.playView.getMode()-3), -1) == -1) {
						titleText2.setText("あなたはまだこの階層に到達していません。");
					} else {
						// If the player is not in the fetched list, the rank saved earlier is
						// shown. If found, playerRank is shown and overwrites the saved value.
						if (playerRank == -1) {
							titleText2.setText("あなたは" + activity.prefs.getInt("HierarchyNo2_"+String.valueOf(activity.playView.getMode()-3), -1) + "位でこの階層に到達しました！");

						} else {
							titleText2.setText("あなたは" + playerRank + "位でこの階層に到達しました！");

						   //永続化(順位更新)
						   SharedPreferences.Editor editor = activity.prefs.edit();
						   // commit writes synchronously, so the new rank is stored before the
						   // dialog appears.
						   editor.putInt("HierarchyNo2_"+String.valueOf(activity.playView.getMode()-3), playerRank);
						   editor.commit();
					   }
				    }
				 	activity.dialogBuilder.show();

		  }
		}

		// Reached also on failure and on a null list, in which case no dialog is shown but the
		// progress dialog still closes.
		activity.hideProgress();
	}
	final EventDungeonCaptureActivity activity;
}
