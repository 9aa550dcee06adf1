/*
 * Handles the server-time result for the Rare gacha and picks the dialog to show. The day number
 * of the first returned entry is compared with the stored GachaCheckDay. On a new day the daily
 * counters are reset and the free play is offered. On the same day the code checks, in order, the
 * ten-play limit, the free-play flag and whether a ticket is in the inventory. A failed request
 * opens the select dialog with a toast.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.ranking.ScoreCallback;
import jp.co.selnovex.satbox.ranking.ScoreEntry;

final class GachaCheckCallback implements ScoreCallback{
	final GachaMenuActivity activity;
	
	GachaCheckCallback(GachaMenuActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResult(boolean ok) {
		if (ok) {
			// 該当アイテム持ってる
			Boolean match = false;
			// Scans inventory slots Item0 to Item(ItemNum-1) for the Rare ticket. With ItemNum 0
			// the loop does not run and match stays false.
			for(int count = 0; count < activity.prefs.getInt("ItemNum", 0); count++){
				if(activity.prefs.getString("Item" + String.valueOf(count), null).equals("RarePガチャ券")){
					match = true;
					break;
				}							
			}
			List<ScoreEntry> scores = activity.gachaClient.getResults();
			
			Log.d("RareGachaPlayNum", "RareGachaPlayNum" + activity.prefs.getInt("RareGachaPlayNum", 0));
			
				// Dividing epoch milliseconds by 86,400,000 gives a whole UTC day count; for
				// example, 172,800,000 ms becomes day 2. Any two times within the same UTC day
				// therefore compare equal.
				if ( (scores.get(0).getDate().getTime() / (1000 * 60 * 60 * 24)) == activity.prefs.getLong("GachaCheckDay", 0)){
					// RarePガチャ既にプレイしている
					if(activity.progressDialog != null)
						activity.progressDialog.dismiss();
					// Ten or more plays on this day block further play before the ticket or
					// free-play checks are reached.
					if(activity.prefs.getInt("RareGachaPlayNum", 0) >= 10){
						// 回数オーバー
						activity.rareWarningDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null).setMessage("RarePGachaは1日10回までしかプレイ出来ません。").setTitle("注意！").show();
					}
					else if(activity.prefs.getBoolean("RareGachaPlayFree", false)){
						// チケットあるかどうか
						if(match){
							activity.ticketDialog = new AlertDialog.Builder(activity)
								.setPositiveButton(activity.getString(R.string.msg_yes), new TicketUseListener(activity ,"RarePガチャ券"))
								.setNegativeButton(activity.getString(R.string.msg_no), new GachaSelectCancelListener(activity))
								.setMessage("RarePガチャ券" + "を使うと1回プレイすることが出来ます。\nプレイしますか？").setTitle("Gachaチケット").show();
						}
						else{
							//	既に無料でプレイしている
							GachaMenuActivity.showGachaSelectDialog(activity);
						}
					}
					else{
						// 本日の無料プレイが未使用
						GachaMenuActivity.showRareFreeDialog(activity);
					}
				}
				else{
					// RarePガチャ1回目のプレイ
					activity.rareFreeDialog = new AlertDialog.Builder(activity)
						.setPositiveButton(activity.getString(R.string.msg_yes), new RareFreePlayListener(activity))
						.setNegativeButton(activity.getString(R.string.msg_no), new RareCancelListener(activity))
						.setMessage("1日1回無料でプレイ出来ます。\nプレイしますか？").setTitle("RareGacha").show();
					// Stores today's day number and clears the free flag and the play count, so
					// later checks on the same day take the branch above.
					SharedPreferences.Editor ed = activity.prefs.edit();
					ed.putBoolean("RareGachaPlayFree", false);
					ed.putInt("RareGachaPlayNum", 0);
					ed.putLong("GachaCheckDay", scores.get(0).getDate().getTime() / (1000 * 60 * 60 * 24));
					ed.commit();
				}

			// ダイアログを消す
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
		}
		else{
			// サーバ接続失敗
			GachaMenuActivity.showGachaSelectDialog(activity);
			Toast.makeText(activity, "サーバ接続に失敗しました。", Toast.LENGTH_SHORT).show();
			if(activity.progressDialog != null){
				activity.progressDialog.dismiss();
			}
		}
	}
}
