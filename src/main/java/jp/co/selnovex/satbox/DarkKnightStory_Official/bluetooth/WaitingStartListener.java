/*
 * Click handler that starts the strategy exchange. It flags this side ready, sends 0 and loads the
 * player's profile from preferences into owner fields and BattleState. It then shows a cancelable
 * waiting spinner whose back key returns to reception.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleState;

	// 接続待ち状態を発生させるリスナー
	final class WaitingStartListener implements android.content.DialogInterface.OnClickListener {

		WaitingStartListener(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final void onClick(DialogInterface dialog_, int which_) {
			owner_.markStrategyReady();

	    	// The handler's battleStep 4 branch reacts to this 0: a peer that is not ready takes
	    	// strategyRole 2, and a ready peer sends its name and takes strategyRole 1.
	    	owner_.sendMessage(String.valueOf(0));

	    	// 自分の戦術情報を読み込む
	    	owner_.charName = owner_.pref.getString("CharName", "名無し");
	    	owner_.emblem = owner_.pref.getInt("Emblem", 0);
	    	owner_.achieveNum = owner_.pref.getInt("AchieveNum", 0);
	    	owner_.strategyTable = owner_.pref.getLong("StrategyTable", 0L);
	    	owner_.battleWinNum = owner_.pref.getLong("BattleWinNum", 0L);
	    	owner_.battleLoseNum = owner_.pref.getLong("BattleLoseNum", 0L);
	    	owner_.battleStatus = owner_.pref.getInt("BattleStatus", 100);
	    	BattleState.playerName = owner_.charName;
	    	BattleState.statusNumSub = owner_.achieveNum;
	    	BattleState.rankPoints = owner_.battleStatus;
	    	BattleState.playerEmblem = owner_.emblem;
	    	BattleState.battleWinNum = owner_.battleWinNum;
	    	BattleState.battleLoseNum = owner_.battleLoseNum;
	    	BattleState.battlePlayDate = owner_.strategyTable;

	    	//接続待機ダイアログ発生
	    	owner_.progressDialog = new ProgressDialog(owner_.activityContext);
	    	owner_.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    	owner_.progressDialog.setMessage(owner_.getResources().getString(R.string.bluetooth_waiting));
	    	owner_.progressDialog.setCancelable(true);
	    	owner_.progressDialog.setOnKeyListener(new WaitingBackKeyListener(WaitingStartListener.this));
	    	owner_.progressDialog.show();
		}
	};
