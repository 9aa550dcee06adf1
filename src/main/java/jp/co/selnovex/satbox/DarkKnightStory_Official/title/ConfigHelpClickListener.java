/*
 * Click handler for the config help button. It shows an AlertDialog with the config_help layout, a
 * title and an OK button that just dismisses it. The dialog is built once, stored in helpDialog
 * and reshown on later taps.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.app.AlertDialog;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ConfigHelpClickListener implements View.OnClickListener {
    final ConfigActivity activity;

    ConfigHelpClickListener(ConfigActivity a) {
        activity = a;
    }

    public final void onClick(View v) {
        // The layout is inflated on every tap but used only when the dialog is first built.
        View helpView = activity.getLayoutInflater().inflate(R.layout.config_help, null);
        if (activity.helpDialog == null) {
            // Builder.show returns the created dialog, and that return value is what gets cached.
            activity.helpDialog = new AlertDialog.Builder(activity)
                    .setView(helpView)
                    .setPositiveButton("OK", null)
                    .setTitle("Config Help")
                    .show();
        } else {
            activity.helpDialog.show();
        }
    }
}
