/*
 * Runs the room screen. onStart reads the player's items, stats, achievement flags and costume
 * ownership from the "prefkey" preferences into the PlayRoomView, fills the item list and may
 * start a reception scene. After that, the tab buttons, list rows, options menu and taps on the
 * view open dialogs whose listeners call back into the static helpers here. The pref field is
 * assigned only in onStart, so loadCostumeState, saveGameState, onPause and the back-key and menu
 * saves all need onStart to have run first. Items are written back on every pause, and affection,
 * achievement and costume state are added when the back key or the end menu item leaves for
 * ReceptionActivity. The item list and the achievement list share one ListView and the
 * scrollPosition field, and whichever list was built last owns the click listener.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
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

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.Achievements;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;
import jp.co.selnovex.satbox.ranking.ScoreFetchTask;

/**
 * Listener classes receive this activity and reach its package-private fields and static helpers
 * directly, so renaming those members affects the listeners too.
 */
public class PlayRoomActivity extends BaseActivity implements Serializable { 

	private Button tabButton1;
	private Button tabButton2;
	private Button tabButton3;
	private Button tabButton4;
	private Button tabButton5;
	private Button tabButton6;

	Button sortButton; // ソート

	/**
	 * Holds the item name behind each visible row, in row order. A stackable item appears once
	 * even when the player holds several, so an index here can differ from an index into the
	 * player's items.
	 */
	List itemList; // 表示中のアイテム名リスト
	ListView itemListView;
	private MediaPlayer bgmPlayer;
	private View rootView; // ルートビュー
	private boolean firstResume; // 起動時に一度だけ走るようにする

	private Vibrator vibrator; // 振動用
	
	LinearLayout itemLayout; //アイテムレイアウト
	
	ImageView headlineImage;
	
	/**
	 * Set to null in onCreate and not read in the code shown here.
	 */
	String selectedName;
	int pendingAction;
		
	PlayRoomView roomView;
	/**
	 * Holds the first visible row. It is saved when the back key closes the item panel and in
	 * onStart, and restored with setSelection whenever either list is rebuilt.
	 */
	int scrollPosition; //スクロール位置
	
	ProgressDialog progressDialog;
	ScoreFetchTask netSession;
	
	AlertDialog useDialog; //使用ダイアログ
	AlertDialog warningDialog; //注意ダイアログ
	
	AlertDialog itemChoiceDialog = null; //選択ダイアログ
	AlertDialog costumeDialog = null; //着せ替えダイアログ
	AlertDialog presentDialog; //プレゼントダイアログ
	AlertDialog petChoiceDialog = null; // ペット選択ダイアログ
	AlertDialog helpDialog; // ヘルプダイアログ

	/**
	 * Stays null until onStart runs, so every save path fails if it is reached before onStart.
	 */
	SharedPreferences pref;
	
	/**
	 * While true, the next ACTION_UP only ends the drag and opens no dialog.
	 */
	boolean dragging;
	boolean soundOn;
	
	/**
	 * Taps on the character or the mascot are ignored while this is above zero, and each accepted
	 * tap sets it back to 6.
	 */
	int tapCooldown; //クールダウン

	/**
	 * Message code that onCreate sends to handler and onDestroy removes from its queue.
	 */
	static int initMessage = 1;
	Handler handler = new CountdownHandler(this);

	/*************************************
	 * プレゼント確認ダイアログ
	 *************************************/
	static void showPresentDialog(PlayRoomActivity activity, String itemName, int count){
		// The message is the item name wrapped in two resource strings, followed by the item's
		// description. Only the positive button gets the count and the name, through
		// ActionConfirmListener. If anything throws, the error is logged, no dialog appears and
		// presentDialog keeps its earlier value.
		try{
			activity.presentDialog = new AlertDialog.Builder(activity)
				.setOnKeyListener(new SearchKeyListener(activity))
				.setPositiveButton(activity.getString(R.string.msg_present), new ActionConfirmListener(activity, count, itemName))
				.setNegativeButton(activity.getString(R.string.msg_quit), null)
				.setMessage(activity.getString(R.string.dialog_torone_present1) + itemName
					+ activity.getString(R.string.dialog_torone_present2) + "？\n"
					+ activity.roomView.getItemEffects().getItemDescription(itemName))
				.show();
		}catch(Exception e){
			Log.e("PlayRoomActivity", "showPresentDialog failed", e);
		}
	}

	/*************************************
	 * プレゼント・使用ダイアログ
	 *************************************/
	static void showUseDialog(PlayRoomActivity activity, String itemName){
		// Unlike the present dialog, both action buttons get only the activity and not the item
		// name. The back key goes to DialogBackKeyListener instead of the search-key listener.
		try{
			activity.useDialog = new AlertDialog.Builder(activity)
				.setOnKeyListener(new DialogBackKeyListener(activity))
				.setPositiveButton(activity.getString(R.string.msg_present), new Achievement4ConfirmListener(activity))
				.setNeutralButton(activity.getString(R.string.msg_use), new Achievement15ConfirmListener(activity))
				.setNegativeButton(activity.getString(R.string.msg_quit), null)
				.setMessage(activity.getString(R.string.dialog_torone_present1) + itemName
					+ activity.getString(R.string.dialog_torone_present2) + "？\n"
					+ activity.roomView.getItemEffects().getItemDescription(itemName))
				.show();
		}catch(Exception e){
			Log.e("PlayRoomActivity", "showUseDialog failed", e);
		}
	}

