/*
 * Tap handler for the boss at table index 10. If loadBoss(10) returns true, the activity hides the
 * boss buttons; if not, the activity's one "no look" dialog is created on first use or shown
 * again. Exceptions raised while handling the dialog are printed and go no further.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.app.AlertDialog;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Boss3_3ClickListener implements android.view.View.OnClickListener {
	
    final IndexBossActivity activity;

    Boss3_3ClickListener(IndexBossActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.bossView.getBossImage().loadBoss(10)) {
            activity.setBossButtonsVisibility(View.INVISIBLE);
        } else {
            try {
                if (activity.noLookDialog == null) {
                    activity.noLookDialog = (new AlertDialog.Builder(activity)).setPositiveButton("OK", null).setMessage(activity.getString(R.string.dialog_index_no_look)).show();
                } else {
                	activity.noLookDialog.show();
                	return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
