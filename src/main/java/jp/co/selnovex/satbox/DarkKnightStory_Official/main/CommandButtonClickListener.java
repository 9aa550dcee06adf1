/*
 * Click handler for the command button that sends each tap through a fixed order of checks on the
 * shared MainActivity and its playView. A busy view and states 4 and 7 are handled first and end
 * the tap. Otherwise, and only when no command is open and the view flag is clear, the tap toggles
 * a map overlay outside battle, or selects magic at stage 0 in battle.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * Command button: toggles the overlays outside battle,
 * selects the magic command in battle.
 */
final class CommandButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    CommandButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
    	// While the view is busy every tap is used up here, and the scene advances only once the
    	// boss speech window reports finished.
    	if (activity.playView.isBusy()) {
    		if (activity.playView.getBossSerifWindow().isFinished()) {
    			activity.playView.advanceScene();
    		}
    		return;
    	}

    	// States 4 and 7 come before the command logic: any tap resets the battle and returns.
    	if (activity.playView.getState() == 4 || activity.playView.getState() == 7) {
    		activity.playView.resetBattle();
    		return;
    	}

    	//コマンドが開いていない
    	if (!activity.commandFlag && !activity.playView.isFlagSet()) {
    		//プレイヤーの操作
    		if (!activity.fighting) {
	            // Whichever map is shown gets hidden and the bar and gauge fade back in (true), so
	            // one tap closes and the next opens.
	            if (activity.playView.getStageMap().isShown()) {
					MainActivity.fadeView(activity.areaBar, true);
					MainActivity.fadeView(activity.areaGauge, true);
					activity.playView.getStageMap().setShown(false);
	    		}
	    		else if (activity.playView.getWorldMap().isShown()) {
					MainActivity.fadeView(activity.areaBar, true);
					MainActivity.fadeView(activity.areaGauge, true);
					activity.playView.getWorldMap().setShown(false);
	    		}
	    		else {
					// Opening fades the bar and gauge out (false), then shows the stage map in a
					// normal area and the world map otherwise.
					MainActivity.fadeView(activity.areaBar, false);
					MainActivity.fadeView(activity.areaGauge, false);
		            if (activity.playView.getArea().isNormalArea()) {
		            	activity.playView.getStageMap().setShown(true);
		            }
		            else {
	            		activity.playView.getWorldMap().setShown(true);
		            }
	    		}
    		}
    		else {
    			// In battle the command reacts only at stage 0; other stages ignore the tap.
    			if(activity.playView.getStage() == 0) {
	            	int restMp;
	                // MP left after casting is current MP minus element 4 of the slot-3 item's
	                // stats divided by 20 with integer division. For example, MP 30 with a stat of
	                // 400 leaves 10, and a stat below 20 costs nothing.
	                restMp = activity.playView.getPlayer().getMp()-activity.playView.getItemEffects().getItemStats(activity.playView.getPlayer().getItemSlot3())[4]/20;
	    	    	if(activity.playView.getPlayer().getItemSlot3() == "なし") {
	    	    		activity.showNoMagicDialog();
	    	    	}
	    	        else if(restMp < 0) {
	    	    		activity.showNoMpDialog();
	    	        }
	    	    	else{
	    	        	activity.attackButton.setBackgroundResource(R.drawable.attack_com);
	    	        	// In a boss fight the guard button gets its unavailable image instead of
	    	        	// the normal one.
	    	        	if(activity.bossFlag)
	    	        		activity.guardButton.setBackgroundResource(R.drawable.guard_com_no);
	    	        	else
	    	        		activity.guardButton.setBackgroundResource(R.drawable.guard_com);
	    	    		activity.magicButton.setBackgroundResource(R.drawable.magic_com_sub);
	    	    		// attackMode 2 records magic as the selected command, matching the magic
	    	    		// button's sub image.
	    	    		activity.attackMode = 2;
	    	    	}
    	        }
    		}// not fighting

    	}// commandFlag or *Flag
    }//onClick()

}
