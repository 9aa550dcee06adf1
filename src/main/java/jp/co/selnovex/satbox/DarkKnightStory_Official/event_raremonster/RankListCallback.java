/*
 * Handles the final ranking fetch. It splits each entry into a per-emblem list and an overall
 * list, then shows the overall list along with the player's own row. It dismisses the progress
 * dialog at the end, on both success and failure.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_raremonster;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class RankListCallback implements ScoreCallback {
	
	final EventRareMonsterActivity activity;
	
	RankListCallback(EventRareMonsterActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public final void onResult(boolean result) {
		// ランク取得成功
		if (result) {
			// スコアを詰めてリスト表示
			Toast.makeText(activity, "データを取得しました。", Toast.LENGTH_LONG).show();
			// Results are read from activity.request, so this relies on request still being the
			// task that submitRank started.
			List<ScoreEntry> list = activity.request.getResults();
			if (list != null) {
				List ranks = new ArrayList();
				// Counts every returned entry, so rank is the 1-based position in the sorted
				// overall list.
				int rank = 0;
				for (ScoreEntry score : list) {
					rank++;
					
					
					String name = score.getName();
					long data1 = score.getData1().longValue();
					long data2 =  score.getData2().longValue();
					long data3 =  score.getData3().longValue();
					long data4 =  score.getData4().longValue();
					// uid is the last two digits of data2, and data2 keeps the rest. For example,
					// 702 gives uid 2 and 7.
					int uid = (int)(data2 % 100);
					data2 /= 100;
					
					boolean isMe = false;
					// The check runs only when RankFirstFlg is false. If several entries share
					// charName, the last one sets playerRank.
					if (! activity.isRankFirst) {
						if (activity.charName.equals(name)) {
							activity.playerRank = rank;
							isMe = true;
						}
					}

					long wins = data1;
					
					// Only uids 0 to 3 enter a per-emblem list. Each list is capped at 20 and
					// numbered by its own size, so per-emblem positions restart at 1.
					switch (uid) {
					case 0:
						if (activity.emblem1Ranks.size()<20){
							activity.emblem1Ranks.add(new RareBattleEmblemRankEntry(activity.emblem1Ranks.size()+ 1, uid ,name,(int)data2,(int)wins, isMe));
						}
						break;

					case 1:
						if (activity.emblem2Ranks.size()<20){
							activity.emblem2Ranks.add(new RareBattleEmblemRankEntry(activity.emblem2Ranks.size()+ 1, uid ,name,(int)data2,(int)wins, isMe));
						}
						break;
					case 2:
						if (activity.emblem3Ranks.size()<20){
							activity.emblem3Ranks.add(new RareBattleEmblemRankEntry(activity.emblem3Ranks.size()+ 1, uid ,name,(int)data2,(int)wins, isMe));
						}
						break;
					case 3:
						if (activity.emblem4Ranks.size()<20){
							activity.emblem4Ranks.add(new RareBattleEmblemRankEntry(activity.emblem4Ranks.size()+ 1, uid ,name,(int)data2,(int)wins, isMe));
						}
						break;
					}
				
					// フルアビリティなら金枠のエンブレム
					if (EventRareMonsterActivity.isFullEquipmentCode(data3, data4)) {
						uid += 4;
					}
					if (ranks.size()<400){
						ranks.add(new RareBattleRankEntry(rank, uid, name,(int)data2,(int)wins, isMe));
					}
				}
				
				RareBattleRankAdapter adapter = new RareBattleRankAdapter(activity, ranks);
    			ListView rankListView = (ListView)activity.findViewById(R.id.ranklistview);
    		
    			rankListView.setAdapter(adapter);
    			// ListView positions are 0-based, so playerRank 5 scrolls to position 4.
    			if (activity.playerRank > 0) {
    				rankListView.setSelection(activity.playerRank - 1);
    			} else {
    				rankListView.setSelection(0);
    			}
			}
			// プレイヤー自身の順位表示
			TextView tv = (TextView)activity.findViewById(R.id.player_rank);
			if (activity.playerRank != -1) {
				tv.setText(String.valueOf(activity.playerRank));
			} else {
				tv.setText("---");
			}
			
			ImageView myEmblemView = (ImageView)activity.findViewById(R.id.player_emblem);

			// Picks the plain or full-equipment icon from the stored equipment names, not from the
			// fetched codes.
			int emblemIndex = activity.prefs.getInt("Emblem", 0);
    		int fullFlg = 0;
    		if (activity.isFullEquipment()) {
    			fullFlg = 4;
    		}
    		myEmblemView.setBackgroundResource(activity.emblemDrawables[emblemIndex + fullFlg]);
			
			// プレイヤー名
			TextView pname = (TextView)activity.findViewById(R.id.player_name);
			pname.setText(activity.charName);
			
			// 称号名
			TextView pAchieve = (TextView)activity.findViewById(R.id.player_ahieve);
			pAchieve.setText(Achievements.names[activity.prefs.getInt("AchieveNum", 0)]);
			
			// 獲得ポイント
			TextView pWin = (TextView)activity.findViewById(R.id.player_win);
			// Shows the point value that RegistrationCallback stored after the last successful
			// post, not the value in the fetched list.
			pWin.setText(activity.prefs.getInt("raremon_event_no1_local_regist_data", 0)+"P");
		}
		
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
		
	}
}
