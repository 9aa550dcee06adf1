/*
 * Handles the second rare boss button with index 1: a true result from showBoss hides the boss
 * buttons, a false one shows the no-look dialog, created on first use and kept on the activity for
 * reuse and dismissal.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.rare;

import android.app.AlertDialog;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Rare2ClickListener implements View.OnClickListener {
	final IndexRareActivity activity;

	Rare2ClickListener(IndexRareActivity parent) {
		this.activity = parent;
	}

	public final void onClick(View v) {
				
		if( activity.playView.getRareBossImage().showBoss(1) ) {
			// ボスボタンを隠す
			activity.setButtonsVisibility(View.INVISIBLE);
		}
		else {
			try {
				if(activity.noLookDialog == null) {
					activity.noLookDialog = 
						new AlertDialog.Builder(activity)
								.setPositiveButton("OK", null)
								.setMessage(activity.getString(R.string.dialog_index_no_look))
								.show();
				}
				else {
					activity.noLookDialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
