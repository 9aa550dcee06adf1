/*
 * Turns a ranking fetch result into GameRankWorld's list. On failure it hides progress and
 * prepares a failure toast. On success it reads owner.rankRequest's entries and appends each
 * entry's data3 and data4 to rankEntries and totalRankEntries. It decodes data2 into a reset count
 * and an achievement title, builds one WorldEntry per row ranked from 1, and installs a
 * WorldListAdapter with a WorldRankItemClickListener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.ranking;

import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class WorldRankListCallback implements ScoreCallback {

    final GameRankWorld owner;

    WorldRankListCallback(GameRankWorld game) {
        owner = game;
    }

    @Override
	public void onResult(boolean flg) {
		Toast toast;
		owner.imageView = (ImageView) owner.findViewById(R.id.rankname);
		if (flg == false) {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_failure, Toast.LENGTH_LONG);
			owner.hideProgress();
		} else {
			toast = Toast.makeText(owner, R.string.hiscore_acquisition_complete, Toast.LENGTH_LONG);
			// リストの表示
	        List<ScoreEntry> scoreEntryList = owner.rankRequest.getResults();
	        if (scoreEntryList != null) {
		        List<WorldEntry> worldList = new ArrayList<WorldEntry>();
		        int rank = 1;
		        for (ScoreEntry entry : scoreEntryList) {
		        	String charName = entry.getName();
		        	Long level = entry.getData1();
					long totalScore = entry.getData2();
		        	long setFlg = entry.getData3();
		        	long rareSetFlg = entry.getData4();
		        	// data2 packs numbers in decimal: for 1234567, reset = 67, ac = 12345, lv = ac
		        	// % 100 = 45 and achIndex = ac / 1000 = 12.
		        	int reset = (int)(totalScore % 100);
        			long ac = totalScore/100;
		        	int lv = (int)(ac % 100);
		        	int achIndex = (int)(ac / 1000);
					String ach = "\u53d6\u5f97\uff74\uff97\uff70";
					// lv wins as the title index whenever it is inside Achievements.names;
					// achIndex is used only when lv is out of range, and if both are out of range
					// the default string stays.
					if (lv < Achievements.names.length) {
						achIndex = lv;
					}
					if (achIndex < Achievements.names.length) {
						ach = Achievements.names[achIndex];
					}
		        	// A full equipment set adds 4 to reset, as in the rare-monster ranking.
		        	if (GameRankWorld.isFullEquipSet(setFlg, rareSetFlg)) {
		        		reset = reset + 4;
		        	}
		        	// フラグを覚えておく
		        	owner.rankEntries.add(setFlg);
		        	owner.totalRankEntries.add(rareSetFlg);
		        	worldList.add(new WorldEntry(rank, reset, charName, ach, level));
		        	rank++;
		        }
		        WorldListAdapter adapter = new WorldListAdapter(owner, worldList);
		        owner.listView = (ListView) owner.findViewById( R.id.ranklistview);
		        owner.listView.setAdapter(adapter);
		        owner.listView.setOnItemClickListener(new WorldRankItemClickListener(this));
	        }

			Log.d("Progress", "check*************");
    		owner.hideProgress();
		}
		// The toast is shown last on both paths, after progress is hidden.
		toast.show();
	}
}
