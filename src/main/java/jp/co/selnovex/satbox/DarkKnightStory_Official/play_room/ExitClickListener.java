/*
 * Handles the exit button. While the reception window is busy, a tap only advances its message.
 * Otherwise, after a cooldown check, a tap either ends a drag or saves the game and opens the
 * reception screen. The save writes the player's and the girl's items, the affection and the
 * achievement state to shared preferences. The listener reads and writes state held on the
 * activity (roomView, tapCooldown, dragging, pref), so the activity must have set these before the
 * button can be tapped.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * 退出ボタンのリスナ
 */
final class ExitClickListener implements View.OnClickListener{
	/** 所持活动PlayRoomActivity */
	final PlayRoomActivity activity;
	
	/**
	 * Constructor
	 */
	ExitClickListener(PlayRoomActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * ボタン動作
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// メッセージが入力待ち -> 次のメッセージ
		if(activity.roomView.getReceptionWindow().isBusy()){
			// A busy window consumes the tap: nothing is saved and the cooldown is left as it is.
			activity.roomView.getReceptionWindow().advance();
			
		// メッセージが入力待ちではない
		}else{
			
			// 連打防止
			if(activity.tapCooldown <= 0){
				// Taps are ignored while the counter is above 0; this listener only sets it to 6
				// and never lowers it.
				activity.tapCooldown = 6;
				//タッチ移动状態ではない
				if(!activity.dragging){
					// 所持する物品情报を上書きする
					ItemList.items = new ArrayList<String> (activity.roomView.getPlayerData().items);
					
					// Items go under keys Item0, Item1, … with the count under ItemNum, so a
					// reader loops from 0 to ItemNum-1; keys past the new count are not removed,
					// e.g. going from 5 items to 3 leaves Item3 and Item4 stored while ItemNum
					// says 3.
					SharedPreferences.Editor ed = activity.pref.edit();//edit模式（保存键值对）
					if(ItemList.items!=null){
						for(int i=0;i<ItemList.items.size();i++){
							ed.putString("Item"+String.valueOf(i), ItemList.items.get(i));
						}
						ed.putInt("ItemNum", ItemList.items.size());
					}
					
					// 女の子の所持する物品情报を上書きする
					if(ItemList.girlItems!=null){
						// Girl items follow the same scheme with the GirlItem prefix; when the
						// list is null, neither these keys nor GirlItemNum are written and the
						// stored values stay.
						for(int i=0;i<ItemList.girlItems.size();i++){
							ed.putString("GirlItem"+String.valueOf(i), ItemList.girlItems.get(i));
						}
						ed.putInt("GirlItemNum", ItemList.girlItems.size());
					}
					
					// 好感度と実績を保存する
					ed.putInt("GirlGoodWill", activity.roomView.getCharacterPanel().getAffection());
					ed.putString("Achieve", activity.roomView.getAchievements().getLastLabel());
					ed.putInt("AchieveNum", activity.roomView.getAchievements().getSelected());
					
					// commit() writes synchronously, so the preferences are stored before the
					// activity switches.
					ed.commit();
					
					activity.saveGameState();
					
					Intent intent = new Intent(activity, ReceptionActivity.class);
					
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					// 受付画面に遷移する
					activity.startActivity(intent);
					
					activity.finish();
				}
				//タッチ移动状態
				else{
					// タッチ移动停止时処理
					activity.roomView.getReceptionWindow().setTalking(true);
					// Ending a drag only restores talking, clears the selection and resets the
					// flag; this tap neither saves nor leaves the room.
					activity.roomView.getCharacterPanel().resetSelection();
					activity.dragging = false;
				}
			   
			} // end if(activity.tapCooldown <= 0){
			
		}
	} // end public final void onClick(View v){
}
