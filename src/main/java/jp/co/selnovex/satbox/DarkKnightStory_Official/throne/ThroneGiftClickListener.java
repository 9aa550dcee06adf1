/*
 * Handles a tap on the throne screen's gift button with the same priority chain as the other
 * throne buttons: a pending tap, a running talk or story event, or a pending check reward takes
 * the tap first. Past those, and only when initialized is false and dialogCooldown is at 0 or
 * below, the tap does one of two things. It shows the elf if the silhouette is visible, or else
 * toggles the item list together with the view's paused state.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ThroneGiftClickListener implements android.view.View.OnClickListener
{
    /**
     * Shared activity; its flags decide which branch a tap takes.
     */
    final ThroneActivity activity;

    ThroneGiftClickListener(ThroneActivity throneactivity)
    {
        activity = throneactivity;
    }

    public final void onClick(View view)
    {
        // pendingTap is cleared in the same step, so only the first tap after it is set goes to
        // the costume handler.
        if (activity.pendingTap)
        {
            activity.throneView.getThroneSerifController().setMessageVisible(true);
            activity.throneView.getElf().onCostume();
            activity.pendingTap = false;
        }
        else if (activity.throneView.getThroneSerifController().isTalking())
        {
            activity.throneView.getThroneSerifController().advanceTalk();
        }
        else if (activity.throneView.getThroneSerifController().isCyclopsEvent())
        {
            activity.throneView.getThroneSerifController().advanceCyclopsEvent();
        }
        else if (activity.throneView.getThroneSerifController().isNewWorldEvent())
        {
            activity.throneView.getThroneSerifController().advanceNewWorldEvent();
        }
        else if (activity.throneView.getThroneSerifController().isNewWorldElfEvent())
        {
            activity.throneView.getThroneSerifController().advanceNewWorldElfEvent();
        }
        else
        if (activity.pendingCheck)
        {
            activity.rollCheckReward();
        }
        else
        if (!activity.initialized && activity.dialogCooldown <= 0)
        {
            // Resetting to 6 blocks this branch on the following taps until dialogCooldown falls
            // back to 0 or below. The reset happens whichever of the three inner paths runs.
            activity.dialogCooldown = 6;
            activity.throneView.getElf().setNormalFace();
            if (activity.throneView.getSilhouette().isVisible())
            {
                activity.throneView.getElf().setVisible(true);
                activity.throneView.getSilhouette().setVisible(false);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            } else
            if (!activity.throneView.isPaused())
            {
                // Opening path. The items are sorted with sortAscending(3) and the list is rebuilt
                // by refreshItemList before it becomes visible, so it appears in sorted order.
                // Pausing the view then marks the list as open for the next tap.
                activity.headlineImage.setBackgroundResource(R.drawable.item_mini);
                activity.throneView.getPlayerData().sortAscending(3);
                activity.refreshItemList();
                activity.itemLayout.setVisibility(View.VISIBLE);
                activity.throneView.setPaused(true);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_btn_present));
                activity.throneView.playVoice(18);
            } else
            if (activity.throneView.isPaused())
            {
                // The scroll position is kept in listPosition before the list is hidden with
                // INVISIBLE.
                activity.listPosition = activity.listView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(View.INVISIBLE);
                activity.throneView.setPaused(false);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            }
        }
    }
}
