/*
 * Yes button of a ticket dialog. It stores a single play, sets the ticket flag that matches the
 * name given at construction, starts MainActivity and finishes this screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.selnovex.satbox.DarkKnightStory_Official.dark_gacha.dark_gacha.MainActivity;

final class TicketUseListener implements DialogInterface.OnClickListener {
	final GachaMenuActivity activity;
	private final String ticketName;
	
	TicketUseListener(GachaMenuActivity activit, String ticketName){
		this.activity = activit;
		this.ticketName = ticketName;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor ed = activity.prefs.edit();
		ed.putInt("GachaNum", 1);
		// Only three exact names set a ticket flag; any other name writes only GachaNum and
		// RareGachaPlayFreeFlg.
		if(ticketName.equals("RarePガチャ券")){
			ed.putBoolean("RareGachaTicketPlayFree", true);
		}
		if(ticketName.equals("100Dpガチャ券")){
			ed.putBoolean("Dp100GachaTicketPlayFree", true);
		}
		if(ticketName.equals("200Dpガチャ券")){
			ed.putBoolean("Dp200GachaTicketPlayFree", true);
		}
		// RareGachaPlayFreeFlg is set for every ticket kind, not just the Rare ticket.
		ed.putBoolean("RareGachaPlayFreeFlg", true);
		ed.commit();
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
		activity.finish();
	
	}

}
