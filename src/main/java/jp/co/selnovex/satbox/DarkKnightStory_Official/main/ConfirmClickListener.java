package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final boolean flag;

	ConfirmClickListener(final MainActivity activity, final boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public final void onClick(final DialogInterface dialog,final  int which) {
		// mapDialogOpen is cleared on every click; only a listener built with flag true calls
		// handleDialogConfirmed.
		activity.mapDialogOpen = false;
		if(flag){
			MainActivity.showFairyPowderEndDialog(activity);
		}
	}
}
