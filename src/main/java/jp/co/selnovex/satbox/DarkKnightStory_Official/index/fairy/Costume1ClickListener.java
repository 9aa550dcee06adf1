/*
 * Handles a tap on costume 1: an owned costume is drawn, and one not yet owned opens the costume
 * dialog.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

import android.view.View;

final class Costume1ClickListener implements View.OnClickListener {
	
	final IndexFairyActivity activity;
	
	Costume1ClickListener(IndexFairyActivity a){
		activity = a;
	}
	
	@Override
	public final void onClick(View view){
		// The flag defaults to false, so a missing key counts as not owned.
		if(activity.prefs.getBoolean("FairyCosHaveFlg1", false)){
			activity.playView.getRenderer().showFairy(1);
			activity.setFairyButtonsVisibility(View.INVISIBLE);
		}else{
			IndexFairyActivity.showCostumeDialog(activity, 1);
		}
	}
	
}
