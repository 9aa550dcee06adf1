/*
 * Runs the throne-room stage of the tutorial as a tap-driven script. A step counter in this
 * activity advances the overlay owned by Tutorial_ThroneView, and at certain steps it posts
 * numbered messages to eventHandler or toggles layers. onCreate reads the start mode from the
 * launching intent. onStart then resets the player to a fixed inventory, gold and stats, clears
 * accessory unlocks, picks the script stage and builds the item list. onTouchEvent routes each tap
 * to one of four actions: advancing the script, ending a phase, stepping through speech lines, or
 * rolling an item drop. Static helpers build AlertDialogs whose listeners call back into the
 * activity, and the final step records completion in preferences and returns to the title screen.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.TitleActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main.TutorialItemHandler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

public class Tutorial_ThroneActivity extends BaseActivity implements
		Serializable {
	/**
	 * Message code sent once to the three tick handlers in onCreate and removed from all of them
	 * in onDestroy.
	 */
	static int MSG_START = 1;
	Thread animThread;
	Button command1Button;
	Button command2Button;
	Button command3Button;
	Button command4Button;
	Button command5Button;
	Button command6Button;
	ImageView image;
	SharedPreferences nameStore;
	Button sortButton;
	private Vibrator vibrator;
	SharedPreferences prefs;
	Paint paint;
	boolean fastMode;
	Tutorial_ThroneView playView;
	AlertDialog eyeglassDialog;
	AlertDialog costumeChangeDialog;
	AlertDialog accessoryDialog;
	AlertDialog accessoryChoiceDialog;
	int pendingFlag;

	private MediaPlayer bgmPlayer;
	boolean seOn;
	boolean vibrationOn;
	boolean soundOn;
	boolean bgmOn;
	int pendingCount;
	int pendingIndex;
	/**
	 * While true, taps are spent on the elfPhase speech sequence and then on rollDrop; rollDrop
	 * clears it again. It also suppresses the costume dialog and king touch checks in the end
	 * state.
	 */
	boolean inputBlocked;
	int pendingSeq;
	boolean touchLocked;
	/**
	 * Countdown of speech lines still to show. Each tap shows the line matching the current value
	 * (1 to 5) and decrements it. Any other value, including 0, makes the next blocked tap roll a
	 * drop.
	 */
	int elfPhase;
	/**
	 * True while the list holds only the check-type items from showCheckedList, false after
	 * showItemList.
	 */
	boolean showingChecked;
	int turnPhase;
	int speed;
	LinearLayout itemBox;
	LinearLayout itemPanel;
	ListView itemList;
	/**
	 * Scroll position restored by setSelection whenever either list is rebuilt. It is captured at
	 * startup and again when the item panel is hidden at step 0x15.
	 */
	int listPosition;
	/**
	 * Names of the rows shown by showCheckedList, in row order, so position i in the list is
	 * checkedItems.get(i).
	 */
	List checkedItems;
	String pendingItem;
	/**
	 * Lets onResume skip starting bgmPlayer exactly once after onCreate.
	 */
	private boolean resumeSkip;
	/**
	 * Box name passed to rollDrop when the blocked-tap sequence runs out of speech lines.
	 */
	String dropItem;
	int elapsedTime;
	Handler stepHandler;
	Handler voiceHandler;
	/**
	 * Number of counted script steps; advanceStep increments it only while tapping is enabled on
	 * the overlay and switches on the new value. onStart can preset it to 0x27 or 0x28.
	 */
	private int stepCounter;
	/**
	 * Entry mode from the "Tutorial" intent extra. onStart maps 0 to stage 0, 1 to a jump to step
	 * 0x27, 2 to stage 1 with step 0x28, and anything else to stage 2. onRestart resets it to 0.
	 */
	int startMode;
	Handler effectHandler;
	/**
	 * Receives the script's event codes: 6 through 11 from advanceStep and 12 from onPhaseEnd.
	 */
	Handler eventHandler;
	int tickCount;
	int selectedIndex;
	/**
	 * When set, the next press only re-enables tapping and refreshes the throne layer, and nothing
	 * else happens for that touch.
	 */
	boolean pendingTouch;

	AlertDialog presentDialog;
	AlertDialog battleResetDialog;
	AlertDialog checkRemoveDialog;
	AlertDialog toroneCheckDialog;
	AlertDialog gachaResultDialog;
	AlertDialog reportDialog;
	AlertDialog jewelDialog;
	AlertDialog reportPromptDialog;
	AlertDialog exitDialog;
	AlertDialog forgetWaterDialog;
	AlertDialog reverseCardDialog;
	AlertDialog faeryPowderDialog;
	AlertDialog invisibleMantleDialog;
	AlertDialog teamSelectDialog;

	/**
	 * Creates the four handlers when the instance is constructed, each bound to this activity, so
	 * they exist before onCreate posts MSG_START to three of them.
	 */
	public Tutorial_ThroneActivity() {
		this.animThread = null;
		this.paint = null;
		this.teamSelectDialog = null;
		this.eyeglassDialog = null;
		this.costumeChangeDialog = null;
		this.accessoryDialog = null;
		this.accessoryChoiceDialog = null;
		pendingFlag = 0;
		stepHandler = new CountdownHandler(this);
		voiceHandler = new MinuteTickHandler(this);
		selectedIndex = 0;
		effectHandler = new TwoHourTickHandler(this);
		eventHandler = new AnimationHandler(this);
	}

	/**
	 * Builds the accessory choices for the feather slot. The first entry is always present, and
	 * one entry is added for each unlocked slot 1 to 3, so a list index is not the slot index. For
	 * example, with only slots 1 and 3 unlocked, the list has three entries and index 2 is slot 3.
	 * FirstItemSelectListener gets the same list to map the chosen index back to a name.
	 */
	static void showFeatherDialog(Tutorial_ThroneActivity activity) {
		ArrayList list = new ArrayList();
		activity.playView.getThroneLayer();
		list.add("\u306a\u3057");
		if (activity.playView.getThroneLayer().featherUnlocked[1]) {
			activity.playView.getThroneLayer();
			list.add("\u60aa\u9b54\u306e\u7fbd");
		}
		if (activity.playView.getThroneLayer().featherUnlocked[2]) {
			activity.playView.getThroneLayer();
			list.add("\u60aa\u9b54\u306e\u7fbd(\u30dc\u30ed)");
		}
		if (activity.playView.getThroneLayer().featherUnlocked[3]) {
			activity.playView.getThroneLayer();
			list.add("\u706b\u7adc\u306e\u7ffc");
		}
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = (String) list.get(i);
		}
		// Preselects the entry equal to the current featherName. When no entry matches, the first
		// entry stays checked.
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (items[i] == activity.playView.getThroneLayer().featherName) {
				checked = i;
			}
		}
		activity.accessoryChoiceDialog = new AlertDialog.Builder(activity)
				.setTitle("\u30a2\u30af\u30bb\u9078\u629e")
				.setSingleChoiceItems(items, checked,
						new FirstItemSelectListener(activity, list))
				.setNegativeButton("\u623b\u308b", null).show();
	}

	/**
	 * Draws one item name for the opened box, shows it in a non-cancelable dialog and hands it to
	 * ShopPurchaseListener on OK. Each table draws a uniform index, so a name listed in several
	 * cases is proportionally more likely. If boxName matches none of the tested names, the
	 * initial name is kept.
	 */
	private void rollDrop(final String boxName) {
		final Random random;
		String name;

		// A fresh Random is created per call, so draws are independent of earlier calls.
		random = new Random();
		name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
		// Clearing these first ends the blocked-tap sequence in onTouchEvent, so further taps no
		// longer reach the speech lines or another roll.
		inputBlocked = false;
		elfPhase = 0;
		// Eighteen equally likely outcomes; cases 7 through 11 share one name, giving it 5 of 18,
		// while every other case is 1 of 18.
		if (boxName.equals("\u304f\u3058\u5f15\u304dBOX")) {
			switch (random.nextInt(18)) {
			case 0:
				name = "\u30d2\u30e5\u30fc\u30de\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 3:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 4:
				name = "\u30d2\u30e5\u30fc\u30de\u30f3\u30d6\u30ec\u30a4\u30f3";
				break;
			case 5:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30ec\u30a4\u30f3";
				break;
			case 6:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30ec\u30a4\u30f3";
				break;
			case 7:
				name = "\u82b1\u98fe\u308a";
				break;
			case 8:
				name = "\u82b1\u98fe\u308a";
				break;
			case 9:
				name = "\u82b1\u98fe\u308a";
				break;
			case 10:
				name = "\u82b1\u98fe\u308a";
				break;
			case 11:
				name = "\u82b1\u98fe\u308a";
				break;
			case 12:
				name = "\u9306\u3073\u305f\u77ed\u5263";
				break;
			case 13:
				name = "\u53e4\u4ee3\u306e\u5c0f\u624b";
				break;
			case 14:
				name = "\u9244\u306e\u5c0f\u624b";
				break;
			case 15:
				name = "\u306c\u3044\u3050\u308b\u307f";
				break;
			case 16:
				name = "\u6307\u8f2a";
				break;
			case 17:
				name = "\u30ca\u30a4\u30c8\u30e1\u30a2";
				break;
			}
		} else if (boxName.equals("\u5b9d\u7bb1")) {
			// Five outcomes where cases 0 and 1 repeat the same name, so that name has 2 in 5 and
			// the other three have 1 in 5 each. Most of the five-way tables below follow this
			// pattern.
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u6307\u8f2a";
				break;
			case 3:
				name = "\u30aa\u30ea\u30cf\u30eb\u30b3\u30f3\u30ec\u30ae\u30f3\u30b9";
				break;
			case 4:
				name = "\u9ad1\u9acf\u306e\u5c0f\u624b";
				break;
			}
		} else if (boxName.equals("\u6c5a\u308c\u305f\u888b")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u53e4\u4ee3\u306e\u77ed\u5263";
				break;
			case 3:
				name = "\u30d6\u30e9\u30a4\u30f3\u30c9\u30b7\u30fc\u30eb\u30c9";
				break;
			case 4:
				name = "\u30a2\u30a4\u30a2\u30f3\u30b9\u30d4\u30a2";
				break;
			}
		} else if (boxName.equals("\u5c0f\u3055\u306a\u7bb1")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u30a4\u30f3\u30d5\u30ec\u30a4\u30e0";
				break;
			case 3:
				name = "\u9244\u306e\u65a7";
				break;
			case 4:
				name = "\u30c8\u30fc\u30c1\u30e3\u30fc\u30ac\u30f3\u30c8\u30ec\u30c3\u30c8";
				break;
			}
		}
		// From here the checks are separate if statements rather than an else chain. If a later
		// test also matched, it would overwrite the name chosen earlier.
		if (boxName.equals("\u8c6a\u83ef\u306a\u30ab\u30d0\u30f3")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30db\u30ef\u30a4\u30c8\u30a2\u30a6\u30c8";
				break;
			case 2:
				name = "\u30d0\u30fc\u30d0\u30ea\u30a2\u30f3\u30d6\u30ec\u30fc\u30c9";
				break;
			case 3:
				name = "\u5b9d\u77f3";
				break;
			case 4:
				name = "\u304f\u3058\u5f15\u304dBOX";
				break;
			}
		}
		if (boxName.equals("\u602a\u3057\u3044\u5c0f\u5305")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u30f4\u30a1\u30a4\u30ad\u30f3\u30b0\u30bd\u30fc\u30c9";
				break;
			case 3:
				name = "\u53e4\u4ee3\u306e\u5c0f\u624b";
				break;
			case 4:
				name = "\u9244\u306e\u30b0\u30ea\u30fc\u30f4";
				break;
			}
		}
		if (boxName.equals("\u5c0f\u3055\u306a\u888b")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u30d8\u30d3\u30fc\u30e9\u30f3\u30b9";
				break;
			case 3:
				name = "\u53e4\u4ee3\u306e\u515c";
				break;
			case 4:
				name = "\u30a4\u30f3\u30d5\u30ec\u30a4\u30e0";
				break;
			}
		}
		if (boxName.equals("\u7dba\u9e97\u306a\u7bb1")) {
			// Nine outcomes with three names repeated in pairs (cases 0 and 1, 5 and 6, 7 and 8),
			// each pair giving 2 of 9.
			switch (random.nextInt(9)) {
			case 0:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u30c0\u30fc\u30af\u30cf\u30ea\u30b1\u30fc\u30f3";
				break;
			case 3:
				name = "\u30db\u30ef\u30a4\u30c8\u30a2\u30a6\u30c8";
				break;
			case 4:
				name = "\u30d5\u30a9\u30fc\u30eb\u30c0\u30a6\u30f3";
				break;
			case 5:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30ec\u30a4\u30f3";
				break;
			case 6:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30ec\u30a4\u30f3";
				break;
			case 7:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30ec\u30a4\u30f3";
				break;
			case 8:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30ec\u30a4\u30f3";
				break;
			}
		}
		if (boxName.equals("\u53ef\u611b\u3044\u30dd\u30fc\u30c1")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 2:
				name = "\u5de8\u4eba\u306e\u76fe";
				break;
			case 3:
				name = "\u30f4\u30e9\u30c9\u30e9\u30f3\u30b9";
				break;
			case 4:
				name = "\u306c\u3044\u3050\u308b\u307f";
				break;
			}
		}
		if (boxName.equals("\u4e0d\u6c17\u5473\u306a\u888b")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u6f06\u9ed2\u306e\u76fe";
				break;
			case 1:
				name = "\u6f06\u9ed2\u306e\u76fe";
				break;
			case 2:
				name = "\u30d8\u30c3\u30c9\u30a8\u30a4\u30ab\u30fc";
				break;
			case 3:
				name = "\u30d0\u30fc\u30d6\u30c9\u30ac\u30f3\u30c8\u30ec\u30c3\u30c8";
				break;
			case 4:
				name = "\u30cb\u30fc\u30c9\u30eb\u30d6\u30fc\u30c4";
				break;
			}
		}
		if (boxName.equals("\u602a\u3057\u3044\u5b9d\u7bb1")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30b3\u30fc\u30d7\u30b9\u30d6\u30ec\u30fc\u30c9";
				break;
			case 2:
				name = "\u30f4\u30e9\u30c9\u30e9\u30f3\u30b9";
				break;
			case 3:
				name = "\u5de8\u4eba\u306e\u30b0\u30ea\u30fc\u30f4";
				break;
			case 4:
				name = "\u5de8\u4eba\u306e\u5c0f\u624b";
				break;
			}
		}
		if (boxName.equals("\u91cd\u3044\u98a8\u5442\u6577")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30df\u30fc\u30c8\u30af\u30ec\u30d0\u30fc";
				break;
			case 2:
				name = "\u30bf\u30d6\u30fc\u30a2\u30c3\u30af\u30b9";
				break;
			case 3:
				name = "\u30cb\u30fc\u30c9\u30eb\u30d6\u30fc\u30c4";
				break;
			case 4:
				name = "\u30ab\u30fc\u30b9\u30d8\u30eb\u30e0";
				break;
			}
		}
		if (boxName.equals("\u798d\u3005\u3057\u3044\u9ad1\u9acf")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30dc\u30fc\u30f3\u30d6\u30ec\u30a4\u30ab\u30fc";
				break;
			case 2:
				name = "\u30d8\u30c3\u30c9\u30a8\u30a4\u30ab\u30fc";
				break;
			case 3:
				name = "\u9ad1\u9acf\u306e\u515c";
				break;
			case 4:
				name = "\u30d8\u30eb\u30d5\u30a1\u30a4\u30e4\u30fc";
				break;
			}
		}
		if (boxName.equals("\u7389\u624b\u7bb1")) {
			// Six equally likely outcomes, each with its own name.
			switch (random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u9ad1\u9acf\u306e\u76fe";
				break;
			case 2:
				name = "\u9ad1\u9acf\u306e\u515c";
				break;
			case 3:
				name = "\u9ad1\u9acf\u306e\u93a7";
				break;
			case 4:
				name = "\u9ad1\u9acf\u306e\u5c0f\u624b";
				break;
			case 5:
				name = "\u9ad1\u9acf\u306e\u8ecd\u9774";
				break;
			}
		}
		if (boxName.equals("\u7dba\u9e97\u306a\u624b\u7bb1")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c7\u30b9\u30d1\u30ec\u30fc\u30c9";
				break;
			case 2:
				name = "\u30af\u30af\u30ea\u30ca\u30a4\u30d5";
				break;
			case 3:
				name = "\u30d5\u30a7\u30a4\u30b9\u30cf\u30ac\u30fc";
				break;
			case 4:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30ec\u30a4\u30f3";
				break;
			}
		}
		if (boxName.equals("\u771f\u7d05\u306e\u888b")) {
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30c7\u30b9\u30da\u30a2\u30fc\u30b7\u30fc\u30eb\u30c9";
				break;
			case 2:
				name = "\u30d6\u30ec\u30a4\u30f3\u30c7\u30c3\u30c9";
				break;
			case 3:
				name = "\u30b9\u30ce\u30a6\u30db\u30ef\u30a4\u30c8";
				break;
			case 4:
				name = "\u30de\u30c3\u30c9\u30cd\u30b9\u30b0\u30ea\u30fc\u30f4";
				break;
			}
		}
		if (boxName.equals("\u7d0b\u7ae0\u306e\u7bb1")) {
			// Cases 0 and 4 share a name, so it comes up 2 times in 5.
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30d5\u30a9\u30fc\u30ea\u30f3\u30b0\u30a8\u30f3\u30b8\u30a7\u30eb";
				break;
			case 2:
				name = "\u30cf\u30fc\u30c7\u30b9\u306e\u5927\u69cd";
				break;
			case 3:
				name = "\u30d6\u30e9\u30c3\u30c7\u30a3\u30fc\u30d6\u30ec\u30fc\u30c9";
				break;
			case 4:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			}
		}
		if (boxName.equals("\u8f1d\u304f\u5668")) {
			// Seventeen outcomes: four names each fill four cases (4 of 17 each), and case 16
			// alone gives the remaining name at 1 in 17.
			switch (random.nextInt(17)) {
			case 0:
				name = "\u30ec\u30c3\u30c9\u30e9\u30e0";
				break;
			case 1:
				name = "\u30de\u30a4\u30c6\u30a3\u30bd\u30fc\u30c9";
				break;
			case 2:
				name = "\u30c7\u30e2\u30f3\u30ba\u30e9\u30f3\u30b9";
				break;
			case 3:
				name = "\u9b3c\u795e\u306e\u65a7";
				break;
			case 4:
				name = "\u30ec\u30c3\u30c9\u30e9\u30e0";
				break;
			case 5:
				name = "\u30de\u30a4\u30c6\u30a3\u30bd\u30fc\u30c9";
				break;
			case 6:
				name = "\u30c7\u30e2\u30f3\u30ba\u30e9\u30f3\u30b9";
				break;
			case 7:
				name = "\u9b3c\u795e\u306e\u65a7";
				break;
			case 8:
				name = "\u30ec\u30c3\u30c9\u30e9\u30e0";
				break;
			case 9:
				name = "\u30de\u30a4\u30c6\u30a3\u30bd\u30fc\u30c9";
				break;
			case 10:
				name = "\u30c7\u30e2\u30f3\u30ba\u30e9\u30f3\u30b9";
				break;
			case 11:
				name = "\u9b3c\u795e\u306e\u65a7";
				break;
			case 12:
				name = "\u30ec\u30c3\u30c9\u30e9\u30e0";
				break;
			case 13:
				name = "\u30de\u30a4\u30c6\u30a3\u30bd\u30fc\u30c9";
				break;
			case 14:
				name = "\u30c7\u30e2\u30f3\u30ba\u30e9\u30f3\u30b9";
				break;
			case 15:
				name = "\u9b3c\u795e\u306e\u65a7";
				break;
			case 16:
				name = "\u7121\u9650\u30c0\u30f3\u30b8\u30e7\u30f3\u5165\u5834\u8a3c";
				break;
			}
		}
		// A rare roll (case 8) yields the special item before the regular table
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank1")) {
			// The rare branch fires when nextInt(50) returns 0, a chance of 1 in 50. Otherwise
			// each of the six regular cases gets 49/50 × 1/6, about 16.3 percent.
			switch (random.nextInt(50) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30c9\u30e9\u30b4\u30f3\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30ed\u30f3\u30b0\u30bd\u30fc\u30c9";
				break;
			case 2:
				name = "\u30a6\u30a3\u30f3\u30c7\u30a3\u30fc";
				break;
			case 3:
				name = "\u9244\u515c";
				break;
			case 4:
				name = "\u30b7\u30e7\u30fc\u30c8\u30bd\u30fc\u30c9";
				break;
			case 5:
				name = "\u9244\u306e\u5c0f\u624b";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank2")) {
			switch (random.nextInt(50) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30d8\u30a4\u30c8\u30b9\u30d4\u30a2";
				break;
			case 2:
				name = "\u30db\u30ef\u30a4\u30c8\u30a2\u30a6\u30c8";
				break;
			case 3:
				name = "\u5de8\u4eba\u306e\u5c0f\u624b";
				break;
			case 4:
				name = "\u30d6\u30e9\u30a4\u30f3\u30c9\u30b7\u30fc\u30eb\u30c9";
				break;
			case 5:
				name = "\u30d5\u30ec\u30a4\u30e0\u30bd\u30fc\u30c9";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank3")) {
			switch (random.nextInt(50) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30a2\u30a4\u30a2\u30f3\u30b9\u30d4\u30a2";
				break;
			case 2:
				name = "\u5100\u5f0f\u306e\u77ed\u5263";
				break;
			case 3:
				name = "\u30c0\u30fc\u30af\u30cf\u30ea\u30b1\u30fc\u30f3";
				break;
			case 4:
				name = "\u30ab\u30fc\u30b9\u30d8\u30eb\u30e0";
				break;
			case 5:
				name = "\u30bf\u30d6\u30fc\u30a2\u30c3\u30af\u30b9";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank4")) {
			switch (random.nextInt(50) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30da\u30a4\u30f3\u30ad\u30e9\u30fc";
				break;
			case 2:
				name = "\u30d5\u30a9\u30fc\u30eb\u30c0\u30a6\u30f3";
				break;
			case 3:
				name = "\u9ad1\u9acf\u306e\u76fe";
				break;
			case 4:
				name = "\u9ad1\u9acf\u306e\u8ecd\u9774";
				break;
			case 5:
				name = "\u6307\u8f2a";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank5")) {
			// Ranks 5 to 7 use a 1-in-30 rare draw instead, leaving each regular case 29/30 × 1/6,
			// about 16.1 percent.
			switch (random.nextInt(30) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30ab\u30aa\u30c6\u30a3\u30c3\u30af\u30c0\u30ac\u30fc";
				break;
			case 2:
				name = "\u30d5\u30a9\u30fc\u30ea\u30f3\u30b0\u30a8\u30f3\u30b8\u30a7\u30eb";
				break;
			case 3:
				name = "\u30c7\u30b9\u30de\u30b9\u30af";
				break;
			case 4:
				name = "\u30b5\u30bf\u30cb\u30c3\u30af\u30ec\u30ae\u30f3\u30b9";
				break;
			case 5:
				name = "\u30de\u30a4\u30c6\u30a3\u30bd\u30fc\u30c9";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank6")) {
			switch (random.nextInt(30) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30a2\u30a4\u30a2\u30f3\u30e1\u30a4\u30c7\u30f3";
				break;
			case 2:
				name = "\u30da\u30f3\u30c0\u30f3\u30c8";
				break;
			case 3:
				name = "\u30d5\u30a9\u30fc\u30ea\u30f3\u30b0\u30a8\u30f3\u30b8\u30a7\u30eb";
				break;
			case 4:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30ec\u30a4\u30f3";
				break;
			case 5:
				name = "\u30c7\u30fc\u30e2\u30f3\u30d7\u30ed\u30bb\u30b7\u30b9";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u52dd\u5229\u306e\u8a3c-Rank7")) {
			switch (random.nextInt(30) == 0 ? 8 : random.nextInt(6)) {
			case 0:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30e9\u30c3\u30c9";
				break;
			case 1:
				name = "\u30ad\u30de\u30a4\u30e9\u30d6\u30ec\u30a4\u30f3";
				break;
			case 2:
				name = "\u6307\u8f2a";
				break;
			case 3:
				name = "\u9b3c\u795e\u306e\u65a7";
				break;
			case 4:
				name = "\u30d5\u30a9\u30fc\u30ea\u30f3\u30b0\u30a8\u30f3\u30b8\u30a7\u30eb";
				break;
			case 5:
				name = "\u6df1\u6df5\u306e\u76fe";
				break;
			case 8:
				name = "\u30d6\u30eb\u30c8\u30ac\u30f3\u30b0";
				break;
			}
		}
		if (boxName.equals("\u5fdc\u63f4\u306e\u7bb1")) {
			// Five equally likely outcomes with no repeats.
			switch (random.nextInt(5)) {
			case 0:
				name = "\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc";
				break;
			case 1:
				name = "\u30eb\u30fc\u30f3";
				break;
			case 2:
				name = "\u95d8\u4e89\u306e\u8a3c";
				break;
			case 3:
				name = "\u773c\u93e1(\u8d64)";
				break;
			case 4:
				name = "\u53e4\u4ee3\u306e\u6226\u65a7";
				break;
			}
			name.equals("\u30ca\u30c1\u30e5\u30e9\u30eb\u30a8\u30e1\u30ea\u30fc");
		}
		// Resets every achievement flag except index 0, matching the state onStart establishes.
		for (int i = 1; i < Achievements.unlocked.length; i++) {
			Achievements.unlocked[i] = false;
		}
		// The dialog cannot be cancelled and installs a key listener, so the only way out is OK,
		// which passes the drawn name on.
		gachaResultDialog = new AlertDialog.Builder(Tutorial_ThroneActivity.this)
				.setCancelable(false)
				.setOnKeyListener(new SearchKeyBlockListener3(this))
				.setPositiveButton("OK",
						new ShopPurchaseListener(this, name))
				.setMessage("\u9451\u5b9a\u7d50\u679c\uff1a\n" + name
						+ "\n\u3092\u53d7\u3051\u53d6\u308a\u307e\u3057\u305f\u3002").show();
	}

	/**
	 * Shows the report confirmation. The OK listener carries value, and any exception while
	 * building or showing the dialog is printed instead of reaching the caller.
	 */
	static void showReportDialog(Tutorial_ThroneActivity activity, int value) {
		try {
			activity.reportDialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyBlockListener4(activity))
					.setPositiveButton("OK",
							new IndexedClickListener(activity, value))
					.setMessage("\u8a0e\u4f10\u306e\u5831\u544a\u3092\u3057\u307e\u3057\u305f\u3002")
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers present, use or quit for itemName. The description is looked up with the name exactly
	 * as given, with no prefix stripping.
	 */
	static void showPresentDialog(Tutorial_ThroneActivity activity,
			String itemName) {
		try {
			activity.presentDialog = new AlertDialog.Builder(activity)
					.setOnKeyListener(new SearchKeyBlockListener2(activity))
					.setPositiveButton(activity.getString(R.string.msg_present),
							new DiscardConfirmListener(activity, itemName))
					.setNeutralButton(activity.getString(R.string.msg_use),
							new ConsumeConfirmListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_quit),
							null)
					.setMessage(activity.getString(R.string.dialog_torone_present1)
							+ itemName
							+ activity.getString(R.string.dialog_torone_present2)
							+ "\uff1f\n"
							+ activity.playView.getTutorialItemHandler().getDisplayName(itemName))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tapping is enabled before advanceStep runs, so advanceStep sees taps as enabled and counts
	 * this as a step.
	 */
	final void onPhaseEnd() {
		eventHandler.sendEmptyMessage(12);
		playView.getTutorialThroneOverlay().enableTap();
		advanceStep();
	}

	/**
	 * Grants gold by rank: ranks 1 to 15 give 1000 × (rank + 1), rank 16 gives 20000, and any
	 * other value gives 0. For example, rank 3 gives 4000. The gold is added before the dialog
	 * appears, so it is kept however the dialog ends.
	 */
	static void showJewelDialog(Tutorial_ThroneActivity activity, int rank) {
		LayoutInflater.from(activity).inflate(R.layout.king_dialog,
				(ViewGroup) activity.findViewById(R.id.king_dialog));
		int jewel;
		switch (rank) {
		case 1:
			jewel = 2000;
			break;
		case 2:
			jewel = 3000;
			break;
		case 3:
			jewel = 4000;
			break;
		case 4:
			jewel = 5000;
			break;
		case 5:
			jewel = 6000;
			break;
		case 6:
			jewel = 7000;
			break;
		case 7:
			jewel = 8000;
			break;
		case 8:
			jewel = 9000;
			break;
		case 9:
			jewel = 10000;
			break;
		case 10:
			jewel = 11000;
			break;
		case 11:
			jewel = 12000;
			break;
		case 12:
			jewel = 13000;
			break;
		case 13:
			jewel = 14000;
			break;
		case 14:
			jewel = 15000;
			break;
		case 15:
			jewel = 16000;
			break;
		case 16:
			jewel = 20000;
			break;
		default:
			jewel = 0;
			break;
		}
		activity.playView.getPlayer().addGold(jewel);
		activity.jewelDialog = new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setOnKeyListener(new KeyBlockListener(activity))
				.setCancelable(false)
				.setPositiveButton("OK", new ReportKingListener(activity))
				.setCancelable(false)
				.setTitle("\u8912\u7f8e")
				.setMessage(jewel + "Jewel\u624b\u306b\u5165\u308c\u305f\u3002")
				.show();
	}

	/**
	 * Asks before removing an item. The description comes from TutorialItemHandler.stripPrefix(itemName), not
	 * from the name as displayed.
	 */
	static void showRemoveCheckDialog(Tutorial_ThroneActivity activity,
			String itemName) {
		try {
			// Yes goes to EvolveConfirmListener; No just closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
					.setOnKeyListener(new SearchKeyBlockListener22(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes),
							new EvolveConfirmListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no),
							null);
			StringBuilder message = new StringBuilder(
					String.valueOf(activity.getString(R.string.dialog_check_remove1)))
					.append(itemName)
					.append(activity.getString(R.string.dialog_check_remove2))
					.append("\uff1f\n");
			// The item description shown below the question comes from the handler's display name
			// for the prefix-stripped item name.
			TutorialItemHandler info = activity.playView.getTutorialItemHandler();
			activity.playView.getTutorialItemHandler();
			activity.checkRemoveDialog = builder.setMessage(
					message.append(info.getDisplayName(TutorialItemHandler.stripPrefix(itemName)))
							.toString()).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts a step only while the overlay accepts taps but always lets the overlay advance. It
	 * then acts on specific counts: 0x8 (8) posts event 6, 0xa (10) swaps the throne layer for the
	 * king silhouette, 0xc (12) swaps back, 0xe (14) posts 7, 0x18, 0x1c and 0x21 post 9, 10 and
	 * 11, and 0x35 (53) ends the tutorial.
	 */
	final void advanceStep() {
		if (playView.getTutorialThroneOverlay().isTapEnabled()) {
			stepCounter++;
		}
		playView.getTutorialThroneOverlay().advance();
		switch (stepCounter) {
		case 0x8:
			eventHandler.sendEmptyMessage(0x6);
			break;
		case 0xa:
			playView.getThroneLayer().setVisible(false);
			playView.getKingSilhouetteDrawer().setActive(true);
			break;
		case 0xc:
			playView.getThroneLayer().setVisible(true);
			playView.getKingSilhouetteDrawer().setActive(false);
			break;
		case 0xe:
			eventHandler.sendEmptyMessage(0x7);
			break;
		case 0x15:
			// Step 0x15 (21) saves the list scroll position before hiding the item panel, unpauses
			// the play view and posts event 8.
			listPosition = itemList.getFirstVisiblePosition();
			itemPanel.setVisibility(View.INVISIBLE);
			playView.setPaused(false);
			eventHandler.sendEmptyMessage(0x8);
			break;
		case 0x18:
			eventHandler.sendEmptyMessage(0x9);
			break;
		case 0x1c:
			eventHandler.sendEmptyMessage(0xa);
			break;
		case 0x21:
			eventHandler.sendEmptyMessage(0xb);
			break;
		case 0x35: // finish
			// Preferences are committed before the title activity starts, so it can read
			// TutorialFinish as true and TutorialPlay as false. The TutorialDialog extra goes with
			// the intent.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("TutorialFinish", true);
			editor.putBoolean("TutorialPlay", false);
			editor.commit();
			Intent intent = new Intent(getApplicationContext(),
					TitleActivity.class);
			intent.putExtra("TutorialDialog", true);
			startActivity(intent);
			this.finish();
			startMode = 3;
			break;
		default:
			break;
		}
	}

	/**
	 * Asks to confirm the throne action for itemName; Yes goes to ReleaseDarkElfListener, and No
	 * closes the dialog.
	 */
	static void showThroneCheckDialog(Tutorial_ThroneActivity activity,
			String itemName) {
		try {
			activity.toroneCheckDialog = new AlertDialog.Builder(activity)
					.setOnKeyListener(new SearchKeyBlockListener5(activity))
					.setPositiveButton(activity.getString(R.string.msg_yes),
							new ReleaseDarkElfListener(activity))
					.setNegativeButton(activity.getString(R.string.msg_no),
							null)
					.setMessage(activity.getString(R.string.dialog_torone_check1)
							+ itemName
							+ activity.getString(R.string.dialog_torone_check2)
							+ "\uff1f").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the inventory list from the player's items. Stackable items are counted first so
	 * each appears once with its total. Entries equal to the sort marker are removed along the
	 * way. Because of both, a row's position can differ from its index in items, which is why the
	 * click listener receives the check and count arrays.
	 */
	final void showItemList() {
		sortButton.setVisibility(View.VISIBLE);

		this.showingChecked = false;
		ArrayList list = new ArrayList();
		int[] count = new int[ItemTable.stackable.length];
		for (int i = 0; i < ItemTable.stackable.length; i++)
			count[i] = 0;
		boolean[] check = new boolean[ItemTable.stackable.length];
		for (int i = 0; i < ItemTable.stackable.length; i++)
			check[i] = false;

		// Counts copies per stackable entry. For example, three copies of one stackable item give
		// a count of 3 at its index in ItemTable.stackable.
		for (int i = 0; i < playView.getPlayer().items.size(); i++) {
			for (int j = 0; j < ItemTable.stackable.length; j++) {
				if (playView.getPlayer().items.get(i).equals(ItemTable.stackable[j])) {
					count[j]++;
				}
			}
		}
		for (int i = 0; i < playView.getPlayer().items.size(); i++) {
			if (playView.getPlayer().items.get(i).equals("\u30bd\u30fc\u30c8")) {
				// Removing shifts the next element into slot i, so i is stepped back to examine
				// that slot again.
				playView.getPlayer().items.remove(i);
				i--;
				continue;
			}
			HashMap hash = new HashMap();
			int val = playView.getTutorialItemHandler().getBaseValue(playView.getPlayer().getItemName(i));
			int[] arry = playView.getTutorialItemHandler().getItemStats(playView.getPlayer().getItemName(i));
			// Picks the icon from the item's base value. Base value 0 further splits on the second
			// stat between the plain and set icons. Values not listed leave the row without an
			// icon.
			if (val == 0) {
				if (arry[1] == 0) {
					hash.put("iconKey", R.drawable.item_icon);
				}
				if (arry[1] == 1) {
					hash.put("iconKey", R.drawable.set_icon);
				}
			}
			if (val == 1) {
				hash.put("iconKey", R.drawable.weapon_icon);
			}
			if (val == 3) {
				hash.put("iconKey", R.drawable.magic_icon);
			}
			if (val == 9) {
				hash.put("iconKey", R.drawable.heart_icon);
			}
			if (val == 10) {
				hash.put("iconKey", R.drawable.check_icon);
			}
			if (val == 2) {
				hash.put("iconKey", R.drawable.shield_icon);
			}
			if (val == 4) {
				hash.put("iconKey", R.drawable.helm_icon);
			}
			if (val == 5) {
				hash.put("iconKey", R.drawable.armor_icon);
			}
			if (val == 6) {
				hash.put("iconKey", R.drawable.gauntret_icon);
			}
			if (val == 7) {
				hash.put("iconKey", R.drawable.boots_icon);
			}
			if (val == 11) {
				hash.put("iconKey", R.drawable.item_icon);
			}

			// stackable items are listed once with their count
			boolean disp = false;
			for (int j = 0; j < ItemTable.stackable.length; j++) {
				if (playView.getPlayer().items.get(i).equals(ItemTable.stackable[j])) {
					disp = true;
					// Only the first occurrence of a stackable item adds a row, labelled with its
					// count (for example "(×3)"). Later copies are skipped because check[j] is
					// already set.
					if (!check[j]) {
						check[j] = true;
						hash.put("textKey", playView.getPlayer().getItemName(i) + "(\u00d7" + count[j]
								+ ")");
						list.add(hash);
					}
				}
			}
			if (!disp) {
				hash.put("textKey", playView.getPlayer().getItemName(i));
				list.add(hash);
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.throne_layout, new String[] { "iconKey", "textKey" },
				new int[] { R.id.list_char, R.id.textview });
		itemList = (ListView) this.findViewById(R.id.listview);
		itemList.setAdapter(adapter);
		itemList.setSelection(listPosition);
		itemList.setOnItemClickListener(new ItemListClickListener(this, check,
				count));

	}

	/**
	 * Lists only items whose base value is 10. Each name is also appended to checkedItems, so the
	 * list rows and checkedItems stay index-aligned.
	 */
	final void showCheckedList() {
		sortButton.setVisibility(View.VISIBLE);

		this.showingChecked = true;
		checkedItems.clear();
		ArrayList list = new ArrayList();
		for (int i = 0; i < playView.getPlayer().items.size(); i++) {
			HashMap hash = new HashMap();
			if (playView.getTutorialItemHandler().getBaseValue(playView.getPlayer().getItemName(i)) == 10) {
				hash.put("iconKey", R.drawable.check_icon);
				hash.put("textKey", playView.getPlayer().getItemName(i));
				list.add(hash);
				checkedItems.add(playView.getPlayer().getItemName(i));
			}
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.throne_layout, new String[] { "iconKey", "textKey" },
				new int[] { R.id.list_char, R.id.textview });
		itemList = (ListView) this.findViewById(R.id.listview);
		itemList.setAdapter(adapter);
		itemList.setSelection(listPosition);
		itemList.setOnItemClickListener(new LockedItemClickListener(this));

	}

	/**
	 * Confirms leaving the tutorial. Yes goes to TutorialFinishListener, and the dialog cannot be
	 * cancelled, only answered.
	 */
	private void showQuitDialog() {
		try {
			this.exitDialog = new AlertDialog.Builder(
					Tutorial_ThroneActivity.this)
					.setCancelable(false)
					.setOnKeyListener(new SearchKeyBlockListener(this))
					.setPositiveButton(getString(R.string.msg_yes),
							new TutorialFinishListener(
									Tutorial_ThroneActivity.this))
					.setNegativeButton(getString(R.string.msg_no), null)
					.setMessage(getString(R.string.dialog_tutorial_title))
					.setIcon(R.drawable.icon)
					.setTitle(getString(R.string.app_name)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain reminder dialog whose only button closes it.
	 */
	static void showReportPrompt(Tutorial_ThroneActivity activity) {
		activity.reportPromptDialog = new AlertDialog.Builder(activity)
				.setPositiveButton("\u623b\u308b", null)
				.setMessage("\u8a0e\u4f10\u5831\u544a\u3092\u3057\u3066\u304f\u3060\u3055\u3044\uff01")
				.show();
	}

	/**
	 * This and the following four helpers show fixed information dialogs. Their OK button has no
	 * listener and only closes the dialog; failures while showing are printed.
	 */
	static void showForgetWaterDialog(Tutorial_ThroneActivity activity) {
		try {
			activity.forgetWaterDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u5fd8\u5374\u306e\u6e67\u6c34\u306f\u30d5\u30a3\u30fc\u30eb\u30c9\u4ee5\u5916\u3067\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
					.setTitle("\u5fd8\u5374\u306e\u6e67\u6c34").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showReverseCardDialog(Tutorial_ThroneActivity activity) {
		try {
			activity.reverseCardDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9\u306f\u6240\u6301\u3057\u3066\u3044\u308b\u3060\u3051\u3067\u52b9\u679c\u3092\u767a\u63ee\u3057\u307e\u3059\u3002")
					.setTitle("\u30ea\u30d0\u30fc\u30b9\u30ab\u30fc\u30c9").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showFaeryPowderDialog(Tutorial_ThroneActivity activity) {
		try {
			activity.faeryPowderDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc\u306f\u30d5\u30a3\u30fc\u30eb\u30c9\u4ee5\u5916\u3067\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
					.setTitle("\u30d5\u30a7\u30a2\u30ea\u30fc\u30d1\u30a6\u30c0\u30fc").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showInvisibleMantleDialog(Tutorial_ThroneActivity activity) {
		try {
			activity.invisibleMantleDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8\u306f\u6226\u95d8\u4ee5\u5916\u3067\u306f\u4f7f\u3048\u307e\u305b\u3093\u3002")
					.setTitle("\u30a4\u30f3\u30d3\u30b8\u30d6\u30eb\u30de\u30f3\u30c8").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showBattleResetDialog(Tutorial_ThroneActivity activity) {
		try {
			activity.battleResetDialog = new AlertDialog.Builder(activity)
					.setPositiveButton("OK", null)
					.setMessage("\u30d0\u30c8\u30eb\u306e\u5f85\u3061\u6642\u9593\u304c\u30ea\u30bb\u30c3\u30c8\u3055\u308c\u305f\u3002")
					.setTitle("\u95d8\u4e89\u306e\u8a3c").show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same construction as the feather chooser, but for the glasses slot: a fixed first entry plus
	 * unlocked slots 1 to 3, preselecting the current glassesName, with ThirdItemSelectListener
	 * mapping the index back.
	 */
	static void showGlassesDialog(Tutorial_ThroneActivity activity) {
		ArrayList list = new ArrayList();
		activity.playView.getThroneLayer();
		list.add("\u306a\u3057");
		if (activity.playView.getThroneLayer().glassesUnlocked[1]) {
			activity.playView.getThroneLayer();
			list.add("\u773c\u93e1(\u8d64)");
		}
		if (activity.playView.getThroneLayer().glassesUnlocked[2]) {
			activity.playView.getThroneLayer();
			list.add("\u56db\u89d2\u773c\u93e1(\u9ed2)");
		}
		if (activity.playView.getThroneLayer().glassesUnlocked[3]) {
			activity.playView.getThroneLayer();
			list.add("\u773c\u93e1(\u767d)");
		}
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = (String) list.get(i);
		}
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (items[i] == activity.playView.getThroneLayer().glassesName) {
				checked = i;
			}
		}
		activity.eyeglassDialog = new AlertDialog.Builder(activity)
				.setTitle("\u30a2\u30af\u30bb\u9078\u629e")
				.setSingleChoiceItems(items, checked,
						new ThirdItemSelectListener(activity, list))
				.setNegativeButton("\u623b\u308b", null).show();
	}

	/**
	 * Costume chooser with a fixed first costume plus one entry per unlocked slot 1 to 9. It
	 * preselects baseCostume and stores the dialog in teamSelectDialog; FourthItemSelectListener
	 * receives the list.
	 */
	static void showCostumeDialog(Tutorial_ThroneActivity activity) {
		ArrayList list = new ArrayList();
		activity.playView.getThroneLayer();
		list.add("\u30c0\u30fc\u30af\u30ed\u30fc\u30ba");
		if (activity.playView.getThroneLayer().costumeUnlocked[1]) {
			activity.playView.getThroneLayer();
			list.add("\u30a2\u30d9\u30ea\u30a2\u30db\u30ef\u30a4\u30c8");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[2]) {
			activity.playView.getThroneLayer();
			list.add("\u30ab\u30ca\u30ea\u30a2");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[3]) {
			activity.playView.getThroneLayer();
			list.add("\u30b5\u30af\u30e9\u30ec\u30a6\u30a3\u30b7\u30a2");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[4]) {
			activity.playView.getThroneLayer();
			list.add("\u30b5\u30f3\u30bf\u2605\u30ad\u30e5\u30fc\u30c6\u30a3");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[5]) {
			activity.playView.getThroneLayer();
			list.add("\u30e1\u30a4\u30c9\u670d");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[6]) {
			activity.playView.getThroneLayer();
			list.add("\u30b7\u30e5\u30ed\u30c1\u30a2\u30d5\u30eb");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[7]) {
			activity.playView.getThroneLayer();
			list.add("\u30e1\u30a4\u30c9\u670d(\u8336)");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[8]) {
			activity.playView.getThroneLayer();
			list.add("\u30a2\u30ea\u30b9\u30cf\u30fc\u30c8");
		}
		if (activity.playView.getThroneLayer().costumeUnlocked[9]) {
			activity.playView.getThroneLayer();
			list.add("\u30a4\u30d3\u30eb\u30a2\u30ea\u30b9");
		}
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = (String) list.get(i);
		}
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (items[i] == activity.playView.getThroneLayer().baseCostume) {
				checked = i;
			}
		}
		activity.teamSelectDialog = new AlertDialog.Builder(activity)
				.setTitle("\u30b3\u30b9\u30c1\u30e5\u30fc\u30e0\u9078\u629e")
				.setSingleChoiceItems(items, checked,
						new FourthItemSelectListener(activity, list))
				.setNegativeButton("\u623b\u308b", null).show();
	}

	/**
	 * Earring chooser built the same way from earringUnlocked slots 1 to 3, preselecting
	 * earringName.
	 */
	static void showEarringDialog(Tutorial_ThroneActivity activity) {
		ArrayList list = new ArrayList();
		activity.playView.getThroneLayer();
		list.add("\u306a\u3057");
		if (activity.playView.getThroneLayer().earringUnlocked[1]) {
			activity.playView.getThroneLayer();
			list.add("\u30a2\u30f3\u30d0\u30fc\u30a4\u30e4\u30ea\u30f3\u30b0");
		}
		if (activity.playView.getThroneLayer().earringUnlocked[2]) {
			activity.playView.getThroneLayer();
			list.add("\u30b7\u30eb\u30d0\u30fc\u30a4\u30e4\u30ea\u30f3\u30b0");
		}
		if (activity.playView.getThroneLayer().earringUnlocked[3]) {
			activity.playView.getThroneLayer();
			list.add("\u30af\u30ed\u30e0\u30a4\u30e4\u30ea\u30f3\u30b0");
		}
		String[] items = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			items[i] = (String) list.get(i);
		}
		int checked = 0;
		for (int i = 0; i < list.size(); i++) {
			if (items[i] == activity.playView.getThroneLayer().earringName) {
				checked = i;
			}
		}
		activity.accessoryDialog = new AlertDialog.Builder(activity)
				.setTitle("\u30a2\u30af\u30bb\u9078\u629e")
				.setSingleChoiceItems(items, checked,
						new SecondItemSelectListener(activity, list))
				.setNegativeButton("\u623b\u308b", null).show();
	}

	/**
	 * Resets per-run flags, starts the three tick handlers and inflates the tutorial layout. It
	 * then applies the stored vibration, sound and music settings (each defaulting to on) and
	 * reads the start mode. The posted messages are handled on the main looper only after this
	 * callback returns.
	 */
	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);
		this.resumeSkip = true;
		this.bgmPlayer = null;
		fastMode = false;
		this.soundOn = false;
		this.seOn = false;
		this.vibrationOn = false;
		this.bgmOn = false;
		this.pendingSeq = 0;
		this.pendingCount = 0;
		this.pendingIndex = 0;
		this.turnPhase = 0;
		this.pendingItem = null;
		this.dropItem = null;
		this.pendingTouch = false;
		this.elfPhase = 0;
		this.showingChecked = false;

		// Touch starts locked and speed starts at 6 for each new instance.
		this.touchLocked = true;
		this.speed = 6;
		this.checkedItems = new ArrayList();

		voiceHandler.sendEmptyMessage(MSG_START);
		stepHandler.sendEmptyMessage(MSG_START);
		effectHandler.sendEmptyMessage(MSG_START);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.throne_tutorial, null);
		layout.setVisibility(View.VISIBLE);
		this.setContentView(layout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		this.command1Button = (Button) this.findViewById(R.id.b1_com);
		this.command2Button = (Button) this.findViewById(R.id.b2_com);
		this.command3Button = (Button) this.findViewById(R.id.b3_com);
		this.command4Button = (Button) this.findViewById(R.id.b4_com);
		this.command5Button = (Button) this.findViewById(R.id.b5_com);
		this.command6Button = (Button) this.findViewById(R.id.b6_com);
		this.sortButton = (Button) this.findViewById(R.id.sort);
		this.image = (ImageView) this.findViewById(R.id.headline);
		this.playView = (Tutorial_ThroneView) this.findViewById(R.id.play_view);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		SharedPreferences applySettingsPrefs = getSharedPreferences("prefkey",
				Context.MODE_PRIVATE);
		this.playView.setVibrationEnabled(applySettingsPrefs.getBoolean("VibFlg", true));
		this.playView.setSoundEnabled(applySettingsPrefs.getBoolean("SeKey", true));
		this.playView.setMusicEnabled(applySettingsPrefs.getBoolean("BgmKey", true));
		// A missing "Tutorial" extra gives 0, which onStart treats as a fresh start at stage 0.
		startMode = this.getIntent().getIntExtra("Tutorial", 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuinflater = getMenuInflater();
		menuinflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Stops the tick handlers' MSG_START messages, stops and releases any music player, releases
	 * the play view and clears button and header backgrounds. After this, playView is null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stepHandler.removeMessages(MSG_START);
		voiceHandler.removeMessages(MSG_START);
		effectHandler.removeMessages(MSG_START);
		if (this.bgmPlayer != null) {
			if (this.bgmPlayer.isPlaying()) {
				this.bgmPlayer.stop();
			}
			this.bgmPlayer.release();
			this.bgmPlayer = null;
		}
		if (this.playView != null) {
			this.playView.stopMusic();
			this.playView.release();
			this.playView = null;
		}
		this.command1Button.setBackgroundDrawable(null);
		this.command2Button.setBackgroundDrawable(null);
		this.command3Button.setBackgroundDrawable(null);
		this.command4Button.setBackgroundDrawable(null);
		this.command5Button.setBackgroundDrawable(null);
		this.command6Button.setBackgroundDrawable(null);
		this.image.setBackgroundDrawable(null);

	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Back always opens the quit confirmation and is consumed, so it never closes the activity
		// directly.
		if (i == KeyEvent.KEYCODE_BACK) {
			showQuitDialog();
			return true;
		} else {
			return super.onKeyDown(i, keyevent);
		}
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId,
			final MenuItem item) {

		boolean retValue = super.onMenuItemSelected(featureId, item);
		getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();

		// The apk entry sets Achieve32 in preferences before opening the browser. The end entry
		// shows the quit dialog only while the overlay is not busy.
		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {
			SharedPreferences.Editor editor1 = prefs.edit();
			editor1.putBoolean("Achieve32", true);
			editor1.commit();
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://moreapps.example/index.php/moreapp")));
		} else if (item.getItemId() == R.id.menu_hp) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.homepage.example/")));
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_end) {
			if (!playView.getTutorialThroneOverlay().isBusy()) {
				showQuitDialog();
			}
		}

		return retValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only pauses a player that is playing; the play view's music is stopped unconditionally.
		if (this.bgmPlayer != null && this.bgmPlayer.isPlaying()) {
			this.bgmPlayer.pause();
		}
		this.playView.stopMusic();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Reloads the same three settings read in onCreate so that values changed while stopped take
	 * effect. Setting startMode to 0 sends the onStart call that follows into its fresh-start
	 * branch.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		SharedPreferences applySettingsPrefs = getSharedPreferences("prefkey",
				Context.MODE_PRIVATE);
		this.playView.setVibrationEnabled(applySettingsPrefs.getBoolean("VibFlg", true));
		this.playView.setSoundEnabled(applySettingsPrefs.getBoolean("SeKey", true));
		this.playView.setMusicEnabled(applySettingsPrefs.getBoolean("BgmKey", true));
		if (this.playView.isMusicEnabled()) { // sound
			this.playView.playMusic();
		} else {
			this.playView.stopMusic();
		}
		startMode = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.bgmPlayer != null && !this.bgmPlayer.isPlaying()) {
			// the first resume after creation does not start playback
			if (this.resumeSkip) {
				this.resumeSkip = false;
				return;

			}
			this.bgmPlayer.start();
		}

	}

	/**
	 * Resets the tutorial's game state every time the activity becomes visible. It sets nine fixed
	 * starting items (six prefixed "E "), gold 1000, level 1, HP 100 and MP 20, and clears
	 * equipment, magic, flags and accessory unlocks except slot 0. It then chooses the script
	 * stage from startMode, builds the item list and binds the command buttons.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		this.prefs = this.getSharedPreferences("prefkey", MODE_PRIVATE);
		this.playView.getPlayer().items = new ArrayList();
		this.playView.getPlayer().items.add("E 始まりのツルギ");
		this.playView.getPlayer().items.add("E 始まりの盾");
		this.playView.getPlayer().items.add("E 始まりの兜");
		this.playView.getPlayer().items.add("E 始まりの鎧");
		this.playView.getPlayer().items.add("E 始まりの小手");
		this.playView.getPlayer().items.add("E 始まりのブーツ");
		this.playView.getPlayer().items.add("ヒューマンブラッド");
		this.playView.getPlayer().items.add("ヒューマンブラッド");
		this.playView.getPlayer().items.add("ヒューマンブラッド");

		// The shared entries list is emptied if it exists; it is left null otherwise.
		if (ItemList.entries != null) {
			ItemList.entries.clear();
		}
		this.playView.getPlayer().setPendingName(this.prefs.getString("CharName", null));

		this.playView.getPlayer().setGold(1000);
		this.playView.getPlayer().setExp(0);
		this.playView.getPlayer().setExp(0.0F);
		this.playView.getPlayer().setLevel(1);
		this.playView.getPlayer().setExtraStatOne(10);
		this.playView.getPlayer().setExtraStatTwo(10);
		this.playView.getPlayer().setExtraStatThree(10);
		this.playView.getPlayer().setExtraStatFour(10);
		this.playView.getPlayer().setExtraStatFive(10);
		this.playView.getPlayer().setHp(100);
		this.playView.getPlayer().setMaxHp(100);
		this.playView.getPlayer().setMp(20);
		this.playView.getPlayer().setMaxMp(20);
		this.elapsedTime = 0;
		this.tickCount = 0;
		this.playView.getThroneLayer().refresh();
		this.playView.getPlayer().clearEquipment();
		this.playView.getPlayer().clearMagic();
		this.playView.getPlayer().clearFlags();
		this.playView.getThroneLayer().glassesName = "なし";
		this.playView.getThroneLayer().baseCostume = "ダークローズ";
		this.playView.getThroneLayer().earringName = "なし";
		this.playView.getThroneLayer().featherName = "なし";
		this.playView.getThroneLayer().earringUnlocked[0] = true;
		this.playView.getThroneLayer().earringUnlocked[1] = false;
		this.playView.getThroneLayer().earringUnlocked[2] = false;
		this.playView.getThroneLayer().earringUnlocked[3] = false;
		this.playView.getThroneLayer().featherUnlocked[0] = true;
		this.playView.getThroneLayer().featherUnlocked[1] = false;
		this.playView.getThroneLayer().featherUnlocked[2] = false;
		this.playView.getThroneLayer().featherUnlocked[3] = false;
		this.playView.getThroneLayer().glassesUnlocked[0] = true;
		this.playView.getThroneLayer().glassesUnlocked[1] = false;
		this.playView.getThroneLayer().glassesUnlocked[2] = false;
		this.playView.getThroneLayer().glassesUnlocked[3] = false;
		this.playView.getThroneLayer().costumeUnlocked[0] = true;
		this.playView.getThroneLayer().costumeUnlocked[1] = false;
		this.playView.getThroneLayer().costumeUnlocked[2] = false;
		this.playView.getThroneLayer().costumeUnlocked[3] = false;
		this.playView.getThroneLayer().costumeUnlocked[4] = false;
		this.playView.getThroneLayer().costumeUnlocked[5] = false;
		this.playView.getThroneLayer().costumeUnlocked[6] = false;
		this.playView.getThroneLayer().costumeUnlocked[7] = false;
		this.playView.getThroneLayer().costumeUnlocked[8] = false;
		this.playView.getThroneLayer().costumeUnlocked[9] = false;
		playView.getAchievements().markEarned(playView.getPlayer().getRank());
		playView.getPlayer().recalculateStats(3);


		// Only achievement 0 stays unlocked; rollDrop relies on the same invariant.
		Achievements.unlocked[0] = true;
		for (int i = 1; i < Achievements.unlocked.length; i++) {
			Achievements.unlocked[i] = false;
		}

		if (this.startMode == 0) {
			this.playView.getTutorialThroneOverlay().setStage(0);
			this.startMode = 1;
		} else if (this.startMode == 1) {
			this.startMode = 1;
			this.stepCounter = 0x27;
		} else if (this.startMode == 2) {
			this.playView.getTutorialThroneOverlay().setStage(1);
			this.startMode = 2;
			this.stepCounter = 0x28;
		} else {
			this.playView.getTutorialThroneOverlay().setStage(2);
			this.startMode = 3;
		}

		nameStore = this.getSharedPreferences("preName", MODE_PRIVATE);

		this.itemPanel = (LinearLayout) this.findViewById(R.id.item);
		this.itemPanel.setVisibility(View.INVISIBLE);
		this.itemBox = (LinearLayout) this.findViewById(R.id.item_box);
		this.showItemList();
		// Captures the scroll position of the list just built so later rebuilds restore it.
		this.listPosition = this.itemList.getFirstVisiblePosition();
		// The check-only list replaces the full list and the panel becomes visible only in the
		// check state after step 0x16 (22).
		if (this.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_CHECK
				&& this.stepCounter > 0x16) {
			this.showCheckedList();
			this.itemPanel.setVisibility(View.VISIBLE);
		}

		if (this.playView.isMusicEnabled()) { // sound
			this.playView.playMusic();
		}

		this.command1Button.setOnClickListener(new TutorialTouchListener(this));
		this.command2Button.setOnClickListener(new ThroneCheckClickListener(this));
		this.command3Button.setOnClickListener(new ThroneAdvanceClickListener(this));
		this.command4Button.setOnClickListener(new ThroneGiftClickListener(this));
		this.command5Button.setOnClickListener(new ThroneIndexClickListener(this));
		this.command6Button.setOnClickListener(new TutorialTapListener(this));
		this.sortButton.setOnClickListener(new SortButtonListener(this));
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Handles only presses, and always reports the touch as consumed. A pending touch takes the
	 * whole press. Otherwise, in the end state, a hit on the throne layer opens the costume-area
	 * chooser and the king silhouette checks the point. Before the end state, a tap advances the
	 * script or closes an achievement or present phase.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (this.pendingTouch) {
				this.playView.getTutorialThroneOverlay().enableTap();
				playView.getThroneLayer().refresh();
				this.pendingTouch = false;
				return true;
			}

			if (this.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_END
					&& !this.playView.getTutorialThroneOverlay().isBusy()
					&& !this.inputBlocked
					&& playView.getThroneLayer().hitTest(event.getX(),
							event.getY())) {
				LayoutInflater inflater = LayoutInflater
						.from(Tutorial_ThroneActivity.this);
				View layout = inflater
						.inflate(
								R.layout.costume_dialog,
								(ViewGroup) findViewById(R.id.costume_dialog));
				Button glassBT = (Button) layout
						.findViewById(R.id.glass_bt);
				Button costumeBT = (Button) layout
						.findViewById(R.id.costume_bt);
				Button earBT = (Button) layout
						.findViewById(R.id.ear_bt);
				Button featherBT = (Button) layout
						.findViewById(R.id.feather_bt);
				glassBT.setOnClickListener(new ActionDismissListener(this));
				costumeBT.setOnClickListener(new ActionDismissListener2(this));
				earBT.setOnClickListener(new RetryClickListener(this));
				featherBT.setOnClickListener(new DismissClickListener(this));

				this.costumeChangeDialog = new AlertDialog.Builder(
						Tutorial_ThroneActivity.this).setView(layout)
						.setMessage("着せ替え箇所を選んでください。").setTitle("着せ替え箇所選択")
						.show();
			}

			if (this.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_END
					&& !this.playView.getTutorialThroneOverlay().isBusy()
					&& !this.inputBlocked) {
				this.playView.getKingSilhouetteDrawer().checkKingTouch(event.getX(),
						event.getY());
			}

			// When tapping is disabled in the achievement or present state, the press only ends
			// the phase and returns. After advanceStep, by contrast, processing continues into the
			// blocked-input block.
			if (this.playView.getTutorialThroneOverlay().getState() != TutorialThroneStep.S_END) {
				if (this.playView.getTutorialThroneOverlay().isTapEnabled()) {
					this.advanceStep();
				} else if (this.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_ACHIEVE
						|| this.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_PRESENT) {
					this.onPhaseEnd();
					return true;
				}
			}

			if (this.inputBlocked) {
				if (this.elfPhase == 1) {
					--this.elfPhase;
					this.playView.getTutorialThroneOverlay().showSpeech(
							getString(R.string.chara_dark_elf),
							getString(R.string.throne_check_elf_1));
				} else if (this.elfPhase == 2) {
					--this.elfPhase;
					this.playView.getTutorialThroneOverlay().showSpeech(
							getString(R.string.chara_dark_elf),
							getString(R.string.throne_check_elf_2));
				} else if (this.elfPhase == 3) {
					--this.elfPhase;
					this.playView.getTutorialThroneOverlay().showSpeech(
							getString(R.string.chara_dark_elf),
							getString(R.string.throne_check_elf_3));
				} else if (this.elfPhase == 4) {
					--this.elfPhase;
					this.playView.getTutorialThroneOverlay().showSpeech(
							getString(R.string.chara_dark_elf),
							getString(R.string.throne_check_elf_4));
				} else if (this.elfPhase == 5) {
					--this.elfPhase;
					this.playView.getTutorialThroneOverlay().showSpeech(
							getString(R.string.chara_dark_elf),
							getString(R.string.throne_check_elf_5));
				} else {
					this.rollDrop(this.dropItem);
				}
			}
		}
		return true;
	}

}
