/*
 * Decides what a tap on the throne screen does, based on startMode, the overlay's state and
 * whether the view is paused. In mode 3 a tap steps through the free throne screen: dismiss the
 * silhouette, unpause and hide the item panel, prompt for a report while items remain, or move on
 * to map select. In other modes a tap either hands control to the activity through onPhaseEnd or,
 * in the quest step, opens the map select tutorial.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect.Tutorial_MapSelectActivity;

final class TutorialTapListener implements View.OnClickListener  {
    final Tutorial_ThroneActivity activity;

    TutorialTapListener(Tutorial_ThroneActivity tutorialThroneActivity) { this.activity = tutorialThroneActivity; }

    @Override
    public final void onClick(View view) {
    	Intent intent;

        // The first tap after a pending touch only opens the frame and shows the costume message;
        // nothing else runs on that tap.
        if (this.activity.pendingTouch) {
            this.activity.playView.getTutorialThroneOverlay().setFrameOpen(true);
            this.activity.playView.getThroneLayer().showCostumeMessage();
            this.activity.pendingTouch = false;
            return;
        }
        // Once fastMode is set in this mode, later taps do nothing.
        if (this.activity.startMode == 3) {
            if (!this.activity.fastMode) {
                this.activity.playView.getThroneLayer().updateMood();
                if (this.activity.playView.getKingSilhouetteDrawer().isActive()) {
                    this.activity.playView.getThroneLayer().setVisible(true);
                    this.activity.playView.getKingSilhouetteDrawer().setActive(false);
                    this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_serif_0));
                    return;
                } else if (!this.activity.playView.isPaused()) {
                    // Any remaining item blocks leaving, and the report prompt shows instead of
                    // the map select screen.
                    if (this.activity.playView.getPlayer().getItemCount() > 0) {
                        Tutorial_ThroneActivity.showReportPrompt(this.activity);
                        return;
                    }
                    // speed works as a cooldown. It is set to 6 here and CountdownHandler lowers
                    // it by one per message, so a second tap before it reaches 0 cannot launch the
                    // next screen twice.
                    if (this.activity.speed > 0) return;
                    this.activity.speed = 6;
                    this.activity.fastMode = true;
                    // The tutorial stage is passed on in the Tutorial extra, and finish closes
                    // this screen so back does not return to it.
                    intent = new Intent(this.activity.getApplicationContext(), Tutorial_MapSelectActivity.class);
                    intent.putExtra("Tutorial", this.activity.startMode);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                } else if (this.activity.playView.isPaused()) {
                    // Saving the first visible row lets the list reopen at the same scroll
                    // position.
                    this.activity.listPosition = this.activity.itemList.getFirstVisiblePosition();
                    this.activity.itemPanel.setVisibility(View.INVISIBLE);
                    this.activity.playView.setPaused(false);
                    this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf), this.activity.getString(R.string.throne_serif_0));
                    return;
                }
            }
        } else {
            // When the overlay accepts taps, the activity handles the step. The state checks below
            // apply only while taps are turned off.
            if (this.activity.playView.getTutorialThroneOverlay().isTapEnabled()) {
                this.activity.onPhaseEnd();
                return;
            }
            if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_QUEST) {
                if (this.activity.speed > 0) return;
                this.activity.speed = 6;
                this.activity.fastMode = true;
                intent = new Intent(this.activity.getApplicationContext(), Tutorial_MapSelectActivity.class);
                intent.putExtra("Tutorial", this.activity.startMode);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            } else if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_ACHIEVE) {
                this.activity.onPhaseEnd();
                return;
            } else if (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_PRESENT) {
                this.activity.onPhaseEnd();
                return;
            }
        }
    }
}
