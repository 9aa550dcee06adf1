/*
 * Turns the rare-monster ranking fetch result into the on-screen list. On failure it shows a
 * failure toast and closes the progress dialog. On success it reads owner.rankTask's entries and
 * records each entry's data3 and data4 in entries and rareEntries. It then builds one RareMonEntry
 * per row, ranked from 1, and installs a RareMonListAdapter with a RareRankItemClickListener. The
 * toast is shown last on both paths.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RareRankListCallback implements ScoreCallback {

    final GameRankRareMon owner;

    RareRankListCallback(GameRankRareMon game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		Toast toast;
		owner.imageView = (ImageView) owner.findViewById(R.id.rankname);
		if (flg == false) {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
			GameRankRareMon.dismissProgressDialog(owner);
		} else {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
			// リストの表示
	        List<ScoreEntry> scoreEntryList = owner.rankTask.getResults();
	        if (scoreEntryList != null) {
		        List<RareMonEntry> monList = new ArrayList<RareMonEntry>();
		        int rank = 1;
		        for (ScoreEntry entry : scoreEntryList) {
		        	String charName = entry.getName();
		        	long level = entry.getData1();
		        	long totalScore = entry.getData2();
		        	long setFlg = entry.getData3();
		        	long rareSetFlg = entry.getData4();
		        	// data2 packs two numbers: its last two decimal digits become reset and the
		        	// rest becomes lv, so 4512 gives reset 12 and lv 45.
		        	int reset = (int)totalScore % 100;
		        	int lv = (int)totalScore/100;
		        	// A full rare set adds 4 to reset, turning 12 into 16.
		        	if (GameRankRareMon.isFullRareSet(setFlg, rareSetFlg)) {
		        		reset = reset + 4;
		        	}
		        	// フラグを覚えておく
		        	owner.entries.add(setFlg);
		        	owner.rareEntries.add(rareSetFlg);
		        	monList.add(new RareMonEntry(rank, reset, charName, lv, level));
		        	rank++;
		        }
		        RareMonListAdapter adapter = new RareMonListAdapter(owner, monList);
		        owner.itemListView = (ListView) owner.findViewById( R.id.ranklistview);
		        owner.itemListView.setAdapter(adapter);
		        owner.itemListView.setOnItemClickListener(new RareRankItemClickListener(this));
	        }
    		GameRankRareMon.dismissProgressDialog(owner);
		}
		toast.show();
	}
}
