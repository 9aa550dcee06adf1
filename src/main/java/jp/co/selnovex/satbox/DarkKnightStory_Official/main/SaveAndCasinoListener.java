/*
 * Dialog handler that writes the player's full state into prefs through one editor, commits it,
 * then starts CasinoTitle as a new task and finishes this activity. It stores the same keys as the
 * main action button's shop save, except that ToCasino replaces BackShop.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.casino.CasinoTitle;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

/**
 * Saves the character data and goes to the casino.
 */
final class SaveAndCasinoListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SaveAndCasinoListener(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		//キャラデータセーブ
    	ItemList.items = new ArrayList<String>(activity.playView.getPlayer().items);
    	// Every key goes into this one editor and nothing is stored until the single commit at the
    	// end.
    	SharedPreferences.Editor spe = activity.prefs.edit();
    	// Items are stored as Item0 to Item(n-1) with ItemNum n. An empty list writes ItemNum 0
    	// and no Item keys, and the static ItemList.items keeps the copy.
    	if(ItemList.items != null) {
    		for(int i=0; i<ItemList.items.size(); i++) {
    			spe.putString("Item"+String.valueOf(i), ItemList.items.get(i));
    		}
    		spe.putInt("ItemNum", ItemList.items.size());
    	}
		spe.putInt("Money", activity.playView.getPlayer().getGold());
    	spe.putInt("Stage", activity.playView.getArea().getStage());
    	// Only one of WorldArea or Area is updated, chosen by isNormalArea; the other key keeps
    	// its earlier value.
    	if(!activity.playView.getArea().isNormalArea()) {
    		spe.putInt("WorldArea", activity.playView.getArea().getAreaNumber());
    		}
    	else {
    		spe.putInt("Area", activity.playView.getArea().getAreaNumber());
    		}
    	spe.putBoolean("NormalArea", activity.playView.getArea().isNormalArea());
    	// Stage -1 also records EndlessArea and stage -10 records EventArea; any other stage
    	// writes neither.
    	if(activity.playView.getArea().getStage() == -1) {
    		spe.putInt("EndlessArea", activity.playView.getArea().getAreaNumber());
    		}
    	if(activity.playView.getArea().getStage() == -10) {
    		spe.putInt("EventArea", activity.playView.getArea().getAreaNumber());
    		}
        spe.putInt("Hp",activity.playView.getPlayer().getHp());
        spe.putInt("Mp",activity.playView.getPlayer().getMp());
        // Experience is a float and goes through putFloat, while HP, MP and level are ints.
        spe.putFloat("Exp", activity.playView.getPlayer().getExp());
        spe.putInt("Level", activity.playView.getPlayer().getLevel());
        // Equipment is saved by slot number 1 to 7, each under its own named key.
        spe.putString("WeaponName", activity.playView.getPlayer().getItemSlot1());
        spe.putString("ShieldName", activity.playView.getPlayer().getItemSlot2());
        spe.putString("MagicWeaponName", activity.playView.getPlayer().getItemSlot3());
        spe.putString("HelmetName", activity.playView.getPlayer().getItemSlot4());
        spe.putString("ProtectName", activity.playView.getPlayer().getItemSlot5());
        spe.putString("HandName", activity.playView.getPlayer().getItemSlot6());
        spe.putString("ShoesName", activity.playView.getPlayer().getItemSlot7());
        spe.putInt("CyclopsKill", activity.playView.getPlayer().getCyclopsKill());
        spe.putInt("DragonKill", activity.playView.getPlayer().getDragonKill());
        spe.putInt("UnicornKill", activity.playView.getPlayer().getUnicornKill());
        spe.putInt("ChimeraKill", activity.playView.getPlayer().getChimeraKill());
        spe.putInt("TigerKill", activity.playView.getPlayer().getTigerKill());
	    spe.putInt("GriffonKill", activity.playView.getPlayer().getGriffonKill());
		// Both background ids come from the map renderer rather than the player.
		spe.putInt("EndlessBg", activity.playView.getMapRenderer().getEndlessBg());
		spe.putInt("EventBg", activity.playView.getMapRenderer().getEventBg());
        // On this path ToCasino holds the string "Main", alongside the lives count saved under
        // FairyPowder.
        spe.putString("ToCasino", "Main");
        spe.putInt("FairyPowder", activity.playView.getPlayer().getLives());
        // commit is synchronous, so the save is stored before the casino activity is started.
        spe.commit();
        //カジノへ
        Intent casinoIntent = new Intent(activity.getApplicationContext(), CasinoTitle.class);
        // The casino runs in a new task and finish closes this screen. After that, the player
        // state is carried over by the saved prefs and the static ItemList.items copy.
        casinoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(casinoIntent);
        activity.finish();
	}

}
