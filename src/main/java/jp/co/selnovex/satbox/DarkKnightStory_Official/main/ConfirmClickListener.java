package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	private final boolean powderRunOut;

	ConfirmClickListener(final MainActivity activity, final boolean powderRunOut) {
		this.activity = activity;
		this.powderRunOut = powderRunOut;
	}

	@Override
	public final void onClick(final DialogInterface dialog,final  int which) {
		// mapDialogOpen is cleared on every click; only a listener built with powderRunOut true calls
		// showFairyPowderEndDialog.
		activity.mapDialogOpen = false;
		if(powderRunOut){
			MainActivity.showFairyPowderEndDialog(activity);
		}
	}
}
