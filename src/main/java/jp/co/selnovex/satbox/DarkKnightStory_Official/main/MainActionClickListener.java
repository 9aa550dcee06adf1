/*
 * Click handler for the main action button, with the same opening checks as the command button: a
 * busy view advances the scene once the boss speech window finishes, and states 4 and 7 reset the
 * battle. With no command open and the view flag clear, a tap outside battle writes the full
 * player state to prefs in one editor and then switches to ShopActivity, gated by dcSlotCount. A
 * tap in battle at stage 0 selects guard (attackMode 1), unless a boss fight or low HP blocks it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Main action button: saves the game and opens the shop outside battle,
 * selects the guard command in battle.
 */
final class MainActionClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
    	// While busy every tap is used up here, and the scene only advances once the boss speech
    	// window is finished.
    	if (activity.playView.isBusy()) {
    		if (activity.playView.getBossSerifWindow().isFinished()) {
    			activity.playView.advanceScene();
    		}
    		return;
    	}

    	// States 4 and 7 take priority over everything below: the tap resets the battle and
    	// returns.
    	if (activity.playView.getState() == 4 || activity.playView.getState() == 7) {
    		activity.playView.resetBattle();
    		return;
    	}

    	//コマンドが開いていない
    	if (!activity.commandFlag && !activity.playView.isFlagSet()) {
    		//プレイヤーの操作
    		if (!activity.fighting) {
				// The save-and-shop path runs only when dcSlotCount is 0 or below. The count is
				// set straight to 6, so later taps do nothing until it drops back to 0 or below.
				if(activity.dcSlotCount <= 0) {
					activity.dcSlotCount = 6;

					// The static ItemList.items is replaced by a fresh copy of the player's list.
					// Each entry is stored as Item0, Item1 and so on, with ItemNum holding the
					// count: three items write Item0 to Item2 and ItemNum 3.
					ItemList.items = new ArrayList<String>(activity.playView.getPlayer().items);
    				SharedPreferences.Editor spe = activity.prefs.edit();
	    			if(ItemList.items != null) {
	    				for(int i=0; i<ItemList.items.size(); i++) {
	    					spe.putString("Item"+String.valueOf(i), ItemList.items.get(i));
	    				}
	    				spe.putInt("ItemNum", ItemList.items.size());
	    			}
					spe.putInt("Money", activity.playView.getPlayer().getGold());
    				spe.putInt("Stage", activity.playView.getArea().getStage());
	    			// Only one area key is updated, WorldArea outside normal areas and Area inside
	    			// them; the other key keeps its earlier saved value.
	    			if(!activity.playView.getArea().isNormalArea()) {
	    				spe.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
	    				}
	    			else {
	    				spe.putInt("Area", activity.playView.getArea().getAreaNumber());
	    				}
	    			spe.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
	    			// Stage -1 also records the area under EndlessArea and stage -10 under
	    			// EventArea; other stages write neither key.
	    			if(activity.playView.getArea().getStage() == -1) {
	    				spe.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
	    				}
	    			if(activity.playView.getArea().getStage() == -10) {
	    				spe.putInt("EventArea", activity.playView.getArea().getAreaNumber());
	    				}
	                spe.putInt("Hp",activity.playView.getPlayer().getHp());
	                spe.putInt("Mp",activity.playView.getPlayer().getMp());
					spe.putFloat("Exp", activity.playView.getPlayer().getExp());
					spe.putInt("Level", activity.playView.getPlayer().getLevel());
					//装備
	                spe.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
	                spe.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
	                spe.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
	                spe.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
	                spe.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
	                spe.putString("HandName", activity.playView.getPlayer().getItemSlot6());
	                spe.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
	                spe.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
	    			// Per-monster kill counters, the endless and event background ids from the map
	    			// renderer, and the lives count under FairyPowder follow.
	    			spe.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
	    			spe.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
	    			spe.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
	    			spe.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
	    			spe.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
				    spe.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
	    			spe.putInt("EndlessBg", activity.playView.getMapRenderer().getEndlessBg());
	    			spe.putInt("EventBg", activity.playView.getMapRenderer().getEventBg());
	    			spe.putInt("FairyPowder", activity.playView.getPlayer().getLives());
	    			// BackShop is written as 0 on this path.
	    			spe.putInt("BackShop", 0);
	    			// commit writes synchronously, so the whole save is stored before the shop
	    			// activity starts.
	    			spe.commit();

					//ショップへ
					Intent intent = new Intent(activity.getApplicationContext(), ShopActivity.class);
					// The shop starts in a new task and finish closes this activity, so the shop
					// replaces this screen rather than stacking on it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
					activity.finish();
				}
    		}
    		else {
    			// In battle only stage 0 reacts; other stages ignore the tap.
    			if(activity.playView.getStage() == 0) {
	    			// With bossFlag set, guard is not selected and the one-battle dialog is shown
	    			// instead.
	    			if (!activity.bossFlag) {
	    				// Guard needs at least 10 HP; below that the no-HP dialog appears and
	    				// attackMode is left unchanged.
	    				if(activity.playView.getPlayer().getHp() < 10) {
	    					MainActivity.showNoHpDialog(activity);
	    					}
	    				else{
		    				activity.attackButton.setBackgroundResource(R.drawable.attack_com);
		    		        activity.guardButton.setBackgroundResource(R.drawable.guard_com_sub);
		    		        int restMp;
		    		        // This uses the same MP sum as the command button: MP minus element 4
		    		        // of the slot-3 stats divided by 20. The magic button turns
		    		        // unavailable when the slot holds "なし" or the result is negative; for
		    		        // example, MP 5 with a stat of 200 gives 5-10=-5.
		    		        restMp = activity.playView.getPlayer().getMp()-activity.playView.getItemEffects().getItemStats(activity.playView.getPlayer().getItemSlot3())[4]/20;
		    		        if(activity.playView.getPlayer().getItemSlot3() == "なし") {
		    		        	activity.magicButton.setBackgroundResource(R.drawable.magic_com_no);
		    		    	}
		    		        else if(restMp < 0) {
			    		    	activity.magicButton.setBackgroundResource(R.drawable.magic_com_no);
			    		        }
		    		    	else{
			    		    	activity.magicButton.setBackgroundResource(R.drawable.magic_com);
			    		    	}
		    		        // attackMode 1 records guard as the selected command, matching the
		    		        // guard button's sub image.
		    		        activity.attackMode = 1;
	    		    	}
	    			}
	    			else {
	    				MainActivity.showOneBattleDialog(activity);
	    			}//if boss
    			}
    		}//fighting
    	}//commandFlag
    }//onClick()

}
