/*
 * Dialog click handler bound to an index fixed at construction; any button opens the activity's
 * jewel dialog for that index, because which is ignored.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.DialogInterface;

final class IndexedClickListener implements DialogInterface.OnClickListener {
    final Tutorial_ThroneActivity parent;
    private final int index;

    IndexedClickListener(final Tutorial_ThroneActivity activity, final int idx) {
        super();
        this.parent = activity;
        this.index = idx;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Tutorial_ThroneActivity.showJewelDialog(parent, index);
    }
}
