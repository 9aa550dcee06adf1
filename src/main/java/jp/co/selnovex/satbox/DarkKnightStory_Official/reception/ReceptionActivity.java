/*
 * Runs the reception screen of the game: it builds the layout, loads the player's items and the
 * receptionist's and mascot's outfit choices from the "prefkey" SharedPreferences, and writes them
 * back when the screen pauses. onStart does the loading, and it also picks which opening dialogue
 * step ReceptionView shows and grants a one-time event reward. onPause and saveCostumeState do the
 * saving. Touches, the back key and the options menu open costume, pet and exit dialogs or start
 * other activities. The prefs field is assigned only in onStart, so any method that uses it
 * depends on onStart having already run.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reception;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import com.Base.Sample.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.info.InfoActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.GirlAvatar;
import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.MascotCharacter;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ItemList;

public class ReceptionActivity extends BaseActivity implements Serializable{
	/**
	 * The message code that onCreate queues on handler and that onDestroy removes from handler's
	 * queue.
	 */
	static int startMessage = 1;
	boolean inputLocked;
	private MediaPlayer bgmPlayer;
	/**
	 * Set in onCreate so that the first onResume after creation does not call start() on
	 * bgmPlayer; later resumes do.
	 */
	private boolean skipResume;
	ReceptionView receptionView;

	/**
	 * A touch on the girl or the mascot opens a dialog only while this value is zero or below;
	 * each dialog it opens sets it back to 6, the same value onCreate gives it.
	 */
	int dialogCooldown;

	//画面
	private View rootView;
	
	//ボタン
	private Button tab1Button;
	private Button tab2Button;
	private Button tab3Button;
	private Button tab4Button;
	private Button tab5Button;
	private Button tab6Button;
	
	//メニュー 
	AlertDialog listDialog = null;
	AlertDialog costumeDialog = null;
	AlertDialog petDialog = null;
	AlertDialog helpDialog;
	private AlertDialog rewardDialog;
	/**
	 * When this is true, the next ACTION_UP only hides the dialogue message and calls
	 * reactToOutfit, and then the flag is cleared; no other hit tests run for that touch.
	 */
	boolean touchPending;
	
	//セーブデータ
	SharedPreferences prefs;
	
	private AlertDialog saveDialog;
	/**
	 * Built with this activity; it receives startMessage from onCreate.
	 */
	Handler handler = new ReceptionHandler(this);
	
	/**
	 * Sends startMessage before the content view exists, which works because the message runs
	 * later on the handler's thread. The sound and input flags are read here into a local prefs
	 * that hides the field of the same name.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		skipResume = true;
		bgmPlayer = null;
		inputLocked = false;
		touchPending = false;
		dialogCooldown = 6;
		handler.sendEmptyMessage(startMessage);
		// Makes the hardware volume keys change the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		LayoutInflater inflater = getLayoutInflater();
		rootView = inflater.inflate(R.layout.reception, null);
		rootView.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams layoutParams = 
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
											FrameLayout.LayoutParams.FILL_PARENT);
		setContentView(rootView, layoutParams);
		
		tab1Button = (Button)this.findViewById(R.id.b1_com);
		tab2Button = (Button)this.findViewById(R.id.b2_com);
		tab3Button = (Button)this.findViewById(R.id.b3_com);
		tab4Button = (Button)this.findViewById(R.id.b4_com);
		tab5Button = (Button)this.findViewById(R.id.b5_com);
		tab6Button = (Button)this.findViewById(R.id.b6_com);

		receptionView = (ReceptionView)this.findViewById(R.id.play_view);
		
		// "VibFlg" and "BgmKey" both default to true when they have never been written; "BgmKey"
		// decides whether onStart and onRestart start the view's background music.
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		receptionView.setInputEnabled(prefs.getBoolean("VibFlg", true));
		if (prefs.getBoolean("BgmKey", true)){
			receptionView.setReady(true);
		}else{
			receptionView.setReady(false);
		}		
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// super is called once here and once in the return statement; the menu resource is
		// inflated in between.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
	}
	/* (非 Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any startMessage still queued, so the handler does not act on this activity after
		// it has been destroyed.
		handler.removeMessages(startMessage);
      // The player is stopped only if it is playing, but it is always released and then set to
      // null, so a later null check skips it.
      if ( this.bgmPlayer != null ) {
         if ( this.bgmPlayer.isPlaying() ) this.bgmPlayer.stop();
         this.bgmPlayer.release();
         this.bgmPlayer = null;
      }
      // Voices are stopped on receptionView before the null check below. Release and the nulling
      // of the reference happen only inside that check.
      receptionView.stopVoices();
      if (receptionView != null) {
         receptionView.releaseBgm();
         receptionView.release();
         receptionView = null;
      }
		// Clearing the button backgrounds drops their drawable references when the screen goes
		// away.
		tab1Button.setBackgroundDrawable(null);
		tab2Button.setBackgroundDrawable(null);
		tab3Button.setBackgroundDrawable(null);
		tab4Button.setBackgroundDrawable(null);
		tab5Button.setBackgroundDrawable(null);
		tab6Button.setBackgroundDrawable(null);
	}
	
	/* (非 Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key is always consumed. The exit dialog opens only when the dialog layer is
		// neither waiting nor finished; in either of those states the key does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (receptionView.getDialogLayer().isWaiting() ||
			    receptionView.getDialogLayer().isWaiting() ||
			    receptionView.getDialogLayer().isFinished()){
				return true;
			}
			showExitDialog();
			return true;
		}
		
			
		return super.onKeyDown(keyCode, event);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onMenuItemSelected(int, android.view.MenuItem)
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId,MenuItem item) {
		 // The result of super is kept and returned unchanged. Each item ID below is tested on its
		 // own, so at most one branch matches a given item.
		 boolean ret = super.onMenuItemSelected(featureId, item);
		 		 
		 //コンフィグへの遷移
		 if (item.getItemId() == R.id.menu_config) {
		 		 // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started with the
		 		 // application context in the Config, Help and Info branches.
		 		 Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
		 		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 		 startActivity(intent); 
		 }
		 //APK
		 if (item.getItemId() == R.id.menu_apk) {
	          // This uses the prefs field assigned in onStart. Achievement flag "Achieve32" is
	          // committed before the browser intent starts.
	          SharedPreferences.Editor editor = prefs.edit();
	          editor.putBoolean("Achieve32", true);
				 editor.commit();	
			 Uri uri = Uri.parse("http://apps.example/index.php/moreapp");
	  		 Intent i = new Intent(Intent.ACTION_VIEW, uri);
	  		 startActivity(i);
		}			 

		 //HP
		 if (item.getItemId() == R.id.menu_hp) {
			 Uri uri = Uri.parse("http://www.developer.example/games/");
			 Intent i = new Intent(Intent.ACTION_VIEW, uri);
			 startActivity(i);
		 }			 
				 
		 //ヘルプ
		 if (item.getItemId() == R.id.menu_help) {
          Intent intent = new Intent(this.getApplicationContext(), HelpActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
		 }

		 //アプリ終了
		 if (item.getItemId() == R.id.menu_end) {
			// The exit menu item is ignored while the dialog layer is waiting. Unlike the back
			// key, it does not check isFinished.
			if (!receptionView.getDialogLayer().isWaiting()){
				showExitDialog();

			}
		 }
		 
		//インフォメーション
		if (item.getItemId() == R.id.menu_info) {
			Intent intent = new Intent(this.getApplicationContext(), InfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		}
		 
		 return ret;
	 }  


	
	/* (非 Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Items go to keys "Item0" through "Item(n-1)" plus "ItemNum" = n. Loading reads only
		// ItemNum entries, so any higher keys left from a longer list are ignored.
		SharedPreferences.Editor editor = prefs.edit();
		//セーブデータの更新
		List <String> itemList = receptionView.getPlayerData().items;
		// ItemList.items is replaced with a new ArrayList built from the view's list, and the loop
		// below saves that new list.
		ItemList.items = new ArrayList<String>(itemList);
		for(int i = 0; i < ItemList.items.size(); i++){
				editor.putString("Item"+String.valueOf(i), ItemList.items.get(i));
		}
		editor.putInt("ItemNum", ItemList.items.size());
		
		//セーブデータの更新(ガール)
		if(ItemList.girlItems != null){
			// Girl items are saved only when the shared list exists, with the same
			// index-plus-count key scheme as the items under "GirlItem" and "GirlItemNum".
			for(int i = 0; i< ItemList.girlItems.size(); i++){
					editor.putString("GirlItem"+String.valueOf(i), ItemList.girlItems.get(i));
			}
			editor.putInt("GirlItemNum", ItemList.girlItems.size());
		}
		editor.commit();
		
		// The player is paused, not released, so onResume can restart it.
		if (null != bgmPlayer) {
            if ( this.bgmPlayer.isPlaying() ) this.bgmPlayer.pause();
		}
		// The view's music is released and its voices are stopped on every pause; onStart or
		// onRestart starts the music again.
		receptionView.releaseBgm();
		receptionView.stopVoices();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
	   super.onRestart();
      // Reads the sound and input flags again on return to this screen, since Config may have
      // changed them while another activity was in front.
      SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
      
		receptionView.setInputEnabled(prefs.getBoolean("VibFlg", true));
		if (prefs.getBoolean("BgmKey", true)){
			receptionView.setReady(true);
		}else{
			receptionView.setReady(false);
		}
     
		// The same ready flag just set from "BgmKey" chooses between starting and releasing the
		// view's music.
		if( receptionView.isReady()){
			receptionView.startBgm();
		}
		else{
			receptionView.releaseBgm();
		}     
     
      // Clears the pressed state that onTouchEvent sets when the info button opens InfoActivity.
      receptionView.setButtonPressed( false );
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only a player that exists and is not playing is touched here. The first such resume
		// after onCreate only clears skipResume.
		if ( this.bgmPlayer != null
	         && !this.bgmPlayer.isPlaying() ) {
	      if ( this.skipResume ) this.skipResume = false;
	      else this.bgmPlayer.start();
	   }
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		// Assigns the prefs field that onPause, onMenuItemSelected, grantEventReward and the
		// costume save and load methods all use; it must run before any of them.
		super.onStart();

		//セーブデータの取得
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		
		//アイテムリスト更新
		receptionView.getPlayerData().items = new ArrayList<String>();
		// An "ItemNum" of 0, or no key at all, stands for a new save. The player then starts with
		// six equipped "E " starter items and three of the same consumable, nine entries in all.
		int itemNum = prefs.getInt("ItemNum", 0);
		
		if(itemNum == 0){
			receptionView.getPlayerData().items.add("E 始まりのツルギ");
			receptionView.getPlayerData().items.add("E 始まりの盾");
			receptionView.getPlayerData().items.add("E 始まりの兜");
			receptionView.getPlayerData().items.add("E 始まりの鎧");
			receptionView.getPlayerData().items.add("E 始まりの小手");
			receptionView.getPlayerData().items.add("E 始まりのブーツ");
			
			receptionView.getPlayerData().items.add("ヒューマンブラッド");
			receptionView.getPlayerData().items.add("ヒューマンブラッド");
			receptionView.getPlayerData().items.add("ヒューマンブラッド");
		}else{
			// Entries are read in index order; a missing "ItemN" key adds null to the list.
			for(int i = 0; i < itemNum; i++){
				receptionView.getPlayerData().items.add(prefs.getString("Item" + String.valueOf(i), null));
			}
		}
		//アイテムリスト更新(ガール)
		if(ItemList.girlItems != null){
			// The shared girl-item list is filled only if something else has already created it;
			// it is cleared first so the entries from prefs are not appended twice.
			ItemList.girlItems.clear();
			for(int i = 0; i < prefs.getInt("GirlItemNum", 0); i++){
				ItemList.girlItems.add(prefs.getString("GirlItem" + String.valueOf(i), null));
			}
		}
		//キャラクタネーム設定
		receptionView.getPlayerData().setMessage(prefs.getString("CharName", null));
		
		//セーブデータの取得
		int goodwill = prefs.getInt("GirlGoodWill", 0);
		// "GirlGoodWill" defaults to 0 and is passed to the receptionist as an offset.
		receptionView.getReceptionGirl().setOffset(goodwill);
		// Outfit names and ownership flags must be loaded here, before any touch can open the
		// costume or pet dialogs that read them.
		loadCostumeState();

		//初回起動
		if(prefs.getBoolean("FirstReceptionGirlFlg", true)){
			// The first visit writes false at once, so dialogue step 1 shows only on that first
			// visit.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FirstReceptionGirlFlg", false);
			editor.commit();
			
			receptionView.getDialogLayer().setStep(1);
		}
		//初回起動時以外
		else{
			// "BattleJudgeNum" 1, 2 and 3 map to dialogue steps 2, 3 and 4. Any other value sets
			// no step.
			int num = prefs.getInt("BattleJudgeNum", 0);
		
			if(num == 1){
				receptionView.getDialogLayer().setStep(2);
			}
			if(num == 2){
				receptionView.getDialogLayer().setStep(3);

			}
			if(num == 3){
				receptionView.getDialogLayer().setStep(4);
			}
		
		}
		// The battle result is reset to 0 right after it is read, so returning from a battle shows
		// its dialogue once; later starts see 0.
		prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("BattleJudgeNum", 0);
		editor.commit();	
		
		if( receptionView.isReady()){
			receptionView.startBgm();
		}
		//2013_8_22イベント報酬処理
		if(prefs.getBoolean("2013_8_22EventRewardFlg", true)){
			// The reward flag defaults to true, so a save that has never written it gets the
			// reward on its next start; grantEventReward writes false before it grants anything.
			grantEventReward();
		}		
		
		// Listeners are set again on every onStart, each built with this activity, which replaces
		// the ones from an earlier start.
		tab1Button.setOnClickListener(new BattleStartClickListener(this));
		tab2Button.setOnClickListener(new BluetoothStartClickListener(this));
		tab3Button.setOnClickListener(new EventMatchStartClickListener(this));
		tab4Button.setOnClickListener(new PlayRoomStartClickListener(this));
		tab5Button.setOnClickListener(new BankStartClickListener(this));
		tab6Button.setOnClickListener(new ActionClickListener(this));			
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is acted on, but every event is consumed because the method always
		// returns true.
		if( event.getAction() == MotionEvent.ACTION_UP){
			// With a message pending, this touch only dismisses it (hideMessage(true)) and
			// triggers the girl's outfit reaction.
			if (touchPending) {
				receptionView.getDialogLayer().hideMessage(true);
				receptionView.getReceptionGirl().reactToOutfit();
				touchPending = false;
			} else {
				// A hit on the view's button opens InfoActivity and marks the button pressed.
				// onRestart clears that mark, and the checks below still run for the same touch.
				if (receptionView.hitTestButton(event.getX(), event.getY())){
					Intent intent = new Intent(this.getApplicationContext(), InfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					receptionView.setButtonPressed( true );
				}
				
				// The costume dialog needs the dialog layer to be neither waiting nor finished,
				// the touch to be inside the girl, and dialogCooldown at zero or below; otherwise
				// the touch returns early.
				if((!receptionView.getDialogLayer().isWaiting())&&(!receptionView.getDialogLayer().isFinished())&&(receptionView.getReceptionGirl().isTouched(event.getX(), event.getY()))){
					if (dialogCooldown > 0) {
						return true;
					}
					dialogCooldown = 6;
					LayoutInflater inflater = LayoutInflater.from(ReceptionActivity.this);
					// The root passed is the dialog's own layout ID looked up in this activity's
					// content, which findViewById may not find; if it returns null, the inflated
					// view is not attached to a parent.
					View dialogView = inflater.inflate(R.layout.girl_costume_dialog, (ViewGroup)findViewById(R.id.girl_costume_dialog));
					Button	hairButton = (Button)dialogView.findViewById(R.id.hair_bt);
					Button	hairColorButton = (Button)dialogView.findViewById(R.id.hair_color_bt);
					Button	cosSetButton = (Button)dialogView.findViewById(R.id.cos_set_bt);
					Button	penButton = (Button)dialogView.findViewById(R.id.pen_bt);
					Button	tailButton = (Button)dialogView.findViewById(R.id.tail_bt);
					Button	headBandButton = (Button)dialogView.findViewById(R.id.head_band_bt);
					Button	glassButton = (Button)dialogView.findViewById(R.id.glass_bt);
					Button	featherButton = (Button)dialogView.findViewById(R.id.feather_bt);
					
					// The part numbers that listeners 0 to 7 carry match showCostumeSelectDialog:
					// 3 headband, 4 glasses, 5 feather, 6 pen, 7 tail, though the buttons are
					// found in another order.
					hairButton.setOnClickListener(new ChoiceClickListener0(this));
					hairColorButton.setOnClickListener(new ChoiceClickListener1(this));
					cosSetButton.setOnClickListener(new ChoiceClickListener2(this));
					headBandButton.setOnClickListener(new ChoiceClickListener3(this));
					glassButton.setOnClickListener(new ChoiceClickListener4(this));
					featherButton.setOnClickListener(new ChoiceClickListener5(this));
					penButton.setOnClickListener(new ChoiceClickListener6(this));
					tailButton.setOnClickListener(new ChoiceClickListener7(this));
					// The dialog is kept in costumeDialog; "戻る" only dismisses it.
					costumeDialog = new AlertDialog.Builder(ReceptionActivity.this)
					.setView(dialogView)
					.setMessage("着せ替え箇所を選んでください。")
					.setTitle("着せ替え箇所選択")
					.setNegativeButton("戻る", null)
					.show();
				}			
				// The mascot gets the same guards as the girl. Both hit tests run on the same
				// touch, so the second one sees the cooldown just reset by the first and returns
				// early.
				if((!receptionView.getDialogLayer().isWaiting())&&(!receptionView.getDialogLayer().isFinished())&&(receptionView.getMascot().hitTest(event.getX(), event.getY()))){
					if (dialogCooldown > 0) {
						return true;
					}
					dialogCooldown = 6;
					showPetDialog();
				}		
				// A waiting dialogue message is advanced with hideMessage(false) instead of being
				// dismissed the way the pending path does.
				if(receptionView.getDialogLayer().isWaiting()){
					receptionView.getDialogLayer().hideMessage(false);
				}			
				
			}
		}
		return true;
	}

	/**
	 * 着せ替え箇所ごとの選択ダイアログ
	 * 0:髪型 1:髪色 2:服 3:ヘアバンド 4:メガネ 5:羽 6:ペン 7:しっぽ
	 */
	static void showCostumeSelectDialog(ReceptionActivity activity, int partType) {
		// Each part list starts with one fixed entry, and then one name for every owned index from
		// 1 upward. Example: partType 3 with headBandFlags 2 and 5 true gives ["なし",
		// headbandNames[2], headbandNames[5]].
		ArrayList<String> partList = new ArrayList<String>();
		String title;
		String nowName;
		// The flag array for each part is paired by the preference key loadCostumeState fills it
		// from, not by its name. For example, penFlags comes from "GirlGlassHaveFlg" and is read
		// here for glasses, and hairFlags comes from "GirlPenHaveFlg" and is read for the pen.
		if(partType == 0){
			partList.add("結び");
			for(int i = 1; i < 3; i++){
				if(activity.receptionView.getReceptionGirl().faceFlags[i]){
					partList.add(GirlAvatar.hairStyleNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().hairStyle;
			title = "髪型選択";
		}else if(partType == 1){
			partList.add("ヘアカラー（青）");
			for(int i = 1; i < 6; i++){
				if(activity.receptionView.getReceptionGirl().costumeFlags[i]){
					partList.add(GirlAvatar.hairColorNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().hairColor;
			title = "髪色選択";
		}else if(partType == 2){
			partList.add("フォーマルシルク");
			for(int i = 1; i < 17; i++){
				if(activity.receptionView.getReceptionGirl().bodyFlags[i]){
					partList.add(GirlAvatar.outfitNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().costumeName;
			title = "服選択";
		}else if(partType == 3){
			partList.add("なし");
			for(int i = 1; i < 10; i++){
				if(activity.receptionView.getReceptionGirl().headBandFlags[i]){
					partList.add(GirlAvatar.headbandNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().headBandName;
			title = "ヘアバンド選択";
		}else if(partType == 4){
			partList.add("なし");
			for(int i = 1; i < 4; i++){
				if(activity.receptionView.getReceptionGirl().penFlags[i]){
					partList.add(GirlAvatar.glassNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().glassesName;
			title = "メガネ選択";
		}else if(partType == 5){
			partList.add("なし");
			for(int i = 1; i < 4; i++){
				if(activity.receptionView.getReceptionGirl().glassesFlags[i]){
					partList.add(GirlAvatar.featherNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().featherName;
			title = "羽選択";
		}else if(partType == 6){
			partList.add("羽ペン");
			for(int i = 1; i < 2; i++){
				if(activity.receptionView.getReceptionGirl().hairFlags[i]){
					partList.add(GirlAvatar.penNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().penName;
			title = "ペン選択";
		}else if(partType == 7){
			partList.add("なし");
			for(int i = 1; i < 4; i++){
				if(activity.receptionView.getReceptionGirl().tailFlags[i]){
					partList.add(GirlAvatar.tailNames[i]);
				}
			}
			nowName = activity.receptionView.getReceptionGirl().tailName;
			title = "しっぽ選択";
		}else{
			title = "";
			nowName = "";
		}
		
		// A partType outside 0 to 7 leaves partList empty with a blank title, so the dialog shows
		// no choices.
		String[] items = new String[partList.size()];
		//一覧にセットする
		for(int i = 0;i<partList.size();i++){
			items[i] = partList.get(i);
		}
		// selectNum ends as the last index whose entry is == to nowName, a reference comparison,
		// and stays 0 (the fixed first entry) when none matches.
		int selectNum = 0;
		for(int i = 0;i<partList.size();i++){
			if(items[i] == nowName){
				selectNum = i;
			}
		}
		
		// partList goes to ChoiceDialogListener because the index a choice returns is a position
		// in this filtered list, not an index into the GirlAvatar name array. In the headband
		// example, choice 2 is headbandNames[5].
		activity.listDialog = new AlertDialog.Builder(activity)
		.setTitle(title)
		.setSingleChoiceItems(items, selectNum, new ChoiceDialogListener(activity, partType, partList))
		.setNegativeButton("戻る", null)
		.show();
	}

	// The bank door is closed (ItemList.bankOpen false): the receptionist only refuses.
	final void showCannotDepositDialog() {
		// A single OK button with no listener, so OK only closes the message and changes no state.
		new AlertDialog.Builder(this)
		.setTitle("確認")
		.setMessage("現在、銀行はご利用いただけません。")
		.setPositiveButton("OK", null)
		.show();
	}

	static void showBattleHelpDialog(ReceptionActivity activity) {
		View helpView = activity.getLayoutInflater().inflate(R.layout.reception_help, null);
		// The OK handler is an EmptyDialogListener built with this activity; the dialog is kept in
		// helpDialog.
		activity.helpDialog = new AlertDialog.Builder(activity)
		.setView(helpView)
		.setPositiveButton("OK", new EmptyDialogListener(activity))
		.setTitle("Battle Help")
		.show();
	}
	
	/**
	 * Grants the event reward from saved values only: the item list comes from prefs, and the
	 * rank, name and event points decide the extra items, Dp and titles added. The coin total is
	 * increased, the new list is saved, and a dialog lists what was given.
	 */
	private void grantEventReward() {
	String[] names = { "Player001", "Player002", "Player003", "Player004", "Player005",
	"Player006", "Player007", "Player008", "Player009", "Player010",
	"Player011", "Player012", "Player013", "Player014", "Player015",
	"Player016", "Player017", "Player018", "Player019", "Player020",
	"Player021", "Player022", "Player023", "Player024", "Player025",
	"Player026", "Player027", "Player028", "Player029", "Player030",
	"Player031", "Player032", "Player033", "Player034", "Player035",
	"Player036", "Player037", "Player038", "Player039", "Player040",
	"Player041", "Player042", "Player043", "Player044", "Player045",
	"Player046", "Player047", "Player048", "Player049", "Player050",
	"Player051", "Player052", "Player053", "Player054", "Player055",
	"Player056", "Player057", "Player058", "Player059", "Player060",
	"Player061", "Player062", "Player063", "Player064", "Player065",
	"Player066", "Player067", "Player068", "Player069", "Player070",
	"Player071", "Player072", "Player073", "Player074", "Player075",
	"Player076", "Player077", "Player078", "Player079", "Player080",
	"Player081", "Player082", "Player083", "Player084", "Player085",
	"Player086", "Player087", "Player088", "Player089", "Player090",
	"Player091", "Player092", "Player093", "Player094", "Player095",
	"Player096", "Player097", "Player098", "Player099", "Player100",
	"Player101", "Player102", "Player103", "Player104", "Player105",
	"Player106", "Player107", "Player108", "Player109", "Player110",
	"Player111", "Player112", "Player113", "Player114", "Player115",
	"Player116", "Player117", "Player118", "Player119", "Player120",
	"Player121", "Player122", "Player123", "Player124", "Player125",
	"Player126", "Player127", "Player128", "Player129", "Player130",
	"Player131", "Player132", "Player133", "Player134", "Player135",
	"Player136", "Player137", "Player138", "Player139", "Player140",
	"Player141", "Player142", "Player143", "Player144", "Player145",
	"Player146", "Player147", "Player148", "Player149", "Player150",
	"Player151", "Player152", "Player153", "Player154", "Player155",
	"Player156", "Player157", "Player158", "Player159", "Player160",
	"Player161", "Player162", "Player163", "Player164", "Player165",
	"Player166", "Player167", "Player168", "Player169", "Player170",
	"Player171", "Player172", "Player173", "Player174", "Player175",
	"Player176", "Player177", "Player178", "Player179", "Player180",
	"Player181", "Player182", "Player183", "Player184", "Player185",
	"Player186", "Player187", "Player188", "Player189", "Player190",
	"Player191", "Player192", "Player193", "Player194", "Player195",
	"Player196", "Player197", "Player198", "Player199", "Player200"};
	// Counters for the summary message. rareP, dp200 and dp100 count the tickets added to sList,
	// and addDp is the Dp added to "Coin".
	int rareP = 0;
	int dp200 = 0;
	int dp100 = 0;
	int	addDp = 0;
	int winTitleType = 0;
	boolean addDarkNightTitle = false;
	boolean addSyouninTitle = false;
	
	// This editor collects the reward flag, achievement flags and items; the Dp total goes through
	// a separate editor further down.
	SharedPreferences.Editor editor = prefs.edit();//セーブデータ変更用
	// "Emblem" 0 gives one RareP ticket, 1 one 200Dp ticket, 2 two 200Dp tickets and 3 one 100Dp
	// ticket. Any other value gives none.
	int rank = prefs.getInt("Emblem",0);
	
	// The flag is committed before any grant, so the reward runs at most once per save, even for
	// players not registered for the event.
	editor.putBoolean("2013_8_22EventRewardFlg", false);
	editor.commit();
	
	// Nothing but the flag above happens unless "event_dark_battle_regist_no4" is true.
	if(prefs.getBoolean("event_dark_battle_regist_no4",false)){
		List<String> sList = new ArrayList<String>();//アイテムリスト
		// The list is rebuilt the way onStart does it, so a new save (count 0) gets the same nine
		// starter entries before the rewards are added.
		int num = prefs.getInt("ItemNum", 0);
		if(num == 0){
			sList.add("E 始まりのツルギ");
			sList.add("E 始まりの盾");
			sList.add("E 始まりの兜");
			sList.add("E 始まりの鎧");
			sList.add("E 始まりの小手");
			sList.add("E 始まりのブーツ");
			sList.add("ヒューマンブラッド");
			sList.add("ヒューマンブラッド");
			sList.add("ヒューマンブラッド");
		}else{
			for(int i =0; i< num;i++){
				sList.add(prefs.getString("Item"+String.valueOf(i), null));
			}
		}		
		//エンブレム
		if(rank == 0){
			sList.add("RarePガチャ券");
			rareP++;
		}		
			if(rank == 1){
				sList.add("200Dpガチャ券");
				dp200++;
			}
			if(rank == 2){
				sList.add("200Dpガチャ券");
				sList.add("200Dpガチャ券");
				dp200++;
				dp200++;
			}
			if(rank == 3){
				sList.add("100Dpガチャ券");
				dp100++;
			}
		//キャラクタネームがリストの先頭から何番目までに入っているか
		for(int i =0; i< 5;i++){
			// The tiers overlap: a name at index i earns every tier whose bound is above i. Index
			// 3 gets +800 and title 91, +500 and title 90, +300, two 200Dp tickets and one more,
			// so 1600 Dp before the points and base bonuses.
			if(prefs.getString("CharName", "名無し").equals(names[i])){
				editor.putBoolean("Achieve91", true);
				addDarkNightTitle = true;
				addDp += 800;
			}
		}
		// Top 20 positions earn "Achieve90", the second title and 500 Dp.
		for(int i =0; i< 20;i++){
			if(prefs.getString("CharName", "名無し").equals(names[i])){
				editor.putBoolean("Achieve90", true);
				addSyouninTitle = true;
				addDp += 500;
			}
		}
		// Top 50 positions earn 300 Dp.
		for(int i =0; i< 50;i++){
			if(prefs.getString("CharName", "名無し").equals(names[i])){
				addDp += 300;
			}
		}
		// Top 100 positions earn two 200Dp tickets.
		for(int i =0; i< 100;i++){//ガチャ券2枚
			if(prefs.getString("CharName", "名無し").equals(names[i])){
				sList.add("200Dpガチャ券");
				sList.add("200Dpガチャ券");
				dp200++;
				dp200++;
			}
		}
		// Any of the 200 listed names earns one 200Dp ticket.
		for(int i =0; i< 200;i++){//ガチャ券1枚
			if(prefs.getString("CharName", "名無し").equals(names[i])){
				sList.add("200Dpガチャ券");
				dp200++;//200Dpガチャ券1枚
			}
		}	
		// The point thresholds are cumulative too. Example: 120 points gives +100 Dp, one 200Dp
		// ticket and the beach outfit, but not the four tickets at 500 or the +1000 at 1000.
		if(prefs.getInt("event_dark_battle_person_point_num_no_4", 0) >= 10){
			addDp += 100;
		}
		if(prefs.getInt("event_dark_battle_person_point_num_no_4", 0) >= 30){
			sList.add("200Dpガチャ券");//200Dpガチャ券
			dp200++;//200Dpガチャ券1枚
		}
		if(prefs.getInt("event_dark_battle_person_point_num_no_4", 0) >= 100){
			sList.add("ビーチスタイル（白）");
			winTitleType = 1;
		}
		if(prefs.getInt("event_dark_battle_person_point_num_no_4", 0) >= 500){
			sList.add("200Dpガチャ券");			
			sList.add("200Dpガチャ券");
			sList.add("200Dpガチャ券");
			sList.add("200Dpガチャ券");
			dp200++;
			dp200++;
			dp200++;
			dp200++;
		}
		if(prefs.getInt("event_dark_battle_person_point_num_no_4", 0) >= 1000){
			addDp += 1000;
		}
		
		// Every registered player gets 50 Dp, so addDp is at least 50 and the Dp line below always
		// appears. Example: Emblem 1, name index 10, 120 points gives 500+300+100+50 = 950 Dp and
		// 1+2+1+1 = 5 200Dp tickets.
		addDp += 50;

		//DP加算
		if(addDp > 0){
			// The coin total is read and written in one commit, separate from the item commit
			// further down.
			SharedPreferences.Editor coinEditor = prefs.edit();
			coinEditor.putInt("Coin", prefs.getInt("Coin", 0)+addDp);
			coinEditor.commit();
		}		
		
		//称号メッセージ
		String info1 = "";

		// Each summary line ends in a newline, and the closing sentence is appended after all of
		// them.
		if(addDarkNightTitle){
			info1 += "・称号「黎明の騎士」\n";
		}
		if(addSyouninTitle){
			info1 += "・称号「風林火山」\n";
		}
	
		if(winTitleType == 1){
			info1 += "・ビーチスタイル（白）\n";			
		}
		//Dp
		if(addDp > 0){
			info1 += "・"+String.valueOf(addDp)+"Dp\n";
		}

		//200Dpガチャ券
		if(dp200 >= 2){
			// A count of two or more is shown as "×n", and exactly one is shown without a count;
			// the 100Dp and RarePガチャ券 ticket lines follow the same rule.
			info1 += "・200Dpガチャ券×"+String.valueOf(dp200)+"\n";		
		}else if(dp200 == 1){
			info1 += "・200Dpガチャ券\n";		
		}
		//100Dpガチャ券
		if(dp100 >= 2){
			info1 += "・100Dpガチャ券×"+String.valueOf(dp100)+"\n";		
		}else if(dp100 == 1){
			info1 += "・100Dpガチャ券\n";		
		}
		
		//RarePガチャ券
		if(rareP >= 2){
			info1 += "・RarePガチャ券×"+String.valueOf(rareP)+"\n";		
		}else if(rareP == 1){
			info1 += "・RarePガチャ券\n";		
		}
		
		// Closing line of the reward summary; the dialog prepends its thank-you line to info1.
		info1 += "を配布しました！";
		
		//リストをメインリストに登録
		ItemList.items = new ArrayList<String>(sList);
		// The reward list replaces ItemList.items and is saved with the same "ItemN" plus
		// "ItemNum" scheme as onPause; this commit also writes the achievement flags set above.
		for(int i = 0; i < ItemList.items.size(); i++){
				editor.putString("Item"+String.valueOf(i), ItemList.items.get(i));
		}
		editor.putInt("ItemNum", ItemList.items.size());
		// This commit also writes the achievement flags put on this editor earlier in the method.
		editor.commit();
		
		// The dialog is shown and then kept in rewardDialog; OK only dismisses it.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
		.setPositiveButton("OK", null)
		.setMessage("第4回ダークバトルイベントにご参加ありがとうございました！\n"+info1)
		.setTitle("第4回ダークバトルイベント報酬")
		.show();
		
		rewardDialog = alertDialog;
	}	

}

	/**
	 * Builds the pet list the same way the costume lists are built: "でびるスーツ" first, then the
	 * mascot names at indices 1 to 6 whose loadedFlags are set. The list is passed to
	 * ItemSelectDialogListener so a choice index maps back to a name.
	 */
	private void showPetDialog() {
		ArrayList<String> petList = new ArrayList<String>();
		petList.add("でびるスーツ");
		for(int i = 1; i < 7; i++){
			if(receptionView.getMascot().loadedFlags[i]){
				petList.add(MascotCharacter.mascotNames[i]);
			}
		}
		
		// The preselected row is the last one whose entry is the same object (==) as the current
		// mascotName, and 0 when none is.
		int selectNum = 0;
		String nowPet = receptionView.getMascot().mascotName;
		String[] items = new String[petList.size()];
		//一覧にセットする
		for(int i = 0;i<petList.size();i++){
			items[i] = petList.get(i);
		}
		for(int i = 0;i<petList.size();i++){
			if(items[i] == nowPet){
				selectNum = i;
			}
		}
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this)
		.setTitle("ペット選択")
		.setSingleChoiceItems(items, selectNum , new ItemSelectDialogListener(this, petList))
		.setNegativeButton("戻る", null);
		
		petDialog = dialog.show();				
	}

	/**
	 * The dialog cannot be dismissed by tapping outside it or with back, so the yes or no buttons
	 * close it, along with whatever keys SearchKeyListener handles; yes is handled by
	 * TitleReturnDialogListener.
	 */
	final void showExitDialog(){
		 try {
		 saveDialog = new AlertDialog.Builder(this)
			.setCancelable(false)
			.setOnKeyListener( new SearchKeyListener(this))
			.setPositiveButton(getString(R.string.msg_yes),
					new TitleReturnDialogListener(this))
			.setNegativeButton(getString(R.string.msg_no), null)
			.setMessage(getString(R.string.dialog_save_title))
			.setIcon(R.drawable.icon)
			.setTitle(getString(R.string.app_name))		
			.show();
	    } catch (Exception e) {
			// An exception thrown while building or showing the dialog is only printed; saveDialog
			// then keeps its earlier value.
			e.printStackTrace();
	   }		
	}

	/**
	 * 着せ替え情報のロード
	 */
	private void loadCostumeState() {
		// Each saved index is used directly as an array index, so a stored value at or past the
		// array length throws. Every default is 0 except the tail, which defaults to 1.
		receptionView.getReceptionGirl().costumeName = GirlAvatar.outfitNames[prefs.getInt("GirlCosSetNameNo", 0)];
		receptionView.getReceptionGirl().hairStyle = GirlAvatar.hairStyleNames[prefs.getInt("GirlHairNameNo", 0)];
		receptionView.getReceptionGirl().hairColor = GirlAvatar.hairColorNames[prefs.getInt("GirlHairColorNameNo", 0)];
		receptionView.getReceptionGirl().penName = GirlAvatar.penNames[prefs.getInt("GirlPenNameNo", 0)];
		receptionView.getReceptionGirl().tailName = GirlAvatar.tailNames[prefs.getInt("GirlTailNameNo", 1)];
		receptionView.getReceptionGirl().glassesName = GirlAvatar.glassNames[prefs.getInt("GirlGlassNameNo", 0)];
		receptionView.getReceptionGirl().featherName = GirlAvatar.featherNames[prefs.getInt("GirlFeatherNameNo", 0)];
		receptionView.getReceptionGirl().headBandName = GirlAvatar.headbandNames[prefs.getInt("GirlHeadBandNameNo", 0)];
		
		// Ownership flags are loaded for indices 0 to n-1 of each part, where n is 17 for outfits,
		// 3 hair styles, 6 hair colours, 2 pens, 4 tails, 4 glasses, 4 feathers and 10 headbands.
		// The counts must match the loops in showCostumeSelectDialog and saveCostumeState.
		for(int i = 0; i < 17; i++){
			receptionView.getReceptionGirl().bodyFlags[i] = prefs.getBoolean("GirlCosSetHaveFlg" + String.valueOf(i), false);
		}
		// Index 0 is forced to owned after each load, so each part's default choice is always
		// listed, whatever prefs hold.
		receptionView.getReceptionGirl().bodyFlags[0] = true;
		
		for(int i = 0; i < 3; i++){
			receptionView.getReceptionGirl().faceFlags[i] = prefs.getBoolean("GirlHairHaveFlg" + String.valueOf(i), false);
		}
		receptionView.getReceptionGirl().faceFlags[0] = true;
		
		for(int i = 0; i < 6; i++){
			receptionView.getReceptionGirl().costumeFlags[i] = prefs.getBoolean("GirlHairColorHaveFlg" + String.valueOf(i), false);
		}
		receptionView.getReceptionGirl().costumeFlags[0] = true;
		
		for(int i = 0; i < 2; i++){
			receptionView.getReceptionGirl().hairFlags[i] = prefs.getBoolean("GirlPenHaveFlg" + String.valueOf(i), false);
		}
		receptionView.getReceptionGirl().hairFlags[0] = true;
		
		for(int i = 0; i < 4; i++){
			receptionView.getReceptionGirl().tailFlags[i] = prefs.getBoolean("GirlTailHaveFlg" + String.valueOf(i), false);
		}
		// Tails 0 and 1 are both always owned, which fits index 1 being the default tail.
		receptionView.getReceptionGirl().tailFlags[0] = true;
		receptionView.getReceptionGirl().tailFlags[1] = true;
		for(int i = 0; i < 4; i++){
			receptionView.getReceptionGirl().penFlags[i] = prefs.getBoolean("GirlGlassHaveFlg" + String.valueOf(i), false);
		}
		receptionView.getReceptionGirl().penFlags[0] = true;
		for(int i = 0; i < 4; i++){
			receptionView.getReceptionGirl().glassesFlags[i] = prefs.getBoolean("GirlFeatherHaveFlg" + String.valueOf(i), false);
		}
		receptionView.getReceptionGirl().glassesFlags[0] = true;		
		for(int i = 0; i < 10; i++){
			receptionView.getReceptionGirl().headBandFlags[i] = prefs.getBoolean("GirlHeadBandHaveFlg" + String.valueOf(i), false);
		}
		receptionView.getReceptionGirl().headBandFlags[0] = true;		

		//ペット
		receptionView.getMascot().mascotName = MascotCharacter.mascotNames[prefs.getInt("MascotCosNameNo", 0)];
		// The mascot gets the same treatment: seven ownership flags loaded, index 0 forced to
		// owned, and the current name taken from "MascotCosNameNo", default 0.
		for(int i = 0; i < 7; i++){
			receptionView.getMascot().loadedFlags[i] = prefs.getBoolean("MascotCosHaveFlg" + String.valueOf(i), false);
		}		
		receptionView.getMascot().loadedFlags[0] = true;
	}

	/**
	 * 着せ替え情報のセーブ
	 */
	public final void saveCostumeState(){
		// Writes the current choices as indices and the ownership flags back to prefs with the
		// same keys loadCostumeState reads.
		SharedPreferences.Editor editor = prefs.edit();
		
		// Each linear search stops at the first name that equals the current one by equals(); with
		// no match, i ends equal to the array length and that value is stored.
		int i = 0;
		while((i < GirlAvatar.outfitNames.length)&&
				(!receptionView.getReceptionGirl().costumeName.equals(GirlAvatar.outfitNames[i]))){
			i++;
		}
		editor.putInt("GirlCosSetNameNo", i);

		// Hair style and hair colour indices come from the ReceptionGirl's own lookups rather than a
		// search here.
		editor.putInt("GirlHairNameNo", receptionView.getReceptionGirl().hairStyleIndex());
		editor.putInt("GirlHairColorNameNo", receptionView.getReceptionGirl().hairColorIndex());
				
		i = 0;
		while((i < GirlAvatar.penNames.length)&&
				(!receptionView.getReceptionGirl().penName.equals(GirlAvatar.penNames[i]))){
			i++;
		}
		editor.putInt("GirlPenNameNo", i);
				
		i = 0;
		while((i < GirlAvatar.tailNames.length)&&
				(!receptionView.getReceptionGirl().tailName.equals(GirlAvatar.tailNames[i]))){
			i++;
		}
		editor.putInt("GirlTailNameNo", i);		
		
		i = 0;
		while((i < GirlAvatar.glassNames.length)&&
				(!receptionView.getReceptionGirl().glassesName.equals(GirlAvatar.glassNames[i]))){
			i++;
		}
		editor.putInt("GirlGlassNameNo", i);	
		
		i = 0;
		while((i < GirlAvatar.featherNames.length)&&
				(!receptionView.getReceptionGirl().featherName.equals(GirlAvatar.featherNames[i]))){
			i++;
		}
		editor.putInt("GirlFeatherNameNo", i);
		
		i = 0;
		while((i < GirlAvatar.headbandNames.length)&&
				(!receptionView.getReceptionGirl().headBandName.equals(GirlAvatar.headbandNames[i]))){
			i++;
		}
		editor.putInt("GirlHeadBandNameNo", i);		
		
		// Only true flags are written, so saving never clears a true flag already stored and
		// ownership in prefs only grows. Index 0 is written as true again after each loop.
		for(int j = 0;j < 17;j++){
			if(receptionView.getReceptionGirl().bodyFlags[j]){
				editor.putBoolean("GirlCosSetHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().bodyFlags[j]);
			}
		}
		editor.putBoolean("GirlCosSetHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 3;j++){
			if(receptionView.getReceptionGirl().faceFlags[j]){
				editor.putBoolean("GirlHairHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().faceFlags[j]);
			}
		}
		editor.putBoolean("GirlHairHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 6;j++){
			if(receptionView.getReceptionGirl().costumeFlags[j]){
				editor.putBoolean("GirlHairColorHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().costumeFlags[j]);
			}
		}
		editor.putBoolean("GirlHairColorHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 2;j++){
			if(receptionView.getReceptionGirl().hairFlags[j]){
				editor.putBoolean("GirlPenHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().hairFlags[j]);
			}
		}
		editor.putBoolean("GirlPenHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 4;j++){
			if(receptionView.getReceptionGirl().tailFlags[j]){
				editor.putBoolean("GirlTailHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().tailFlags[j]);
			}
		}
		editor.putBoolean("GirlTailHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 4;j++){
			if(receptionView.getReceptionGirl().penFlags[j]){
				editor.putBoolean("GirlGlassHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().penFlags[j]);
			}
		}
		editor.putBoolean("GirlGlassHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 4;j++){
			if(receptionView.getReceptionGirl().glassesFlags[j]){
				editor.putBoolean("GirlFeatherHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().glassesFlags[j]);
			}
		}
		editor.putBoolean("GirlFeatherHaveFlg" + String.valueOf(0), true);
		
		for(int j = 0;j < 10;j++){
			if(receptionView.getReceptionGirl().headBandFlags[j]){
				editor.putBoolean("GirlHeadBandHaveFlg" + String.valueOf(j), receptionView.getReceptionGirl().headBandFlags[j]);
			}
		}
		editor.putBoolean("GirlHeadBandHaveFlg" + String.valueOf(0), true);
		
		// The mascot index comes from the mascot's own lookup rather than a search here.
		editor.putInt("MascotCosNameNo", receptionView.getMascot().findMascotIndex());	

		// Same save-only-true rule for the seven mascot flags, with index 0 forced to true after
		// the loop.
		for(int j = 0;j < 7;j++){
			if(receptionView.getMascot().loadedFlags[j]){
				editor.putBoolean("MascotCosHaveFlg" + String.valueOf(j), receptionView.getMascot().loadedFlags[j]);
			}
		}
		
		editor.putBoolean("MascotCosHaveFlg" + String.valueOf(0), true);
				
		// All choices and flags are committed together in one write.
		editor.commit();	
		
	}

}
