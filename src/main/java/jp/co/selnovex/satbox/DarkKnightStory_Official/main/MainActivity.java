/*
 * Runs the main game screen around the MainView held in playView, which draws the map and battles.
 * onCreate builds the layout and applies the sound and speed settings. onStart loads the saved
 * player, inventory and area from the "prefkey" preferences and wires the six command buttons.
 * onResume restores the stage, the battle HUD and HP/MP recovered while away, and onPause and
 * saveGame write the state back. onTouchEvent sends touches to the stage and world map overlays,
 * which open area dialogs, or to battle attacks that compute damage and refresh the enemy HP bars.
 * Static helpers build the many dialogs, keep each in an activity field and post or fetch event
 * counts through ScoreFetchTask and ScorePostTask, so onStart must run before any button, dialog
 * or preference code.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.shop.ShopScene;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;
import jp.co.selnovex.satbox.ranking.ScoreEntry;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;
import jp.co.selnovex.satbox.ranking.ScorePostTask;
import jp.co.quatevan.smartphone.sdk.QuateVanLayout;

/**
 * The listener and handler classes built here all receive this activity, and they reach its
 * package-private fields directly, so those fields are the state the whole screen shares.
 */
public class MainActivity extends BaseActivity implements Serializable {
	/**
	 * Receives startMessage from onCreate. onDestroy removes pending messages of that code so
	 * nothing is handled after teardown.
	 */
	Handler startHandler = new MainHandler(this);

	int pendingPoll = 0;
    /**
     * Gets the same startMessage in onCreate right after startHandler and is cleared in onDestroy
     * the same way.
     */
    Handler refreshHandler = new TimerHandler(this);
    /**
     * Given to playView in onStart through setListener, so the view can report back to this
     * activity.
     */
    private MainViewListener statusListener = new MainUiCallback(this);
	
	/**
	 * Loaded from "CmdKey" in onStart and onRestart. When false, updateCommandIcons() refreshes the command art in
	 * place instead of sliding the first row out.
	 */
	private boolean cmdKeyEnabled = true;
	/**
	 * Loaded from "AtkFlg" in onStart and onRestart. When false, showMenuPage(2) and
	 * updateCommandIcons start attackMode at 2, the magic attack, before the MP check can drop it
	 * back to 0.
	 */
	private boolean atkFlagEnabled = true;
	
	/**
	 * Sets maxArea from the current stage: stages 1 to 16 use tier1Value to tier16Value and world
	 * stages 101 to 108 continue the list as tier17Value to tier24Value. Any other stage, such as
	 * 0, -1 or -10, leaves maxArea at 0, and the callers then set the area bar's maximum to
	 * maxArea - 1, which is -1.
	 */
	public final void updateMaxArea() {
    	// Cleared first so that a stage with no case below leaves 0 rather than the value from the
    	// previous stage.
    	maxArea = 0;
    	
    	switch (playView.getArea().getStage()) {
    	case 1:
    		maxArea = ThresholdTable.tier1Value;
    		break;
    		
    	case 2:
    		maxArea = ThresholdTable.tier2Value;
    		break;
    		
    	case 3:
    		maxArea = ThresholdTable.tier3Value;
    		break;
    		
    	case 4:
    		maxArea = ThresholdTable.tier4Value;
    		break;
    		
    	case 5:
    		maxArea = ThresholdTable.tier5Value;
    		break;
    		
    	case 6:
    		maxArea = ThresholdTable.tier6Value;
    		break;
    		
    	case 7:
    		maxArea = ThresholdTable.tier7Value;
    		break;
    		
    	case 8:
    		maxArea = ThresholdTable.tier8Value;
    		break;
    		
    	case 9:
    		maxArea = ThresholdTable.tier9Value;
    		break;
    		
    	case 10:
    		maxArea = ThresholdTable.tier10Value;
    		break;
    		
    	case 11:
    		maxArea = ThresholdTable.tier11Value;
    		break;
    		
    	case 12:
    		maxArea = ThresholdTable.tier12Value;
    		break;
    		
    	case 13:
    		maxArea = ThresholdTable.tier13Value;
    		break;
    		
    	case 14:
    		maxArea = ThresholdTable.tier14Value;
    		break;
    		
    	case 15:
    		maxArea = ThresholdTable.tier15Value;
    		break;
    		
    	case 16:
    		maxArea = ThresholdTable.tier16Value;
    		break;
    		
    	// World stages do not follow on from 16: stage 101 maps to tier 17, 102 to tier 18 and so
    	// on up to 108 and tier 24.
    	case 101:
    		maxArea = ThresholdTable.tier17Value;
    		break;
    		
    	case 102:
    		maxArea = ThresholdTable.tier18Value;
    		break;
    		
    	case 103:
    		maxArea = ThresholdTable.tier19Value;
    		break;
    		
    	case 104:
    		maxArea = ThresholdTable.tier20Value;
    		break;
    		
    	case 105:
    		maxArea = ThresholdTable.tier21Value;
    		break;
    		
    	case 106:
    		maxArea = ThresholdTable.tier22Value;
    		break;
    		
    	case 107:
    		maxArea = ThresholdTable.tier23Value;
    		break;
    		
    	case 108:
    		maxArea = ThresholdTable.tier24Value;
    		break;
    	}
    }
	
	/**
	 * Shows or hides an image at once with a zero-length alpha animation whose end state is kept
	 * by setFillAfter. Only the drawn alpha changes; the view's visibility, layout space and touch
	 * handling stay as they were. onStart and onResume use it to swap the area gauge and the enemy
	 * HP gauge.
	 */
	public static void fadeView(ImageView view, boolean visible) {
		if (visible == true) {
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(0);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		} else {
			AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(0);
			animation.setFillAfter(true);
			view.startAnimation(animation);
		}
	}
	
    /**
     * Same zero-length, fill-after alpha switch as the ImageView overload, for the area and HP
     * progress bars, which are not ImageViews.
     */
    public static void fadeView(ProgressBar bar, boolean visible) {
    	if (visible == true) {
    		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
    		animation.setInterpolator(new LinearInterpolator());
    		animation.setDuration(0);
    		animation.setFillAfter(true);
    		bar.startAnimation(animation);
    	} else {
    		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    		animation.setInterpolator(new LinearInterpolator());
    		animation.setDuration(0);
    		animation.setFillAfter(true);
    		bar.startAnimation(animation);
    	}
    }
	
	/**
	 * Slides a row of command buttons up into place over 150 ms. Group 1 is the attack, guard and
	 * magic row, and showing it clears commandFlag, which lets touch attacks through in
	 * onTouchEvent again. Group 2 is the item, status and escape row, and it also repaints all six
	 * buttons for battle or map use. Any other group value does nothing.
	 */
	public final void showMenuPage(int group) {
		AnimationSet animationSet = new AnimationSet(true);
		// The y offset runs from 100 down to 0, so each button starts 100 px below its resting
		// place and rises. The one AnimationSet is shared by all three buttons of a row, so they
		// move together.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 100, 0);
		animation.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(animation);
		animationSet.setDuration(150);
		animationSet.setFillAfter(true);

		// commandSetFlag and commandFlag are both cleared here, undoing what group 2 and
		// updateCommandIcons set.
		if (group == 1) {
			attackButton.startAnimation(animationSet);
			guardButton.startAnimation(animationSet);
			magicButton.startAnimation(animationSet);
			commandSetFlag = false;
			commandFlag = false;
		} else if (group == 2) {
			itemButton.startAnimation(animationSet);
			statusButton.startAnimation(animationSet);
			escapeButton.startAnimation(animationSet);

			// commandSetFlag marks the second row as shown, and slideInFlag is cleared because
			// this slide-in has now started; hideMenuPage(2) sets it again.
			commandSetFlag = true;
			commandState = 1;
			slideInFlag = false;

			// In battle the buttons get combat art; otherwise they get the map art set at the else
			// branch.
			if (fighting) {
				attackButton
						.setBackgroundResource(R.drawable.attack_com_sub);
				guardButton.setBackgroundResource(R.drawable.guard_com);
				magicButton.setBackgroundResource(R.drawable.magic_com);
				itemButton.setBackgroundResource(R.drawable.item_com_xml);
				statusButton
						.setBackgroundResource(R.drawable.status_com_xml);
				escapeButton
						.setBackgroundResource(R.drawable.escape_com_xml);
				// attackMode is 0 for a normal slash, 1 for the stronger hit that costs HP, and 2
				// for a magic attack that spends MP; onTouchEvent reads it on the next hit.
				attackMode = 0;
				
				if (atkFlagEnabled == false) {
					attackMode = 2;
				}
				
				Log.d("MainAttack", atkFlagEnabled + "");
				// MP left after one cast. The cost is element 4 of the equipped magic's stats
				// divided by 20 in integer math. For example, element 4 of 100 costs 5 MP, so a
				// player with 3 MP gets -2 and cannot cast; element 4 of 19 costs 0.
				int playerMp = playView.getPlayer().getMp()
						- playView.getItemEffects().getItemStats(
								playView.getPlayer().getItemSlot3())[4]
								/ 20;
				// Slot 3 holding the "なし" literal (compared with ==) means no magic is equipped,
				// so the magic button shows its disabled art and the mode falls back to a normal
				// slash.
				if (playView.getPlayer().getItemSlot3() == "なし") {
					magicButton
							.setBackgroundResource(R.drawable.magic_com_no);
					attackMode = 0;
				} else {
					if (playerMp < 0) {
						magicButton
								.setBackgroundResource(R.drawable.magic_com_no);
						attackMode = 0;
					}
				}
				
				Log.d("AttackMode", attackMode + "");

				// The attack and magic art are set last, from the final mode, so they show which
				// of the two a hit will use.
				if (attackMode == 0) {
					attackButton
							.setBackgroundResource(R.drawable.attack_com_sub);
				} else {
					attackButton
							.setBackgroundResource(R.drawable.attack_com);
					magicButton
							.setBackgroundResource(R.drawable.magic_com_sub);
				}
			} else {
				// Outside battle the six buttons show the map command art.
				attackButton.setBackgroundResource(R.drawable.b1_com_xml);
				guardButton.setBackgroundResource(R.drawable.b2_com_xml);
				magicButton.setBackgroundResource(R.drawable.b3_com_xml);
				itemButton.setBackgroundResource(R.drawable.b4_com_xml);
				statusButton.setBackgroundResource(R.drawable.b5_com_xml);
				// "NormalArea" is written by saveGame and onPause; it picks between the two
				// home-button images for the normal and the world map.
				if (prefs.getBoolean("NormalArea", true)) {
					escapeButton.setBackgroundResource(R.drawable.home_com_xml);
				} else {
					escapeButton.setBackgroundResource(R.drawable.home_out_com_xml);
				}
			}

		}
	}
	
	/**
	 * Closes the first command row. With CmdKey on, the row slides out through hideMenuPage(1) and
	 * commandFlag is set, which stops touch attacks. With CmdKey off, the row stays and only the
	 * button art is refreshed, using the same battle and map logic as showMenuPage(2).
	 */
	public final void updateCommandIcons() {
		if (cmdKeyEnabled) {
			commandFlag = true;
			hideMenuPage(1);
		} else {
			// With CmdKey off this branch repaints the row in place, using the same MP cost rule
			// and mode fallback as showMenuPage(2).
			if (fighting) {
				attackButton
						.setBackgroundResource(R.drawable.attack_com_sub);
				guardButton.setBackgroundResource(R.drawable.guard_com);
				magicButton.setBackgroundResource(R.drawable.magic_com);
				itemButton.setBackgroundResource(R.drawable.item_com_xml);
				statusButton
						.setBackgroundResource(R.drawable.status_com_xml);
				escapeButton
						.setBackgroundResource(R.drawable.escape_com_xml);
				attackMode = 0;

				if (atkFlagEnabled == false) {
					attackMode = 2;
				}
				
				Log.d("MainAttack", atkFlagEnabled + "");
				int playerMp = playView.getPlayer().getMp()
						- playView.getItemEffects().getItemStats(
								playView.getPlayer().getItemSlot3())[4]
								/ 20;
				if (playView.getPlayer().getItemSlot3() == "なし") {
					magicButton
							.setBackgroundResource(R.drawable.magic_com_no);
					attackMode = 0;
				} else {
					if (playerMp < 0) {
						magicButton
								.setBackgroundResource(R.drawable.magic_com_no);
						attackMode = 0;
					}
				}
				
				Log.d("AttackMode", attackMode + "");

				if (attackMode == 0) {
					attackButton
							.setBackgroundResource(R.drawable.attack_com_sub);
				} else {
					attackButton
							.setBackgroundResource(R.drawable.attack_com);
					magicButton
							.setBackgroundResource(R.drawable.magic_com_sub);
				}
			} else {
				attackButton.setBackgroundResource(R.drawable.b1_com_xml);
				guardButton.setBackgroundResource(R.drawable.b2_com_xml);
				magicButton.setBackgroundResource(R.drawable.b3_com_xml);
				itemButton.setBackgroundResource(R.drawable.b4_com_xml);
				statusButton.setBackgroundResource(R.drawable.b5_com_xml);
				if (prefs.getBoolean("NormalArea", true)) {
					escapeButton.setBackgroundResource(R.drawable.home_com_xml);
				} else {
					escapeButton.setBackgroundResource(R.drawable.home_out_com_xml);
				}
			}

		}
	}
	
	/**
	 * Slides a command row 200 px down over 300 ms and keeps it there with setFillAfter. The
	 * buttons are moved only by a view animation, so their real bounds and clicks stay where they
	 * were. Group 1 sets slideOutFlag and guardState 2; group 2 clears slideOutFlag, sets
	 * slideInFlag and magicState 3, leaving these flags for code elsewhere to read.
	 */
	public final void hideMenuPage(int group) {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 200);
		animation.setInterpolator(new LinearInterpolator());
		animationSet.addAnimation(animation);
		animationSet.setDuration(300);
		animationSet.setFillAfter(true);