	/*************************************
	 * アイテムリストを作り直す
	 *************************************/
	final void refreshItemList(){
		// showAchievementList hides the sort button, so rebuilding the item list shows it again.
		sortButton.setVisibility(View.VISIBLE);
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		itemList.clear();
		// counts[j] and checks[j] follow ItemTable.stackableNames[j]. checks marks which stackable
		// name already has its row in this pass.
		int[] counts = new int[ItemTable.stackableNames.length];
		boolean[] checks = new boolean[ItemTable.stackableNames.length];
		for(int i = 0;i < ItemTable.stackableNames.length;i++){
			counts[i] = 0;
			checks[i] = false;
		}
		// まとめて表示するアイテムの個数を数える
		for(int i = 0;i < roomView.getPlayerData().items.size();i++){
			for(int j = 0;j < ItemTable.stackableNames.length;j++){
				if(roomView.getPlayerData().items.get(i).equals(ItemTable.stackableNames[j])){
					counts[j]++;
				}
			}
		}
		for(int i = 0;i < roomView.getPlayerData().items.size();i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The category from getItemValue decides whether the item is listed and which icon it
			// gets.
			int category = roomView.getItemEffects().getItemValue(roomView.getPlayerData().getItemAt(i));
			// Only categories 12 and 13 are listed, plus category 0 when info[1] is 2. Every other
			// category is left out of both the rows and itemList.
			if(category == 12 || category == 13 || category == 0){
				int[] info = roomView.getItemEffects().getItemStats(roomView.getPlayerData().getItemAt(i));
				// A category-0 item reaches here only with info[1] equal to 2, so it always gets
				// set_icon. For categories 12 and 13, info[1] of 0 gives heart_icon and 1 gives
				// cos_icon. Any other value leaves the row without an iconKey.
				if(category != 0 || info[1] == 2){
					if(category == 0){
						if(info[1] == 0){
							map.put("iconKey", R.drawable.item_icon);
						}
						if(info[1] == 1){
							map.put("iconKey", R.drawable.set_icon);
						}
						if(info[1] == 2){
							map.put("iconKey", R.drawable.set_icon);
						}
					}else if(category == 1){
						map.put("iconKey", R.drawable.weapon_icon);
					}else if(category == 3){
						map.put("iconKey", R.drawable.magic_icon);
					}else if(category == 9){
						if(info[1] == 0){
							map.put("iconKey", R.drawable.heart_icon);
						}
						if(info[1] == 1){
							map.put("iconKey", R.drawable.cos_icon);
						}
					}else if(category == 10){
						map.put("iconKey", R.drawable.check_icon);
					}else if(category == 2){
						map.put("iconKey", R.drawable.shield_icon);
					}else if(category == 4){
						map.put("iconKey", R.drawable.helm_icon);
					}else if(category == 5){
						map.put("iconKey", R.drawable.armor_icon);
					}else if(category == 6){
						map.put("iconKey", R.drawable.gauntret_icon);
					}else if(category == 7){
						map.put("iconKey", R.drawable.boots_icon);
					}else if(category == 11){
						map.put("iconKey", R.drawable.item_icon);
					}else if(category == 12){
						if(info[1] == 0){
							map.put("iconKey", R.drawable.heart_icon);
						}
						if(info[1] == 1){
							map.put("iconKey", R.drawable.cos_icon);
						}
					}else if(category == 13){
						if(info[1] == 0){
							map.put("iconKey", R.drawable.heart_icon);
						}
						if(info[1] == 1){
							map.put("iconKey", R.drawable.cos_icon);
						}
					}
					// Only the first copy of a stackable item produces a row, labelled
					// "name(×count)". Later copies set stacked and add nothing. Items [A, B, A]
					// with A stackable give the rows "A(×2)" and "B", and itemList [A, B].
					boolean stacked = false;
					for(int j = 0;j < ItemTable.stackableNames.length;j++){
						if(roomView.getPlayerData().items.get(i).equals(ItemTable.stackableNames[j])){
							// 同じアイテムは最初の一つだけ個数付きで表示する
							if(!checks[j]){
								checks[j] = true;
								map.put("textKey", String.valueOf(roomView.getPlayerData().getItemAt(i)) + "(×" + counts[j] + ")");
								list.add(map);
								itemList.add(roomView.getPlayerData().getItemAt(i));
							}
							stacked = true;
						}
					}
					if(!stacked){
						map.put("textKey", roomView.getPlayerData().getItemAt(i));
						list.add(map);
						itemList.add(roomView.getPlayerData().getItemAt(i));
					}
				}
			}
		}
		// Each row maps iconKey to the list_char view and textKey to textview in throne_layout.
		SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.throne_layout,
				new String[]{"iconKey", "textKey"}, new int[]{R.id.list_char, R.id.textview});
		itemListView = (ListView) findViewById(R.id.listview);
		itemListView.setAdapter(adapter);
		itemListView.setSelection(scrollPosition);
		// Replaces any click listener set by showAchievementList. It hands over the counts and
		// checks arrays built in this pass, so they must match the rows just shown.
		itemListView.setOnItemClickListener(new ItemSelectListener(this, checks, counts));
	}

	/*************************************
	 * ペット選択ダイアログ
	 *************************************/
	private void showPetSelectDialog(){
		// Row 0 is always the default suit, and rows 1 onward are only the owned costumes 1 to 6.
		// A row's position is therefore not a costume index: owning 2 and 5 gives rows 0, 1 and 2.
		// The listener is given the list so it can work from names.
		ArrayList<String> list = new ArrayList<String>();
		list.add("でびるスーツ");
		for(int i = 1;i < 7;i++){
			if(roomView.getMascotCharacter().hasCostume(i)){
				list.add(roomView.getMascotCharacter().nameAt(i));
			}
		}
		String current = roomView.getMascotCharacter().currentName();
		String[] names = new String[list.size()];
		for(int i = 0;i < list.size();i++){
			names[i] = list.get(i);
		}
		// Preselects the last row whose string is the same object as the current name (compared
		// with ==). If none matches, row 0 stays checked.
		int checked = 0;
		for(int i = 0;i < list.size();i++){
			if(names[i] == current){
				checked = i;
			}
		}
		petChoiceDialog = new AlertDialog.Builder(this)
			.setTitle("ペット選択")
			.setSingleChoiceItems(names, checked, new ItemSelectDialogListener(this, list))
			.setNegativeButton("戻る", null)
			.show();
	}

	/*************************************
	 * 着せ替え項目の選択ダイアログ
	 *************************************/
	static void applyDialogChoice(PlayRoomActivity activity, int part){
		ArrayList<String> list = new ArrayList<String>();
		String title;
		String current;
		if(part == 0){
			list.add("結び");
			for(int i = 1;i < 3;i++){
				if(activity.roomView.getCharacterPanel().hasHair(i)){
					list.add(activity.roomView.getCharacterPanel().hairStyleName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getHairStyle();
			title = "髪型選択";
		}else if(part == 1){
			list.add("ヘアカラー（青）");
			for(int i = 1;i < 6;i++){
				if(activity.roomView.getCharacterPanel().hasHairColor(i)){
					list.add(activity.roomView.getCharacterPanel().hairColorName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getHairColor();
			title = "髪色選択";
		}else if(part == 2){
			list.add("フォーマルシルク");
			for(int i = 1;i < 17;i++){
				if(activity.roomView.getCharacterPanel().hasCosSet(i)){
					list.add(activity.roomView.getCharacterPanel().outfitName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getOutfit();
			title = "服選択";
		}else if(part == 3){
			list.add("なし");
			for(int i = 1;i < 10;i++){
				if(activity.roomView.getCharacterPanel().hasHeadBand(i)){
					list.add(activity.roomView.getCharacterPanel().headbandName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getHeadband();
			title = "ヘアバンド選択";
		}else if(part == 4){
			list.add("なし");
			for(int i = 1;i < 4;i++){
				if(activity.roomView.getCharacterPanel().hasGlass(i)){
					list.add(activity.roomView.getCharacterPanel().glassName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getGlass();
			title = "メガネ選択";
		}else if(part == 5){
			list.add("なし");
			for(int i = 1;i < 4;i++){
				if(activity.roomView.getCharacterPanel().hasFeather(i)){
					list.add(activity.roomView.getCharacterPanel().featherName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getFeather();
			title = "羽選択";
		}else if(part == 6){
			list.add("羽ペン");
			// This loop runs once and always checks index 1, adding the default pen name when pen
			// 1 is owned.
			for(int i = 1;i < 2;i++){
				if(activity.roomView.getCharacterPanel().hasPen(1)){
					list.add(activity.roomView.getCharacterPanel().defaultPenName());
				}
			}
			current = activity.roomView.getCharacterPanel().getPen();
			title = "ペン選択";
		}else if(part == 7){
			list.add("なし");
			for(int i = 1;i < 4;i++){
				if(activity.roomView.getCharacterPanel().hasTail(i)){
					list.add(activity.roomView.getCharacterPanel().tailName(i));
				}
			}
			current = activity.roomView.getCharacterPanel().getTail();
			title = "しっぽ選択";
		}else{
			title = "";
			current = "";
		}
		String[] names = new String[list.size()];
		for(int i = 0;i < list.size();i++){
			names[i] = list.get(i);
		}
		// Same preselection as the pet dialog: the last row that is the same object as current,
		// otherwise row 0. ItemActionDialogListener receives part and list so a picked row can be
		// mapped back to its slot and name.
		int checked = 0;
		for(int i = 0;i < list.size();i++){
			if(names[i] == current){
				checked = i;
			}
		}
		activity.itemChoiceDialog = new AlertDialog.Builder(activity)
			.setTitle(title)
			.setSingleChoiceItems(names, checked, new ItemActionDialogListener(activity, part, list))
			.setNegativeButton("戻る", null)
			.show();
	}

	/*************************************
	 * 着せ替え状態をPreferenceから読み込む
	 *************************************/
	private void loadCostumeState(){
		roomView.getCharacterPanel().setOutfit(pref.getInt("GirlCosSetNameNo", 0));
		roomView.getCharacterPanel().setHairStyle(pref.getInt("GirlHairNameNo", 0));
		roomView.getCharacterPanel().setHairColor(pref.getInt("GirlHairColorNameNo", 0));
		roomView.getCharacterPanel().setPen(pref.getInt("GirlPenNameNo", 0));
		roomView.getCharacterPanel().setTail(pref.getInt("GirlTailNameNo", 1));
		roomView.getCharacterPanel().setGlass(pref.getInt("GirlGlassNameNo", 0));
		roomView.getCharacterPanel().setFeather(pref.getInt("GirlFeatherNameNo", 0));
		roomView.getCharacterPanel().setHeadband(pref.getInt("GirlHeadBandNameNo", 0));
		for(int i = 0;i < 17;i++){
			roomView.getCharacterPanel().setCosSetHave(i, pref.getBoolean("GirlCosSetHaveFlg" + String.valueOf(i), false));
		}
		// After loading, index 0 of every slot and of the mascot is forced to owned, as is tail 1,
		// whatever the stored flags say. This keeps the default entries of the choice dialogs
		// selectable.
		roomView.getCharacterPanel().setCosSetHave(0, true);
		for(int i = 0;i < 3;i++){
			roomView.getCharacterPanel().setHairHave(i, pref.getBoolean("GirlHairHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setHairHave(0, true);
		for(int i = 0;i < 6;i++){
			roomView.getCharacterPanel().setHairColorHave(i, pref.getBoolean("GirlHairColorHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setHairColorHave(0, true);
		for(int i = 0;i < 2;i++){
			roomView.getCharacterPanel().setPenHave(i, pref.getBoolean("GirlPenHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setPenHave(0, true);
		for(int i = 0;i < 4;i++){
			roomView.getCharacterPanel().setTailHave(i, pref.getBoolean("GirlTailHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setTailHave(0, true);
		roomView.getCharacterPanel().setTailHave(1, true);
		for(int i = 0;i < 4;i++){
			roomView.getCharacterPanel().setGlassHave(i, pref.getBoolean("GirlGlassHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setGlassHave(0, true);
		for(int i = 0;i < 4;i++){
			roomView.getCharacterPanel().setFeatherHave(i, pref.getBoolean("GirlFeatherHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setFeatherHave(0, true);
		for(int i = 0;i < 10;i++){
			roomView.getCharacterPanel().setHeadBandHave(i, pref.getBoolean("GirlHeadBandHaveFlg" + String.valueOf(i), false));
		}
		roomView.getCharacterPanel().setHeadBandHave(0, true);
		roomView.getMascotCharacter().setNameIndex(pref.getInt("MascotCosNameNo", 0));
		for(int i = 0;i < 7;i++){
			roomView.getMascotCharacter().setCostumeHave(i, pref.getBoolean("MascotCosHaveFlg" + String.valueOf(i), false));
		}
		roomView.getMascotCharacter().setCostumeHave(0, true);
	}

	/**
	 * Each call replaces netSession with a new ScoreFetchTask(1), configured for one ranking entry
	 * with the time fetch on. It reports to MiniGameCheckCallback. The method is synchronized so
	 * two calls cannot interleave while setting the field.
	 */
	final synchronized void startNetSession(){
		netSession = new ScoreFetchTask(1);
		netSession.setActivity(this);
		netSession.setRankCount(1);
		netSession.enableGetTime();
		netSession.setListener(new MiniGameCheckCallback(this));
		netSession.start();
	}

	/**
	 * A cancelable spinner. Its key listener is SearchKeyDismissListener, and
	 * dismissProgressDialog closes it.
	 */
	static void showProgressDialog(PlayRoomActivity activity){
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		activity.progressDialog.setMessage("通信処理中です...");
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setOnKeyListener(new SearchKeyDismissListener(activity));
		activity.progressDialog.show();
	}

	/*************************************
	 * 実績リストを表示
	 *************************************/
	static void showAchievementList(PlayRoomActivity activity){
		// Builds one row per achievement display name, each with sort_icon, in the same ListView
		// used for items. It restores the shared scrollPosition and installs ItemClickListener, so
		// item taps stay with achievements until refreshItemList runs again.
		activity.sortButton.setVisibility(View.GONE);
		activity.roomView.getAchievements().refresh();
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for(int i = 0;i < activity.roomView.getAchievements().getDisplayNames().length;i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("iconKey", R.drawable.sort_icon);
			map.put("textKey", activity.roomView.getAchievements().getDisplayNames()[i]);
			list.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(activity, list, R.layout.throne_layout,
				new String[]{"iconKey", "textKey"}, new int[]{R.id.list_char, R.id.textview});
		activity.itemListView = (ListView) activity.findViewById(R.id.listview);
		activity.itemListView.setAdapter(adapter);
		activity.itemListView.setSelection(activity.scrollPosition);
		activity.itemListView.setOnItemClickListener(new ItemClickListener(activity));
	}

	static void showHelpDialog(PlayRoomActivity activity){
		activity.findViewById(R.id.play_frame);
		// The help layout is inflated with no parent and shown as the dialog's whole content.
		View helpView = activity.getLayoutInflater().inflate(R.layout.play_room_help, null);
		activity.helpDialog = new AlertDialog.Builder(activity)
			.setView(helpView)
			.setPositiveButton("OK", null)
			.setTitle("Room Help")
			.show();
	}

	static void showAlreadyPlayedDialog(PlayRoomActivity activity){
		activity.warningDialog = new AlertDialog.Builder(activity)
			.setPositiveButton("OK", null)
			.setMessage("すでに今日のミニゲームは遊んでいます。")
			.setTitle("注意！")
			.show();
	}

	/**
	 * Calling this when no dialog was ever made does nothing. The field is not cleared, so a later
	 * call dismisses the same dialog again.
	 */
	static void dismissProgressDialog(PlayRoomActivity activity){
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
	}

	/*************************************
	 * 着せ替え状態をPreferenceに保存
	 *************************************/
	public final void saveGameState(){
		Editor editor = pref.edit();
		editor.putInt("GirlCosSetNameNo", roomView.getCharacterPanel().outfitIndex());
		editor.putInt("GirlHairNameNo", roomView.getCharacterPanel().hairStyleIndex());
		editor.putInt("GirlHairColorNameNo", roomView.getCharacterPanel().hairColorIndex());
		editor.putInt("GirlPenNameNo", roomView.getCharacterPanel().penIndex());
		editor.putInt("GirlTailNameNo", roomView.getCharacterPanel().tailIndex());
		editor.putInt("GirlGlassNameNo", roomView.getCharacterPanel().glassIndex());
		editor.putInt("GirlFeatherNameNo", roomView.getCharacterPanel().featherIndex());
		editor.putInt("GirlHeadBandNameNo", roomView.getCharacterPanel().headbandIndex());
		for(int i = 0;i < 17;i++){
			if(roomView.getCharacterPanel().hasCosSet(i)){
				editor.putBoolean("GirlCosSetHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasCosSet(i));
			}
		}
		// Index 0 of each slot is written as owned even if the loop skipped it.
		editor.putBoolean("GirlCosSetHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 3;i++){
			if(roomView.getCharacterPanel().hasHair(i)){
				editor.putBoolean("GirlHairHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasHair(i));
			}
		}
		editor.putBoolean("GirlHairHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 6;i++){
			if(roomView.getCharacterPanel().hasHairColor(i)){
				editor.putBoolean("GirlHairColorHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasHairColor(i));
			}
		}
		editor.putBoolean("GirlHairColorHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 2;i++){
			if(roomView.getCharacterPanel().hasPen(i)){
				editor.putBoolean("GirlPenHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasPen(i));
			}
		}
		editor.putBoolean("GirlPenHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 4;i++){
			if(roomView.getCharacterPanel().hasTail(i)){
				editor.putBoolean("GirlTailHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasTail(i));
			}
		}
		editor.putBoolean("GirlTailHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 4;i++){
			if(roomView.getCharacterPanel().hasGlass(i)){
				editor.putBoolean("GirlGlassHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasGlass(i));
			}
		}
		editor.putBoolean("GirlGlassHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 4;i++){
			if(roomView.getCharacterPanel().hasFeather(i)){
				editor.putBoolean("GirlFeatherHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasFeather(i));
			}
		}
		editor.putBoolean("GirlFeatherHaveFlg" + String.valueOf(0), true);
		for(int i = 0;i < 10;i++){
			if(roomView.getCharacterPanel().hasHeadBand(i)){
				editor.putBoolean("GirlHeadBandHaveFlg" + String.valueOf(i), roomView.getCharacterPanel().hasHeadBand(i));
			}
		}
		editor.putBoolean("GirlHeadBandHaveFlg" + String.valueOf(0), true);
		// The mascot uses the same pattern over costumes 0 to 6, with costume 0 always saved as
		// owned.
		editor.putInt("MascotCosNameNo", roomView.getMascotCharacter().currentIndex());
		for(int i = 0;i < 7;i++){
			if(roomView.getMascotCharacter().hasCostume(i)){
				editor.putBoolean("MascotCosHaveFlg" + String.valueOf(i), roomView.getMascotCharacter().hasCostume(i));
			}
		}
		editor.putBoolean("MascotCosHaveFlg" + String.valueOf(0), true);
		editor.commit();
	}

	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// The superclass handler runs first, and its result is returned whatever branch is taken
		// below.
		boolean ret = super.onMenuItemSelected(featureId, item);
		getSharedPreferences("prefkey", MODE_PRIVATE).edit();
		// Config, help and info open as new tasks started from the application context. The two
		// browser items open fixed web pages.
		if(item.getItemId() == R.id.menu_config){
			Intent intent = new Intent(getApplicationContext(), 
				ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(item.getItemId() == R.id.menu_apk){
			Editor editor1 = pref.edit();
			// Stores the "Achieve32" flag as true before opening the page. onStart reads keys of
			// this "Achieve"+index form into Achievements.unlocked.
			editor1.putBoolean("Achieve32", true);
			editor1.commit();
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/index.php/moreapp"));
			startActivity(i);
		}else if(item.getItemId() == R.id.menu_hp){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.developer.example/games/"));
			startActivity(intent);
		}else if(item.getItemId() == R.id.menu_help){
			Intent intent = new Intent(getApplicationContext(), 
					HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(item.getItemId() == R.id.menu_end){
			// While the reception window is busy, this item does nothing. Otherwise it saves the same
			// data as the back key, but this activity keeps running.
			if(!roomView.getReceptionWindow().isBusy()) {
				// ItemList.items is replaced with a copy, so later changes to the room's list do
				// not change the saved snapshot. Items are written as Item0 up to Item(n-1) plus
				// ItemNum. Older keys past n stay in the preferences, but readers stop at ItemNum.
				ItemList.items = new ArrayList<String>(roomView.getPlayerData().items);
				Editor editor1 = pref.edit();
				if (ItemList.items != null){
					for(int i = 0;i < ItemList.items.size();i++){
						editor1.putString("Item" + String.valueOf(i),ItemList.items.get(i));
					}
					editor1.putInt("ItemNum", ItemList.items.size());
				}
				if (ItemList.girlItems != null){
					for(int i = 0;i < ItemList.girlItems.size();i++){
						editor1.putString("GirlItem" + String.valueOf(i),ItemList.girlItems.get(i));
					}
					editor1.putInt("GirlItemNum", ItemList.girlItems.size());
				}
				
				editor1.putInt("GirlGoodWill", roomView.getCharacterPanel().getAffection());
				editor1.putString("Achieve", roomView.getAchievements().getLastLabel());
				editor1.putInt("AchieveNum", roomView.getAchievements().getSelected());
				// Commits before saveGameState and before ReceptionActivity starts, so the values
				// are already stored when the next screen opens.
				editor1.commit();
				saveGameState();
				Intent shopIntent = new Intent(this,ReceptionActivity.class);
				shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(shopIntent);
			}
		}else if(item.getItemId() == R.id.menu_info){
			Intent intent = new Intent(getApplicationContext(), 
					InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
			return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The menu is inflated once, and the result of the second superclass call is returned.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// firstResume lets onResume skip restarting bgmPlayer on the very first resume.
		firstResume = true;
		bgmPlayer = null;
		pendingAction = 0;
		selectedName = null;
		dragging = false;
		soundOn = true;
		// tapCooldown starts at 6, so taps on the character or the shelf are ignored until it reaches
		// zero.
		tapCooldown = 6;
		
		itemList = new ArrayList();
		
		// The handler belongs to the main thread, so this message is handled only after onCreate
		// returns, when the content view and roomView exist.
		handler.sendEmptyMessage(initMessage);

		// Makes the hardware volume keys adjust the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// The layout is inflated without a parent and set with fill-parent parameters on both
		// axes.
		rootView = this.getLayoutInflater().inflate(R.layout.play_room, null);
		
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
	        FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		this.setContentView(rootView,param);
		
		tabButton1 = (Button) findViewById(R.id.b1_com);
		tabButton2 = (Button) findViewById(R.id.b2_com);
		tabButton3 = (Button) findViewById(R.id.b3_com);
		tabButton4 = (Button) findViewById(R.id.b4_com);
		tabButton5 = (Button) findViewById(R.id.b5_com);
		tabButton6 = (Button) findViewById(R.id.b6_com);
		
		sortButton = (Button) findViewById(R.id.sort);
		
		headlineImage = (ImageView) findViewById(R.id.headline);
				
		roomView = (PlayRoomView)findViewById(R.id.play_view);
		
		//インスタンス生成
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		//Preferenceからデーターを取得
		SharedPreferences spref = getSharedPreferences("prefkey", MODE_PRIVATE);
		//振動データ取得
	    roomView.setMenuOpen(spref.getBoolean("VibFlg", true));
		//ＢＧＭデータ取得
	    roomView.setDialogOpen(spref.getBoolean("BgmKey", true));		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any queued initMessage so the handler does not act on this destroyed activity.
		handler.removeMessages(initMessage);
		
		if(bgmPlayer != null){
			if(bgmPlayer.isPlaying()==true){
				bgmPlayer.stop();
			}
			bgmPlayer.release();
			bgmPlayer = null;
		}
				
		roomView.stopVoices();
			
		if(roomView != null){
			roomView.stopBgm();
			roomView.release();
			roomView = null;
		}
		
		// Clearing the backgrounds drops this activity's references to their drawables.
		tabButton1.setBackgroundDrawable(null);
		tabButton2.setBackgroundDrawable(null);
		tabButton3.setBackgroundDrawable(null);
		tabButton4.setBackgroundDrawable(null);
		tabButton5.setBackgroundDrawable(null);
		tabButton6.setBackgroundDrawable(null);
		headlineImage.setBackgroundDrawable(null);
	}
	
	/*************************************
	 * キーでの動作を制御
	 *************************************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean ret = false;
		// The back key is always consumed, so the system never finishes this activity on its own.
		// While the reception window is busy, back does nothing.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(roomView.getReceptionWindow().isBusy()){
				
			}
			else
			{
				// With no panel open, back saves the same data as the end menu item, starts
				// ReceptionActivity and finishes. With a panel open and the view ready, back only
				// hides the item panel and remembers its scroll row. Otherwise it does nothing.
				if(!roomView.getReceptionWindow().isBusy() && !roomView.getReceptionWindow().isPanelOpen() ){
					ItemList.items = new ArrayList<String>(roomView.getPlayerData().items);
					Editor editor = pref.edit();
					if (ItemList.items != null){
						for(int i = 0;i < ItemList.items.size();i++){
							editor.putString("Item" + String.valueOf(i),ItemList.items.get(i));
						}
						editor.putInt("ItemNum", ItemList.items.size());
					}
					if (ItemList.girlItems != null){
						for(int i = 0;i < ItemList.girlItems.size();i++){
							editor.putString("GirlItem" + String.valueOf(i),ItemList.girlItems.get(i));
						}
						editor.putInt("GirlItemNum", ItemList.girlItems.size());
					}
					
					editor.putInt("GirlGoodWill", roomView.getCharacterPanel().getAffection());
					editor.putString("Achieve", roomView.getAchievements().getLastLabel());
					editor.putInt("AchieveNum", roomView.getAchievements().getSelected());
					editor.commit();
					saveGameState();
					Intent shopIntent = new Intent(this,ReceptionActivity.class);
					shopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(shopIntent);
					finish();
				}
				else if(roomView.isReady())
				{
					// The scroll row is taken before the panel is hidden, so the next rebuild of
					// the list returns to it.
					scrollPosition = itemListView.getFirstVisiblePosition();
					itemLayout.setVisibility(View.INVISIBLE);
					roomView.setReady(false);
				}
			}
			ret = true;
		}else{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so items are stored even when the screen is left without the back
		// key or menu. ItemList.items is always a fresh copy here, so it is not null-checked. Girl
		// items are written only when that shared list exists.
		Editor editor = pref.edit();
		ItemList.items = new ArrayList<String>(roomView.getPlayerData().items);
		for(int i = 0;i < ItemList.items.size();i++){
			editor.putString("Item" + String.valueOf(i),ItemList.items.get(i));
		}
		editor.putInt("ItemNum", ItemList.items.size());
		if (ItemList.girlItems != null){
			for(int i = 0;i < ItemList.girlItems.size();i++){
				editor.putString("GirlItem" + String.valueOf(i),ItemList.girlItems.get(i));
			}
			editor.putInt("GirlItemNum", ItemList.girlItems.size());
		}
		editor.commit();
		if(bgmPlayer != null && bgmPlayer.isPlaying()){
			bgmPlayer.pause();
		}
		// Both the activity's own player and the view's music and voices stop while paused.
		roomView.stopBgm();
		roomView.stopVoices();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rereads both settings because ConfigActivity may have changed them, then starts or stops
		// the view's music to match. onStart runs next.
		SharedPreferences spref = getSharedPreferences("prefkey", MODE_PRIVATE);
		roomView.setMenuOpen(spref.getBoolean("VibFlg", true));
		roomView.setDialogOpen(spref.getBoolean("BgmKey", true));
		if(roomView.isDialogOpen()){
			roomView.startBgm();
		}else{
			roomView.stopBgm();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes, a player that exists and is not playing is restarted.
		if(bgmPlayer != null && !bgmPlayer.isPlaying()){
			if(firstResume){
				firstResume = false;
			}else{
				bgmPlayer.start();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This is the only place pref is assigned, and every later save depends on it.
		pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		// The view's item list is replaced on each start. An ItemNum of 0 loads the nine starting
		// items, so a saved empty inventory comes back as the default one. A missing "Item"+i key
		// adds a null entry.
		roomView.getPlayerData().items = new ArrayList<String>();
		int itemNum = pref.getInt("ItemNum", 0);
		if(itemNum == 0){
			// 初期装備
			roomView.getPlayerData().items.add("E 始まりのツルギ");
			roomView.getPlayerData().items.add("E 始まりの盾");
			roomView.getPlayerData().items.add("E 始まりの兜");
			roomView.getPlayerData().items.add("E 始まりの鎧");
			roomView.getPlayerData().items.add("E 始まりの小手");
			roomView.getPlayerData().items.add("E 始まりのブーツ");
			roomView.getPlayerData().items.add("ヒューマンブラッド");
			roomView.getPlayerData().items.add("ヒューマンブラッド");
			roomView.getPlayerData().items.add("ヒューマンブラッド");
		}else{
			for(int i = 0;i < itemNum;i++){
				roomView.getPlayerData().items.add(pref.getString("Item" + String.valueOf(i), null));
			}
		}
		// girlItems is refilled only if the shared list already exists, because it is not created
		// here.
		if(ItemList.girlItems != null){
			ItemList.girlItems.clear();
			for(int i = 0;i < pref.getInt("GirlItemNum", 0);i++){
				ItemList.girlItems.add(pref.getString("GirlItem" + String.valueOf(i), null));
			}
		}
		roomView.getPlayerData().setMessage(pref.getString("CharName", null));
		// Missing keys fall back to 1000 gold, 0 exp, level 1, 100/100 HP and 20/20 MP.
		roomView.getPlayerData().setGold(pref.getInt("Money", 1000));
		roomView.getPlayerData().setExp(pref.getFloat("Exp", 0.0F));
		roomView.getPlayerData().setLevel(pref.getInt("Level", 1));
		roomView.getPlayerData().setMaxHp(pref.getInt("MaxHp", 100));
		roomView.getPlayerData().setHp(pref.getInt("Hp", 100));
		roomView.getPlayerData().setMaxMp(pref.getInt("MaxMp", 20));
		roomView.getPlayerData().setMp(pref.getInt("Mp", 20));
		roomView.getCharacterPanel().setAffection(pref.getInt("GirlGoodWill", 0));
		roomView.getPlayerData().setThroneIndex(pref.getInt("AchieveNum", 0));
		loadCostumeState();
		Log.d("aaaaaaaaa", "" + roomView.getPlayerData().getThroneIndex());
		// The achievements are refreshed before the stored throne index is written into selected.
		// loadThroneStats runs after the index is set.
		roomView.getAchievements().refresh();
		roomView.getAchievements().selected = roomView.getPlayerData().getThroneIndex();
		roomView.getPlayerData().loadThroneStats();
		// Achievement 0 is always unlocked, and the rest come from the "Achieve"+index flags.
		Achievements.unlocked[0] = true;
		for(int i = 1;i < Achievements.unlocked.length;i++){
			Achievements.unlocked[i] = pref.getBoolean("Achieve" + String.valueOf(i), false);
		}
		// The first visit plays scene 1 and clears the flag, so this happens only once. Later
		// visits play scene 2, 3 or 4 for a BattleJudgeNum of 1, 2 or 3, and no scene for any
		// other value.
		if(pref.getBoolean("FirstReceptionGirlFlg", true)){
			Editor editor = pref.edit();
			editor.putBoolean("FirstReceptionGirlFlg", false);
			editor.commit();
			roomView.getReceptionWindow().startScene(1);
		}else{
			// バトル結果に応じた場面を開始
			if(pref.getInt("BattleJudgeNum", 0) == 1){
				roomView.getReceptionWindow().startScene(2);
			}
			if(pref.getInt("BattleJudgeNum", 0) == 2){
				roomView.getReceptionWindow().startScene(3);
			}
			if(pref.getInt("BattleJudgeNum", 0) == 3){
				roomView.getReceptionWindow().startScene(4);
			}
		}
		pref = getSharedPreferences("prefkey", MODE_PRIVATE);
		Editor editor = pref.edit();
		// Resetting BattleJudgeNum to 0 means a battle result scene plays only on the first start
		// after that result.
		editor.putInt("BattleJudgeNum", 0);
		editor.commit();
		itemLayout = (LinearLayout) findViewById(R.id.item);
		itemLayout.setVisibility(View.INVISIBLE);
		// Builds the rows and installs the ListView, which the next line reads.
		refreshItemList();
		scrollPosition = itemListView.getFirstVisiblePosition();
		if(roomView.isDialogOpen()){
			roomView.startBgm();
		}
		// New listener objects are attached on every start, replacing the earlier ones.
		tabButton1.setOnClickListener(new ReceptionDialogListener(this));
		tabButton2.setOnClickListener(new MiniItemClickListener(this));
		tabButton3.setOnClickListener(new SaveAndLeaveListener(this));
		tabButton4.setOnClickListener(new ShopExitListener(this));
		tabButton5.setOnClickListener(new StartGameClickListener(this));
		tabButton6.setOnClickListener(new ExitClickListener(this));
		sortButton.setOnClickListener(new SortToggleListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_UP is handled, and the method returns true for every event, so touches are
		// never passed on.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Lifting the finger after a drag only ends the drag: the reception window is re-enabled,
			// the character reacts, and no dialog opens.
			if (dragging){
				roomView.getReceptionWindow().setTalking(true);
				roomView.getCharacterPanel().resetSelection();
				dragging = false;
			}else{
				// Opens the costume dialog only when no reception panel is busy or open, the tap
				// hits the character, and tapCooldown has reached zero.
				if (!roomView.getReceptionWindow().isBusy() && !roomView.getReceptionWindow().isPanelOpen() && roomView.getCharacterPanel().hitTest(event.getX(), event.getY())){
					if (tapCooldown > 0){
						return true;
					}
					tapCooldown = 6;
					LayoutInflater factory = LayoutInflater.from(this);
					View textEntryView = factory.inflate(R.layout.girl_costume_dialog, (ViewGroup)findViewById(R.id.girl_costume_dialog));
									
					Button hairBt = (Button)textEntryView.findViewById( R.id.hair_bt ); 
					Button hairColorBt = (Button)textEntryView.findViewById( R.id.hair_color_bt ); 
					Button cosBt = (Button)textEntryView.findViewById( R.id.cos_set_bt ); 
					Button penBt = (Button)textEntryView.findViewById( R.id.pen_bt ); 
					Button tailBt = (Button)textEntryView.findViewById( R.id.tail_bt ); 
					Button headBandBt = (Button)textEntryView.findViewById( R.id.head_band_bt ); 
					Button glassBt = (Button)textEntryView.findViewById( R.id.glass_bt ); 
					Button featherBt = (Button)textEntryView.findViewById( R.id.feather_bt ); 
									
					// The listener suffixes follow applyDialogChoice's part order: hair 0, color
					// 1, outfit 2, headband 3, glasses 4, feather 5, pen 6, tail 7.
					hairBt.setOnClickListener(new DialogChoiceListener0(this) );
					hairColorBt.setOnClickListener(new DialogChoiceListener1(this) );
					cosBt.setOnClickListener(new DialogChoiceListener2(this) );	
					headBandBt.setOnClickListener(new DialogChoiceListener3(this) );			
					glassBt.setOnClickListener(new DialogChoiceListener4(this) );			
					featherBt.setOnClickListener(new DialogChoiceListener5(this) );			
					penBt.setOnClickListener(new DialogChoiceListener6(this) );
					tailBt.setOnClickListener(new DialogChoiceListener7(this) );
															
					costumeDialog = new AlertDialog.Builder(this)
						.setView(textEntryView)
						.setMessage("着せ替え箇所を選んでください。")
						.setTitle("着せ替え箇所選択")
						.setNegativeButton("戻る", null)
						.show();					
				}
				
				// This check is independent of the character check. If one tap hits both, tapCooldown was
				// just reset to 6, so this returns early and only the costume dialog opens.
				if (!roomView.getReceptionWindow().isBusy() && !roomView.getReceptionWindow().isPanelOpen() && roomView.getMascotCharacter().contains(event.getX(), event.getY())){
					if (tapCooldown > 0){
						return true;
					}
					tapCooldown = 6;
					showPetSelectDialog();					
				}
				
				// A tap while the reception window is busy closes it.
				if(roomView.getReceptionWindow().isBusy())
				{
					roomView.getReceptionWindow().advance();					
				}
			}
			
		}
		return true;
	}

}
