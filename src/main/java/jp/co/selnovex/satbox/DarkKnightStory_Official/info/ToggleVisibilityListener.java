/*
 * Each click switches the activity's two text3 views between GONE and VISIBLE together, and
 * records the new state in text3Shown.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class ToggleVisibilityListener implements View.OnClickListener {
	
	final InfoActivity activity;
	/* -----------------------------------------------------------------------------------------------
	 * コンストラクタ処理
	 * --------------------------------------------------------------------------------------------- */
	ToggleVisibilityListener(InfoActivity infoActivity){
		activity = infoActivity;
	}
	/* -----------------------------------------------------------------------------------------------
	 * メソッド処理
	 * --------------------------------------------------------------------------------------------- */
	@Override
	public final void onClick(View v) {

		// The views' actual visibility is never read, so the flag alone decides whether this click
		// hides or shows them. GONE also removes them from layout.
		if(activity.text3Shown == true){
			activity.text3View1.setVisibility(View.GONE);
			activity.text3View2.setVisibility(View.GONE);
			activity.text3Shown = false;
		}else{
			activity.text3View1.setVisibility(View.VISIBLE);
			activity.text3View2.setVisibility(View.VISIBLE);
			activity.text3Shown = true;
		}
	}
}
