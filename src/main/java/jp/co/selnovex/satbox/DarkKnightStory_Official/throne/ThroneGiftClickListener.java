package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Click handler for the gift button. It uses the same tap priority and cooldown as the
 * achievements button, but opening shows the item list on tab 3 in mode 18.
 */
final class ThroneGiftClickListener implements android.view.View.OnClickListener
{
    final ThroneActivity activity;

    ThroneGiftClickListener(ThroneActivity throneactivity)
    {
        activity = throneactivity;
    }

    public final void onClick(View view)
    {
        if (activity.pendingTap)
        {
            activity.throneView.getCraftScene().setMessageVisible(true);
            activity.throneView.getForgeScene().onCostume();
            activity.pendingTap = false;
        }
        else if (activity.throneView.getCraftScene().isTalking())
        {
            activity.throneView.getCraftScene().advanceTalk();
        }
        else if (activity.throneView.getCraftScene().isCyclopsEvent())
        {
            activity.throneView.getCraftScene().advanceCyclopsEvent();
        }
        else if (activity.throneView.getCraftScene().isNewWorldEvent())
        {
            activity.throneView.getCraftScene().advanceNewWorldEvent();
        }
        else if (activity.throneView.getCraftScene().isNewWorldElfEvent())
        {
            activity.throneView.getCraftScene().advanceNewWorldElfEvent();
        }
        else
        if (activity.pendingCheck)
        {
            activity.rollCheckReward();
        }
        else
        if (!activity.initialized && activity.dialogCooldown <= 0)
        {
            activity.dialogCooldown = 6;
            activity.throneView.getForgeScene().setNormalFace();
            if (activity.throneView.getSilhouette().isVisible())
            {
                activity.throneView.getForgeScene().setVisible(true);
                activity.throneView.getSilhouette().setVisible(false);
                activity.throneView.getCraftScene().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            } else
            if (!activity.throneView.isPaused())
            {
                activity.headlineImage.setBackgroundResource(R.drawable.item_mini);
                // The tab is selected before refreshItemList runs. Keep this order when changing
                // either call.
                activity.throneView.getItems().sortAscending(3);
                activity.refreshItemList();
                activity.itemLayout.setVisibility(View.VISIBLE);
                activity.throneView.setPaused(true);
                activity.throneView.getCraftScene().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_btn_present));
                activity.throneView.playVoice(18);
            } else
            if (activity.throneView.isPaused())
            {
                // The scroll position is kept in listPosition before the list is hidden with
                // INVISIBLE.
                activity.listPosition = activity.listView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(View.INVISIBLE);
                activity.throneView.setPaused(false);
                activity.throneView.getCraftScene().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            }
        }
    }
}
