/*
 * Runs the spell effects on the battle screen. spawn() reads the equipped spell's stats, decodes
 * the matching picture, adds a MagicEntry with a starting alpha to the shared entry list and plays
 * a sound. update() then fades, spins or stretches each entry once per tick, and draw() paints the
 * live entries with their alpha and rotation. Drain entries are also held in a second list so
 * update() can move them differently. The entry list is the lock used by spawn, draw and update.
 * reset() empties the list and release() drops it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * Plays the spell animation: each spawn adds a fading sprite entry, and update()/draw() advance
 * and paint every entry. update() removes an entry once it has faded out.
 */
public final class MagicEffects {
	/**
	 * The application context is kept here and is used only to load drawables.
	 */
	private Context context;
	/**
	 * Picture and sprite of the most recent spawn. update() does not recycle an entry whose sprite
	 * is this one, and release() frees both.
	 */
	private Bitmap bitmap;
	private Sprite sprite;
    /**
     * Filled by updateScale(). scaleY sizes the drain stretch in spawn() and update(), and it
     * stays 0 until updateScale() has run.
     */
    private float scaleX,scaleY;
	private int magicType;       //魔法タイプ(0=なし 1=炎 2=氷 3=風 4=闇 5=ドレイン)
	/**
	 * RGB_565 stores two bytes per pixel and has no alpha channel, so fading is done through Paint
	 * alpha in draw().
	 */
	private BitmapFactory.Options decodeOptions;
	/**
	 * Raw lists of MagicEntry. entries is also the lock object shared by spawn, draw and update.
	 */
	private ArrayList entries;
	/**
	 * Subset of entries that holds drain spells. It is tested with contains() so drain and other
	 * entries get separate motion.
	 */
	private ArrayList drainEntries;
	private MainView mainView;
	
    /**
     * Keeps the main view for access to stats, player, sound flag and sound pool. Both lists start
     * empty.
     */
    public MagicEffects(Context context, MainView view) {
	    mainView = view;
	    this.context = context.getApplicationContext();
	    magicType = 0;
	    decodeOptions = new BitmapFactory.Options();
	    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	    entries = new ArrayList();
	    drainEntries = new ArrayList();
    }

    /**
     * Builds an entry with no rotation. An alpha above 255 works as extra display time, because
     * draw() caps paint alpha at 255 while update() counts down from the full value.
     */
    private static MagicEntry createEntry(Sprite sprite, int alpha) {
        MagicEntry entry = new MagicEntry();
        entry.sprite = sprite;
        entry.alpha = alpha;
        entry.angle = 0;
        return entry;
    }
    
    /**
     * True while any effect is still fading, that is, until update() has removed every entry.
     */
    final boolean isActive() {
        return !entries.isEmpty();
    }
    public final void updateScale() {
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
    }

