/*
 * Runs a shop screen on a SurfaceView. A background thread, started when the surface is created,
 * redraws the scene, the dialogue, two character buttons and a currency line each frame until
 * surfaceDestroyed clears the thread field. Touching the button area switches between fairy mode
 * and old-man mode, which swaps the button bitmaps, the dialogue line and the voice, and decides
 * whether the header shows Jewel or DarkPoint. depositItem adds purchased items to the player's
 * item list and, once that list is full, appends the rest to a bank list kept in
 * SharedPreferences.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemEffects;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.ItemTable;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.PlayerData;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.FrameTimer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

public class ShopView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private Context context;
	private BitmapFactory.Options decodeOptions;
	/**
	 * Set in init and cleared after the first pass of run loads the scene, sets up the dialogue
	 * and plays the opening voice.
	 */
	private boolean needsInit;
	/**
	 * True while the fairy side is active, starting true; it selects the button bitmaps, the draw
	 * order and whether the header shows Jewel or DarkPoint.
	 */
	public boolean fairyMode;
	private boolean touched;
	/**
	 * Volatile so the loop in run sees the null written by surfaceDestroyed and exits.
	 */
	private volatile Thread thread;
	private SurfaceHolder holder;
	/**
	 * Becomes true once surfaceCreated has started the render thread.
	 */
	public boolean ready;
	private Rect screenRect;
	private Sprite normalButton;
	private Sprite reverseButton;
	private Bitmap normalBitmap;
	private Bitmap normalSubBitmap;
	private Bitmap reverseBitmap;
	private Bitmap reverseSubBitmap;
	private PlayerData playerData;
	private ShopFairySerif dialogue;
	private ShopScene shopScene;
	public ItemEffects itemEffects;
	public ShopItemCatalog2 shopItems;
	public ShopItemCatalog shopItemCatalog;
	private ShopMarkerA listener;
	private ShopMarkerB shopListener;
	private SharedPreferences prefs;
	private SoundPool soundPool;
	/**
	 * SoundPool sample ids from init: index 0 is the fairy voice and index 1 is the succubus
	 * voice.
	 */
	private int[] soundIds;
	/**
	 * Last stream id returned by play for each voice index, read by stopSounds.
	 */
	private int[] streamIds = new int[2];
    
	public final int modeFirst = 0;
	public final int modeSecond = 1;
	public final int modeThird = 2;
	
	float scaleX,scaleY;

	/**
	 * Bound to the looper of the thread that constructs the view; run posts ShopViewTask to it
	 * while waiting for the next frame.
	 */
	Handler handler = new Handler();

	/**
	 * Constructor
	 * @param context
	 * @param attr
	 * @param defStyle
	 * @param i
	 */
	public ShopView(Context context, AttributeSet attr, int defStyle, int i) {
		super(context.getApplicationContext(), attr, defStyle);
		init(context.getApplicationContext());
	}

	/**
	 * Constructor
	 * @param context
	 * @param attr
	 * @param defStyle
	 */
	public ShopView(Context context, AttributeSet attr, int defStyle) {
		super(context.getApplicationContext(), attr);
		init(context.getApplicationContext());
	}
	
	/**
	 * Constructor
	 * @param context
	 * @param attr
	 */
	public ShopView(Context context, AttributeSet attr) {
		super(context.getApplicationContext(), attr);
		init(context.getApplicationContext());
	}
	
	/**
	 * Constructor
	 * @param context
	 */
    public ShopView(Context context,int i) {
    	super(context.getApplicationContext());
    	init(context.getApplicationContext());
    }
    
    /**
     * Bitmapの割り当てと初期化
     * @param context
     */
	private void init(Context context) {
		// The scale is read before the surface exists; surfaceCreated updates ScreenScaler later,
		// and run re-reads it each frame for the header text.
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
		this.context = context.getApplicationContext();
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores no per-pixel alpha and uses two bytes per pixel.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		needsInit = true;
		ready = false;
		holder = getHolder();
		// Registers this view for surfaceCreated and surfaceDestroyed, which start and stop the
		// render thread.
		holder.addCallback(this);
		holder.setFixedSize(getWidth(), getHeight());
		
		playerData = new PlayerData(this.context,ShopView.this);
		itemEffects = new ItemEffects(this.context);
		shopScene = new ShopScene(this.context, ShopView.this);
		dialogue = new ShopFairySerif(this.context, ShopView.this);
		
		shopItems = new ShopItemCatalog2();
		shopItemCatalog = new ShopItemCatalog();
		this.prefs = context.getSharedPreferences("prefkey",Context.MODE_PRIVATE);
		this.soundIds = new int[2];
		
		// Runs before anything reads playerData.items, such as depositItem.
		playerData.initPlayer();
		
	    if( normalBitmap == null) {
	    	normalBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.shop_normal_bt, decodeOptions );
		}
	    if( normalSubBitmap == null ) {
	    	normalSubBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.shop_normal_bt_sub, decodeOptions );
		}
	    if( reverseBitmap == null) {
	    	reverseBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.shop_reverse_bt, decodeOptions );
		}
	    if( reverseSubBitmap == null ) {
	    	reverseSubBitmap = BitmapFactory.decodeResource( this.context.getResources(), R.drawable.shop_reverse_bt_sub, decodeOptions );
		}

		// Both buttons share position (345, 360) and scale 0.6, so they overlap. The normal button
		// starts on its sub bitmap and the reverse button on its main one, matching fairyMode
		// being true.
		this.normalButton = new Sprite(normalSubBitmap ,345 , 360, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

		this.normalButton.setScale(0.6f);
		this.reverseButton = new Sprite(reverseBitmap, 345, 360, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
		this.reverseButton.setScale(0.6f);

		fairyMode = true;
		touched = false;
		
		int[] sounds = { R.raw.voice_fairy_1, R.raw.voice_succubus_1 };
		// Allows one stream at a time; playVoice also stops both recorded streams before playing.
		this.soundPool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		for(int i=0; i<2; ++i) {
			this.soundIds[i] = this.soundPool.load(context, sounds[i], 1);
		}
	}

	public static void noop() {
	}
	
	/**
	 * Recycles resources and nulls each field. The render loop skips a null scene, dialogue,
	 * buttons and playerData, but playVoice and stopSounds use soundPool without a check, so they
	 * need to run before release.
	 */
	public final void release() {
		if( shopScene != null ) {
			shopScene.dispose();
			shopScene = null;
		}
		if( playerData != null ) {
			playerData.clearItems();
			playerData = null;
		}
		if( dialogue != null ) {
			dialogue.release();
			dialogue = null;
		}
		if( normalButton != null ) {
			normalButton.recycle();
			normalButton = null;
		}
		if( reverseButton != null ) {
			reverseButton.recycle();
			reverseButton = null;
		}
		if( normalBitmap != null ) {
			normalBitmap.recycle();
			normalBitmap = null;
		}
		if( normalSubBitmap != null ) {
			normalSubBitmap.recycle();
			normalSubBitmap = null;
		}
		if( reverseBitmap != null ) {
			reverseBitmap.recycle();
			reverseBitmap = null;
		}
		if( reverseSubBitmap != null ) {
			reverseSubBitmap.recycle();
			reverseSubBitmap = null;
		}
		if( soundPool != null ) {
			soundPool.release();
			soundPool = null;
		}
	}
	
	/**
	 * Adds num copies of type to playerData.items one at a time, rechecking capacity before each
	 * copy; whatever doesn't fit is banked and the method returns. Capacity counts slots: each
	 * distinct stackable type takes one slot however many copies are held, and each non-stackable
	 * item takes its own slot. A num of zero or less adds nothing.
	 */
	public final void depositItem(final String type, final int num) {
		int cnt = 0;
		int setCnt = 0;
		
		while(cnt < num) {
			int[] typeNum = new int[ItemTable.stackableItems.length];
			boolean[] flag = new boolean[ItemTable.stackableItems.length];
			boolean overFlag = false;
			boolean bankflag = false;
			
			for(int j=0 ; j<typeNum.length ; j++) {
				typeNum[j] = 0;
				flag[j] = false;
			}
			
			List<String> copy = new ArrayList<String>();
			
			for(int j=0 ; j<playerData.items.size() ; j++) {
				for(int k=0;k<ItemTable.stackableItems.length;k++) {
					if(playerData.items.get(j).equals(ItemTable.stackableItems[k])) {
						typeNum[k] += 1;
					}
				}
			}
			
			// Example: 3 copies of one stackable item plus 28 non-stackable items give 1 + 28 = 29
			// slots.
			int itemTypeCount = 0;
			for(int j=0 ; j < playerData.items.size() ; j++) {
				bankflag = false;
				for(int k=0 ; k < ItemTable.stackableItems.length ; k++) {
					if(playerData.items.get(j).equals(ItemTable.stackableItems[k])) {
						if(flag[k] == false) {
							flag[k] = true;
							itemTypeCount++;
							copy.add(playerData.items.get(j));
						}
						bankflag = true;
					}
				}
				// An item that matched no stackable type fills a slot of its own.
				if(bankflag == false) {
					itemTypeCount++;
					copy.add(playerData.items.get(j));
				}
			}
			// At 30 or more slots, a stackable type already held still fits in its existing slot;
			// anything else overflows. Continuing the example with num 3 of a non-stackable type:
			// the first copy is added, making 30 slots, then the second pass overflows and the
			// remaining 2 are banked with the message that gives the count.
			if(itemTypeCount >= 30) {
				if(ItemTable.isStackable(type)) {
					overFlag = true;
					for(int j=0 ; j<copy.size(); j++) {
						if(type.equals(copy.get(j))) {
							overFlag = false;
							break;
						}
					}
				} else {
					overFlag = true;
				}
			}
			
			if(overFlag == false) {
				// Even with free slots, a stackable type already held 30 or more times goes to the
				// bank.
				if(isStockFull(type)) {
					// Bank layout: BankItemNum holds the count and BankItem0 to BankItemN-1 hold
					// the names. The whole list is rewritten with the remaining num-cnt copies
					// appended, and commit writes it synchronously.
					ArrayList<String> baseStock = new ArrayList<String>();
					for(int j=0;j<this.prefs.getInt("BankItemNum",0);j++)
					{
						baseStock.add(this.prefs.getString("BankItem"+String.valueOf(j),null));
					}
					for(int j=0;j<(num-cnt);j++)
					{
						baseStock.add(type);
					}
					List<String> ItemList = new ArrayList<String>(baseStock);
					SharedPreferences.Editor save = this.prefs.edit();
					for(int j=0;j<ItemList.size();j++) 
					{
						save.putString("BankItem"+String.valueOf(j),ItemList.get(j));
					}
					save.putInt("BankItemNum",ItemList.size());
					save.commit();
					
					Toast toast;
					// The single-item message leaves out the count.
					if((num - cnt) == 1) {
						toast = Toast.makeText(context,"手持ちアイテムが一杯です。\n" + type + "を倉庫へ送りました。", Toast.LENGTH_LONG);
					} else {
						toast = Toast.makeText(context,"手持ちアイテムが一杯です。\n" + type + "を" + (num - cnt) + "個倉庫へ送りました。", Toast.LENGTH_LONG);
					}
					toast.show();
					return;
				} else {
					// Adds one copy per pass so the next slot count includes it.
					playerData.items.add(type);
					cnt++;
				}
				
			} else {
				// Same bank write as above, reached when no slot is free for this type.
				ArrayList<String> baseStock = new ArrayList<String>();
				for(int j=0;j<this.prefs.getInt("BankItemNum",0);j++)
				{
					baseStock.add(this.prefs.getString("BankItem"+String.valueOf(j),null));
				}
				for(int j=0;j<(num-cnt);j++)
				{
					baseStock.add(type);
				}
				List<String> ItemList = new ArrayList<String>(baseStock);
				SharedPreferences.Editor save = this.prefs.edit();
				for(int j=0;j<ItemList.size();j++) 
				{
					save.putString("BankItem"+String.valueOf(j),ItemList.get(j));
				}
				save.putInt("BankItemNum",ItemList.size());
				save.commit();
				
				Toast toast;
				if((num - cnt) == 1) {
					toast = Toast.makeText(context,"手持ちアイテムが一杯です。\n" + type + "を倉庫へ送りました。", Toast.LENGTH_LONG);
				} else {
					toast = Toast.makeText(context,"手持ちアイテムが一杯です。\n" + type + "を" + (num - cnt) + "個倉庫へ送りました。", Toast.LENGTH_LONG);
				}
				toast.show();
				return;
			}
		}
	}
	
    /**
     * スタック可能なアイテムを既に30個以上所持しているか
     * @param type
     */
    private boolean isStockFull(final String type)
    {
    	int[] typeNum = new int[ItemTable.stackableItems.length];
		boolean[] flag = new boolean[ItemTable.stackableItems.length];
		boolean nameFlag = false;
		for(int j=0 ; j<typeNum.length ; j++) {
			typeNum[j] = 0;
			flag[j] = false;
		}
		// Returns true only when type is listed in ItemTable.stackableItems and the inventory
		// already holds at least 30 copies of it; a non-stackable type always gives false.
		int count = 0;
		for(int j=0 ; j < playerData.items.size() ; j++) {
			if(type.equals(playerData.items.get(j))) {
				count += 1;
				
			}
		}
		for(int i=0;i<ItemTable.stackableItems.length;i++)
		{
			if(type.equals(ItemTable.stackableItems[i])) { nameFlag = true; }
		}
		if(nameFlag != false && count >= 30)
		{
			return true;
		}
		return false;
    }

	/**
	 * リスナーセット
	 * @param list
	 */
	public final void setListener(ShopMarkerA list) {
		listener = list;
	}
	
	public final void setShopListener(ShopMarkerB list)
	{
		shopListener = list;
	}
	
	/**
	 * 画面タッチイベント
	 * @param x
	 * @param y
	 */
	public final boolean onTouch(int x, int y) {

		// The hit test uses normalButton's position and size with inclusive edges; the reverse
		// button lies in the same area. Returns true only when the touch lands inside.
		if(x >= normalButton.getPosition().x && x <= normalButton.getPosition().x+normalButton.getSize().width && y >= normalButton.getPosition().y && y <= normalButton.getPosition().y+normalButton.getSize().height) {
			touched = true;
			
			if( this.fairyMode )
			{
				// Switching to the old man stops any voice and plays none; switching to the fairy
				// plays voice 0.
				this.fairyMode = false;
				normalButton.setBitmap(normalBitmap);
				reverseButton.setBitmap(reverseSubBitmap);
				dialogue.say(this.context.getString(R.string.chara_old_man), this.context.getString( R.string.shop_old_man_serif1 ));
				stopSounds();
			} else {
				this.fairyMode = true;
				normalButton.setBitmap(normalSubBitmap);
				reverseButton.setBitmap(reverseBitmap);
				dialogue.say(this.context.getString(R.string.chara_fairy), this.context.getString( R.string.shop_fairy_serif1 ));
				playVoice( 0 );
			}
		} else {
			touched = false;
			return false;
		}
		
		return true;
	}

	private void playVoice(int i) {
		// VoiceKey defaults to true when unset, so voices play until that preference is turned
		// off.
		if( this.prefs.getBoolean( "VoiceKey", true ) == true ) {
			stopSounds();
			this.streamIds[i] = this.soundPool.play(this.soundIds[i], 0.5f, 0.5f, 0, 0, 1.0f);
		}
	}
	/**
	 * Stops the last stream recorded for each voice index; an index not yet played still holds 0.
	 */
	public final void stopSounds() {
		for( int i = 0; i < 2; i++ ) {
			soundPool.stop(streamIds[i]);
		}
	}
	/**
	 * Changes only the flag; the button bitmaps keep their current state until the next toggle in
	 * onTouch.
	 */
	public final void resetToOldMan() {
		this.fairyMode = false;
	}
	
	public final ItemEffects getItemEffects() {
		return this.itemEffects;
	}
	public final ShopItemCatalog2 getShopItems() {
		return this.shopItems;
	}
	public final ShopItemCatalog getShopItemCatalog() {
		return this.shopItemCatalog;
	}
	final PlayerData getPlayerData() {
		return this.playerData;
	}
	final ShopFairySerif getDialogue() {
		return this.dialogue;
	}
	public final boolean isFairyMode() {
		return this.fairyMode;
	}
	public final ShopScene getShopScene() {
		return this.shopScene;
	}
	// Other names the listeners use for the same objects.
	final PlayerData getPlayer() { return this.playerData; }
	/**
	 * Same flag as isFairyMode; true means the header shows Jewel from getGold.
	 */
	public final boolean isJewelMode() { return this.fairyMode; }

	@Override
	public void run() {
		Canvas canvas = null;
		FrameTimer timer = new FrameTimer();
		// The loop ends when surfaceDestroyed nulls thread or when no canvas can be locked.
		while (thread != null) {
			try {
				// On the first pass only, voice 1 plays if the scene reports it is appearing;
				// otherwise the fairy voice 0 plays.
				if(needsInit) {
					this.shopScene.load();
					this.dialogue.setup();
					
					if(shopScene.isAppearing() == true) {
						playVoice(1);
					} else {
						playVoice(0);
					}
					
					needsInit = false;
				}
				
				// Marks the frame start; the wait in finally lasts until the timer says the next
				// frame is due.
				timer.syncBaseTime(System.currentTimeMillis());
				canvas = null;
				canvas = holder.lockCanvas();

				if(shopScene != null) {
					shopScene.update();
				}
				if(dialogue != null) {
					dialogue.update();
				}
				
				
				// These local copies hide the fields and are re-read each frame, so the header
				// follows the scale set in surfaceCreated.
				float scaleX = ScreenScaler.getInstance().getScale().x;
				float scaleY = ScreenScaler.getInstance().getScale().y;
				
				Paint paint = new Paint();
				paint.setColor(Color.rgb(0,0,0));
				
				// Clears the whole canvas to black before anything else is drawn.
				canvas.drawRect(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);

				// The buttons are hidden while the scene is appearing. Because they overlap, draw
				// order decides which is on top: normalButton in fairy mode, reverseButton
				// otherwise. Each button takes its alpha from the scene.
				if(shopScene != null && shopScene.isAppearing() == false) {
					if(fairyMode == true) {
						if(reverseButton != null) {
							if(shopScene != null) {
								paint.setAlpha(shopScene.getFairyAlpha());
							}
							reverseButton.drawWithPaint(canvas,paint);
						}
						if(normalButton != null) {
							if(shopScene != null) {
								paint.setAlpha(shopScene.getManAlpha());
							}
							normalButton.drawWithPaint(canvas,paint);
						}
					} else {
						if(normalButton != null) {
							paint.setAlpha(shopScene.getManAlpha());
							normalButton.drawWithPaint(canvas,paint);
						}
						if(reverseButton != null) {
							paint.setAlpha(shopScene.getFairyAlpha());
							reverseButton.drawWithPaint(canvas,paint);
						}
					}
				}

				// The scene and the dialogue draw after the buttons, so they paint over them.
				if(shopScene != null) {
					shopScene.draw(canvas);
				}
				
				if(dialogue != null) {
					dialogue.draw(canvas);
				}
								
				Paint textPaint = new Paint();
				textPaint.setColor(Color.WHITE);
				textPaint.setAntiAlias(true);
				textPaint.setTextSize(30.0f);

				if(playerData != null) {

					String info;
					if(this.fairyMode==false)
					{
						info = "DarkPoint："+playerData.getGems()+" Dp";
					} else {
						info = "Jewel："+playerData.getGold()+" Jw";
					}
					// The header sits at (30, 90) scaled by the screen scale, for example (60,
					// 180) at scale 2.
					canvas.drawText(info, scaleX * 30, scaleY * 90, textPaint);
				}

			} finally {
				// If lockCanvas gave null, the drawing above throws and this break ends the loop;
				// a break in finally discards that exception.
				if (canvas != null) {
					// Canvas オブジェクトのレンダリング結果を画面に表示する
					holder.unlockCanvasAndPost(canvas);
					// Waits in 1 ms steps for the next frame, posting a ShopViewTask to the
					// handler at each step.
					while (!timer.isFrameDue(System.currentTimeMillis())) {
						try {
							Thread.sleep(1);
						    handler.post(new ShopViewTask(ShopView.this));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					// 描画先が取得できなければ描画ループを終了する
					break;
				}
			}
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Uses the view's layout bounds to update the shared ScreenScaler before the render thread
		// starts reading it.
		screenRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
		getContext();
		ScreenScaler.getInstance().updateScale(screenRect);
		
		thread = new Thread(this);
		thread.start();
		ready = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Clearing the field first makes the loop exit, and join then waits for the thread so
		// nothing draws after the surface is gone. If the wait is interrupted, the interrupt flag
		// is restored.
		Thread t = thread;
		thread = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

}
