/*
 * Handles a tap on the main button, using the same state checks in the same order as the action
 * button: boss fight, phase 4, tutorial mode 3, finished tutorial, then tutorial stage. In mode 3
 * and at stage S_ITEM1, it opens the item list. That means it loads page 1, shows the list layout,
 * fades out the area bar and gauge, turns on blackout and clears the message window.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class MainButtonListener implements View.OnClickListener
{
	final Tutorial_MainActivity activity;

	MainButtonListener(Tutorial_MainActivity activity)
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
			// The item list opens only when no command menu is open, the tutorial enemy is hidden
			// and no blackout is active. Setting blackout below then stops this branch from
			// opening the list again.
			if (!this.activity.commandOpen && !this.activity.mainView.getTutorialEnemy().isVisible() && !this.activity.mainView.isBlackout())
			{
				this.activity.mainView.getPlayer().setItemPage(1);
				this.activity.loadItemList();
				this.activity.mainView.isBlackout();
				this.activity.itemNameImage.setBackgroundResource(R.drawable.sort_icon);
				this.activity.itemLayout.setVisibility(View.VISIBLE);
				Tutorial_MainActivity.fadeProgressBar(this.activity.areaBar, false);
				Tutorial_MainActivity.fadeImage(this.activity.areaGauge, false);
				this.activity.mainView.setBlackout(true);
				this.activity.mainView.getMessageWindow().clear();
			}
		}
		else if (this.activity.mainView.getTutorialController().isFinished())
		{
			Tutorial_MainActivity.showThroneDialog(this.activity);
		}
		else
		{
			if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM1)
			{
				this.activity.mainView.getPlayer().setItemPage(1);
				this.activity.loadItemList();
				this.activity.mainView.isBlackout();
				this.activity.itemNameImage.setBackgroundResource(R.drawable.sort_icon);
				this.activity.itemLayout.setVisibility(View.VISIBLE);
				Tutorial_MainActivity.fadeProgressBar(this.activity.areaBar, false);
				Tutorial_MainActivity.fadeImage(this.activity.areaGauge, false);
				this.activity.mainView.setBlackout(true);
				this.activity.mainView.getMessageWindow().clear();
				this.activity.advanceTutorial();
			}
			// This check runs after the S_ITEM1 branch, so a stage reached by that advanceTutorial
			// call can advance again in the same tap.
			if (this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_MAP ||
					this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_ITEM2 ||
					this.activity.mainView.getTutorialController().getStage() == TutorialStage.S_STATUS2)
			{
				this.activity.advanceTutorial();
			}
		}
	}
}