    /**
     * Starts the effect for the equipped spell, centred on (centerX, centerY). If stats element 0
     * equals 100, nothing is spawned. Element 1 picks the type, and a type outside 1 to 5 adds
     * nothing.
     */
    public final void spawn(int centerX, int centerY) {

    	//攻撃魔法
		int[] magicData = mainView.getItemEffects().getItemStats(mainView.getPlayer().getItemSlot3());
		if (magicData[0] != 100) {
			// Drain entries are also kept in drainEntries, so each entry keeps its own motion in
			// update().
			magicType = magicData[1];
		
			//炎魔法
			if (magicType == 1) { 
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fire_magic, decodeOptions);
				// The top-left corner is offset by half the picture, so the picture is centred on
				// the point. For example, a 200x100 picture at (400, 300) starts at (300, 250).
				sprite = new Sprite(bitmap,
								    centerX - bitmap.getWidth() / 2,
					                centerY - bitmap.getHeight() / 2,
		                            ScreenScaler.getInstance().getScale().x,
		                            ScreenScaler.getInstance().getScale().y);
				sprite.setPosition(centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2);
				if (entries != null) {
				    synchronized (entries) {
				        // A start alpha of 255 loses 20 per update, reaching 15 after 12 updates,
				        // and the 13th update removes the entry.
				        entries.add(createEntry(sprite, 255));
				    }
				}
				if (mainView.isSoundEnabled()) {
				    // Each type plays its own sound id, and only when sound is enabled. The dark
				    // and drain types both use id 2.
				    mainView.getSoundPool().play(mainView.getSoundId(13), 1, 1, 0, 0, 1);
				}
			}
			
			//氷魔法
			if (magicType == 2) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ice_magic, decodeOptions);
				sprite = new Sprite(bitmap,
								    centerX - bitmap.getWidth() / 2,
					                centerY - bitmap.getHeight() / 2,
		                            ScreenScaler.getInstance().getScale().x,
		                            ScreenScaler.getInstance().getScale().y);
				sprite.setPosition(centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2);
				if (entries != null) {
				    synchronized (entries) {
				        entries.add(createEntry(sprite, 255));
				    }
				}
				if (mainView.isSoundEnabled()) {
				    mainView.getSoundPool().play(mainView.getSoundId(14), 1, 1, 0, 0, 1);
				}
			}

			//風魔法
			if (magicType == 3) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wind_magic, decodeOptions);
				sprite = new Sprite(bitmap,
								    centerX - bitmap.getWidth() / 2,
					                centerY - bitmap.getHeight() / 2,
		                            ScreenScaler.getInstance().getScale().x,
		                            ScreenScaler.getInstance().getScale().y);
				sprite.setPosition(centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2);
				if (entries != null) {
				    synchronized (entries) {
				        entries.add(createEntry(sprite, 255));
				    }
				}
				if (mainView.isSoundEnabled()) {
				    mainView.getSoundPool().play(mainView.getSoundId(15), 1, 1, 0, 0, 1);
				}
			}

			//闇魔法
			if (magicType == 4) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dark_magic, decodeOptions);
				sprite = new Sprite(bitmap,
								    centerX - bitmap.getWidth() / 2,
					                centerY - bitmap.getHeight() / 2,
		                            ScreenScaler.getInstance().getScale().x,
		                            ScreenScaler.getInstance().getScale().y);
				sprite.setPosition(centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2);
				if (entries != null) {
				    synchronized (entries) {
				        entries.add(createEntry(sprite, 255));
				    }
				}
				if (mainView.isSoundEnabled()) {
				    mainView.getSoundPool().play(mainView.getSoundId(2), 1, 1, 0, 0, 1);
				}
			}
			
			//ドレイン魔法
			if (magicType == 5) {
				bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.drain_magic, decodeOptions);
				sprite = new Sprite(bitmap,
								    centerX - bitmap.getWidth() / 2,
					                centerY - bitmap.getHeight(),
		                            ScreenScaler.getInstance().getScale().x,
		                            ScreenScaler.getInstance().getScale().y);
				// Unlike the other types, the drain sprite is moved so its top edge sits at
				// centerY, and its destination rectangle is then lengthened downward.
				sprite.setPosition(centerX - bitmap.getWidth() / 2, centerY);
				Rect rect = sprite.getDestRect();
				// The added length is 100 times scaleY, so a scale of 1.5 adds 150 pixels, and
				// nothing is added before updateScale() has run.
				rect.bottom = rect.bottom + (int) (100 * scaleY);
				sprite.setDestRect(rect);
				if (entries != null) {
				    synchronized (entries) {
				        // Alpha 370 keeps the drain entry alive longer. It draws fully opaque
				        // until 6 updates bring it to 250, and it is removed on the 19th update
				        // (370 - 18*20 = 10, which is below 20). The same entry goes into both
				        // lists under one lock.
				        MagicEntry entry = createEntry(sprite, 370);
				        entries.add(entry);
				        drainEntries.add(entry);
				    }
				}
				if (mainView.isSoundEnabled()) {
				    mainView.getSoundPool().play(mainView.getSoundId(2), 1, 1, 0, 0, 1);
				}
			}
		}
    }

    public final void draw(Canvas canvas) {
        // A new Paint for each call carries each entry's alpha. Each rotation is applied to the
        // canvas and undone by restore() before the next entry.
        Paint paint = new Paint();
        if (entries != null) {
        	synchronized (entries) {
            	for (int i = 0; i < entries.size(); i++) {
            		if (i > entries.size()) {
            			break;
            		}
            		
            		if (entries == null || entries.get(i) == null) {
            			continue;
            		}

            		// アルファ値が0以下のものは描画しない
            		if (((MagicEntry) entries.get(i)).alpha <= 0) {
            			continue;
            		}

                    // Alpha above 255 is clamped, which is what makes drain entries stay opaque
                    // for their first updates.
                    if (((MagicEntry) entries.get(i)).alpha > 255) {
                        paint.setAlpha(255);
            		} else {
                        paint.setAlpha(((MagicEntry) entries.get(i)).alpha);
            		}
            		
            		if (entries.get(i) != null) {
                    	canvas.save();
                    	// Every entry rotates about the centre of its own sprite.
                    	Sprite own = ((MagicEntry) entries.get(i)).sprite;
                    	// Rotation is about the sprite's centre. For example, a 100x100 sprite at
                    	// (50, 50) turns about (100, 100).
                    	canvas.rotate(((MagicEntry) entries.get(i)).angle,
                    			own.getPosition().x + own.getWidth() / 2,
                    			own.getPosition().y  + own.getHeight() / 2);
                        ((MagicEntry) entries.get(i)).sprite.drawWithPaint(canvas, paint);
                        canvas.restore();
            		}
            	}
            }
        }
    }

    /**
     * Advances every entry by one tick in four passes under the entries lock: fade or remove, spin
     * non-drain entries, stretch drain entries, then shrink non-drain entries. Removal comes
     * first, so the later passes only see entries that are still alive.
     */
    public final void update() {
        if (entries != null) {
            synchronized (entries) {
            	for (int i = 0; i < entries.size(); i++) {
                    MagicEntry entry = (MagicEntry) entries.get(i);
                    
                    if (entry.alpha >= 20) {
                        entry.alpha -= 20;
                        entries.set(i, entry);
                    } else {
                    	// 表示しない時: the entry is removed, and its bitmap is freed unless it is the
                    	// latest spawn's.
                        if (entry.sprite != sprite) {
                            entry.sprite.recycle();
                        }
                        // Removing the entry from drainEntries too keeps that list a subset of
                        // entries.
                        drainEntries.remove(entry);
                        // i-- makes the loop check again the index that the next entry has shifted
                        // into.
                        entries.remove(i--);
                    }
                }
            }
        }
        
        //ドレイン魔法以外の場合
        if (entries != null) { 
	        if (entries != null) {
	        	synchronized (entries) {
	        		for (int i = 0; i < entries.size(); i++) {
	        			MagicEntry entry = (MagicEntry) entries.get(i);
	        			if (drainEntries.contains(entry)) continue;
	        			// The angle drops by 20 per tick. A negative Canvas rotation turns
	        			// counter-clockwise, so these sprites spin 20 degrees per update, while
	        			// drain entries keep angle 0.
	        			entry.angle -= 20;
	        			entries.set(i, entry);
	        		}
	        	}
	        }
        }
        
        if (entries != null) {
	        if (entries != null) {
	        	synchronized (entries) {
	        		for (int i = 0; i < entries.size(); i++) {
	        			if (!drainEntries.contains(entries.get(i))) continue;
	        			Rect rect = ((MagicEntry) entries.get(i)).sprite.getDestRect();
	        			int alpha = ((MagicEntry) entries.get(i)).alpha;
	        			
	        			//ドレイン魔法
	        			rect.right = rect.right - 20;
	        			rect.left = rect.left + 20;
	        			rect.bottom = (int) (rect.bottom - 80 * scaleY);
	        			rect.top = (int) (rect.top - 2 * scaleY);

	        			((MagicEntry) entries.get(i)).sprite.setDestRect(rect);
	        		}
	        	}
	        }
        }
        if (entries != null) {
        	//ドレイン魔法以外
        	if (entries != null) {
        		synchronized (entries) {
        			for (int i = 0; i < entries.size(); i++) {
        				if (drainEntries.contains(entries.get(i))) continue;
        				Rect rect = ((MagicEntry) entries.get(i)).sprite.getDestRect();

        				// Shrinking begins once alpha is 250 or less, which is from the first
        				// update after a 255 spawn. It takes 5 pixels off each side, so a 200x200
        				// rect becomes 190x190 after one tick.
        				if (((MagicEntry) entries.get(i)).alpha <= 250) {
                			rect.left = rect.left + 5;
                			rect.top = rect.top + 5;
                			rect.right = rect.right - 5;
                			rect.bottom = rect.bottom - 5;
        				}

        				((MagicEntry) entries.get(i)).sprite.setDestRect(rect);
        			}
        		}
        	}
    	}
    }

    /**
     * Empties both lists without recycling their sprites. It gives entries a fresh ArrayList,
     * which also recreates the list after release() has set it to null.
     */
    public final void reset() {
        if (entries != null) {
            entries.clear();
            entries = null;
        }
        entries = new ArrayList();
        drainEntries.clear();
    }

    /**
     * Frees the latest sprite and bitmap, clears drainEntries and leaves entries null. Until
     * reset() runs, spawn(), draw() and update() skip their entry work because each one checks for
     * null.
     */
    public final void release() {
        if (sprite != null) {
            sprite.recycle();
            sprite = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (entries != null) {
            entries.clear();
            entries = null;
        }
        drainEntries.clear();
    }
}
