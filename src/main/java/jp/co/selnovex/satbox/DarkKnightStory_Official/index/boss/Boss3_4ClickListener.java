/*
 * Tap handler for the boss at table index 11. A true result from loadBoss(11) hides the boss
 * buttons, and a false one shows the "no look" dialog kept in the activity, which is built only
 * the first time. Dialog exceptions are printed and swallowed.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.app.AlertDialog;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Boss3_4ClickListener implements android.view.View.OnClickListener {
	
    final IndexBossActivity activity;

    Boss3_4ClickListener(IndexBossActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.bossView.getBossImage().loadBoss(11)) {
            activity.setBossButtonsVisibility(View.INVISIBLE);
        } else {
            try {
                if (activity.noLookDialog == null) {
                    activity.noLookDialog = (new AlertDialog.Builder(activity)).setPositiveButton("OK", null).setMessage(activity.getString(R.string.dialog_index_no_look)).show();
                } else {
                	activity.noLookDialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
