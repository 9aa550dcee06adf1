/*
 * Tap handler for the boss at table index 9. A true result from loadBoss(9) hides the activity's
 * boss buttons, and a false one shows the activity's shared "no look" dialog, building it once and
 * reusing it afterwards. Exceptions from building or showing the dialog are printed and swallowed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.app.AlertDialog;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Boss3_2ClickListener implements android.view.View.OnClickListener {
	
    final IndexBossActivity activity;

    Boss3_2ClickListener(IndexBossActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.bossView.getBossImage().loadBoss(9)) {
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
