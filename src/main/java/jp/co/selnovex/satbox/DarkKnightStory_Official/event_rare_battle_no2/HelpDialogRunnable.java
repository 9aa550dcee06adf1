/*
 * Shows the help dialog. The first run builds the dialog and caches it in the activity's
 * confirmDialog field.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.event_rare_battle_no2;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class HelpDialogRunnable implements Runnable {

    final EventRareBattleActivityNo2 activity;

    HelpDialogRunnable(EventRareBattleActivityNo2 rareBattleActivityNo2) {
        activity = rareBattleActivityNo2;
    }

    @Override
    public final void run() {
        View layout = LayoutInflater.from(activity.context).inflate(R.layout.event_rare_battle_help_no2, (ViewGroup)activity.findViewById(R.id.event_champ_battle_root));
        // After the first build, later runs show the cached dialog again. The layout inflated just
        // above is not used on those runs.
        if (activity.confirmDialog == null) {
            activity.confirmDialog = (new android.app.AlertDialog.Builder(activity.context)).setIcon(R.drawable.icon).setView(layout).setPositiveButton("OK", new HelpDialogClickListener(this)).show();
        } else {
            activity.confirmDialog.show();
        }
    }
}
