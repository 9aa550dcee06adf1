/*
 * Handles a tap on the check button: it first advances whatever is pending, and only then opens or
 * closes the item list panel. The priority is fixed: a pending costume tap, an ongoing talk, three
 * scripted events in turn, and a pending check reward. Opening the list pauses throneView and
 * shows itemLayout; closing it saves the list scroll position and resumes the view. All state sits
 * on the shared ThroneActivity, which this listener reads and writes directly.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ThroneCheckClickListener implements View.OnClickListener {
    final ThroneActivity activity;
    
    ThroneCheckClickListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(View v) {
        // pendingTap is set by the accessory and costume list listeners after a pick hides the
        // message. This tap shows the message again, applies the pick through onCostume and clears
        // the flag, so the next tap falls through to the later checks.
        if (activity.pendingTap) {
            activity.throneView.getThroneSerifController().setMessageVisible(true);
            activity.throneView.getElf().onCostume();
            activity.pendingTap = false;
        } else if (activity.throneView.getThroneSerifController().isTalking()) {
            activity.throneView.getThroneSerifController().advanceTalk();
        } else if (activity.throneView.getThroneSerifController().isCyclopsEvent()) {
            activity.throneView.getThroneSerifController().advanceCyclopsEvent();
        } else if (activity.throneView.getThroneSerifController().isNewWorldEvent()) {
            activity.throneView.getThroneSerifController().advanceNewWorldEvent();
        } else if (activity.throneView.getThroneSerifController().isNewWorldElfEvent()) {
            activity.throneView.getThroneSerifController().advanceNewWorldElfEvent();
        } else if (activity.pendingCheck) {
            activity.rollCheckReward();
        } else {
            // The tap does nothing while initialized is true or dialogCooldown is still above 0.
            // Each accepted tap sets the cooldown to 6, so later taps are ignored until it drops
            // back to 0 or below.
            if (!activity.initialized && activity.dialogCooldown <= 0) {
                activity.dialogCooldown = 6;
                activity.throneView.getElf().setNormalFace();
                // With the silhouette showing, the tap only swaps it for the elf and greets with
                // throne_serif_0 and voice 0. The return stops the list from opening on the same
                // tap.
                if (activity.throneView.getSilhouette().isVisible()) {
                    activity.throneView.getElf().setVisible(true);
                    activity.throneView.getSilhouette().setVisible(false);
                    String sCraftName = activity.getString(R.string.chara_dark_elf);
                    String sCraftSerif = activity.getString(R.string.throne_serif_0);
                    activity.throneView.getThroneSerifController().showMessage(sCraftName, sCraftSerif);
                    activity.throneView.playVoice(0);
                    return;
                }
                // Opening: sets the item_mini headline, fills the list through showCheckItemList,
                // shows itemLayout and pauses the view, then plays voice 17 with the
                // throne_btn_check line.
                if (!activity.throneView.isPaused()) {
                    activity.headlineImage.setBackgroundResource(R.drawable.item_mini);
                    ThroneActivity.showCheckItemList(activity);
                    activity.itemLayout.setVisibility(View.VISIBLE);
                    activity.throneView.setPaused(true);
                    String sCraftName = activity.getString(R.string.chara_dark_elf);
                    String sCraftSerif = activity.getString(R.string.throne_btn_check);
                    activity.throneView.getThroneSerifController().showMessage(sCraftName, sCraftSerif);
                    activity.throneView.playVoice(17);
                } else if (activity.throneView.isPaused()) {
                    // Closing: the first visible row is kept in listPosition before the panel is
                    // hidden and the view resumes, followed by the normal greeting and voice 0.
                    activity.listPosition = activity.listView.getFirstVisiblePosition();
                    activity.itemLayout.setVisibility(View.INVISIBLE);
                    activity.throneView.setPaused(false);
                    String sCraftName2 = activity.getString(R.string.chara_dark_elf);
                    String sCraftSerif2 = activity.getString(R.string.throne_serif_0);
                    activity.throneView.getThroneSerifController().showMessage(sCraftName2, sCraftSerif2);
                    activity.throneView.playVoice(0);
                }
            }
        }
    }
}