		// Group 1 is the attack, guard and magic row that updateCommandIcons closes when CmdKey is
		// on.
		if (group == 1) {
			attackButton.startAnimation(animationSet);
			guardButton.startAnimation(animationSet);
			magicButton.startAnimation(animationSet);
			slideOutFlag = true;
			guardState = 2;
		} else if (group == 2) {
			// Group 2 is the item, status and escape row.
			itemButton.startAnimation(animationSet);
			statusButton.startAnimation(animationSet);
			escapeButton.startAnimation(animationSet);
			slideOutFlag = false;
			slideInFlag = true;
			magicState = 3;
		}
	}
	
	/**
	 * Starts a battle. Background 100 is used while fighting; endBattle() sets the background back.
	 */
	public final void startBattle() {
		playView.getMapRenderer().selectImage(100);

		// A charged battle picks a boss by the stage's tier name; a stage outside the table passes
		// null to selectEnemy. Otherwise an ordinary enemy is drawn for the stage.
		if (playView.getEnemy().isCharged()) {
			String str = null;
			switch (playView.getArea().getStage()) {
			case 1:
				str = ThresholdTable.tier1Name;
				break;
				
			case 2:
				str = ThresholdTable.tier2Name;
				break;
				
			case 3:
				str = ThresholdTable.tier3Name;
				break;
				
			case 4:
				str = ThresholdTable.tier4Name;
				break;
				
			case 5:
				str = ThresholdTable.tier5Name;
				break;
				
			case 6:
				str = ThresholdTable.tier6Name;
				break;
				
			case 7:
				str = ThresholdTable.tier7Name;
				break;
				
			case 8:
				str = ThresholdTable.tier8Name;
				break;
				
			case 9:
				str = ThresholdTable.tier9Name;
				break;
				
			case 10:
				str = ThresholdTable.tier10Name;
				break;
				
			case 11:
				str = ThresholdTable.tier11Name;
				break;
				
			case 12:
				str = ThresholdTable.tier12Name;
				break;
				
			case 13:
				str = ThresholdTable.tier13Name;
				break;
				
			case 14:
				str = ThresholdTable.tier14Name;
				break;
				
			case 15:
				str = ThresholdTable.tier15Name;
				break;
				
			case 16:
				str = ThresholdTable.tier16Name;
				break;
				
			case 101:
				str = ThresholdTable.tier17Name;
				break;
				
			case 102:
				str = ThresholdTable.tier18Name;
				break;
				
			case 103:
				str = ThresholdTable.tier19Name;
				break;
				
			case 104:
				str = ThresholdTable.tier20Name;
				break;
				
			case 105:
				str = ThresholdTable.tier21Name;
				break;
				
			case 106:
				str = ThresholdTable.tier22Name;
				break;
				
			case 107:
				str = ThresholdTable.tier23Name;
				break;
				
			case 108:
				str = ThresholdTable.tier24Name;
				break;
			}
			// selectEnemy receives the tier name for the stage, or null when the stage has no case
			// above.
			this.enemyName = playView.getEnemy().selectEnemy(str);
		} else
			this.enemyName = playView.getEnemy().chooseEnemy(playView.getArea().getStage());
		
		// The enemy image is switched only after the name is chosen, since switchImage takes that
		// name.
		playView.getEnemy().switchImage(enemyName);

		// Clearing the message window keeps text from the last battle or the map out of the new
		// fight.
		playView.getMessageWindow().clear();
		// fighting turns on touch attacks in onTouchEvent and is saved as "FightFlg" in onPause,
		// so a battle can be resumed.
		fighting = true;
		playView.postInvalidate();
	}
	
	/**
	 * Ends a battle: the map background goes back to the stage image, or to image 0 when the
	 * player's auto-save flag (loaded from "KingFlg") is on. The slash and magic effects are reset
	 * so leftover effect frames are not drawn over the map.
	 */
	public final void endBattle() {
		if (playView.getPlayer().isAutoSave() == false) {
			playView.getMapRenderer().selectImage(playView.getArea().getStage());
		} else {
			playView.getMapRenderer().selectImage(0);
		}

		// Clearing fighting stops onTouchEvent from treating taps as attacks.
		fighting = false;
		playView.getSlashEffect().reset();
		playView.getMagicEffects().reset();
		playView.postInvalidate();
	}
	
	/**
	 * Writes a full save of the player and area to the shared preferences. Items go in as "Item0"
	 * to "Item{n-1}" plus "ItemNum"; onStart reads back only ItemNum entries, so keys left over
	 * from a longer old list are ignored. The area number is written to "WorldArea" or "Area", and
	 * also to "EndlessArea" for stage -1 and "EventArea" for stage -10.
	 */
	public final void saveGame() {
		// The static ItemList.items gets its own ArrayList copy of the inventory, so later changes
		// to the player's list do not reach it.
		ItemList.items = new ArrayList(playView.getPlayer().items);
		
		SharedPreferences.Editor editor = prefs.edit();

		if (ItemList.items != null) {
			// One key per slot, named by its index, keeps the inventory order when it is loaded
			// again.
			for (int i = 0; i < ItemList.items.size(); i++)
				editor.putString(
						"Item" + String.valueOf(i), 
						ItemList.items.get(i));
			editor.putInt("ItemNum", ItemList.items.size());
		}
		
		editor.putInt("Money", playView.getPlayer().getGold());
		editor.putFloat("Exp", playView.getPlayer().getExp());
		editor.putInt("Level", playView.getPlayer().getLevel());
		editor.putInt("Report", playView.getPlayer().getBankCount());
		editor.putInt("Stage", playView.getArea().getStage());
		
		// A world-map area number never overwrites the normal "Area" key, and the reverse, so each
		// map keeps its own progress.
		if (playView.getArea().isNormalArea() == false)
			editor.putInt("WorldArea", playView.getArea().getAreaNumber());
		else
			editor.putInt("Area", playView.getArea().getAreaNumber());

		editor.putBoolean("NormalArea", playView.getArea().isNormalArea());

		// Endless (stage -1) and event (stage -10) progress are kept under their own keys, which
		// onResume reads back when the stage matches.
		if (playView.getArea().getStage() == -1) {
			editor.putInt("EndlessArea", playView.getArea().getAreaNumber());
		}
		
		if (playView.getArea().getStage() == -10) {
			editor.putInt("EventArea", playView.getArea().getAreaNumber());
		}
		
		// Both maximum and current HP and MP are saved; onStart loads them with defaults of 100 HP
		// and 20 MP.
		editor.putInt("MaxHp", playView.getPlayer().getMaxHp());
		editor.putInt("MaxMp", playView.getPlayer().getMaxMp());
		editor.putInt("Hp", playView.getPlayer().getHp());
		editor.putInt("Mp", playView.getPlayer().getMp());
		editor.putInt("Start", 1);
		
		editor.putString("WeaponName", playView.getPlayer().getItemSlot1());
		editor.putString("ShieldName", playView.getPlayer().getItemSlot2());
		editor.putString("MagicWeaponName", playView.getPlayer().getItemSlot3());
		editor.putString("HelmetName", playView.getPlayer().getItemSlot4());
		editor.putString("ProtectName", playView.getPlayer().getItemSlot5());
		editor.putString("HandName", playView.getPlayer().getItemSlot6());
		editor.putString("ShoesName", playView.getPlayer().getItemSlot7());
		
		// These six kill counters are read back in onStart through setWins, setKills, setEscapes,
		// setRevives, setPotions and setScrolls, in that order.
		editor.putInt("CyclopsKill", playView.getPlayer().getCyclopsKill());
		editor.putInt("DragonKill", playView.getPlayer().getDragonKill());
		editor.putInt("UnicornKill", playView.getPlayer().getUnicornKill());
		editor.putInt("ChimeraKill", playView.getPlayer().getChimeraKill());
		editor.putInt("TigerKill", playView.getPlayer().getTigerKill());
		editor.putInt("GriffonKill", playView.getPlayer().getGriffonKill());
		
		// The endless and event background indices are saved so onStart can hand them back to the
		// map renderer.
		editor.putInt("EndlessBg", playView.getMapRenderer().getEndlessBg());
		editor.putInt("EventBg", playView.getMapRenderer().getEventBg());
		editor.putInt("FairyPowder", playView.getPlayer().getLives());
		
		// commit writes synchronously, so the save is on disk when this returns.
		editor.commit();
	}
	
	/**
	 * Fetches ranking 7 with one entry and hands the result, together with the score argument, to
	 * EventStatusCallback. onStart calls it with the area number when an event stage starts at
	 * area 1, right before showing the sending progress dialog. An exception from start is
	 * ignored, so no error reaches the caller.
	 */
	final void requestEventData(int score) {
		// serverRequest is replaced on every request, so the field always refers to the latest
		// fetch only.
		serverRequest = new ScoreFetchTask(7);
		serverRequest.setActivity(this);
		serverRequest.setRankCount(1);

		serverRequest.setListener(new EventStatusCallback(this, score));
		try {
			serverRequest.start();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Fetches ranking 64, the board that sendTotalData1 posts "event_dc_total_1" to, and gives the
	 * result to BattleEntryCallbackA with the retry flag and score. checkHierarchy calls it with
	 * retry false; rollbackTotalData1 and rollbackTotalData2 call it with retry true.
	 */
	final void sendHierarchyRequest(boolean retry, int score) {
		serverRequest = new ScoreFetchTask(64);
		serverRequest.setActivity(this);
		serverRequest.setRankCount(1);

		serverRequest.setListener(new BattleEntryCallbackA(this, retry, score));
		try {
			serverRequest.start();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Same as sendHierarchyRequest but for ranking 65, the board that sendTotalData2 posts
	 * "event_dc_total_2" to, with BattleEntryCallbackB.
	 */
	final void requestDcData(boolean retry, int score) {
		serverRequest = new ScoreFetchTask(65);
		serverRequest.setActivity(this);
		serverRequest.setRankCount(1);

		serverRequest.setListener(new BattleEntryCallbackB(this, retry, score));
		try {
			serverRequest.start();
		} catch (Exception e) {

		}
	}

	/**
	 * Handles a tap on the casino button of the stage map, code 6. If the casino is not yet open,
	 * the inventory is scanned for the ticket item: with a ticket the player is asked to use it
	 * (yes runs SaveAndCasinoListener2), without one a notice with OK is shown. Once "OpenCasino"
	 * is true, the player is asked to enter, and yes runs SaveAndCasinoListener. onTouchEvent sets
	 * mapDialogOpen after this call, so map taps stay blocked until a listener clears it.
	 */
	private void checkCasinoArea() {
		boolean ticketCheck = false;

		if (this.openCasino == false) {
			// Stops at the first matching item; the comparison is equals on the exact item-name
			// literal.
			for (int i = 0; i < playView.getPlayer().items.size(); i++) {
				if (playView.getPlayer().getItemAt(i).equals("カジノチケット")) {
					ticketCheck = true;
					break;
				}
			}

			// Each dialog here is non-cancelable and has its own key listener, so a hardware key
			// cannot close it outside its buttons.
			if (ticketCheck == true) {
				try {
					this.casinoCheckDialog = new AlertDialog.Builder(this)
										.setCancelable(false)
										.setOnKeyListener(new KeyIgnoreListenerC(this))
                                         .setPositiveButton(getString(R.string.msg_yes), new SaveAndCasinoListener2(this))
                                         .setNegativeButton(getString(R.string.msg_no), new ClearDialogFlagListener(this))
										.setMessage(getString(R.string.dialog_casino_area_check))
										.setTitle(getString(R.string.msg_casino))
										.show();
				} catch (Exception e) {
					Log.w("MainActivity", "casino check dialog", e);
				}
			} else {
				try {
					this.casinoNoDialog = new AlertDialog.Builder(this)
														.setCancelable(false)
														.setOnKeyListener(new KeyIgnoreListenerD(this))
														.setPositiveButton("OK", new DialogCloseFlagListener(this))
														.setMessage(getString(R.string.dialog_casino_area_no))
														.setTitle(getString(R.string.msg_casino))
														.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				this.casinoNoticeDialog = new AlertDialog.Builder(this)
													.setCancelable(false)
													.setOnKeyListener(new KeyIgnoreListenerE(this))
                                                     .setPositiveButton(getString(R.string.msg_yes),
																new SaveAndCasinoListener(this))
                                                      .setNegativeButton(getString(R.string.msg_no),
																new DialogDismissFlagListener(this))
													.setMessage(getString(R.string.dialog_casino_area) + "？")
													.setTitle(getString(R.string.msg_casino))
													.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The dungeon counterpart of checkCasinoArea for stage-map code 7: the "OpenEndless" flag and
	 * an entry-pass item decide between asking to use the pass (EndlessEntryListener), a notice
	 * that entry is not possible, or asking to enter again (EndlessRestartListener).
	 */
	private void checkDungeonArea() {
		boolean ticketCheck = false;

		// openEndless is loaded from "OpenEndless" in onStart.
		if (this.openEndless == false) {
			for (int i = 0; i < playView.getPlayer().items.size(); i++) {
				if (playView.getPlayer().getItemAt(i).equals("無限ダンジョン入場証")) {
					ticketCheck = true;
					break;
				}
			}

			if (ticketCheck == true) {
				try {
					this.dungeonCheckDialog = new AlertDialog.Builder(this)
														.setCancelable(false)
														.setOnKeyListener(new SearchKeyBlockListener(this))
                                                        .setPositiveButton(getString(R.string.msg_yes),
																new EndlessEntryListener(this))
                                                        .setNegativeButton(getString(R.string.msg_no),
																new DialogFlagClearListener(this))
														.setMessage(getString(R.string.dialog_dungeon_area_check))
														.setTitle(getString(R.string.msg_dungeon))
														.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					this.dungeonNoDialog = new AlertDialog.Builder(this)
														.setCancelable(false)
														.setOnKeyListener(new SearchKeyBlockListener2(this))
														.setPositiveButton("OK", new DialogFlagClearListener2(this))
														.setMessage(getString(R.string.dialog_dungeon_area_no))
														.setTitle(getString(R.string.msg_dungeon))
														.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Once the dungeon is open, no item check is made and the player is asked straight
			// away.
			try {
				this.dungeonNoticeDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setOnKeyListener(new SearchKeyCancelListener(this))
                 .setPositiveButton(getString(R.string.msg_yes),
								new EndlessRestartListener(this))
                				.setNegativeButton(getString(R.string.msg_no),
								new DialogFlagResetListener(this))
								.setMessage(getString(R.string.dialog_dungeon_area) + "？")
								.setTitle(getString(R.string.msg_dungeon))
								.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Asks whether to save and go to the title; yes runs SaveAndTitleListener and no only closes
	 * the dialog. Unlike most dialogs here it is not made non-cancelable. It is used by the back
	 * key and the end menu item when no battle is running.
	 */
	private void showSaveDialog() {
		try {
			this.saveDialog = new AlertDialog.Builder(this)
												.setOnKeyListener(new BackKeyGuardTwo(this))
                                                        .setPositiveButton(getString(R.string.msg_yes),
															new SaveAndTitleListener(this))
                                                        .setNegativeButton(getString(R.string.msg_no), null)
													.setMessage(getString(R.string.dialog_save_title))
													.setIcon(R.drawable.icon)
													.setTitle(getString(R.string.app_name))
													.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shown when back or end is pressed during a battle, or, for the back key, while playView
	 * reports busy.
	 */
	private void showNoBackDialog() {
		try {
			this.noBackDialog = new AlertDialog.Builder(this)
												.setOnKeyListener(new SearchKeyHandlerListener(this))
												.setPositiveButton("OK", null)
												.setMessage(getString(R.string.fight_no_back))
												.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a spinner while hierarchy data is sent. checkSendingProgress closes it, and the dialog
	 * can also be canceled.
	 */
	final void showSendingProgress() {
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progressDialog.setMessage("階層データを送信しています...\n"
				+ "しばらくお待ち下さい。");
		this.progressDialog.setCancelable(true);
		this.progressDialog.setOnKeyListener(new SearchKeyIgnoreListener(this));

		this.progressDialog.show();
	}
	
	/**
	 * The null check covers the case where showSendingProgress has never run.
	 */
	final void checkSendingProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Buckets a score into a range index from 0 to 5: up to 500 gives 0, up to 1000 gives 1, up to
	 * 5000 gives 2, up to 10000 gives 3, up to 50000 gives 4, and above that 5. For example, 1200
	 * gives 2 and 50001 gives 5; zero or a negative score gives 0. The index is used as a
	 * preference key suffix, a dcCounts slot and an offset for ranking ids.
	 */
	static int getAreaIndex(int value) {
		if (value <= 500) {
			return 0;
		}
		if (value <= 1000) {
			return 1;
		}
		if (value <= 5000) {
			return 2;
		}
		if (value <= 10000) {
			return 3;
		}
		if (value <= 50000) {
			return 4;
		}
		return 5;
	}
	
	/**
	 * Opens the sell-price dialog for the item through showSellDialog.
	 */
	final void invokeGameAction(String itemName) {
		showSellDialog(this, itemName);
	}

	/**
	 * Opens the pick-up, sell or discard dialog for the item through showPickupDialog.
	 */
	final void useItem(String itemName) {
		showPickupDialog(this, itemName);
	}

	/**
	 * Shown by onTouchEvent when a magic attack is tried with no magic equipped.
	 */
	final void showNoMagicDialog() {
		this.magicNoneDialog = new AlertDialog.Builder(this).setPositiveButton("OK", null)
				.setMessage("魔法を装備してください！").show();
	}
	
	/**
	 * Shown by onTouchEvent when the next cast would take MP below zero.
	 */
	final void showNoMpDialog() {
		this.noMpDialog = new AlertDialog.Builder(this).setPositiveButton("OK", null)
				.setMessage("Mpが足りません！").show();
	}
	
	/**
	 * Used on a mode 1 hit: it sets bossFlag, shows the guard button as disabled, and repaints the
	 * magic button from the MP cost rule. clearBossFlag resets bossFlag.
	 */
	private void updateMagicButton() {
		this.bossFlag = true;
		this.attackButton.setBackgroundResource(R.drawable.attack_com_sub);
		this.guardButton.setBackgroundResource(R.drawable.guard_com_no);

		// Same MP-after-cast value as in showMenuPage: current MP minus element 4 of the magic
		// item's stats divided by 20.
		int playerMp = playView.getPlayer().getMp() - 
					   playView.getItemEffects().getItemStats(playView.getPlayer().getItemSlot3())[4] / 20;
		if (playView.getPlayer().getItemSlot3() == "なし") {
			this.magicButton.setBackgroundResource(R.drawable.magic_com_no);
		} else {
			if (playerMp < 0) {
				this.magicButton.setBackgroundResource(R.drawable.magic_com_no);
			} else {
				this.magicButton.setBackgroundResource(R.drawable.magic_com);
			}
		}
	}
	
	/**
	 * Builds the item list. Names found in ItemTable.stackableItems collapse into one row with a count;
	 * any other name gets a row per entry.
	 */
	final void showItemList() {
		ArrayList<HashMap<String, Object>> itemListItems = new ArrayList();
		// counts and used are indexed like ItemTable.stackableItems and are handed to the click
		// listener, so their order has to match that table.
		int[] counts = new int[ItemTable.stackableItems.length];
		boolean[] used = new boolean[ItemTable.stackableItems.length];
		
		for (int i = 0; i < ItemTable.stackableItems.length; i++) {
			counts[i] = 0;
			used[i] = false;
		}

		// First pass: counts how many times each stackable name appears. For example, the
		// inventory [A, B, A] with only A stackable gives A a count of 2.
		for (int cidx = 0; cidx < playView.getPlayer().items.size(); cidx++) {
			for (int kidx = 0; kidx < ItemTable.stackableItems.length; kidx++) {
				if (playView.getPlayer().items.get(cidx).equals(ItemTable.stackableItems[kidx])) {
					counts[kidx]++;
				}
			}
		}
		
		// Second pass: builds rows in inventory order. A stackable name gets one row at its first
		// occurrence, and later copies are skipped through used, so [A, B, A] becomes "A(×2)" then
		// "B".
		for (int cidx = 0; cidx < playView.getPlayer().items.size(); cidx++) {
			// Entries equal to "ソート" are removed from the player's real inventory while the list
			// is built, not just hidden from the display.
			if (playView.getPlayer().items.get(cidx).equals("ソート")) {
				playView.getPlayer().items.remove(cidx);
				// After a removal, cidx already points at the next entry, which this same pass
				// handles; if the removed entry was last, the loop ends instead of reading past
				// the end.
				if (cidx >= playView.getPlayer().items.size()) {
					break;
				}
			}
			
			// A new map per inventory entry; an entry that is a later copy of a stackable name
			// fills nothing and is not added.
			HashMap itemMap = new HashMap();
			boolean out = false;
			
			int kidx = 0;
			
			// Stops at the first stackable name equal to this entry, and out records that the
			// entry was handled here.
			for (;kidx < ItemTable.stackableItems.length; kidx++) {
				if (!playView.getPlayer().items.get(cidx).equals(ItemTable.stackableItems[kidx])) {
					continue;
				}
				
				// Only the first occurrence of a stackable name builds a row; later ones just set
				// out so no plain row is added for them.
				if (used[kidx] == false) {
					used[kidx] = true;

					// The icon comes from the item's value code and element 1 of its stats, used
					// as a sub-type. A combination not listed below puts no "iconKey" entry in the
					// row.
					int mode = playView.getItemEffects().getItemValue(playView.getPlayer().getItemAt(cidx));
					int[] aints = playView.getItemEffects().getItemStats(playView.getPlayer().getItemAt(cidx));

					if (mode == 0) {
						if (aints[1] == 0) {
							itemMap.put("iconKey", R.drawable.item_icon);
						}
						
						if (aints[1] == 1) {
							itemMap.put("iconKey", R.drawable.set_icon);
						}
						
						if (aints[1] == 2) {
							itemMap.put("iconKey", R.drawable.set_icon);
						}
					} else if (mode == 1) {
						itemMap.put("iconKey", R.drawable.weapon_icon);
					} else if (mode == 3) {
						itemMap.put("iconKey", R.drawable.magic_icon);
					} else if (mode == 9) {
						if (aints[1] == 0) {
							itemMap.put("iconKey", R.drawable.heart_icon);
						}
						
						if (aints[1] == 1) {
							itemMap.put("iconKey", R.drawable.cos_icon);
						}
					} else if (mode == 10) {
						itemMap.put("iconKey", R.drawable.check_icon);
					} else if (mode == 2) {
						itemMap.put("iconKey", R.drawable.shield_icon);
					} else if (mode == 4) {
						itemMap.put("iconKey", R.drawable.helm_icon);
					} else if (mode == 5) {
						itemMap.put("iconKey", R.drawable.armor_icon);
					} else if (mode == 6) {
						itemMap.put("iconKey", R.drawable.gauntret_icon);
					} else if (mode == 7) {
						itemMap.put("iconKey", R.drawable.boots_icon);
					} else if (mode == 11) {
						itemMap.put("iconKey", R.drawable.item_icon);
					} else if (mode == 12) {
						if (aints[1] == 0) {
							itemMap.put("iconKey", R.drawable.heart_icon);
						}
						
						if (aints[1] == 1) {
							itemMap.put("iconKey", R.drawable.cos_icon);
						}
					} else if (mode == 13) {
						if (aints[1] == 0) {
							itemMap.put("iconKey", R.drawable.heart_icon);
						}
						
						if (aints[1] == 1) {
							itemMap.put("iconKey", R.drawable.cos_icon);
						}
					}

					// The row text is the item name followed by its total count from the first
					// pass.
					itemMap.put("textKey",
							new StringBuilder(String.valueOf(playView.getPlayer().getItemAt(cidx))).append("(×").append(counts[kidx]).append(")").toString());
					itemMap.put("minitextKey", playView.getItemEffects().getItemDescription(playView.getPlayer().getItemAt(cidx)));

					itemListItems.add(itemMap);
				}
				
				// 同じ種類のアイテムは1行にまとめる
				out = true;
				break;
			}

			// Names not in the stackable table get one row per entry, showing the plain name.
			if (!out) {
				int mode = playView.getItemEffects().getItemValue(playView.getPlayer().getItemAt(cidx));
				int[] aints = playView.getItemEffects().getItemStats(playView.getPlayer().getItemAt(cidx));

				if (mode == 0) {
					if (aints[1] == 0) {
						itemMap.put("iconKey", R.drawable.item_icon);
					}
					
					if (aints[1] == 1) {
						itemMap.put("iconKey", R.drawable.set_icon);
					}
					
					if (aints[1] == 2) {
						itemMap.put("iconKey", R.drawable.set_icon);
					}
				} else if (mode == 1) {
					itemMap.put("iconKey", R.drawable.weapon_icon);
				} else if (mode == 3) {
					itemMap.put("iconKey", R.drawable.magic_icon);
				} else if (mode == 9) {
					if (aints[1] == 0) {
						itemMap.put("iconKey", R.drawable.heart_icon);
					}
					
					if (aints[1] == 1) {
						itemMap.put("iconKey", R.drawable.cos_icon);
					}
				} else if (mode == 10) {
					itemMap.put("iconKey", R.drawable.check_icon);
				} else if (mode == 2) {
					itemMap.put("iconKey", R.drawable.shield_icon);
				} else if (mode == 4) {
					itemMap.put("iconKey", R.drawable.helm_icon);
				} else if (mode == 5) {
					itemMap.put("iconKey", R.drawable.armor_icon);
				} else if (mode == 6) {
					itemMap.put("iconKey", R.drawable.gauntret_icon);
				} else if (mode == 7) {
					itemMap.put("iconKey", R.drawable.boots_icon);
				} else if (mode == 11) {
					itemMap.put("iconKey", R.drawable.item_icon);
				} else if (mode == 12) {
					if (aints[1] == 0) {
						itemMap.put("iconKey", R.drawable.heart_icon);
					}
					
					if (aints[1] == 1) {
						itemMap.put("iconKey", R.drawable.cos_icon);
					}
				} else if (mode == 13) {
					if (aints[1] == 0) {
						itemMap.put("iconKey", R.drawable.heart_icon);
					}
					
					if (aints[1] == 1) {
						itemMap.put("iconKey", R.drawable.cos_icon);
					}
				}

				itemMap.put("textKey", playView.getPlayer().getItemAt(cidx));
				itemMap.put("minitextKey", playView.getItemEffects().getItemDescription(playView.getPlayer().getItemAt(cidx)));
				
				itemListItems.add(itemMap);
			}
		}
		
		// The three keys are bound to the icon, the title text and the small description text of
		// each row, in the same order as the id array.
		SimpleAdapter listAdapter = new SimpleAdapter(this, itemListItems, R.layout.layout, 
				new String[] {"iconKey", "textKey", "minitextKey"},
				  new int[] {R.id.list_char, R.id.textview, R.id.minitextview});

		// The list view is looked up again on every call, so the field always refers to the view
		// in the current layout.
		itemListView = (ListView) findViewById(R.id.listview);
		itemListView.setAdapter(listAdapter);
		// listPosition keeps the scroll position; onStart stores the first visible row after its
		// own build.
		itemListView.setSelection(listPosition);
		// The click listener gets the same used and counts arrays, indexed like
		// ItemTable.stackableItems.
		itemListView.setOnItemClickListener(new ItemListClickListener(this, used, counts));
	}

	/**
	 * Non-cancelable dialog shown when the player falls; OK runs ResetGameClickListener. Like the
	 * other static helpers, it takes the activity as an argument and keeps the dialog in one of
	 * its fields.
	 */
	static void showDefeatDialog(MainActivity activity) {
		activity.returnDialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setOnKeyListener(new KeyIgnoreListenerF(activity))
				.setPositiveButton("OK", new ResetGameClickListener(activity))
				.setMessage("\u3084\u3089\u308c\u3066\u3057\u307e\u3063\u305f\u30fb\u30fb\u30fb\n\u62e0\u70b9\u3078\u623b\u308a\u307e\u3059")
				.show();
	}

	/**
	 * When the departing enemy has one fixed name, a 1-in-4 roll (nextInt(4) == 0) shows a
	 * found-item dialog instead of the usual run-away message. Any other enemy, or a failed roll,
	 * gets the plain message.
	 */
	static void showEnemyLeftDialog(MainActivity activity) {
		if (activity.playView.getEnemy().getName().equals("\u30b5\u30ad\u30e5\u30d0\u30b9") && new Random().nextInt(4) == 0) {
			new ImageGetterA(activity);
			// The found item's name is stored in lastItemName because the OK listener is given
			// only the activity.
			activity.lastItemName = "\u30b5\u30ad\u30e5\u30d0\u30b9\u306e\u60f3\u3044";
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView iconView = new ImageView(activity);
			iconView.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.lastItemName));
			TextView descriptionView = new TextView(activity);
			descriptionView.setTextSize(18.0F);
			descriptionView.setTextColor(Color.WHITE);
			descriptionView.setText(activity.playView.getItemEffects().getItemDescription(activity.lastItemName));
			TextView messageView = new TextView(activity);
			messageView.setTextSize(16.0F);
			messageView.setTextColor(Color.WHITE);
			messageView.setText("\u53bb\u3063\u3066\u3044\u3063\u305f\u30fb\u30fb\u30fb\n" + activity.lastItemName
					+ "\u3092\u898b\u3064\u3051\u305f\u3002");
			layout.addView(iconView, params);
			layout.addView(descriptionView, params);
			layout.addView(messageView, params);
			// Non-cancelable, so the only way out is OK, which runs ItemAddClickListenerB.
			activity.succubusDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new DialogKeyListener(activity))
					.setPositiveButton("OK", new ItemAddClickListenerB(activity)).setView(layout).show();
		} else {
			try {
				activity.runAwayDialog = new AlertDialog.Builder(activity).setCancelable(false)
						.setOnKeyListener(new SearchKeyListenerThree(activity))
						.setPositiveButton("OK", null)
						.setMessage(activity.getString(R.string.fight_run_away))
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Non-cancelable notice with its own key listener; OK only closes it.
	 */
	static void showFairyPowderDialog(MainActivity activity) {
		try {
			activity.fairyPowderDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyDropListener(activity))
					.setPositiveButton("OK", null)
					.setMessage("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u3092\u4f7f\u3063\u305f\u3002\n\u5468\u56f2\u304c\u82b1\u306e\u9999\u308a\u306b\u5305\u307e\u308c\u305f\u3002")
					.setTitle("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers a revive on defeat: yes runs ReverseCardUseListener and no runs
	 * PlayerResetClickListener.
	 */
	static void showReverseCardDialog(MainActivity activity) {
		try {
			activity.reverseCardDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyIgnoreListener3(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes), new ReverseCardUseListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), new PlayerResetClickListener(activity))
					.setMessage("\u3084\u3089\u308c\u3066\u3057\u307e\u3063\u305f\u30fb\u30fb\u30fb\n\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u3092\u4f7f\u3044\u3001\u5fa9\u6d3b\u3057\u307e\u3059\u304b\uff1f\n(\u5fa9\u6d3b\u6642\u306eHP\u306fMax\u306e50%\u3067\u3059)")
					.setTitle("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showInvisibleMantleDialog(MainActivity activity) {
		try {
			activity.escapeResultDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8\u3092\u4f7f\u3063\u305f\u3002\n\n\u6575\u304b\u3089\u8eab\u3092\u96a0\u3057\u305f\u3002")
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether to go on to a boss: the positive button runs ResetFloorClickListener and the
	 * negative one StageResetClickListener. mapDialogOpen is cleared once the dialog is shown, so
	 * map taps are no longer blocked by the flag.
	 */
	static void showBossWarningDialog(MainActivity activity) {
		try {
			activity.kingCheckDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new KeyIgnoreListenerB(activity))
					.setPositiveButton("\u9032\u3080", new ResetFloorClickListener(activity))
					.setNegativeButton("\u623b\u308b", new StageResetClickListener(activity))
					.setMessage("\u305f\u3060\u306a\u3089\u306a\u3044\u6c17\u914d\u3092\u611f\u3058\u308b\u30fb\u30fb\u30fb")
					.show();
			// This line is skipped if show throws, so the flag is cleared only when the dialog
			// actually appeared.
			activity.mapDialogOpen = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showNoHpDialog(MainActivity activity) {
		activity.noHpDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("HP\u304c\u8db3\u308a\u306a\u3044\uff01").show();
	}

	static void showOneBattleDialog(MainActivity activity) {
		activity.oneBattleDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
				.setMessage("\uff11\u6226\u306b\uff11\u56de\u306e\u307f\u3067\u3059\uff01").show();
	}

	/**
	 * Builds the status text from the equipped slots, the title at the player's throne index, the
	 * five total stats and three counters read from preferences. The dead count comes from
	 * "Achieve9Click", the kill count from "Kill" and rare points from "RarePoint", not from the
	 * player object. The icon is the emblem at the player's selected slot.
	 */
	static void showStatusDialog(MainActivity activity) {
		PlayerData player = activity.playView.getPlayer();
		String setText = "";
		String fairyText = "";
		int deadCount = activity.prefs.getInt("Achieve9Click", 0);
		int killCount = activity.prefs.getInt("Kill", 0);
		int rarePoint = activity.prefs.getInt("RarePoint", 0);
		// The fairy-powder line is added only while the player has lives left (loaded from
		// "FairyPowder").
		if (activity.playView.getPlayer().getLives() > 0) {
			fairyText = "\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\n\u52b9\u679c\u767a\u52d5\u4e2d\uff01\n\n";
		}
		// getEquipSetId values 1–10 select the set-bonus line; any other value adds nothing.
		switch (activity.playView.getPlayer().getEquipSetId()) {
			case 1:
				setText = "\n\u300c\u59cb\u307e\u308a\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+2 Def+2 Speed+2\n";
				break;
			case 2:
				setText = "\n\u300c\u9306\u3073\u305f\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+3 Def+4 Magic+3\n";
				break;
			case 3:
				setText = "\n\u300c\u9244\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+2 Def+5 Magic+2 MDef+6\n";
				break;
			case 4:
				setText = "\n\u300c\u53e4\u4ee3\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nMagic+8 MDef+8 Speed+4\n";
				break;
			case 5:
				setText = "\n\u300c\u5de8\u4eba\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+10 Def+10 MDef+5\n";
				break;
			case 6:
				setText = "\n\u300c\u9ad1\u9acf\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+15 Magic+15\n";
				break;
			case 7:
				setText = "\n\u300c\u6697\u9ed2\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+10 Def+10 Magic+10 Speed+10\n";
				break;
			case 8:
				setText = "\n\u300c\u60aa\u9b54\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+15 Def+5 Magic+15 MDef+5\n";
				break;
			case 9:
				setText = "\n\u300c\u6b7b\u795e\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+20 Def+10 Magic+20\n";
				break;
			case 10:
				setText = "\n\u300c\u51a5\u738b\u30bb\u30c3\u30c8\u300d\u767a\u52d5\u4e2d\nAtk+30 Magic+25 Speed+20\n";
				break;
			default:
				break;
		}
		// emblemIds and Achievements.names are indexed directly, so getSelectedItemSlot and
		// getThroneIndex must be valid indices for them.
		activity.statusDialog = new AlertDialog.Builder(activity)
				.setIcon(activity.playView.getPlayer().emblemIds[activity.playView.getPlayer().getSelectedItemSlot()])
				.setTitle("Status")
				.setPositiveButton("OK", null)
				.setMessage(new StringBuilder(String.valueOf(fairyText)).append("\u79f0\u53f7\uff1a ")
				.append(Achievements.names[player.getThroneIndex()])
				.append("\n\n\u6b66\u5668\uff1a ").append(player.getItemSlot1()).append("\n\u9b54\u6cd5\uff1a ").append(player.getItemSlot3())
				.append("\n\u76fe    \uff1a ").append(player.getItemSlot2()).append("\n\u515c    \uff1a ").append(player.getItemSlot4())
				.append("\n\u80f4    \uff1a ").append(player.getItemSlot5()).append("\n\u5c0f\u624b\uff1a ").append(player.getItemSlot6())
				.append("\n\u8db3    \uff1a ").append(player.getItemSlot7()).append("\n").append(setText).append("\nAttack\t\t\t\uff1a ")
				.append(player.getTotalStat1()).append("\nDefence\t\t\uff1a ").append(player.getTotalStat2()).append("\nMagic\t\t\t\uff1a ")
				.append(player.getTotalStat3()).append("\nMagicDef\t\uff1a ").append(player.getTotalStat4()).append("\nSpeed\t\t\t\uff1a ")
				.append(player.getTotalStat5()).append("\n\nEnemyKill : ").append(killCount).append("\nRarePoint : ").append(rarePoint)
				.append("\nDead : ").append(deadCount).toString()).show();
	}

	/**
	 * Asks whether to go to the throne; yes runs SaveAndThroneListener and no only closes the
	 * dialog.
	 */
	static void showThroneDialog(MainActivity activity) {
		try {
			activity.throneDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new HardwareKeyListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes), new SaveAndThroneListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setMessage(activity.getString(R.string.dialog_go_throne))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decides how to report an event score. If a hierarchy value is stored for the score's range,
	 * the old range in "EvDcOld_No2" picks the ranking 64 request (0 to 2, or no value) or the
	 * ranking 65 request (3 and up). Otherwise ranking 62 (type 0) or 63 (other types) is fetched,
	 * and EventStartCallback gets the type and score.
	 */
	static void checkHierarchy(MainActivity activity, int type, int score) {
		// The key is built from the score range. For example, a score of 700 is range 1, so the
		// key is "HierarchyNo2_1"; -1 means no value has been stored.
		if (activity.prefs.getInt("HierarchyNo2_" + String.valueOf(getAreaIndex(score)), -1) != -1) {
			// The missing default of -1 also passes this test, so it takes the ranking 64 path.
			if (activity.prefs.getInt("EvDcOld_No2", -1) <= 2) {
				activity.sendHierarchyRequest(false, score);
			} else {
				activity.requestDcData(false, score);
			}
		} else {
			// Ranking 62 holds the "event_dc_hierarchy1" counts and 63 the "event_dc_hierarchy2"
			// counts, as posted by sendHierarchyData.
			int rankingId = type == 0 ? 62 : 63;
			activity.serverRequest = new ScoreFetchTask(rankingId);
			activity.serverRequest.setActivity(activity);
			activity.serverRequest.setRankCount(1);
			activity.serverRequest.setListener(new EventStartCallback(activity, type, score));
			try {
				activity.serverRequest.start();
			} catch (Exception e) {}
		}
	}

	/**
	 * Refills HP and MP, then shows the point-distribution dialog built from level_dialog, titled
	 * for a reset or for a level-up. The inflated view's controls are kept in activity fields so
	 * the ten plus and minus listeners, which get only the activity, can reach them. Decision runs
	 * NewGameDialogListener with the same points and reset flag.
	 */
	static void showLevelDialog(MainActivity activity, String points, boolean reset) {
		// HP and MP are set to their maximum before the dialog is built, so the refill happens
		// even if show fails.
		activity.playView.getPlayer().setHp(activity.playView.getPlayer().getMaxHp());
		activity.playView.getPlayer().setMp(activity.playView.getPlayer().getMaxMp());
		View view = LayoutInflater.from(activity).inflate(R.layout.level_dialog,
				(ViewGroup) activity.findViewById(R.id.layout_dialog));
		String levelUpTitle = activity.getString(R.string.dialog_level_up_title);
		// The reset flag only changes the title; the content is the same.
		String title = reset ? activity.getString(R.string.dialog_status_reset_title) : levelUpTitle;
		try {
			activity.levelDialog = new AlertDialog.Builder(activity).setView(view)
					.setIcon(activity.playView.getPlayer().emblemIds[activity.playView.getPlayer().getSelectedItemSlot()])
					.setCancelable(false).setOnKeyListener(new SearchKeyEatListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_decision),
							new NewGameDialogListener(activity, points, reset))
					.setMessage(activity.getString(R.string.dialog_dispatch_status))
					.setTitle(title).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The views are found on the inflated view itself, which is also the dialog's content, so
		// this still works after show or when show threw.
		activity.pointText = (TextView) view.findViewById(R.id.point);
		activity.atkPlus = (Button) view.findViewById(R.id.atk_plus);
		activity.atkMinus = (Button) view.findViewById(R.id.atk_minus);
		activity.atkNum = (TextView) view.findViewById(R.id.atk_num);
		activity.defPlus = (Button) view.findViewById(R.id.def_plus);
		activity.defMinus = (Button) view.findViewById(R.id.def_minus);
		activity.defNum = (TextView) view.findViewById(R.id.def_num);
		activity.magicPlus = (Button) view.findViewById(R.id.magic_plus);
		activity.magicMinus = (Button) view.findViewById(R.id.magic_minus);
		activity.magicNum = (TextView) view.findViewById(R.id.magic_num);
		activity.mdefPlus = (Button) view.findViewById(R.id.mdef_plus);
		activity.mdefMinus = (Button) view.findViewById(R.id.mdef_minus);
		activity.mdefNum = (TextView) view.findViewById(R.id.mdef_num);
		activity.speedPlus = (Button) view.findViewById(R.id.speed_plus);
		activity.speedMinus = (Button) view.findViewById(R.id.speed_minus);
		activity.speedNum = (TextView) view.findViewById(R.id.speed_num);
		// The point total starts as the string passed in, and each stat's added amount starts at
		// "0".
		activity.pointText.setText(points);
		activity.atkNum.setText("0");
		activity.defNum.setText("0");
		activity.magicNum.setText("0");
		activity.mdefNum.setText("0");
		activity.speedNum.setText("0");
		// Each stat has a plus and minus button with its own listener class.
		activity.atkPlus.setOnClickListener(new PointMoveToAtk(activity));
		activity.atkMinus.setOnClickListener(new PointMoveFromAtk(activity));
		activity.defPlus.setOnClickListener(new PointMoveToDef(activity));
		activity.defMinus.setOnClickListener(new PointMoveFromDef(activity));
		activity.magicPlus.setOnClickListener(new PointMoveToMagic(activity));
		activity.magicMinus.setOnClickListener(new PointMoveFromMagic(activity));
		activity.mdefPlus.setOnClickListener(new PointMoveToMdef(activity));
		activity.mdefMinus.setOnClickListener(new PointMoveFromMdef(activity));
		activity.speedPlus.setOnClickListener(new PointMoveToSpeed(activity));
		activity.speedMinus.setOnClickListener(new PointMoveFromSpeed(activity));
	}

	/**
	 * Adds one to the stored hierarchy count for the score's range and posts the three counts
	 * back. Type 0 uses slots 0 to 2 for ranges 0 to 2 and posts ranking 62
	 * ("event_dc_hierarchy1"). Other types use slots 0 to 2 for ranges 3 to 5 and post ranking 63.
	 * The counts array has three slots, so type 0 needs a score of 5000 or less and other types a
	 * score above 5000.
	 */
	static void sendHierarchyData(MainActivity activity, ScoreEntry data, int type, int score) {
		// The fetched entry's three data values are the current counts for the three ranges of
		// this type.
		Long[] counts = {data.getData1(), data.getData2(), data.getData3()};
		int areaIndex = getAreaIndex(score);
		// Example: type 0 with score 800 is range 1, so the second count goes up by one.
		if (type == 0) {
			counts[areaIndex] = counts[areaIndex] + 1L;
		} else {
			// Example: type 1 with score 20000 is range 4, so index 4 - 3 = 1, the second count,
			// goes up.
			int index = areaIndex - 3;
			counts[index] = counts[index] + 1L;
		}
		ScorePostTask task;
		if (type == 0) {
			task = new ScorePostTask(62, 1, "event_dc_hierarchy1", counts[0].longValue(), counts[1].longValue(),
					counts[2].longValue(), 0L);
		} else {
			task = new ScorePostTask(63, 1, "event_dc_hierarchy2", counts[0].longValue(), counts[1].longValue(),
					counts[2].longValue(), 0L);
		}
		task.setActivity(activity);
		// The callback gets the updated counts and range index along with the type and score.
		task.setListener(new HierarchySaveCallback(activity, type, score, counts, areaIndex));
		try {
			task.start();
		} catch (Exception e) {}
	}

	/**
	 * Notice shown when escape is not allowed; OK only closes it.
	 */
	static void showNoEscapeDialog(MainActivity activity) {
		try {
			activity.noEscapeDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage(activity.getString(R.string.fight_no_escape))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the escape message, then moves the player back: 10 areas on the event stage (-10) and
	 * 5 on any other stage. The area number is clamped to at least 1, and maxArea and the area bar
	 * are recomputed to match.
	 */
	static void showEscapeDialog(MainActivity activity) {
		try {
			activity.escapeResultDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage(activity.getString(R.string.fight_escape))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Example: at area 3 on a normal stage, addFloor(-5) gives -2, which the clamp below
		// raises to 1.
		if (activity.playView.getArea().getStage() == -10) {
			activity.playView.getArea().addFloor(-10);
		} else {
			activity.playView.getArea().addFloor(-5);
		}
		if (activity.playView.getArea().getAreaNumber() <= 0) {
			activity.playView.getArea().setAreaNumber(1);
		}
		// maxArea is recomputed from the stage before the bar is set, so the bar's maximum is
		// maxArea - 1 and its progress is area - 1; area 1 shows as empty.
		activity.updateMaxArea();
		activity.areaBar.setMax(activity.maxArea - 1);
		activity.areaBar.setProgress(activity.playView.getArea().getAreaNumber() - 1);
		activity.areaBar.setSecondaryProgress(activity.playView.getArea().getAreaNumber() - 1);
	}

	static void showReverseCardInfoDialog(MainActivity activity) {
		try {
			activity.reverseCardInfoDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u306f\u6240\u6301\u3057\u3066\u3044\u308b\u3060\u3051\u3067\u52b9\u679c\u3092\u767a\u63ee\u3057\u307e\u3059\u3002")
					.setTitle("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showGachaDialog(MainActivity activity) {
		try {
			activity.gachaDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30ac\u30c1\u30e3\u5238\u306f\u3053\u3053\u3067\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
					.setTitle("\u30ac\u30c1\u30e3\u5238").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showNotInBattleDialog(MainActivity activity) {
		try {
			activity.notInBattleDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u6226\u95d8\u4e2d\u4ee5\u5916\u3067\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
					.setTitle("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showItemUnusableDialog(MainActivity activity) {
		try {
			activity.itemUnusableDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u3053\u306e\u6226\u95d8\u3067\u306f\u4f7f\u7528\u3059\u308b\u4e8b\u304c\u51fa\u6765\u306a\u3044\u3002")
					.setTitle("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showFairyPowderEndDialog(MainActivity activity) {
		try {
			activity.fairyPowderEndDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyDismissListener(activity))
					.setPositiveButton("OK", null)
					.setMessage("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u306e\u52b9\u679c\u304c\u5207\u308c\u305f\u3002")
					.setTitle("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showOneItemDialog(MainActivity activity) {
		try {
			activity.oneItemDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage(activity.getString(R.string.fight_one_item))
					.setTitle(activity.getString(R.string.msg_warning))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showBattleProofDialog(MainActivity activity) {
		try {
			activity.battleProofDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30d0\u30c8\u30eb\u306e\u5f85\u3061\u6642\u9593\u304c\u30ea\u30bb\u30c3\u30c8\u3055\u308c\u305f\u3002")
					.setTitle("\u95d8\u4e89\u306e\u8a3c").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showSendErrorDialog(MainActivity activity) {
		try {
			activity.sendErrorDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage("\u30c7\u30fc\u30bf\u9001\u4fe1\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\n\u30a4\u30f3\u30bf\u30fc\u30cd\u30c3\u30c8\u3078\u306e\u63a5\u7d9a\u3092\u78ba\u8a8d\u3057\u3001\u3082\u3046\u4e00\u5ea6\u300cNext\u300d\u30ad\u30fc\u3067\u30c7\u30fc\u30bf\u3092\u9001\u4fe1\u3057\u3066\u304f\u3060\u3055\u3044\u3002")
					.setTitle("\u6ce8\u610f\uff01").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Non-cancelable; OK runs SaveAndThroneListener2.
	 */
	static void showEventEndDialog(MainActivity activity) {
		try {
			activity.eventEndDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyConsumeListener(activity))
					.setPositiveButton("OK", new SaveAndThroneListener2(activity))
					.setMessage("\u30a4\u30d9\u30f3\u30c8\u306f\u7d42\u4e86\u3057\u307e\u3057\u305f\u3002\u7389\u5ea7\u3078\u79fb\u52d5\u3057\u307e\u3059\u3002")
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the level-point notice with the emblem icon; OK runs ShowMessageListener with the same
	 * points and reset flag.
	 */
	static void showLevelPointDialog(MainActivity activity, String points, boolean reset) {
		try {
			activity.levelPointDialog = new AlertDialog.Builder(activity)
					.setIcon(activity.playView.getPlayer().emblemIds[activity.playView.getPlayer().getSelectedItemSlot()])
					.setCancelable(false).setOnKeyListener(new SearchKeyFilterListener(activity))
					.setPositiveButton("OK", new ShowMessageListener(activity, points, reset))
					.setMessage(activity.getString(R.string.dialog_level_point))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether to use the named item; yes runs ItemUseConfirmListener and no only closes the
	 * dialog.
	 */
	static void showUseItemDialog(MainActivity activity, String itemName) {
		try {
			activity.useItemDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new ConfirmKeyListener(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes), new ItemUseConfirmListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setMessage(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_item_use1)))
					.append(itemName)
					.append(activity.getString(R.string.dialog_item_use2))
					.append("\uff1f").toString()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks about removing the named item; yes runs ItemEquipListener.
	 */
	static void showRemoveDialog(MainActivity activity, String itemName) {
		try {
			activity.removeDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyIgnoreListener2(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes), new ItemEquipListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setMessage(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_check_remove1)))
					.append(itemName)
					.append(activity.getString(R.string.dialog_check_remove2))
					.append("\uff1f").toString()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks about equipping the named item; the equip button runs ItemPurchaseListener.
	 */
	static void showEquipDialog(MainActivity activity, String itemName) {
		try {
			activity.equipDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyCancelListener2(activity))
					.setPositiveButton(activity.getString(R.string.msg_equip), new ItemPurchaseListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no), null)
					.setMessage(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_check_equip1)))
					.append(itemName)
					.append(activity.getString(R.string.dialog_check_equip2))
					.append("\uff1f").toString()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Picks the found container from type into lastItemName and shows it with its icon and
	 * description. Pick up runs ItemAddClickListener and sell runs DialogConfirmClickListener;
	 * both get only the activity, so they rely on lastItemName. Type 15 and any type not listed,
	 * including 21 and above and negatives, get the same fallback item.
	 */
	static void showTreasureDialog(MainActivity activity, int type) {
		new ImageGetterB(activity);
		// Types 16, 0, 1 and 3 to 14 each map to one fixed item name.
		if (type == 16) {
			activity.lastItemName = "\u5b9d\u7bb1";
		} else if (type == 0) {
			activity.lastItemName = "\u6c5a\u308c\u305f\u888b";
		} else if (type == 1) {
			activity.lastItemName = "\u5c0f\u3055\u306a\u7bb1";
		} else if (type == 2) {
			// Type 2 first checks whether the player already holds the casino ticket.
			boolean hasTicket = false;
			for (int i = 0; i < activity.playView.getPlayer().items.size(); i++) {
				if (activity.playView.getPlayer().getItemAt(i).equals("\u30ab\u30b8\u30ce\u30c1\u30b1\u30c3\u30c8")) {
					hasTicket = true;
					break;
				}
			}
			// The first type-2 find ever gives the ticket and records "GetCasino", so it happens
			// only once per saved game.
			if (!activity.prefs.getBoolean("GetCasino", false)) {
				activity.lastItemName = "\u30ab\u30b8\u30ce\u30c1\u30b1\u30c3\u30c8";
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("GetCasino", true);
				editor.commit();
			} else if (activity.prefs.getBoolean("GetCasino", false) && !activity.openCasino && !hasTicket) {
				activity.lastItemName = "\u30ab\u30b8\u30ce\u30c1\u30b1\u30c3\u30c8";
				SharedPreferences.Editor editor = activity.prefs.edit();
				editor.putBoolean("GetCasino", true);
				editor.commit();
			} else {
				// In every other type-2 case a different fixed item is given.
				activity.lastItemName = "\u8c6a\u83ef\u306a\u30ab\u30d0\u30f3";
			}
		} else if (type == 3) {
			activity.lastItemName = "\u602a\u3057\u3044\u5c0f\u5305";
		} else if (type == 4) {
			activity.lastItemName = "\u5c0f\u3055\u306a\u888b";
		} else if (type == 5) {
			activity.lastItemName = "\u7dba\u9e97\u306a\u7bb1";
		} else if (type == 6) {
			activity.lastItemName = "\u53ef\u611b\u3044\u30dd\u30fc\u30c1";
		} else if (type == 7) {
			activity.lastItemName = "\u4e0d\u6c17\u5473\u306a\u888b";
		} else if (type == 8) {
			activity.lastItemName = "\u602a\u3057\u3044\u5b9d\u7bb1";
		} else if (type == 9) {
			activity.lastItemName = "\u91cd\u3044\u98a8\u5442\u6577";
		} else if (type == 10) {
			activity.lastItemName = "\u798d\u3005\u3057\u3044\u9ad1\u9acf";
		} else if (type == 11) {
			activity.lastItemName = "\u7389\u624b\u7bb1";
		} else if (type == 12) {
			activity.lastItemName = "\u7dba\u9e97\u306a\u624b\u7bb1";
		} else if (type == 13) {
			activity.lastItemName = "\u771f\u7d05\u306e\u888b";
		} else if (type == 14) {
			activity.lastItemName = "\u7d0b\u7ae0\u306e\u7bb1";
		} else if (type != 15) {
			// Types 17 to 20 each have their own item; anything else falls to the last one.
			if (type == 17) {
				activity.lastItemName = "\u9a0e\u58eb\u306e\u5370";
			} else if (type == 18) {
				activity.lastItemName = "\u7d05\u306e\u5c0f\u7bb1";
			} else if (type == 19) {
				activity.lastItemName = "\u84bc\u306e\u5c0f\u7bb1";
			} else if (type == 20) {
				activity.lastItemName = "\u738b\u5bb6\u306e\u7d0b\u7ae0";
			} else {
				activity.lastItemName = "\u8f1d\u304f\u5668";
			}
		} else {
			activity.lastItemName = "\u8f1d\u304f\u5668";
		}
		// The content is a centred column: item icon, description and found message.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView iconView = new ImageView(activity);
		iconView.setBackgroundResource(activity.playView.getItemEffects().getItemTier(activity.lastItemName));
		TextView descriptionView = new TextView(activity);
		descriptionView.setTextSize(18.0F);
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setText(activity.playView.getItemEffects().getItemDescription(activity.lastItemName));
		TextView messageView = new TextView(activity);
		messageView.setTextSize(16.0F);
		messageView.setTextColor(Color.WHITE);
		messageView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_find_item1)))
				.append(activity.lastItemName)
				.append(activity.getString(R.string.dialog_find_item2))
				.toString());
		layout.addView(iconView, params);
		layout.addView(descriptionView, params);
		layout.addView(messageView, params);
		// Non-cancelable; MenuKeyListener handles hardware keys.
		activity.treasureDialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setOnKeyListener(new MenuKeyListener(activity))
				.setPositiveButton(activity.getString(R.string.msg_pick_up), new ItemAddClickListener(activity))
				.setNegativeButton(activity.getString(R.string.msg_sell), new DialogConfirmClickListener(activity))
				.setView(layout).show();
	}

	/**
	 * Offers to sell the named item for a tenth of element 7 of its stats, in integer math. For
	 * example, 1500 offers 150. Yes runs EquipItemClickListener and no runs ItemUseClickListener,
	 * each given the item name.
	 */
	static void showSellDialog(MainActivity activity, String itemName) {
		// The stats are read here only to compute the price in the message.
		int[] stats = activity.playView.getItemEffects().getItemStats(itemName);
		new ResourceImageGetter(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView iconView = new ImageView(activity);
		iconView.setBackgroundResource(activity.playView.getItemEffects().getItemTier(itemName));
		TextView descriptionView = new TextView(activity);
		descriptionView.setTextSize(18.0F);
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setText(activity.playView.getItemEffects().getItemDescription(itemName));
		TextView messageView = new TextView(activity);
		messageView.setTextSize(16.0F);
		messageView.setTextColor(Color.WHITE);
		messageView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_find_sell1)))
				.append(stats[7] / 10)
				.append(activity.getString(R.string.dialog_find_sell2))
				.append("\uff1f").toString());
		layout.addView(iconView, params);
		layout.addView(descriptionView, params);
		layout.addView(messageView, params);
		// The dialog is titled with the item name.
		activity.sellDialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setOnKeyListener(new BackKeyGuardThree(activity))
				.setPositiveButton(activity.getString(R.string.msg_yes), new EquipItemClickListener(activity, itemName))
				.setNegativeButton(activity.getString(R.string.msg_no), new ItemUseClickListener(activity, itemName))
				.setView(layout).setTitle(itemName).show();
	}

	/**
	 * Grants the reward for ranks 0 to 6: 3000, 5000, 7000, 9000, 11000, 13000 or 16000 gems, with
	 * 10, 13, 17, 23, 27, 29 or 34 RareP in the message. For example, rank 3 adds 9000 gems and
	 * reports 23 RareP. Any other rank adds nothing, reports 0 RareP and leaves lastItemName as it
	 * was.
	 */
	static void showRewardDialog(MainActivity activity, int rank) {
		try {
			// The RareP figure only appears in the message text; this method does not add it
			// anywhere.
			String rarePoints = "0";
			if (rank == 0) {
				rarePoints = "10";
				activity.lastItemName = "3000";
				activity.playView.getPlayer().addGems(3000);
			} else if (rank == 1) {
				rarePoints = "13";
				activity.lastItemName = "5000";
				activity.playView.getPlayer().addGems(5000);
			} else if (rank == 2) {
				rarePoints = "17";
				activity.lastItemName = "7000";
				activity.playView.getPlayer().addGems(7000);
			} else if (rank == 3) {
				rarePoints = "23";
				activity.lastItemName = "9000";
				activity.playView.getPlayer().addGems(9000);
			} else if (rank == 4) {
				rarePoints = "27";
				activity.lastItemName = "11000";
				activity.playView.getPlayer().addGems(11000);
			} else if (rank == 5) {
				rarePoints = "29";
				activity.lastItemName = "13000";
				activity.playView.getPlayer().addGems(13000);
			} else if (rank == 6) {
				rarePoints = "34";
				activity.lastItemName = "16000";
				activity.playView.getPlayer().addGems(16000);
			}
			// lastItemName holds the gem amount as text for the message and for the OK listener.
			activity.rewardDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyListener(activity))
					.setPositiveButton("OK", new EmptyDialogClickListener(activity))
					.setMessage(new StringBuilder(String.valueOf(activity.lastItemName))
					.append("Jw\u624b\u306b\u5165\u308c\u305f\u3002\n").append(rarePoints)
					.append("RareP\u7372\u5f97\u3057\u307e\u3057\u305f\u3002").toString()).show();
			// Cleared after the dialog shows, so map taps are no longer blocked by the flag.
			activity.mapDialogOpen = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the named item with pick up (AddItemClickListener), sell (ActionClickListener) and
	 * discard (ResetDialogFlagListenerB), all non-cancelable.
	 */
	static void showPickupDialog(MainActivity activity, String itemName) {
		activity.playView.getItemEffects().getItemStats(itemName);
		new ResourceImageGetterTwo(activity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView iconView = new ImageView(activity);
		iconView.setBackgroundResource(activity.playView.getItemEffects().getItemTier(itemName));
		TextView descriptionView = new TextView(activity);
		descriptionView.setTextSize(18.0F);
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setText(activity.playView.getItemEffects().getItemDescription(itemName));
		TextView messageView = new TextView(activity);
		messageView.setTextSize(16.0F);
		messageView.setTextColor(Color.WHITE);
		messageView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_find_item1)))
				.append(itemName)
				.append(activity.getString(R.string.dialog_find_item2))
				.toString());
		layout.addView(iconView, params);
		layout.addView(descriptionView, params);
		layout.addView(messageView, params);
		activity.pickupDialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setOnKeyListener(new SearchKeyHoldListener(activity))
				.setPositiveButton(activity.getString(R.string.msg_pick_up), new AddItemClickListener(activity, itemName))
				.setNeutralButton(activity.getString(R.string.msg_sell), new ActionClickListener(activity, itemName))
				.setNegativeButton("\u6368\u3066\u308b", new ResetDialogFlagListenerB(activity)).setView(layout)
				.setTitle(itemName).show();
	}

	/**
	 * Shows the player's stats as HTML lines, and each stat whose up-flag is set is drawn in
	 * colour with an up arrow. The five up-flags are read and then cleared here, so each rise is
	 * shown once.
	 */
	static void showStatusUpDialog(MainActivity activity, boolean levelUp) {
		PlayerData player = activity.playView.getPlayer();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.LEFT);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(activity);
		String helpText = "<br><br><br>"
				+ activity.getString(R.string.dialog_status_help1) + "<br>"
				+ activity.getString(R.string.dialog_status_help2);
		// Plain line used when the stat is not highlighted.
		String maxHpText = "MaxHp\t\t\t\t\uff1a " + player.getMaxHp() + "<br>";
		// MaxHp is highlighted when this is not a level-up or when defence or magic defence rose.
		// For example, a reset always highlights it.
		String maxHpLine = !levelUp || activity.defenceUpFlag || activity.mdefUpFlag
				? "MaxHp\t\t\t\t\uff1a <font color=#EC008C>" + player.getMaxHp() + " \u2191</font><br>" : maxHpText;
		String maxMpText = "MaxMp\t\t\t\uff1a " + player.getMaxMp() + "<br>";
		// MaxMp is highlighted when magic or magic defence rose.
		String maxMpLine = activity.magicUpFlag || activity.mdefUpFlag
				? "MaxMp\t\t\t\uff1a <font color=#EC008C>" + player.getMaxMp() + " \u2191</font><br>" : maxMpText;
		String attackText = "Attack\t\t\t\t\uff1a " + player.getTotalStat1() + "<br>";
		String attackLine = activity.attackUpFlag ? "Attack\t\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStat1() + " \u2191</font><br>" : attackText;
		String defenceText = "Defence\t\t\t\uff1a " + player.getTotalStat2() + "<br>";
		String defenceLine = activity.defenceUpFlag ? "Defence\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStat2() + " \u2191</font><br>" : defenceText;
		String magicText = "Magic\t\t\t\t\t\uff1a " + player.getTotalStat3() + "<br>";
		String magicLine = activity.magicUpFlag ? "Magic\t\t\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStat3() + " \u2191</font><br>" : magicText;
		String magicDefText = "MagicDef\t\t\uff1a " + player.getTotalStat4() + "<br>";
		String magicDefLine = activity.mdefUpFlag ? "MagicDef\t\t\uff1a <font color=#EC008C>" + player.getTotalStat4() + " \u2191</font><br>" : magicDefText;
		String speedText = "Speed\t\t\t\t\uff1a " + player.getTotalStat5() + "<br>";
		String speedLine = activity.speedUpFlag ? "Speed\t\t\t\t\uff1a <font color=#EC008C>" + player.getTotalStat5() + " \u2191</font><br>" : speedText;
		textView.setPadding(20, 10, 0, 0);
		textView.setTextSize(18.0F);
		// Html.fromHtml turns the <br> and <font> tags into line breaks and coloured spans.
		textView.setText(Html.fromHtml(new StringBuilder(String.valueOf(maxHpLine)).append(maxMpLine).append(attackLine)
				.append(defenceLine).append(magicLine).append(magicDefLine).append(speedLine).append(helpText).toString()));
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(textView);
		layout.addView(scrollView, params);
		// The flags are cleared after the text is built and before the dialog shows, so a failed
		// show still consumes them.
		activity.attackUpFlag = false;
		activity.defenceUpFlag = false;
		activity.magicUpFlag = false;
		activity.mdefUpFlag = false;
		activity.speedUpFlag = false;
		try {
			activity.statusUpDialog = new AlertDialog.Builder(activity)
					.setIcon(activity.playView.getPlayer().emblemIds[activity.playView.getPlayer().getSelectedItemSlot()])
					.setCancelable(false).setOnKeyListener(new BackKeyListener2(activity))
					.setPositiveButton("OK", new EmptyDialogListener(activity))
					.setView(layout)
					.setTitle(activity.getString(R.string.dialog_status_up_title))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the set-bonus message for set types 1 to 10. For any other type both the set name and
	 * the effect text stay null, and the StringBuilder writes them as the text "null".
	 */
	static void showSetEffectDialog(MainActivity activity, int setType) {
		try {
			String effectText = null;
			String setName;
			switch (setType) {
				case 1:
					setName = "\u59cb\u307e\u308a";
					effectText = "Atk+2\nDef+2\nSpeed+2";
					break;
				case 2:
					setName = "\u9306\u3073\u305f";
					effectText = "Atk+3\nMagic+4\nDef+3";
					break;
				case 3:
					setName = "\u9244";
					effectText = "Atk+2\nMagic+5\nDef+2\nMDef+6";
					break;
				case 4:
					setName = "\u53e4\u4ee3";
					effectText = "Magic+8\nMDef+8\nSpeed+4";
					break;
				case 5:
					setName = "\u5de8\u4eba";
					effectText = "Atk+10\nDef+10\nMDef+5";
					break;
				case 6:
					setName = "\u9ad1\u9acf";
					effectText = "Atk+15\nMagic+15";
					break;
				case 7:
					setName = "\u6697\u9ed2";
					effectText = "Atk+10\nDef+10\nMagic+10\nSpeed+10";
					break;
				case 8:
					setName = "\u60aa\u9b54";
					effectText = "Atk+15\nDef+5\nMagic+15\nMDef+5";
					break;
				case 9:
					setName = "\u6b7b\u795e";
					effectText = "Atk+20\nDef+10\nMagic+20";
					break;
				case 10:
					setName = "\u51a5\u738b";
					effectText = "Atk+30\nMagic+25\nSpeed+20";
					break;
				default:
					setName = null;
					break;
			}
			// The bonus text is appended after the set name and the activation text.
			activity.setEffectDialog = new AlertDialog.Builder(activity).setPositiveButton("OK", null)
					.setMessage(new StringBuilder(String.valueOf(setName))
					.append("\u30bb\u30c3\u30c8\u52b9\u679c\u767a\u52d5\uff01\n").append(effectText).toString()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether to enter a stage again; yes runs StageSelectListener with the stage and no runs
	 * ResetDialogFlagListener.
	 */
	static void showSameStageDialog(MainActivity activity, int stage) {
		try {
			activity.sameStageDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyListenerTwo(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes), new StageSelectListener(activity, stage))
					.setNegativeButton(activity.getString(R.string.msg_no), new ResetDialogFlagListener(activity))
					.setMessage(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_same_stage)))
					.append("\uff1f").toString())
					.setTitle(activity.getString(R.string.msg_warning))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one to dcCounts at the score's range and posts slots 0 to 2 to ranking 64 as
	 * "event_dc_total_1", with DataSaveCallbackA for the result. The dcCounts elements start as
	 * null from onCreate, so they must be filled with values before this runs, or unboxing throws.
	 */
	static void sendTotalData1(MainActivity activity, int score) {
		Long[] counts = activity.dcCounts;
		int areaIndex = getAreaIndex(score);
		// Example: score 800 is range 1, so dcCounts[1] goes up by one before the post.
		counts[areaIndex] = counts[areaIndex] + 1L;
		Log.d("CheckSendData(area", "" + getAreaIndex(score));
		Log.d("0", "" + activity.dcCounts[0]);
		Log.d("1", "" + activity.dcCounts[1]);
		Log.d("2", "" + activity.dcCounts[2]);
		// The post carries the three totals and a fourth value of 0.
		ScorePostTask task = new ScorePostTask(64, 1, "event_dc_total_1", activity.dcCounts[0].longValue(),
				activity.dcCounts[1].longValue(), activity.dcCounts[2].longValue(), 0L);
		task.setActivity(activity);
		task.setListener(new DataSaveCallbackA(activity, score));
		try {
			task.start();
		} catch (Exception e) {}
	}

	/**
	 * Undoes the earlier range's count before a new one is sent. The old range comes from
	 * "EvDcOld_No2". If the decrement leaves the count negative, or the stored range is not
	 * usable, the totals are fetched again with retry true: ranking 64 for ranges 0 to 2 or no
	 * value, otherwise ranking 65. Otherwise the corrected totals are posted with
	 * StageStartCallbackA.
	 */
	static void rollbackTotalData1(MainActivity activity, int score) {
		int oldIndex = activity.prefs.getInt("EvDcOld_No2", -1);
		// A missing value (-1) fails this test and goes to the refetch at the end.
		if (oldIndex >= 0 && oldIndex <= activity.dcCounts.length) {
			Long[] counts = activity.dcCounts;
			counts[oldIndex] = counts[oldIndex] - 1L;
			// Example: old range 1 with dcCounts[1] at 0 becomes -1, so the local totals are not
			// trusted and are fetched again.
			if (activity.dcCounts[oldIndex] < 0L) {
				if (activity.prefs.getInt("EvDcOld_No2", -1) <= 2) {
					activity.sendHierarchyRequest(true, score);
				} else {
					activity.requestDcData(true, score);
				}
			} else {
				// Posts slots 0 to 2, the same layout sendTotalData1 uses.
				ScorePostTask task = new ScorePostTask(64, 1, "event_dc_total_1",
						activity.dcCounts[0].longValue(), activity.dcCounts[1].longValue(), activity.dcCounts[2].longValue(), 0L);
				task.setActivity(activity);
				task.setListener(new StageStartCallbackA(activity, score));
				try {
					task.start();
				} catch (Exception e) {}
			}
		} else if (activity.prefs.getInt("EvDcOld_No2", -1) <= 2) {
			// Reached when there is no usable old range; the refetch path is chosen the same way
			// as above.
			activity.sendHierarchyRequest(true, score);
		} else {
			activity.requestDcData(true, score);
		}
	}

	/**
	 * Fills the shared dropItems array with a copy of the current stage's drop table and offers
	 * one entry picked at random. Stages -10, -1, 1 to 16 and 101 to 108 have tables; any other
	 * stage keeps whatever dropItems held before. Pick up, sell and discard run
	 * AddItemTwoClickListener, ActionTwoClickListener and ResetDialogFlagListener2.
	 */
	static void showDropDialog(MainActivity activity) {
		new ResourceImageGetterThree(activity);
		ItemEffects graphics = activity.playView.getItemEffects();
		// Each case copies the table, so later changes to dropItems do not touch ItemTable.
		switch (activity.playView.getArea().getStage()) {
			case -10:
				graphics.dropItems = new String[ItemTable.eventItems.length];
				System.arraycopy(ItemTable.eventItems, 0, graphics.dropItems, 0, ItemTable.eventItems.length);
				break;
			case -1:
				graphics.dropItems = new String[ItemTable.endlessItems.length];
				System.arraycopy(ItemTable.endlessItems, 0, graphics.dropItems, 0, ItemTable.endlessItems.length);
				break;
			case 1:
				graphics.dropItems = new String[ItemTable.stage1Items.length];
				System.arraycopy(ItemTable.stage1Items, 0, graphics.dropItems, 0, ItemTable.stage1Items.length);
				break;
			case 2:
				graphics.dropItems = new String[ItemTable.stage2Items.length];
				System.arraycopy(ItemTable.stage2Items, 0, graphics.dropItems, 0, ItemTable.stage2Items.length);
				break;
			case 3:
				graphics.dropItems = new String[ItemTable.stage3Items.length];
				System.arraycopy(ItemTable.stage3Items, 0, graphics.dropItems, 0, ItemTable.stage3Items.length);
				break;
			case 4:
				graphics.dropItems = new String[ItemTable.stage4Items.length];
				System.arraycopy(ItemTable.stage4Items, 0, graphics.dropItems, 0, ItemTable.stage4Items.length);
				break;
			case 5:
				graphics.dropItems = new String[ItemTable.stage5Items.length];
				System.arraycopy(ItemTable.stage5Items, 0, graphics.dropItems, 0, ItemTable.stage5Items.length);
				break;
			case 6:
				graphics.dropItems = new String[ItemTable.stage6Items.length];
				System.arraycopy(ItemTable.stage6Items, 0, graphics.dropItems, 0, ItemTable.stage6Items.length);
				break;
			case 7:
				graphics.dropItems = new String[ItemTable.stage7Items.length];
				System.arraycopy(ItemTable.stage7Items, 0, graphics.dropItems, 0, ItemTable.stage7Items.length);
				break;
			case 8:
				graphics.dropItems = new String[ItemTable.stage8Items.length];
				System.arraycopy(ItemTable.stage8Items, 0, graphics.dropItems, 0, ItemTable.stage8Items.length);
				break;
			case 9:
				graphics.dropItems = new String[ItemTable.stage9Items.length];
				System.arraycopy(ItemTable.stage9Items, 0, graphics.dropItems, 0, ItemTable.stage9Items.length);
				break;
			case 10:
				graphics.dropItems = new String[ItemTable.stage10Items.length];
				System.arraycopy(ItemTable.stage10Items, 0, graphics.dropItems, 0, ItemTable.stage10Items.length);
				break;
			case 11:
				graphics.dropItems = new String[ItemTable.stage11Items.length];
				System.arraycopy(ItemTable.stage11Items, 0, graphics.dropItems, 0, ItemTable.stage11Items.length);
				break;
			case 12:
				graphics.dropItems = new String[ItemTable.stage12Items.length];
				System.arraycopy(ItemTable.stage12Items, 0, graphics.dropItems, 0, ItemTable.stage12Items.length);
				break;
			case 13:
				graphics.dropItems = new String[ItemTable.stage13Items.length];
				System.arraycopy(ItemTable.stage13Items, 0, graphics.dropItems, 0, ItemTable.stage13Items.length);
				break;
			case 14:
				graphics.dropItems = new String[ItemTable.stage14Items.length];
				System.arraycopy(ItemTable.stage14Items, 0, graphics.dropItems, 0, ItemTable.stage14Items.length);
				break;
			case 15:
				graphics.dropItems = new String[ItemTable.stage15Items.length];
				System.arraycopy(ItemTable.stage15Items, 0, graphics.dropItems, 0, ItemTable.stage15Items.length);
				break;
			case 16:
				graphics.dropItems = new String[ItemTable.stage16Items.length];
				System.arraycopy(ItemTable.stage16Items, 0, graphics.dropItems, 0, ItemTable.stage16Items.length);
				break;
			case 101:
				graphics.dropItems = new String[ItemTable.worldStage1Items.length];
				System.arraycopy(ItemTable.worldStage1Items, 0, graphics.dropItems, 0, ItemTable.worldStage1Items.length);
				break;
			case 102:
				graphics.dropItems = new String[ItemTable.worldStage2Items.length];
				System.arraycopy(ItemTable.worldStage2Items, 0, graphics.dropItems, 0, ItemTable.worldStage2Items.length);
				break;
			case 103:
				graphics.dropItems = new String[ItemTable.worldStage3Items.length];
				System.arraycopy(ItemTable.worldStage3Items, 0, graphics.dropItems, 0, ItemTable.worldStage3Items.length);
				break;
			case 104:
				graphics.dropItems = new String[ItemTable.worldStage4Items.length];
				System.arraycopy(ItemTable.worldStage4Items, 0, graphics.dropItems, 0, ItemTable.worldStage4Items.length);
				break;
			case 105:
				graphics.dropItems = new String[ItemTable.worldStage5Items.length];
				System.arraycopy(ItemTable.worldStage5Items, 0, graphics.dropItems, 0, ItemTable.worldStage5Items.length);
				break;
			case 106:
				graphics.dropItems = new String[ItemTable.worldStage6Items.length];
				System.arraycopy(ItemTable.worldStage6Items, 0, graphics.dropItems, 0, ItemTable.worldStage6Items.length);
				break;
			case 107:
				graphics.dropItems = new String[ItemTable.worldStage7Items.length];
				System.arraycopy(ItemTable.worldStage7Items, 0, graphics.dropItems, 0, ItemTable.worldStage7Items.length);
				break;
			case 108:
				graphics.dropItems = new String[ItemTable.worldStage8Items.length];
				System.arraycopy(ItemTable.worldStage8Items, 0, graphics.dropItems, 0, ItemTable.worldStage8Items.length);
				break;
			default:
				break;
		}
		// Math.random() is below 1, so the index is from 0 to length - 1. For example, with 8
		// items, 0.99 × 8 = 7.92, which truncates to 7.
		int index = (int) (Math.random() * graphics.dropItems.length);
		String itemName = graphics.dropItems[index];
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView iconView = new ImageView(activity);
		iconView.setBackgroundResource(activity.playView.getItemEffects().getItemTier(itemName));
		TextView descriptionView = new TextView(activity);
		descriptionView.setTextSize(18.0F);
		descriptionView.setTextColor(Color.WHITE);
		descriptionView.setText(activity.playView.getItemEffects().getItemDescription(itemName));
		TextView messageView = new TextView(activity);
		messageView.setTextSize(16.0F);
		messageView.setTextColor(Color.WHITE);
		messageView.setText(new StringBuilder(String.valueOf(activity.getString(R.string.dialog_find_item1)))
				.append(itemName)
				.append(activity.getString(R.string.dialog_find_item2))
				.toString());
		layout.addView(iconView, params);
		layout.addView(descriptionView, params);
		layout.addView(messageView, params);
		// Non-cancelable; KeyIgnoreListenerH handles hardware keys.
		activity.itemDropDialog = new AlertDialog.Builder(activity).setCancelable(false)
				.setOnKeyListener(new KeyIgnoreListenerH(activity))
				.setPositiveButton(activity.getString(R.string.msg_pick_up), new AddItemTwoClickListener(activity, itemName))
				.setNeutralButton(activity.getString(R.string.msg_sell), new ActionTwoClickListener(activity, itemName))
				.setNegativeButton("\u6368\u3066\u308b", new ResetDialogFlagListener2(activity)).setView(layout)
				.setTitle(itemName).show();
	}

	/**
	 * Ranking 65 counterpart of sendTotalData1: it adds one to dcCounts at the score's range (0 to
	 * 5) and posts slots 3 to 5 as "event_dc_total_2", with DataSaveCallbackB for the result.
	 */
	static void sendTotalData2(MainActivity activity, int score) {
		Long[] counts = activity.dcCounts;
		int areaIndex = getAreaIndex(score);
		// Example: score 20000 is range 4, so dcCounts[4], the middle value of this post, goes up.
		counts[areaIndex] = counts[areaIndex] + 1L;
		Log.d("CheckSendData(area", "" + getAreaIndex(score));
		Log.d("0", "" + activity.dcCounts[3]);
		Log.d("1", "" + activity.dcCounts[4]);
		Log.d("2", "" + activity.dcCounts[5]);
		ScorePostTask task = new ScorePostTask(65, 1, "event_dc_total_2", activity.dcCounts[3].longValue(),
				activity.dcCounts[4].longValue(), activity.dcCounts[5].longValue(), 0L);
		task.setActivity(activity);
		task.setListener(new DataSaveCallbackB(activity, score));
		try {
			task.start();
		} catch (Exception e) {}
	}

	/**
	 * Plays sound 4 when sound is on, starts a particle burst, refills HP and MP, and uses up one
	 * fairy-powder life if any are left, saving the new count at once. ConfirmClickListener is
	 * told whether the powder has just run out.
	 */
	static void showFairyHealDialog(MainActivity activity) {
		boolean powderRunOut = false;
		if (activity.playView.isSoundEnabled()) {
			activity.playView.getSoundPool().play(activity.playView.getSoundId(4), 1.0F, 1.0F, 0, 0, 1.0F);
		}
		activity.playView.getParticleSystem().reset();
		activity.playView.getParticleSystem().startBurstA();
		activity.playView.getPlayer().setHp(activity.playView.getPlayer().getMaxHp());
		activity.playView.getPlayer().setMp(activity.playView.getPlayer().getMaxMp());
		// With no lives left the heal still happens, but nothing is used up and powderRunOut stays
		// false.
		if (activity.playView.getPlayer().getLives() > 0) {
			activity.playView.getPlayer().decrementLives();
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putInt("FairyPowder", activity.playView.getPlayer().getLives());
			editor.commit();
			// powderRunOut is true only when this use took the count down to zero.
			if (activity.playView.getPlayer().getLives() <= 0) {
				powderRunOut = true;
			}
		}
		new ResourceImageGetterFour(activity);
		try {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView fairyView = new ImageView(activity);
			// fairyCostume indexes ShopScene.fairyResIds; it is loaded from "FairyCostume" in
			// onStart.
			fairyView.setBackgroundResource(ShopScene.fairyResIds[activity.fairyCostume]);
			TextView messageView = new TextView(activity);
			messageView.setTextSize(20.0F);
			messageView.setTextColor(Color.WHITE);
			messageView.setText(activity.getString(R.string.dialog_fairy_heel));
			layout.addView(fairyView, params);
			layout.addView(messageView, params);
			// Non-cancelable; SearchKeyConsumer handles hardware keys.
			activity.fairyDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new SearchKeyConsumer(activity))
					.setPositiveButton("OK", new ConfirmClickListener(activity, powderRunOut)).setView(layout).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ranking 65 counterpart of rollbackTotalData1. The refetch here is chosen by the current
	 * score (5000 or less goes to ranking 64), not by the stored old range. When the decremented
	 * count is not negative, slots 3 to 5 are posted with StageStartCallbackB.
	 */
	static void rollbackTotalData2(MainActivity activity, int score) {
		int oldIndex = activity.prefs.getInt("EvDcOld_No2", -1);
		if (oldIndex >= 0 && oldIndex <= activity.dcCounts.length) {
			Long[] counts = activity.dcCounts;
			counts[oldIndex] = counts[oldIndex] - 1L;
			if (activity.dcCounts[oldIndex] < 0L) {
				// Example: score 800 goes to the ranking 64 fetch and score 8000 to the ranking 65
				// fetch.
				if (score <= 5000) {
					activity.sendHierarchyRequest(true, score);
				} else {
					activity.requestDcData(true, score);
				}
			} else {
				ScorePostTask task = new ScorePostTask(65, 1, "event_dc_total_2",
						activity.dcCounts[3].longValue(), activity.dcCounts[4].longValue(), activity.dcCounts[5].longValue(), 0L);
				task.setActivity(activity);
				task.setListener(new StageStartCallbackB(activity, score));
				try {
					task.start();
				} catch (Exception e) {}
			}
		} else if (score <= 5000) {
			// Same score-based choice when there is no usable old range.
			activity.sendHierarchyRequest(true, score);
		} else {
			activity.requestDcData(true, score);
		}
	}

	/**
	 * Undoes the bossFlag that updateMagicButton sets.
	 */
	static void clearBossFlag(MainActivity activity) {
		activity.bossFlag = false;
	}

	/**
	 * Posts the player's message string, loaded from "CharName" in onStart, to a ranking chosen by
	 * the score's range: 66 for range 0 and 67 to 71 for ranges 1 to 5. For example, score 3000 is
	 * range 2 and goes to 68. EventRetryCallback gets the score.
	 */
	static void sendRankingData(MainActivity activity, int score) {
		// 66 is the default, which covers range 0.
		int rankingId = 66;
		switch (getAreaIndex(score)) {
			case 1:
				rankingId = 67;
				break;
			case 2:
				rankingId = 68;
				break;
			case 3:
				rankingId = 69;
				break;
			case 4:
				rankingId = 70;
				break;
			case 5:
				rankingId = 71;
				break;
			default:
				break;
		}
		// A type value of 0 and four zero values; only the text carries data.
		ScorePostTask task = new ScorePostTask(rankingId, 0, activity.playView.getPlayer().getMessage(), 0L, 0L, 0L, 0L);
		task.setActivity(activity);
		task.setListener(new EventRetryCallback(activity, score));
		try {
			task.start();
		} catch (Exception e) {}
	}

	/**
	 * Marks the area as cleared and shows the clear message; its only button runs
	 * SaveAndThroneClickListener. If the enemy's HP is 0 or less, the delayed HP bar is emptied so
	 * it does not lag behind.
	 */
	static void showAreaClearDialog(MainActivity activity) {
		activity.areaCleared = true;
		// hpBarSub tracks the enemy's display HP, so it is set to zero here.
		if (activity.playView.getEnemy().getHp() <= 0) {
			activity.hpBarSub.setMax(activity.playView.getEnemy().getMaxHp());
			activity.hpBarSub.setProgress(0);
			activity.hpBarSub.setSecondaryProgress(0);
		}
		try {
			activity.areaClearDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new KeyIgnoreListenerA(activity))
					.setPositiveButton("\u62e0\u70b9\u3078\u5e30\u308b", new SaveAndThroneClickListener(activity))
					.setMessage("\u3053\u306e\u30a8\u30ea\u30a2\u3092\u5236\u8987\uff01").show();
			// Cleared once the dialog shows, so the map flag does not stay set.
			activity.mapDialogOpen = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the victory message; OK runs SaveAndTalkClickListener.
	 */
	static void showDemonLordDialog(MainActivity activity) {
		try {
			activity.demonLordDialog = new AlertDialog.Builder(activity).setCancelable(false)
					.setOnKeyListener(new KeyIgnoreListenerG(activity))
					.setPositiveButton("OK", new SaveAndTalkClickListener(activity))
					.setMessage("\u9b54\u738b\u3092\u6253\u3061\u5012\u3057\u305f\u3002").show();
			activity.mapDialogOpen = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Message code sent to both handlers in onCreate and removed from them in onDestroy.
     */
    static int startMessage = 1;

    /**
     * Item panel container; onStart hides it and onResume shows it again when playView's item flag
     * is set.
     */
    LinearLayout itemLayout;
    private LinearLayout itemBox;
    ListView itemListView;
    private Button returnButton;
    AlertDialog mapDialog;
    /**
     * True while a map or area dialog started from onTouchEvent is open. It stops a second map
     * dialog from opening and blocks touch attacks; several dialog helpers and listeners clear it.
     */
    boolean mapDialogOpen;
    /**
     * Set by updateMagicButton on a mode 1 hit and cleared by clearBossFlag.
     */
    boolean bossFlag;
    /**
     * Set by showAreaClearDialog.
     */
    boolean areaCleared;
    private ImageView areaImage;
    private Button area1Button;
    private Button area2Button;
    private Button area3Button;
    private Button area4Button;
    /**
     * Registered in onCreate for the close-system-dialogs broadcast and unregistered in onDestroy.
     */
    private MainActivity$HomeReceiver homeReceiver;
    /**
     * The latest fetch started by the request helpers or by checkHierarchy; each new request
     * replaces it.
     */
    ScoreFetchTask serverRequest;
    AlertDialog setEffectDialog;
    AlertDialog statusDialog;
    AlertDialog statusUpDialog;
    AlertDialog useItemDialog;
    AlertDialog oneItemDialog;
    AlertDialog oneBattleDialog;
    AlertDialog runAwayDialog;
    AlertDialog gachaDialog;
    AlertDialog fairyDialog;
    AlertDialog kingCheckDialog;
    private AlertDialog kingAreaDialog;
    AlertDialog removeDialog;
    private AlertDialog casinoNoticeDialog;
    private AlertDialog casinoCheckDialog;
    private AlertDialog casinoNoDialog;
    private AlertDialog dungeonNoticeDialog;
    private AlertDialog dungeonCheckDialog;
    private AlertDialog dungeonNoDialog;
    private AlertDialog saveDialog;
    private AlertDialog noBackDialog;
    private AlertDialog magicNoneDialog;
    private AlertDialog noMpDialog;
    private Button itemButton;
    private Button statusButton;
    private Button escapeButton;
    private View rootView;
    TextView pointText;
    TextView atkNum;
    TextView defNum;
    TextView magicNum;
    TextView mdefNum;
    TextView speedNum;
    Button atkPlus;
    Button atkMinus;
    Button defPlus;
    Button defMinus;
    Button magicPlus;
    Button magicMinus;
    Button mdefPlus;
    Button mdefMinus;
    Button speedPlus;
    Button speedMinus;
    AlertDialog sameStageDialog;
    AlertDialog sellDialog;
    AlertDialog itemDropDialog;
    AlertDialog equipDialog;
    AlertDialog battleProofDialog;
    AlertDialog pickupDialog;
    AlertDialog treasureDialog;
    AlertDialog escapeResultDialog;
    AlertDialog noEscapeDialog;
    AlertDialog itemUnusableDialog;
    AlertDialog notInBattleDialog;
    AlertDialog returnDialog;
    AlertDialog levelPointDialog;
    AlertDialog areaClearDialog;
    AlertDialog demonLordDialog;
    AlertDialog levelDialog;
    AlertDialog eventEndDialog;
    AlertDialog rewardDialog;
    AlertDialog noHpDialog;
    AlertDialog throneDialog;
    AlertDialog succubusDialog;
    AlertDialog fairyPowderDialog;
    AlertDialog fairyPowderEndDialog;
    AlertDialog reverseCardDialog;
    AlertDialog reverseCardInfoDialog;
    AlertDialog sendErrorDialog;
    private AlertDialog mapWarnDialog;
    /**
     * True from onCreate until the first onResume with a music player, so that first resume does
     * not restart music.
     */
    private boolean resumedOnce;
    Button guardButton;
    Button magicButton;
    String enemyName;
    Button sortButton;
    Handler handler;
    ProgressDialog progressDialog;
    ImageView itemNameImage;
    ImageView areaGauge;
    ImageView hpGauge;
    
    /**
     * Set when showMenuPage(2) shows the second row and cleared by showMenuPage(1).
     */
    boolean commandSetFlag;
    /**
     * While true, onTouchEvent does not treat taps as attacks; updateCommandIcons sets it and
     * showMenuPage(1) clears it.
     */
    boolean commandFlag;
    /**
     * Set by hideMenuPage(1) and cleared by hideMenuPage(2).
     */
    boolean slideOutFlag;
    boolean slideInFlag;
    /**
     * True during a battle. It turns on touch attacks, blocks the back key, and is saved as
     * "FightFlg" in onPause and restored in onResume.
     */
    boolean fighting;
    Button attackButton;
    ProgressBar areaBar;
    ProgressBar hpBar;
    ProgressBar hpBarSub;
    /**
     * Number of areas in the current stage, from updateMaxArea; the area bar's maximum is this
     * minus one.
     */
    int maxArea;
    /**
     * Set to 1 by showMenuPage(2).
     */
    int commandState;
    int guardState;
    int magicState;
    int listOffset;
    String selectedItem;
    /**
     * First visible item-list row; onStart stores it after the first build and showItemList
     * scrolls back to it.
     */
    int listPosition;
    /**
     * Name passed from the item dialogs to their listeners, which get only the activity;
     * showRewardDialog also stores the gem amount here.
     */
    String lastItemName;
    /**
     * 0 for a slash, 1 for the stronger hit that costs half of the current HP, and 2 for magic
     * that costs MP. A mode 1 hit resets it to 0, and so does a cast that leaves too little MP for
     * the next one.
     */
    int attackMode;
    /**
     * The five stat up-flags are read and cleared by showStatusUpDialog.
     */
    boolean attackUpFlag;
    boolean defenceUpFlag;
    boolean magicUpFlag;
    boolean mdefUpFlag;
    boolean speedUpFlag;
    /**
     * Loaded from "OpenEndless" in onStart; it chooses the dungeon dialog in checkDungeonArea.
     */
    private boolean openEndless;
    /**
     * Loaded from "OpenCasino" in onStart; it chooses the casino dialog in checkCasinoArea and
     * limits ticket drops in showTreasureDialog.
     */
    boolean openCasino;
    /**
     * Index into ShopScene.fairyResIds, loaded from "FairyCostume".
     */
    int fairyCostume;
    /**
     * Size of dcCounts, set to 6 in onCreate.
     */
    int dcSlotCount;
    /**
     * Six event totals: slots 0 to 2 are posted as "event_dc_total_1" and 3 to 5 as
     * "event_dc_total_2". The array is created in onCreate with null elements.
     */
    Long[] dcCounts;
    boolean firstResume;
    /**
     * The "prefkey" preferences, assigned at the start of onStart; code that runs earlier, such as
     * onCreate, opens the file itself.
     */
    SharedPreferences prefs;
    MediaPlayer bgmPlayer;
    /**
     * The game view found in onCreate; set to null in onDestroy after its resources are released.
     */
    MainView playView;
    
    /**
     * Sets every state flag to its starting value, inflates the main layout, finds playView,
     * registers the home receiver, sets up the ad view, starts both handlers and applies the sound
     * and speed settings. prefs is not set yet, so the settings are read through a separate lookup
     * of the same "prefkey" file.
     */
    @Override
    public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		areaCleared = false;
		// アクティビティが再開されたかのFlg
		resumedOnce = true;
		//　BGMプレイヤー
		bgmPlayer = null;
		
        // fighting and mapDialogOpen start false, so touch handling starts in map mode.
        fighting = false;
        mapDialogOpen = false;

        commandFlag = false;
        slideInFlag = false;
        commandSetFlag = false;
        slideOutFlag = false;
        commandState = 0;
        guardState = 0;
        magicState = 0;
        listOffset = 0;
        selectedItem = null;
        attackMode = 0;
        bossFlag = false;
        lastItemName = null;
        attackUpFlag = false;
        defenceUpFlag = false;
        magicUpFlag = false;
        mdefUpFlag = false;
        speedUpFlag = false;
        firstResume = true;
        // dcCounts gets six slots, which start as null until event data fills them.
        dcSlotCount = 6;

        dcCounts = new Long[dcSlotCount];

        // The layout is inflated by hand so rootView can be kept; onDestroy clears its background.
        rootView = getLayoutInflater().inflate(R.layout.main, null);
        rootView.setVisibility(View.VISIBLE);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		
		// setContentView must run before findViewById can find playView.
		setContentView(rootView, params);

		//初期化
		playView = (MainView)findViewById(R.id.play_view);
		
		// ホームキーを取得
		homeReceiver = new MainActivity$HomeReceiver(this);
		// The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the home key is pressed, which is how
		// this screen learns of it.
		IntentFilter homeKeyFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(homeReceiver, homeKeyFilter);

		((QuateVanLayout) findViewById(R.id.adview)).initialize(this);
		
		// Both handlers are started here once per creation.
		startHandler.sendEmptyMessage(startMessage);
        refreshHandler.sendEmptyMessage(startMessage);
        	
		//　SharedPreferencesからのデータ読み込み
		SharedPreferences sharedPreferences = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
		
		// The same three setting keys are applied again in onRestart, so changes made while the
		// screen was stopped take effect on return.
		playView.setFastMode(sharedPreferences.getBoolean("VibFlg", true));
		//　SE設定の保持
		playView.setSoundEnabled(sharedPreferences.getBoolean("SeKey", true));
		//　BGM設定の保持
		playView.setAutoBattle(sharedPreferences.getBoolean("BgmKey", true));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Stops and releases the music player, releases playView, unregisters the home receiver and
	 * clears drawables from buttons and gauges. The point-dialog views are null-checked because
	 * they exist only after showLevelDialog has run; the other views are expected to be set by
	 * onStart.
	 */
	@Override
	public void onDestroy() {
		// Pending handler messages are removed so no handler works on a destroyed screen.
		super.onDestroy();
		startHandler.removeMessages(startMessage);
		refreshHandler.removeMessages(startMessage);
		
        // A playing MediaPlayer is stopped before release.
        if (bgmPlayer != null) {
        	if (bgmPlayer.isPlaying()) {
        		bgmPlayer.stop();
        	}
        	bgmPlayer.release();
        	bgmPlayer = null;
        }
        
        if (playView != null) {
        	playView.releaseResources();
        	playView = null;
        }
        
        // Must match the registerReceiver in onCreate.
        unregisterReceiver(homeReceiver);

        // ボタンオブジェクトの解放
		attackButton.setBackgroundDrawable(null);
		guardButton.setBackgroundDrawable(null);
		magicButton.setBackgroundDrawable(null);
		itemButton.setBackgroundDrawable(null);
		statusButton.setBackgroundDrawable(null);
		escapeButton.setBackgroundDrawable(null);
		
		// These views are set only once a level dialog has been shown.
		if (atkPlus != null) atkPlus.setBackgroundDrawable(null);
		if (atkMinus != null) atkMinus.setBackgroundDrawable(null);
		if (atkNum != null) atkNum.setBackgroundDrawable(null);
		if (defPlus != null) defPlus.setBackgroundDrawable(null);
		if (defMinus != null) defMinus.setBackgroundDrawable(null);
		if (defNum != null) defNum.setBackgroundDrawable(null);
		if (magicPlus != null) magicPlus.setBackgroundDrawable(null);
		if (magicMinus != null) magicMinus.setBackgroundDrawable(null);
		if (magicNum != null) magicNum.setBackgroundDrawable(null);
		if (mdefPlus != null) mdefPlus.setBackgroundDrawable(null);
		if (mdefMinus != null) mdefMinus.setBackgroundDrawable(null);
		if (mdefNum != null) mdefNum.setBackgroundDrawable(null);
		if (speedPlus != null) speedPlus.setBackgroundDrawable(null);
		if (speedMinus != null) speedMinus.setBackgroundDrawable(null);
		if (speedNum != null) speedNum.setBackgroundDrawable(null);
		
		itemListView.setBackgroundDrawable(null);
		itemLayout.setBackgroundDrawable(null);
		returnButton.setBackgroundDrawable(null);
	    itemBox.setBackgroundDrawable(null);
	    
		itemNameImage.setImageDrawable(null);
		areaBar.setBackgroundDrawable(null);
		areaGauge.setImageDrawable(null);
		hpBar.setBackgroundDrawable(null);
		hpBarSub.setBackgroundDrawable(null);
		hpGauge.setImageDrawable(null);
		rootView.setBackgroundDrawable(null);
	}
	
	/**
	 * Back shows the save dialog when no battle is running and playView is not busy, otherwise the
	 * can't-go-back dialog, and the key is consumed either way. The home key code is also
	 * consumed; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnFlag;

        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(!fighting && !playView.isBusy() ){
                this.showSaveDialog();
			}else{
                this.showNoBackDialog();
			}
            returnFlag = true;
        }else if(keyCode == KeyEvent.KEYCODE_HOME){
            // Returning true marks the home key as handled.
            returnFlag =true;
		}else{
            returnFlag = super.onKeyDown(keyCode, event);
		}

		return returnFlag;
	}
	
	// メニュー項目の選択
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handles the options menu: config, help and info open their screens as new tasks, and two
		// items open web pages. The end item asks to save unless a battle is running; unlike the
		// back key it does not check whether playView is busy.
		boolean returnFlag;
		returnFlag = super.onMenuItemSelected(featureId, item);
		getSharedPreferences("prefkey", Activity.MODE_PRIVATE).edit();

		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (item.getItemId() == R.id.menu_apk) {
			//　他アプリを開く
			SharedPreferences.Editor mEditor = prefs.edit();
			//　Achive32 ロック解除
			mEditor.putBoolean("Achieve32", true);
			// This menu item records "Achieve32" before leaving for the outside page.
			mEditor.commit();
			
			// ACTION_VIEW hands the address to whatever app handles web links.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.example/index.php/moreapp"));
			startActivity(intent);
			
		} else if (item.getItemId() == R.id.menu_hp) {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.studio.example/games/"));
			startActivity(intent);

		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(), 
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} else if (item.getItemId() == R.id.menu_end) {
			if (!fighting) {
				showSaveDialog();
			} else
				showNoBackDialog();
			
			
		} else if (item.getItemId() == R.id.menu_info) {
			Intent intent = new Intent(getApplicationContext(),
					InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		return returnFlag;
	}
	
	@Override
	protected void onPause() {
		// Saves the live state on every pause, a subset of saveGame().
		super.onPause();
		// onPause writes "FightFlg" and "PresentEnemy", which saveGame does not; onResume reads
		// "FightFlg" back.
		SharedPreferences.Editor editor = prefs.edit();

		// Items are stored the same way as in saveGame: a copy in ItemList.items, then one key per
		// index plus "ItemNum".
		ItemList.items = new ArrayList(playView.getPlayer().items);
		for (int i = 0; i < ItemList.items.size(); i++)
			editor.putString(
					new StringBuilder().append("Item").append(
							String.valueOf(i)).toString(),
					ItemList.items.get(i));

		editor.putInt("ItemNum", ItemList.items.size());
		editor.putInt("MaxHp", playView.getPlayer().getMaxHp());
		editor.putInt("Hp", playView.getPlayer().getHp());
		editor.putInt("MaxMp", playView.getPlayer().getMaxMp());
		editor.putInt("Mp", playView.getPlayer().getMp());
		editor.putFloat("Exp", playView.getPlayer().getExp());
		editor.putInt("CyclopsKill", playView.getPlayer().getCyclopsKill());
		editor.putInt("DragonKill", playView.getPlayer().getDragonKill());
		editor.putInt("UnicornKill", playView.getPlayer().getUnicornKill());
		editor.putInt("ChimeraKill", playView.getPlayer().getChimeraKill());
		editor.putInt("TigerKill", playView.getPlayer().getTigerKill());
		editor.putInt("GriffonKill", playView.getPlayer().getGriffonKill());
		editor.putInt("FairyPowder", playView.getPlayer().getLives());

        // The battle flag and current enemy name are saved so a battle can be resumed.
        editor.putBoolean("FightFlg", fighting);
        editor.putString("PresentEnemy", playView.getEnemy().getName());
        editor.putBoolean("NormalArea", playView.getArea().isNormalArea());
        editor.putInt("Stage", this.playView.getArea().getStage());

        Log.d("stage", "pause" + playView.getArea().getStage());

		// Event and endless stages store their area number only under their own key here, while
		// normal and world stages use "Area" or "WorldArea".
		if (playView.getArea().getStage() == -10) {
			editor.putInt("EventArea", playView.getArea().getAreaNumber());
		} else if (playView.getArea().getStage() == -1) {
			editor.putInt("EndlessArea", playView.getArea().getAreaNumber());
		} else {
			if (playView.getArea().isNormalArea() == false)
				editor.putInt("WorldArea", playView.getArea().getAreaNumber());
			else
				editor.putInt("Area", playView.getArea().getAreaNumber());
		}

		editor.putInt("EndlessBg", playView.getMapRenderer().getEndlessBg());

		editor.commit();

		// Music is paused, not stopped, so onResume can start it again.
		if (bgmPlayer != null && bgmPlayer.isPlaying()) {
			bgmPlayer.pause();
		}

		// The pause time is stored as day of month, hour, minute and second; onResume subtracts it
		// from the current time to work out recovery.
		Calendar calendar = Calendar.getInstance();

		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// The editor is reused after the first commit, and this second commit writes the time
		// keys.
		editor.putInt("Day", day);
		editor.putInt("Hour", hour);
		editor.putInt("Minute", minute);
		editor.putInt("Second", second);
		editor.commit();

		Log.d("HpSave", "---------------");

        // playView pauses its own music as well.
        playView.pauseMusic();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Reloads the command and attack settings and the three view settings, then chooses the music.
	 * Enemies named in the first list get type 1 and bosses in the second list type 2. When the
	 * player's auto-save flag is off and auto-battle is on, a visible enemy plays track 1, 2 or 3
	 * by type and no enemy plays track 0. When the flag is on, track 3 plays. When auto-battle is
	 * off, music is paused.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
        // Read from prefs, which onStart has already assigned before any restart.
        cmdKeyEnabled = prefs.getBoolean("CmdKey",true);
        atkFlagEnabled = prefs.getBoolean("AtkFlg", true);
        // SharedPreferencesからのデータ読み込み
		SharedPreferences sharedPreferences = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
		playView.setFastMode(sharedPreferences.getBoolean("VibFlg", true));
		//　SE設定の保持
		playView.setSoundEnabled(sharedPreferences.getBoolean("SeKey", true));
		//　BGM設定の保持
		playView.setAutoBattle(sharedPreferences.getBoolean("BgmKey", true));
		String[] arrayOfString1 = { "ライル", "エリー", "オリアナ", "ギレアン", "リース",
				"レイア", "ビアン", "アマデオ", "クラリッサ", "アルフレード", "ブデアム", "サクラ",
				"カルディナ", "ハーロルト", "カロンディーヌ", "エルヴァルス", "騎士ギレアン",
				"騎士レイディナ", "騎士カルディナ", "女王フラリネス" };
		// 敵の名前　ボス
		String[] arrayOfString2 = { "魔王", "幻黒魔獣サイクロプス", "幻黒魔獣ワイバーン",
				"幻黒魔獣ユニコーン", "幻黒魔獣キマイラ", "幻黒魔獣アックスタイガー",
				"幻黒魔獣グリフォン", "聖獣フェンリル" };
		int bgmType = 0;

		// Each list is checked against the current enemy name; the boss list runs second, so a
		// name in both lists would end as type 2.
		for (int i = 0; i < arrayOfString1.length; i++)
			if (this.playView.getEnemy().getName().equals(arrayOfString1[i]))
				bgmType = 1;

		for (int i = 0; i < arrayOfString2.length; i++) {
			if (this.playView.getEnemy().getName().equals(arrayOfString2[i]))
				bgmType = 2;
		}

		// The music choice depends on the player's auto-save flag, loaded from "KingFlg".
		if (!playView.getPlayer().isAutoSave()) {

			if (playView.isAutoBattle()) {

				if (playView.getEnemy().isVisible()) {

					if (bgmType == 0) {
						playView.playSound(1);
					} else if (bgmType == 1) {
						playView.playSound(2);
					} else if (bgmType == 2) {
						playView.playSound(3);
					}
				} else {
					playView.playSound(0);
				}
			} else {
                playView.pauseMusic();
			}
			
		} else {
			if (playView.isAutoBattle()) {
				playView.playSound(3);
			} else {
                playView.pauseMusic();
			}
		}
	}
	
	/**
	 * Restores the stage and area from preferences, puts the battle or map HUD back, reopens the
	 * item panel if needed, reloads Exp, resumes music and grants HP and MP for time spent away.
	 * It then stores the current time as the new base, so that time is not counted twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// This runs before the stage is reloaded below, so maxArea follows the stage set in
		// onStart.
		updateMaxArea();
        // Stage and "Area" are read again from prefs, replacing the values onStart set.
        playView.getArea().setStage(prefs.getInt("Stage", 1));
        playView.getArea().setAreaNumber(prefs.getInt("Area", 1));

        Log.d("Endless", "resume" + prefs.getInt("EndlessArea", 1));
        // Endless and event stages take their area number from their own keys; a world stage takes
        // "WorldArea".
        if(playView.getArea().getStage() == -1) {
            playView.getArea().setAreaNumber(prefs.getInt("EndlessArea", 1));
            playView.getArea().setEndlessArea(prefs.getInt("EndlessArea", 1));
            Log.d("Endless", "resume2" + prefs.getInt("EndlessArea", 1));
		}else if(playView.getArea().getStage() == -10) {
            playView.getArea().setAreaNumber(prefs.getInt("EventArea", 1));
            playView.getArea().setEventArea(prefs.getInt("EventArea", 1));
            Log.d("Endless", "resume2" + prefs.getInt("EventArea", 1));
            
		} else {
			if(playView.getArea().isNormalArea() == false) {
                playView.getArea().setAreaNumber(prefs.getInt("WorldArea", 1));
                playView.getArea().setWorldArea(prefs.getInt("WorldArea", 1));
			}
		}

        // "FightFlg" comes from onPause.
        fighting = prefs.getBoolean("FightFlg",false);
        // An enemy named "test" never resumes a battle.
        if (playView.getEnemy().getName().equals("test")) {
            fighting = false;
		}

		// In battle the enemy HP bars are shown and the area gauge is hidden; hpBarSub follows the
		// enemy's display HP.
		if(fighting == true) {
            hpBar.setMax(playView.getEnemy().getMaxHp());
            hpBar.setProgress(playView.getEnemy().getHp());
            hpBar.setSecondaryProgress(playView.getEnemy().getHp());
            hpBarSub.setMax(playView.getEnemy().getMaxHp());
            hpBarSub.setProgress(playView.getEnemy().getDisplayHp());
            hpBarSub.setSecondaryProgress(playView.getEnemy().getDisplayHp());
            
            fadeView(hpBar, true);
            fadeView(hpBarSub, true);
            fadeView(hpGauge, true);

            fadeView(areaBar, false);
            fadeView(areaGauge, false);
            playView.getArea().setGaugeVisible(false);
			
            hpBar.setProgress(playView.getEnemy().getHp());
            hpBar.setSecondaryProgress(playView.getEnemy().getHp());
            hpBarSub.setProgress(playView.getEnemy().getDisplayHp());
            hpBarSub.setSecondaryProgress(playView.getEnemy().getDisplayHp());
		} else {
			// 攻撃時以外
            fadeView(hpBar, false);
            // Outside battle the HP bars are hidden and the area gauge is shown, unless a map
            // overlay hides it below.
            fadeView(hpGauge, false);
            fadeView(hpBarSub, false);

            fadeView(areaBar, true);
            fadeView(areaGauge, true);
            playView.getArea().setGaugeVisible(true);

			// The stage and world map overlays draw over the area gauge, so it is hidden while one
			// is shown.
			if(playView.getStageMap().isShown() ){
				fadeView(areaBar, false);
				fadeView(areaGauge, false);
                playView.getArea().setGaugeVisible(false);
			}

            if(playView.getWorldMap().isShown()) {
				fadeView(areaBar, false);
				fadeView(areaGauge, false);
                playView.getArea().setGaugeVisible(false);
			}
		}

        // When playView's item flag is set, the item list is rebuilt and its panel shown.
        if(playView.isFlagSet()) {
            showItemList();
            itemLayout.setVisibility(View.VISIBLE);
            fadeView(areaBar, false);
            fadeView(areaGauge, false);
            playView.getItemInfoPanel().show((String) null);
		}

        // Exp is read again; the default is the current value, so a missing key changes nothing.
        playView.getPlayer().setExp(prefs.getFloat("Exp", playView.getPlayer().getExp()));
		
		// The first resume after onCreate only clears resumedOnce; later resumes restart paused
		// music.
		if (bgmPlayer != null && !bgmPlayer.isPlaying()) {
			if (resumedOnce) {
				resumedOnce = false;
			} else
				bgmPlayer.start();
		}

		Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // The gap is worked out field by field. For example, a pause at 10:15:30 and a resume at
        // 10:20:00 on the same day give 0 + 0 + 300 - 30 = 270 seconds.
        int dayGapSeconds = (day - prefs.getInt("Day", 0)) * 60 * 60 * 24;
        int hourGapSeconds = (hour - prefs.getInt("Hour", 0)) * 60 * 60;
        int minuteGapSeconds = (minute - prefs.getInt("Minute", 0)) * 60;
        int secondGap = second - prefs.getInt("Second", 0);
        // Recovery is one point per whole minute away, so 270 seconds gives 4 points of HP and 4
        // of MP.
        int recovery = (dayGapSeconds + hourGapSeconds + minuteGapSeconds + secondGap) / 60;

		// A negative gap, as when the day of month rolls over from 31 to 1, heals by MaxHp
		// instead, and MP gets the same amount.
		if (recovery < 0)
			recovery = playView.getPlayer().getMaxHp();

        // heal and restoreMp get the same number of points.
        playView.getPlayer().heal(recovery);
        playView.getPlayer().restoreMp(recovery);
		
		Log.d("HpLoad", recovery + "---------------");
		// The new base time is saved at once, so the next resume counts only time after this
		// point.
		SharedPreferences.Editor editor = prefs.edit();
		Calendar.getInstance();
        int baseDay = calendar.get(Calendar.DATE);
        int baseHour = calendar.get(Calendar.HOUR_OF_DAY);
        int baseMinute = calendar.get(Calendar.MINUTE);
        int baseSecond = calendar.get(Calendar.SECOND);
        editor.putInt("Day", baseDay);
        editor.putInt("Hour", baseHour);
        editor.putInt("Minute", baseMinute);
        editor.putInt("Second", baseSecond);
        editor.commit();
	}
	
	/**
	 * Assigns prefs, finds the HUD and button views, loads the whole saved player and area state,
	 * sets the area bar and music, and rebuilds the item list. It then resets the daily kill count
	 * on a new day, starts the event request at event area 1 and installs the button listeners.
	 * Every later method needs the fields set here.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// prefs is assigned before anything below reads it.
		prefs = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
		
		// The view reports back through the listener made at construction.
		playView.setListener(statusListener);
		
		// handler is a new Handler made on the thread that runs onStart.
		handler = new Handler();
        // The item panel starts hidden; onResume shows it again when needed.
        itemLayout = (LinearLayout)findViewById(R.id.item);
        itemLayout.setVisibility(View.INVISIBLE);
        returnButton = (Button)findViewById(R.id.return_bt);
        itemBox = (LinearLayout)findViewById(R.id.item_box);
        itemNameImage = (ImageView)findViewById(R.id.item_name);
        areaBar = (ProgressBar)findViewById(R.id.area_bar);
        areaGauge = (ImageView)findViewById(R.id.area_gauge);
        hpBar = (ProgressBar)findViewById(R.id.hp_bar);
        hpBarSub = (ProgressBar)findViewById(R.id.hp_bar_sub);
        hpGauge = (ImageView)findViewById(R.id.hp_gauge);
        // All bars start empty; the area bar gets its real range after updateMaxArea below.
        areaBar.setMax(0);
        areaBar.setProgress(0);
        areaBar.setSecondaryProgress(0);
        hpBar.setMax(0);
        hpBar.setProgress(0);
        hpBar.setSecondaryProgress(0);
        hpBarSub.setMax(0);
        hpBarSub.setProgress(0);
        hpBarSub.setSecondaryProgress(0);
        attackButton = ((Button)findViewById(R.id.b1_com));
        guardButton = ((Button)findViewById(R.id.b2_com));
        magicButton = ((Button)findViewById(R.id.b3_com));
        itemButton = ((Button)findViewById(R.id.b4_com));
        statusButton = ((Button)findViewById(R.id.b5_com));
        escapeButton = ((Button)findViewById(R.id.b6_com));

        // The home-button image depends on whether the saved position is on the normal map.
        if(prefs.getBoolean("NormalArea", true)) {
            this.escapeButton.setBackgroundResource(R.drawable.home_com_xml);
		}else {
            this.escapeButton.setBackgroundResource(R.drawable.home_out_com_xml);
		}

		// sortButton gets SortToggleListener at the end of this method.
		sortButton = ((Button)findViewById(R.id.sort));
        fadeView(hpBar, false);
        fadeView(hpGauge, false);
        fadeView(hpBarSub, false);

        fadeView(areaBar, true);
        fadeView(areaGauge, true);
        playView.getArea().setGaugeVisible(true);

        playView.getSlashEffect().reset();
        playView.getMagicEffects().reset();

        // The inventory is replaced rather than appended to, so repeated onStart calls do not
        // duplicate items.
        playView.getPlayer().items = new ArrayList();


        // Reads "Item0" to "Item{n-1}" as written by saveGame and onPause; a missing key adds a
        // null entry.
        int itemCount = prefs.getInt("ItemNum", 0);
        for (int j = 0; j < itemCount; j++) {
            playView.getPlayer().items.add(prefs.getString(
                    "Item" + String.valueOf(j), null));
		}
        // The "CharName" value is later posted by sendRankingData.
        playView.getPlayer().setMessage(prefs.getString("CharName", null));

		// ゴールドのシェアード取得
        playView.getPlayer().setGold(prefs.getInt("Money", 1000));

		// 経験値のシェアード取得
        playView.getPlayer().setExp(prefs.getFloat("Exp", 0));

		// レベルのシェアード取得
        playView.getPlayer().setLevel(prefs.getInt("Level", 1));

        // "ClearStage" becomes the token count that onTouchEvent compares with when unlocking
        // areas.
        playView.getPlayer().setTokens(prefs.getInt("ClearStage", 0));

        playView.getPlayer().setCrystals(prefs.getInt("WorldClearStage", 0));

		// 通常攻撃力のシェアード取得
        playView.getPlayer().setItemBonus1(prefs.getInt("BaseAttack", 10));

		// 通常防御力のシェアード取得
        playView.getPlayer().setItemBonus2(prefs.getInt("BaseDefense", 10));

		// 魔法攻撃力のシェアード取得
        playView.getPlayer().setItemBonus3(prefs.getInt("BaseMagic", 10));

		// 魔法防御力のシェアード取得
        playView.getPlayer().setItemBonus4(prefs.getInt("BaseMagicDef", 10));

		// 素早さのシェアード取得
        playView.getPlayer().setItemBonus5(prefs.getInt("BaseSpeed", 10));

		// 総Hpのシェアード取得
        playView.getPlayer().setMaxHp(prefs.getInt("MaxHp", 100));

		// Hpのシェアード取得
        playView.getPlayer().setHp(prefs.getInt("Hp", 100));

		// 総Mpのシェアード取得
        playView.getPlayer().setMaxMp(prefs.getInt("MaxMp", 20));

		// Mpのシェアード取得
        playView.getPlayer().setMp(prefs.getInt("Mp", 20));

		// Achivementのシェアード取得
        playView.getPlayer().setThroneIndex(prefs.getInt("AchieveNum", 0));

        // These area values may be replaced again by onResume.
        playView.getArea().setStage(prefs.getInt("Stage", 1));

        playView.getArea().setAreaNumber(prefs.getInt("Area", 1));

        playView.getArea().setNormalArea(prefs.getBoolean("NormalArea", true));
        playView.getArea().setWorldArea(prefs.getInt("WorldArea", 1));
        playView.getArea().setEndlessArea(prefs.getInt("EndlessArea", 1));
        playView.getArea().setEventArea(prefs.getInt("EventArea", 1));

        playView.getPlayer().setAutoSave(prefs.getBoolean("KingFlg", false));
        playView.getPlayer().setLocked(prefs.getBoolean("KingDeadFlg", false));
        playView.setEventFlag(prefs.getBoolean("CyclopsFlg", false));

        // The kill-count keys written by saveGame are loaded here into these setters.
        playView.getPlayer().setWins(prefs.getInt("CyclopsKill", 0));
        playView.getPlayer().setKills(prefs.getInt("DragonKill", 0));
        playView.getPlayer().setEscapes(prefs.getInt("UnicornKill", 0));
        playView.getPlayer().setRevives(prefs.getInt("ChimeraKill", 0));
        playView.getPlayer().setPotions(prefs.getInt("TigerKill", 0));
        playView.getPlayer().setScrolls(prefs.getInt("GriffonKill", 0));

        playView.getMapRenderer().setEndlessBg(prefs.getInt("EndlessBg", 0));
        playView.getMapRenderer().setEventBg(prefs.getInt("EventBg", 0));

        playView.getPlayer().setSelectedItemSlot(prefs.getInt("Emblem", 0));
        this.openEndless = prefs.getBoolean("OpenEndless", false);
        this.openCasino = prefs.getBoolean("OpenCasino", false);
        // fairyCostume picks the fairy image in showFairyHealDialog.
        fairyCostume = prefs.getInt("FairyCostume", 0);

        playView.getPlayer().setLives(prefs.getInt("FairyPowder", 0));

        // Same settings onRestart reloads.
        cmdKeyEnabled = prefs.getBoolean("CmdKey",true);
        atkFlagEnabled = prefs.getBoolean("AtkFlg", true);

		Log.d("Endless", "start" + prefs.getInt("EndlessArea", 1));


		// The area number is taken from the endless, event or world value by mode; the world check
		// runs last, so a world position wins if two apply.
		if(playView.getArea().getStage() == -1) {
            playView.getArea().setAreaNumber(playView.getArea().getEndlessArea());
		}

		if(playView.getArea().getStage() == -10) {
            playView.getArea().setAreaNumber(playView.getArea().getEventArea());
		}

		if(playView.getArea().isNormalArea() == false) {
            playView.getArea().setAreaNumber(this.playView.getArea().getWorldArea());
		}

        // maxArea must match the stage before the bar's range is set.
        updateMaxArea();

        // Area numbers start at 1, so area n shows as progress n - 1; for example, maxArea 10 and
        // area 4 give a maximum of 9 and progress 3.
        areaBar.setMax(this.maxArea - 1);
        areaBar.setProgress(playView.getArea().getAreaNumber() - 1);
        areaBar.setSecondaryProgress(this.playView.getArea().getAreaNumber() - 1);
        // Cleared here; onResume restores it from "FightFlg".
        fighting = false;

        // With the auto-save flag off and auto-battle on, track 1 plays if an enemy is visible,
        // otherwise track 0.
        if (!playView.getPlayer().isAutoSave()) {
			if(playView.isAutoBattle()) {
				if (playView.getEnemy().isVisible()) {
                    playView.playSound(1);
				} else {
                    playView.playSound(0);
				}
			}
		} else {
			// With the flag on, the screen goes straight into a battle at stage 0 and area 0, and
			// track 3 plays when auto-battle is on.
			if (playView.isAutoBattle()) {

                playView.playSound(3);
			}

            // Stage and area 0 are set after updateMaxArea, so maxArea and the bar still reflect
            // the saved stage.
            playView.getArea().setAreaNumber(0);
            playView.getArea().setStage(0);
            playView.requestRefresh();
        	// attackMode is 0 before showMenuPage(2) works out the final mode.
        	attackMode = 0;
        	{
        		// Both rows are moved off-screen at once (duration 0), then showMenuPage(2) slides the second
        		// row back in. The battle button art is applied last.
        		AnimationSet animationSet = new AnimationSet(true);
        		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 200);
        		animation.setInterpolator(new LinearInterpolator());
        		animationSet.addAnimation(animation);
        		animationSet.setDuration(0);
        		animationSet.setFillAfter(true);
        		attackButton.startAnimation(animationSet);
        		guardButton.startAnimation(animationSet);
        		magicButton.startAnimation(animationSet);
        		slideOutFlag = false;
        		guardState = 0;
        		
        		itemButton.startAnimation(animationSet);
        		statusButton.startAnimation(animationSet);
        		escapeButton.startAnimation(animationSet);
        		slideInFlag = false;
        		magicState = 0;
        		showMenuPage(2);
        	}
            // fighting is set after the row animation so the art below, not the map art, is what
            // stays on the buttons.
            fighting = true;
            attackButton.setBackgroundResource(R.drawable.attack_com_sub);
            guardButton.setBackgroundResource(R.drawable.guard_com);
            magicButton.setBackgroundResource(R.drawable.magic_com);
            itemButton.setBackgroundResource(R.drawable.item_com_xml);
            statusButton.setBackgroundResource(R.drawable.status_com_xml);
            escapeButton.setBackgroundResource(R.drawable.escape_com_xml);
		}

        // The list is built before its first visible row is stored in listPosition.
        showItemList();
        listPosition = itemListView.getFirstVisiblePosition();
        Calendar calendar = Calendar.getInstance();

        // "DayKill" is reset when the day of month differs from "DayKillCheck"; this method writes
        // only "DayKill".
        if (calendar.get(Calendar.DATE) != prefs.getInt("DayKillCheck", 0)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("DayKill", 0);
            editor.commit();
        }

		// Entering the event stage at area 1 fetches event data and shows the sending spinner.
		if(playView.getArea().getStage() == -10 && playView.getArea().getAreaNumber() == 1 ){
            requestEventData(playView.getArea().getAreaNumber());
            showSendingProgress();
		}
		
		// Fresh listeners are installed on every onStart, replacing earlier ones.
		attackButton.setOnClickListener(
				new AttackButtonClickListener(this));
		
		guardButton.setOnClickListener(
				new MainActionClickListener(this));
		
		magicButton.setOnClickListener(
				new CommandButtonClickListener(this));
		
		itemButton.setOnClickListener(
				new MainActionClickListener2(this));
		
		statusButton.setOnClickListener(
				new MainActionTapListener(this));
		
		escapeButton.setOnClickListener(
				new BattleActionListener(this));
		
		returnButton.setOnClickListener(
				new MagicButtonClickListener(this));
		
		sortButton.setOnClickListener(
				new SortToggleListener(this));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	// タッチイベント
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Touch handling comes in this order: while playView is busy, releasing a finger moves the
		// scene on once the boss dialogue window is finished. In playView state 4, a touch resets
		// the battle. Otherwise, a press handles the map overlays and their buttons, and then the
		// battle-touch block runs. Every event is reported as handled.
		Vector2F touchPoint = new Vector2F(0.0F, 0.0F);
		int areaLayer = 0;
		touchPoint.x = event.getX();
		touchPoint.y = event.getY();

		// While busy, nothing else in this method runs.
		if (playView.isBusy()) {
			if ((event.getAction() == MotionEvent.ACTION_UP) && 
				playView.getBossSerifWindow().isFinished()) {
				playView.advanceScene();
			}
			
		} else if (playView.getState() == 4) {
            // State 4 only resets the battle; no map or attack handling follows.
            playView.resetBattle();
		} else {
			
			// Map buttons respond only to the first touch of a gesture.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The world and home buttons switch between the two map overlays and end handling
				// of that touch.
				if( playView.getStageMap().isShown() ) {
					if ( playView.getStageMap().hitWorld(event.getX(), event.getY()) ) {
                        playView.getStageMap().setShown(false);
                        playView.getWorldMap().setShown(true);
						return true;
					}
				} else if( playView.getWorldMap().isShown() ) {
					if ( playView.getWorldMap().isHomeTouched(event.getX(), event.getY()) ) {
                        playView.getStageMap().setShown(true);
                        playView.getWorldMap().setShown(false);
						return true;
					}
				}

				// hitStage codes: 1–4 open an area map, 5 the king area, 6 the casino, 7 the
				// dungeon; 0 means no button was hit.
				int mapButtonPressed = 0;
                
				// A hit on a stage-map button is handled here and ends the touch, even when a
				// dialog is already open.
				if( playView.getStageMap().isShown() ){
					
					mapButtonPressed = playView.getStageMap().hitStage(event.getX(), event.getY());

					if (mapButtonPressed > 0) {
						
						// While a map dialog is open, further button hits are swallowed without
						// opening another.
						if (mapDialogOpen == false){
							// Code 5 asks about the king area; yes runs SaveAndTalkListener.
							if ( mapButtonPressed == 5 ) {
								try {
									kingAreaDialog = new AlertDialog.Builder(this)
																	.setCancelable(false)
																	.setOnKeyListener(new SearchKeyDropListener2(this))
                                                                    .setPositiveButton(getString(R.string.msg_yes), new SaveAndTalkListener(this))
                                                                    .setNegativeButton(getString(R.string.msg_no), new DialogFlagResetListener2(this))
                                                                    .setMessage(getString(R.string.dialog_king_area) + "？")
																	.show();
								} catch (Exception e) {
									e.printStackTrace();
								}
							
							} else if ( mapButtonPressed == 6 ) {
								checkCasinoArea();
							} else if ( mapButtonPressed == 7 ) {
								checkDungeonArea();
							} else {
								// Codes 1 to 4 open the area dialog, with a title and image chosen
								// by the code.
								View dialog = (LayoutInflater.from(this)).inflate(R.layout.map_dialog,
										(ViewGroup)findViewById(R.id.map_dialog));
								String mapTitle;

								switch (mapButtonPressed){
									case 1:
										mapTitle = "Gate -ゲート";
										break;
									case 2:
										mapTitle = "Garden -ガーデン";
										break;
									case 3:
										mapTitle = "Tower -タワー";
										break;
									case 4:
										mapTitle = "Castle -キャッスル";
										break;
									default:
										mapTitle = null;
										break;
								}

								// The dialog is created rather than shown through the builder, so
								// its window can be moved to the top before show.
								final AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setView(dialog);

								// ダイヤログ作成
								mapDialog = builder.create();
								mapDialog.setTitle(mapTitle);
								mapDialog.setCancelable(false);
								mapDialog.setOnKeyListener(new SearchKeyFilterListener2(this));

								// 戻るボタン
								mapDialog.setButton(getString(R.string.msg_return), new DialogFlagUnsetListener(this));
								
								// Gravity TOP puts the dialog at the top of the screen.
								WindowManager.LayoutParams params = mapDialog.getWindow().getAttributes();
			        			params.gravity = Gravity.TOP;
			        			mapDialog.getWindow().setAttributes(params);
			        			
			        			mapDialog.setOnKeyListener(new BackKeyListener(this));
								
						        // ダイヤログの表示
						        mapDialog.show();

				        		// ボタン等の初期化
								area1Button = (Button)dialog.findViewById(R.id.area1);
								area2Button = (Button)dialog.findViewById(R.id.area2);
								area3Button = (Button)dialog.findViewById(R.id.area3);
								area4Button = (Button)dialog.findViewById(R.id.area4);
								areaImage = (ImageView)dialog.findViewById(R.id.area);

				        		switch (mapButtonPressed) {
				        		case 1:
				        			areaImage.setBackgroundResource(R.drawable.gate);
				        			break;
				        		case 2:
				        			areaImage.setBackgroundResource(R.drawable.garden);
				        			break;
				        		case 3:
				        			areaImage.setBackgroundResource(R.drawable.tower);
				        			break;
				        		case 4:
				        			areaImage.setBackgroundResource(R.drawable.castle);
				        			break;
				        		}

				        		// Areas 2 to 4 of map m need at least (m - 1) × 4 + 1, + 2 and + 3
				        		// tokens; area 1 is always open. For example, map 2 needs 5 tokens
				        		// for area 2, 6 for area 3 and 7 for area 4.
				        		if (playView.getPlayer().getTokens() < ((mapButtonPressed - 1) * 4 + 1) )
									area2Button.setVisibility(View.INVISIBLE);

								if (playView.getPlayer().getTokens() < ((mapButtonPressed - 1) * 4 + 2) )
									area3Button.setVisibility(View.INVISIBLE);

								if (playView.getPlayer().getTokens() < ((mapButtonPressed - 1) * 4 + 3) )
									area4Button.setVisibility(View.INVISIBLE);

								// リスナー
				        		area1Button.setOnClickListener(new StageSelectSlot1Listener(this, mapButtonPressed));
				        		// Each area button's listener gets the map code to work out the
				        		// stage.
				        		area2Button.setOnClickListener(new StageSelectSlot2Listener(this, mapButtonPressed));
				        		area3Button.setOnClickListener(new StageSelectSlot3Listener(this, mapButtonPressed));
				        		area4Button.setOnClickListener(new StageSelectSlot4Listener(this, mapButtonPressed));
							}
							
							// Set for every stage-map code, including casino and dungeon, so their
							// listeners must clear it.
							mapDialogOpen = true;
						}
						
						return true;
					}
					
				} else if ( playView.getWorldMap().isShown() ){
					
					// World-map codes: 1 opens an area dialog, 2 opens a dialog without area
					// buttons, and any other code shows a locked notice.
					mapButtonPressed = playView.getWorldMap().getTouchedStage(event.getX(), event.getY());

					if (mapButtonPressed > 0) {
						
						if (mapDialogOpen == false) {
							
							Log.d("map_stage", mapButtonPressed + "");
							
							// Only code 1 reaches this branch, so the other titles and images
							// below are not used here.
							if (mapButtonPressed == 1) {
								View dialog = (LayoutInflater.from(this)).inflate(R.layout.map_dialog,
										(ViewGroup)findViewById(R.id.map_dialog));
								String mapTitle;

								switch (mapButtonPressed){
								case 1:
									mapTitle = "ニワート公国";
									break;
								case 2:
									mapTitle = "シュリンク共和国";
									break;
								case 3:
									mapTitle = "Tower -タワー";
									break;
								case 4:
									mapTitle = "Castle -キャッスル";
									break;
								default:
									mapTitle = null;
									break;
								}

								final AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setView(dialog);

								// ダイヤログ作成
								mapDialog = builder.create();
								mapDialog.setTitle(mapTitle);
								mapDialog.setCancelable(false);
								mapDialog.setOnKeyListener(new SearchKeyFilterListener2(this));

								// 戻るボタン
								mapDialog.setButton(getString(R.string.msg_return), new DialogResetFlagListener(this));
								
								WindowManager.LayoutParams params = mapDialog.getWindow().getAttributes();
			        			params.gravity = Gravity.TOP;
			        			mapDialog.getWindow().setAttributes(params);
			        			
			        			mapDialog.setOnKeyListener(new BackKeyListener(this));
								
						        // ダイヤログの表示
						        mapDialog.show();

				        		// ボタン等の初期化
								area1Button = (Button)dialog.findViewById(R.id.area1);
								area2Button = (Button)dialog.findViewById(R.id.area2);
								area3Button = (Button)dialog.findViewById(R.id.area3);
								area4Button = (Button)dialog.findViewById(R.id.area4);
								areaImage = (ImageView)dialog.findViewById(R.id.area);

				        		switch (mapButtonPressed) {
				        		case 1:
				        			areaImage.setBackgroundResource(R.drawable.niwart_map);
				        			break;
				        		case 2:
				        			areaImage.setBackgroundResource(R.drawable.shulink_map);
				        			break;
				        		case 3:
				        			areaImage.setBackgroundResource(R.drawable.tower);
				        			break;
				        		case 4:
				        			areaImage.setBackgroundResource(R.drawable.castle);
				        			break;
				        		}

				        		// World areas use the same rule shifted by 100: on map 1, area 2
				        		// needs 101 tokens, area 3 needs 102 and area 4 needs 103.
				        		if (playView.getPlayer().getTokens() < ((mapButtonPressed - 1) * 4 + 101) )
									area2Button.setVisibility(View.INVISIBLE);

								if (playView.getPlayer().getTokens() < ((mapButtonPressed - 1) * 4 + 102) )
									area3Button.setVisibility(View.INVISIBLE);

								if (playView.getPlayer().getTokens() < ((mapButtonPressed - 1) * 4 + 103) )
									area4Button.setVisibility(View.INVISIBLE);

								// リスナー
				        		area1Button.setOnClickListener(new StageSlot1Listener(this, mapButtonPressed));
				        		area2Button.setOnClickListener(new StageSlot2Listener(this, mapButtonPressed));
				        		area3Button.setOnClickListener(new StageSlot3Listener(this, mapButtonPressed));
				        		area4Button.setOnClickListener(new StageSlot4Listener(this, mapButtonPressed));
							}else if (mapButtonPressed == 2){
								// The code 2 dialog has only a return button.
								View dialog = (LayoutInflater.from(this)).inflate(R.layout.map_sample_dialog,
										(ViewGroup)findViewById(R.id.map_dialog));

								final AlertDialog.Builder builder = new AlertDialog.Builder(this);
								builder.setView(dialog);

								// ダイヤログ作成
								mapDialog = builder.create();
								mapDialog.setCancelable(false);
								mapDialog.setTitle("シュリンク共和国");
								mapDialog.setOnKeyListener(new BackKeyGuardOne(this));

								// 戻るボタン
								mapDialog.setButton(getString(R.string.msg_return), new DismissClickListener(this));
								
								WindowManager.LayoutParams params = mapDialog.getWindow().getAttributes();
			        			params.gravity = Gravity.TOP;
			        			mapDialog.getWindow().setAttributes(params);
			        			
			        			mapDialog.setOnKeyListener(new BackKeyListener(this));
								
						        // ダイヤログの表示
						        mapDialog.show();
							}else{
								// The locked notice's button runs DismissTwoClickListener.
								mapWarnDialog = new AlertDialog.Builder(this)
										.setPositiveButton(
												getString(R.string.msg_yes),
												new DismissTwoClickListener(this))
												.setMessage("まだ入る事が出来ない。")
												.setTitle("注意！")
												.show();
											}
											
											// Set for every world-map code, including the locked
											// notice.
											mapDialogOpen = true;
							}
						
						return true;
					}
				}
			}
			
			// Attacks count only on playView stage 0, with the command row not closed by
			// updateCommandIcons, no map dialog open and the item panel not flagged.
			if (playView.getStage() == 0 && commandFlag == false && mapDialogOpen == false && playView.isFlagSet() == false) {
				if (fighting == true) {
					
					// hitScore returns 0 for a miss; any other value scales the damage below.
					float hitDamage = playView.getTargetSprite().hitScore(event.getX(), event.getY());
					
					// The first block runs the mode's own effect before the damage is computed.
					if (hitDamage != 0.0F) {
                        SharedPreferences.Editor editor = prefs.edit();
						// Mode 1 repaints the buttons through updateMagicButton and draws the
						// stronger slash.
						if (attackMode == 1) {
				        	updateMagicButton();
				        	playView.getSlashEffect().spawnSlash((int)event.getX(), (int)event.getY(), true);
				        	
				        	// The "Achieve7" counter. For example, a stored 99 becomes 100, which
				        	// sets "Achieve7" instead of saving the count, so the count stops
				        	// going up from then on.
				        	int counter = prefs.getInt("Achieve7Click", 0) + 1;
				        	
				        	if (counter >= 100) {
				        		editor.putBoolean("Achieve7", true);
				        	} else {
				        		editor.putInt("Achieve7Click", counter);
				        	}
				        	
				        	editor.commit();
				        	
						} else if (attackMode == 0) {
		        			playView.getSlashEffect().spawnSlash((int)event.getX(), (int)event.getY(), false);
		        			
						} else if (attackMode == 2) {
							// Mode 2 checks the same MP cost as showMenuPage before casting.
							int playerMp = playView.getPlayer().getMp() - 
										   playView.getItemEffects().getItemStats(playView.getPlayer().getItemSlot3())[4] / 20;

							if (playView.getPlayer().getItemSlot3() == "なし") {
								showNoMagicDialog();
							} else {
								if (playerMp < 0) {
									showNoMpDialog();
								} else {
									playView.getPlayer().setMp(playerMp);
									playView.getMagicEffects().spawn((int)event.getX(), (int)event.getY());

									// If the next cast would be unaffordable, the buttons switch
									// to slash art right away.
									if ((playView.getPlayer().getMp() - 
											playView.getItemEffects().getItemStats(playView.getPlayer().getItemSlot3())[4] / 20) < 0) {
										attackButton.setBackgroundResource(R.drawable.attack_com_sub);
										magicButton.setBackgroundResource(R.drawable.magic_com_no);
									}
									
									// The "Achieve8" counter works the same way with a limit of
									// 300.
									int magicCounter = prefs.getInt("Achieve8Click", 0) + 1;
									
									if (magicCounter >= 300) {
										editor.putBoolean("Achieve8", true);
									} else {
										editor.putInt("Achieve8Click", magicCounter);
									}
									
									editor.commit();
								}
							}
		        		}
		        		
						// Damage is worked out from the mode. A random factor, (Math.random() × 6
						// + 7) / 10, scales the attack to between 0.7 and just under 1.3, and a
						// bonus of up to a tenth of the attack stat is added. For example, attack
						// 40 against enemy magic 8 gives 20 - 2 = 18; a factor of 1.0 keeps 18,
						// and the bonus adds from 0 to 3.
						int preAtk = 0;
                        int preDef = 0;
                        int totalDmg = 0;
                        int bonusDmg = 0;
                        boolean magicExhausted = false;
                        
                        if (attackMode == 0) {
		        			// The normal slash uses half of total stat 1 minus a quarter of the
		        			// enemy's magic value.
		        			preAtk = playView.getPlayer().getTotalStat1() / 2 - playView.getEnemy().getMagic() / 4; 
		        			
		        			if ( playView.getPlayer().getItemSlot1().equals("グリムリーパー") ||
		        				 playView.getPlayer().getItemSlot1().equals("ガ・デルグ") ||
		        				 playView.getPlayer().getItemSlot1().equals("ソウルデスサイス") ||
		        				 playView.getPlayer().getItemSlot1().equals("ガ・ジャルグ") || 
		        				 playView.getPlayer().getItemSlot1().equals("パラゾニウム") ||
		        				 playView.getPlayer().getItemSlot1().equals("フラガラッハ") ||
		        				 playView.getPlayer().getItemSlot1().equals("ウコンバサラ") ) {
		        				// Against a major enemy, the first weapon group uses the full stat
		        				// instead of half.
		        				if (playView.getEnemy().isMajor())
		        					preAtk = playView.getPlayer().getTotalStat1() - playView.getEnemy().getMagic() / 4;
		        					
		        			}
		        			
		        			if ( playView.getPlayer().getItemSlot1().equals("グラーシーザ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("ヴァジュラ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("ジュワユーズ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("アスカロン") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("ホークアイ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("天の鹿児弓") ) {
		        				// The second weapon group uses stat1 / 2 × 3 in integer math; for
		        				// example, 41 gives 20 × 3 = 60.
		        				if (playView.getEnemy().isMajor())
		        					preAtk = playView.getPlayer().getTotalStat1()/2*3 - playView.getEnemy().getMagic() / 4;
		        					
		        			}
		        			
		        			// preDef here is the range of the random bonus, a tenth of total stat
		        			// 1.
		        			preDef = playView.getPlayer().getTotalStat1() / 10;
		        			totalDmg = (int) (preAtk * 
		        					((float) (Math.random() * 6.0D + 7.0D) / 10.0F));
							bonusDmg = (int) (preDef * Math.random());
                            
                        } else if (attackMode == 1) {
		        			// Mode 1 uses the full stat, and the two weapon groups double or
		        			// triple it against a major enemy.
		        			preAtk = playView.getPlayer().getTotalStat1() - playView.getEnemy().getMagic() / 4;
		        			
		        			if ( playView.getPlayer().getItemSlot1().equals("グリムリーパー") ||
				        		 playView.getPlayer().getItemSlot1().equals("ガ・デルグ") ||
				        		 playView.getPlayer().getItemSlot1().equals("ソウルデスサイス") ||
				        		 playView.getPlayer().getItemSlot1().equals("ガ・ジャルグ") || 
				        		 playView.getPlayer().getItemSlot1().equals("パラゾニウム") ||
				        		 playView.getPlayer().getItemSlot1().equals("フラガラッハ") ||
				        		 playView.getPlayer().getItemSlot1().equals("ウコンバサラ") ) {
		        				if (playView.getEnemy().isMajor())
		        					preAtk = playView.getPlayer().getTotalStat1() * 2 - playView.getEnemy().getMagic() / 4;
		        					
		        			}
		        			
		        			if ( playView.getPlayer().getItemSlot1().equals("グラーシーザ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("ヴァジュラ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("ジュワユーズ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("アスカロン") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("ホークアイ") ||
		 	        			 playView.getPlayer().getItemSlot1().equals("天の鹿児弓") ) {
		        				if (playView.getEnemy().isMajor())
		        					preAtk = playView.getPlayer().getTotalStat1() * 3 - playView.getEnemy().getMagic() / 4;
		        					
		        			}
		        			
		        			preDef = playView.getPlayer().getTotalStat1()/10;
		        			totalDmg = (int) (preAtk * 
		        					((float) (Math.random() * 6.0D + 7.0D) / 10.0F));
		        			bonusDmg = (int)(preDef * Math.random());
		        			
		        			this.playView.getPlayer().getHp();
		        			this.playView.getPlayer().getMaxHp();
		        			// The player then loses half of current HP, rounded down; for example,
		        			// 51 HP takes 25.
		        			this.playView.getPlayer().takeDamage(this.playView.getPlayer().getHp() / 2);
                        } else if (attackMode == 2 && playView.getPlayer().getItemSlot3() != "なし") {
		        			// Magic uses total stat 3 against the enemy's agility; the two named
		        			// magic items use the full stat against a major enemy.
		        			preAtk = playView.getPlayer().getTotalStat3() / 2 - playView.getEnemy().getAgility() / 4;
		        			
		        			if ( playView.getPlayer().getItemSlot3().equals("プシュケー") ||
				        		 playView.getPlayer().getItemSlot3().equals("メランコリア") ) {
		        				if (playView.getEnemy().isMajor())
		        					preAtk = playView.getPlayer().getTotalStat3() - playView.getEnemy().getAgility() / 4;
		        					
		        			}
		        			
		        			preDef = playView.getPlayer().getTotalStat3() / 10;
		        			totalDmg = (int) (preAtk * ((float) (Math.random() * 6.0D + 7.0D) / 10.0F));
		        			bonusDmg = (int) (preDef * Math.random());
		        			
		        			// When the next cast is unaffordable, the mode goes back to a slash,
		        			// and magicExhausted keeps this cast's message and absorb tied to the
		        			// magic item.
		        			if ((this.playView.getPlayer().getMp() - 
									this.playView.getItemEffects().getItemStats(this.playView.getPlayer().getItemSlot3())[4] / 20) < 0) {
		        				attackMode = 0;
		        				magicExhausted = true;
		        			}
                        }

						// A negative scaled value is replaced by areaLayer, which is 0, so the hit
						// deals only the bonus. For example, preAtk -5 gives damage equal to
						// bonusDmg.
						int scaledDmg = (int)(totalDmg * hitDamage);
						int damage = (scaledDmg >= 0 ? scaledDmg : areaLayer) + bonusDmg;
                        playView.getEnemy().damage(damage);
                        
						// Absorb is a tenth of the damage, at least 1; for example, 37 damage
						// gives 3, and 5 damage gives 0, raised to 1.
						int absorb = damage / 10;
						
						if (absorb <= 0) absorb = 1;
						
						// Mode 0 here also covers a cast that just used up the MP, since the mode
						// was reset above in the same touch.
						if (attackMode == 0) {
							// For that cast, only one magic item absorbs HP.
							if (magicExhausted) {
			        			if (playView.getPlayer().getItemSlot3() != "なし") {
				        			if (playView.getPlayer().getItemSlot3().equals("アナテマヘカテー")) {
				        				playView.getPlayer().heal(absorb);
				        				playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy)).append(damage).append(this.getString(R.string.fight_enemy_damage)).append("Hpを").append(absorb).append("吸収！").toString());
				        			} else {
				        				playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy)).append(damage).append(this.getString(R.string.fight_enemy_damage)).toString());
				        			}
			        			}
			        		} else {
			        			// For a slash, only one weapon absorbs HP.
			        			if (playView.getPlayer().getItemSlot1().equals("ミスティルテイン")) {
			        				playView.getPlayer().heal(absorb);
			        				playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy)).append(damage).append(this.getString(R.string.fight_enemy_damage)).append("Hpを").append(absorb).append("吸収！").toString());
			        			} else {
			        				playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy)).append(damage).append(this.getString(R.string.fight_enemy_damage)).toString());
			        			}
			        		}
			        		
						} else if (attackMode == 1) {
	        				if (playView.getPlayer().getItemSlot1().equals("ミスティルテイン")) {
	        					playView.getPlayer().heal(absorb);
	        					playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy_critical)).append(damage).append(this.getString(R.string.fight_enemy_damage)).append("Hpを").append(absorb).append("吸収！").toString());
	        					
	        				} else {
	        					playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy_critical)).append(damage).append(this.getString(R.string.fight_enemy_damage)).toString());
	        				}
	        				
	        				// After the critical message, a second line reports the HP left after
	        				// the half-HP cost.
	        				playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_received_critical)).append(playView.getPlayer().getHp()).append(this.getString(R.string.fight_received_damage_critical)).toString());
	        				// The stronger hit lasts one attack; the mode goes back to a slash.
	        				attackMode = 0;
	        				
		        		} else if (attackMode == 2 && playView.getPlayer().getItemSlot3() != "なし") {
	        				if (playView.getPlayer().getItemSlot3().equals("アナテマヘカテー")) {
	        					playView.getPlayer().heal(absorb);
	        					playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy)).append(damage).append(this.getString(R.string.fight_enemy_damage)).append("Hpを").append(absorb).append("吸収！").toString());
	        					
	        				} else {
	        					playView.getMessageWindow().addMessage(new StringBuilder().append(this.getString(R.string.fight_enemy)).append(damage).append(this.getString(R.string.fight_enemy_damage)).toString());
	        				}
		        		}

		        		// updateBattle runs after the damage so the battle state sees the new
		        		// enemy HP.
		        		playView.updateBattle();
                        
                        // A hit clears mapDialogOpen.
                        mapDialogOpen = false;
                        playView.setCounter(1);
                        playView.postInvalidate();
                        
                        // The target is turned off, then respawned: faded for a charged enemy,
                        // normal otherwise, and then given a new random velocity.
                        playView.getTargetSprite().setActive(false);
                        hpBar.setProgress(playView.getEnemy().getHp());
                        hpBar.setSecondaryProgress(playView.getEnemy().getHp());
                        hpBarSub.setProgress(playView.getEnemy().getDisplayHp());
                        hpBarSub.setSecondaryProgress(playView.getEnemy().getDisplayHp());
                        
                        // The HP bars are set before the target respawns, so the gauge shows the
                        // damage at once.
                        if (playView.getEnemy().isCharged()) {
                        	playView.getTargetSprite().respawnFaded();
                        } else {
                        	playView.getTargetSprite().respawn();
                        }
                        
                        playView.getTargetSprite().randomizeVelocity();
                        
					} else {
                        // A miss adds the missed message, respawns the target the same way and
                        // plays sound 3 when sound is on.
                        playView.getMessageWindow().addMessage(getString(R.string.fight_attack_remove));
                        playView.setCounter(1);
                        playView.getTargetSprite().setActive(false);
                        
                        if (playView.getEnemy().isCharged() == true)
                        	playView.getTargetSprite().respawnFaded();
                        else
                            playView.getTargetSprite().respawn();
                        
                        if (playView.isSoundEnabled())
                            playView.getSoundPool().play(
                            				playView.getSoundId(3),
                            				1.0F, 
                            				1.0F, 
                            				0, 
                            				0,
                            				1.0F);

                        playView.getTargetSprite().randomizeVelocity();
					}
				}
			}
		}
		
		// Every touch event is consumed.
		return true;
	}
}
