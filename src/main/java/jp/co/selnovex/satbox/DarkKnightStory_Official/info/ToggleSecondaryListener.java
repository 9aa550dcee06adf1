/*
 * Each click switches the activity's two text4 views between GONE and VISIBLE together, and keeps
 * text4Shown equal to their current state.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class ToggleSecondaryListener implements View.OnClickListener{

	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	ToggleSecondaryListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {

		// The flag is the only record of visibility. If it gets out of step with the views, the
		// next click hides or shows them based on the flag and not on what is on screen.
		if(activity.text4Shown == true){
			activity.text4View1.setVisibility(View.GONE);
	 		activity.text4View2.setVisibility(View.GONE);
			activity.text4Shown = false;
		}else{
			activity.text4View1.setVisibility(View.VISIBLE);
			activity.text4View2.setVisibility(View.VISIBLE);
			activity.text4Shown = true;
		}
	}
	
}
