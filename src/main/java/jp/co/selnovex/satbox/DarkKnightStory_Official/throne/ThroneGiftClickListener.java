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
            activity.throneView.getMessageWindow().setVisible(true);
            activity.throneView.getElf().resetReaction();
            activity.pendingTap = false;
        }
        else if (activity.throneView.getMessageWindow().isTextScrolling())
        {
            activity.throneView.getMessageWindow().skipScrolling();
        }
        else if (activity.throneView.getMessageWindow().isPageWaiting())
        {
            activity.throneView.getMessageWindow().nextPage();
        }
        else if (activity.throneView.getMessageWindow().isChoiceWaiting())
        {
            activity.throneView.getMessageWindow().closeChoice();
        }
        else if (activity.throneView.getMessageWindow().isCloseWaiting())
        {
            activity.throneView.getMessageWindow().close();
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
            activity.throneView.getElf().stopReaction();
            if (activity.throneView.getEvent().isActive())
            {
                activity.throneView.getElf().setIdle(true);
                activity.throneView.getEvent().setActive(false);
                activity.throneView.getMessageWindow().show(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.setMode(0);
            } else
            if (!activity.throneView.isListShown())
            {
                activity.headlineImage.setBackgroundResource(R.drawable.item_mini);
                // The tab is selected before refreshItemList runs. Keep this order when changing
                // either call.
                activity.throneView.getStatus().selectItemTab(3);
                activity.refreshItemList();
                activity.itemLayout.setVisibility(0);
                activity.throneView.setListShown(true);
                activity.throneView.getMessageWindow().show(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_btn_present));
                activity.throneView.setMode(18);
            } else
            if (activity.throneView.isListShown())
            {
                // The scroll position is kept in listPosition before the list is hidden with
                // INVISIBLE (4).
                activity.listPosition = activity.listView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(4);
                activity.throneView.setListShown(false);
                activity.throneView.getMessageWindow().show(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.setMode(0);
            }
        }
    }
}
