/*
 * Handles a tap on the throne screen's achievement button by walking a priority chain. A pending
 * tap reveals the message and calls onCostume; otherwise a running talk or story event is
 * advanced; otherwise a pending check reward is rolled. Only when none of these apply, initialized
 * is false and dialogCooldown is at 0 or below does the tap act on the screen. It then either
 * shows the elf in place of the silhouette or toggles the achievement list together with the
 * view's paused state. Every step reads and writes fields of the shared ThroneActivity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.SharedPreferences;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ThroneAchieveClickListener implements android.view.View.OnClickListener
{
    /**
     * Activity whose fields and views every branch reads and changes; it is set once in the
     * constructor.
     */
    final ThroneActivity activity;

    ThroneAchieveClickListener(ThroneActivity throneactivity)
    {
        activity = throneactivity;
    }

    public final void onClick(View view)
    {
        int i;
        // The branches exclude each other, so one tap performs at most one step. A pending tap is
        // handled first and clears pendingTap, so the next tap falls through to the later checks.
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
            // Resetting to 6 keeps this branch from running again until dialogCooldown is back at
            // 0 or below. The reset happens even when the tap only swaps the silhouette for the
            // elf.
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
                // Opening path. The paused flag doubles as "list is open", so this branch shows
                // the list and pauses the view, and the last branch closes it again.
                activity.headlineImage.setBackgroundResource(R.drawable.achieve);
                ThroneActivity.showAchievementList(activity);
                activity.itemLayout.setVisibility(View.VISIBLE);
                activity.throneView.setPaused(true);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_btn_achieve));
                activity.throneView.playVoice(19);
                // upgradeItems and recalcStats are called with 3 before the five totals are read,
                // so the threshold checks below see whatever these calls change.
                activity.throneView.getPlayerData().upgradeItems(3);
                activity.throneView.getPlayerData().recalcStats(3);
                // Each total at 300 or above sets its own flag, Achieve25 to Achieve29. This code
                // only ever writes true, so a total that later drops below 300 does not clear its
                // flag.
                SharedPreferences.Editor editor = activity.prefs.edit();
                if (activity.throneView.getPlayerData().getTotalStat1() >= 300)
                {
                    editor.putBoolean("Achieve25", true);
                }
                if (activity.throneView.getPlayerData().getTotalStat2() >= 300)
                {
                    editor.putBoolean("Achieve26", true);
                }
                if (activity.throneView.getPlayerData().getTotalStat3() >= 300)
                {
                    editor.putBoolean("Achieve27", true);
                }
                if (activity.throneView.getPlayerData().getTotalStat4() >= 300)
                {
                    editor.putBoolean("Achieve28", true);
                }
                if (activity.throneView.getPlayerData().getTotalStat5() >= 300)
                {
                    editor.putBoolean("Achieve29", true);
                }
                // commit applies the edits before returning, so the loop below reads the flags
                // just set back from prefs.
                editor.commit();
                // Entry 0 is forced true instead of being read. Entries 1 to unlocked.length-1
                // load from keys Achieve1, Achieve2 and so on, defaulting to false; for example,
                // index 25 reads the Achieve25 flag written above.
                Achievements.unlocked[0] = true;
                i = 1;
                while (i < Achievements.unlocked.length) 
                {
                    Achievements.unlocked[i] = activity.prefs.getBoolean((new StringBuilder("Achieve")).append(String.valueOf(i)).toString(), false);
                    i++;
                }
            } else
            if (activity.throneView.isPaused())
            {
                // Closing path. The first visible row is saved to listPosition before the list is
                // hidden and the view unpaused, then the default line and voice 0 play.
                activity.listPosition = activity.listView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(View.INVISIBLE);
                activity.throneView.setPaused(false);
                activity.throneView.getThroneSerifController().showSerif(activity.getString(R.string.chara_dark_elf), activity.getString(R.string.throne_serif_0));
                activity.throneView.playVoice(0);
            }
        }
    }
}
