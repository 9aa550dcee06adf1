/*
 * Tapping the view shows the activity's glasses dialog, then dismisses its costume-change dialog,
 * working on the activity passed to the constructor.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

final class ActionDismissListener implements View.OnClickListener {
    final Tutorial_ThroneActivity parent;
    ActionDismissListener(final Tutorial_ThroneActivity activity)  {
        super();
        this.parent = activity;
    }

    public final void onClick(View view)  {
        Tutorial_ThroneActivity.showGlassesDialog(parent);
        parent.costumeChangeDialog.dismiss();
        return;
    }
}
