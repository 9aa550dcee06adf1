/*
 * Gates a button on the stored player level. Below 5 it shows a level-required dialog; otherwise
 * it shows a progress dialog and asks for the support count.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.info;

import android.view.View;

final class InfoLevelGateListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoLevelGateListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A missing Level key defaults to 1, which is below the gate.
        int userLv = activity.prefs.getInt("Level", 1);
        // Levels 1 through 4 are refused, and 5 or higher passes. For example, a stored 4 shows
        // the dialog and a stored 5 starts the request.
        if (userLv < 5) {
            InfoActivity.showLevelRequiredDialog(activity);
        } else {
            // The progress dialog is shown before the request starts, so it is already up while
            // the count is fetched.
            activity.showProgressDialog();
            activity.requestSupportCount();
        }
    }
}
