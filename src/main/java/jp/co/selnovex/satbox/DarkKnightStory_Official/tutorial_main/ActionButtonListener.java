/*
 * Handles a tap on the action button by checking the game state in a fixed order: an active boss
 * fight, phase 4, tutorial mode 3, a finished tutorial, and then the current tutorial stage. Only
 * the first matching branch runs. In the last branch, both stage checks run one after the other.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

final class ActionButtonListener implements View.OnClickListener
{
	final Tutorial_MainActivity activity;

	ActionButtonListener(Tutorial_MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (this.activity.mainView.isFightStarted())
		{
			if (this.activity.mainView.getTutorialController().nextBossLine())
			{
				this.activity.mainView.finishFight();
			}
		}
		else if (this.activity.mainView.getPhase() == 4)
		{
			this.activity.mainView.resetToExplore();
		}
		else if (this.activity.tutorialMode == 3)
		{
			// Opens the status view only when no command menu is open, no blackout is active and
			// barLimit is zero or below. Setting it to 6 blocks repeat taps here while it stays
			// above zero.
			if (!this.activity.commandOpen && !this.activity.mainView.isBlackout() && this.activity.barLimit <= 0)
			{
				this.activity.barLimit = 6;
				Tutorial_MainActivity.showStatus(this.activity);
			}
		}
		else if (this.activity.mainView.getTutorialController().isFinished())
		{
			Tutorial_MainActivity.showThroneDialog(this.activity);
		}
		else
		{
			if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS1)
			{
				this.activity.barLimit = 6;
				Tutorial_MainActivity.showStatus(this.activity);
				this.activity.advanceTutorial();
			}
			// The stage is read again after the S_STATUS1 branch. If advanceTutorial has moved it
			// to one of these stages, the same tap advances a second time.
			if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP ||
					this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2 ||
					this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2)
			{
				this.activity.advanceTutorial();
			}
		}
	}
}
