/*
 * Dialog handler that saves player state to prefs, commits, then opens ThroneActivity with the int
 * extra ChangeState 3 and finishes this activity. Besides the items, money, stats, area and
 * equipment keys, it stores ClearStage from the player's tokens and WorldClearStage from its
 * crystals. It does not write the background ids or ToCasino.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Saves the character data and goes to the throne room.
 */
final class SaveAndThroneListener2 implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SaveAndThroneListener2(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		//キャラデータセーブ
    	ItemList.items = new ArrayList<String>(activity.playView.getPlayer().items);
    	// Items are stored as Item0 to Item(n-1) plus ItemNum n, taken from a fresh copy that also
    	// stays in the static ItemList.items.
    	SharedPreferences.Editor spe = activity.prefs.edit();
    	if(ItemList.items != null) {
    		for(int i=0; i<ItemList.items.size(); i++) {
    			spe.putString("Item"+String.valueOf(i), ItemList.items.get(i));
    		}
    		spe.putInt("ItemNum", ItemList.items.size());
    	}
		spe.putInt("Money", activity.playView.getPlayer().getGold());
        spe.putFloat("Exp", activity.playView.getPlayer().getExp());
        spe.putInt("Level", activity.playView.getPlayer().getLevel());
        // ClearStage and WorldClearStage take the player's token and crystal counts; no other save
        // path in this package writes these two keys.
        spe.putInt("ClearStage", activity.playView.getPlayer().getTokens());
        spe.putInt("WorldClearStage", activity.playView.getPlayer().getCrystals());
    	// The area number goes to WorldArea outside normal areas and to Area inside them; stage -1
    	// and -10 also write EndlessArea or EventArea.
    	if(!activity.playView.getArea().isNormalArea()) {
    		spe.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
    		}
    	else {
    		spe.putInt("Area", activity.playView.getArea().getAreaNumber());
    		}
    	spe.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
    	if(activity.playView.getArea().getStage() == -1) {
    		spe.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
    		}
    	if(activity.playView.getArea().getStage() == -10) {
    		spe.putInt("EventArea", activity.playView.getArea().getAreaNumber());
    		}
        // Stage is written after the area keys here, and the order does not matter because nothing
        // is stored until commit.
        spe.putInt("Stage", activity.playView.getArea().getStage());
        spe.putInt("Hp",activity.playView.getPlayer().getHp());
        spe.putInt("Mp",activity.playView.getPlayer().getMp());
        // The slots hold the plain equipment names, without the "E " list marker, and are stored
        // in full.
        spe.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
        spe.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
        spe.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
        spe.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
        spe.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
        spe.putString("HandName", activity.playView.getPlayer().getItemSlot6());
        spe.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
        // Kill counters and the lives count under FairyPowder are saved, but the map background
        // ids are not written on this path.
        spe.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
        spe.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
        spe.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
        spe.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
        spe.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
	    spe.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
        spe.putInt("FairyPowder", activity.playView.getPlayer().getLives());
        // commit is synchronous, so the save is stored before the throne activity is started.
        spe.commit();
        //玉座の間へ
        Intent throneIntent = new Intent(activity.getApplicationContext(), ThroneActivity.class);
        // ChangeState 3 is passed as an int extra on the intent.
        throneIntent.putExtra("ChangeState", 3);
	        	// Unlike the casino and talk paths, no FLAG_ACTIVITY_NEW_TASK is added, so the
	        	// activity is started from this one directly.
	        	activity.startActivity(throneIntent);
        // finish removes this screen once the throne activity has been launched.
        activity.finish();
	}

}
