/*
 * Applies the glasses picked in glassSelectDialog: the clicked index which selects the string from
 * items, so items must be in the same order as the dialog rows.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.DialogInterface;

import java.util.ArrayList;

// 玉鑑定
final class ThroneListItemUseListener implements DialogInterface.OnClickListener {
    final ThroneActivity activity;
    private final ArrayList items;

    ThroneListItemUseListener(ThroneActivity throneActivity, ArrayList itemList) {
        activity = throneActivity;
        items = itemList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.throneView.getElf().setGlasses((String) items.get(which));
        activity.glassSelectDialog.dismiss();
        activity.throneView.getThroneSerifController().setMessageVisible(false);
        // The message is hidden and pendingTap is set, so the next tap on either main button shows
        // it again and calls onCostume.
        activity.pendingTap = true;
    }
}
