/*
 * Handles a tap on the boss button at table index 8. When the view's BossImage.loadBoss(8) returns
 * true, the activity hides its boss buttons to make room for the picture. Otherwise the activity's
 * single "no look" dialog is built on first use and shown again on later taps, and any exception
 * while doing so is printed and ends the tap.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.index.boss;

import android.app.AlertDialog;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class Boss3_1ClickListener
    implements android.view.View.OnClickListener
{

    final IndexBossActivity activity;

    Boss3_1ClickListener(IndexBossActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.bossView.getBossImage().loadBoss(8)) {
            activity.setBossButtonsVisibility(View.INVISIBLE);
            return;
        } else {
            try {
                if (activity.noLookDialog == null) {
                    activity.noLookDialog = (new AlertDialog.Builder(activity)).setPositiveButton("OK", null).setMessage(activity.getString(R.string.dialog_index_no_look)).show();
                    return;
                } else {
                	activity.noLookDialog.show();
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }
}
