/*
 * Shows the default fairy image 0 and hides the costume buttons; showFairy runs twice and decodes
 * the image each time.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.fairy;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	
	final IndexFairyActivity activity;
	
	ResetClickListener(IndexFairyActivity a){
		activity = a;
	}

	@Override
	public final void onClick(View view){
		activity.playView.getRenderer().showFairy(0);
		activity.setFairyButtonsVisibility(View.INVISIBLE);
		activity.playView.getRenderer().showFairy(0);
	}
	
}
