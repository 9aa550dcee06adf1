package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
 * The particle system.
 */
public final class ParticleSystem {
    private jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite sprite;
    private Bitmap bitmap;
    private BitmapFactory.Options decodeOptions;
    private Context context;
    /**
     * Holds ParticleEntry objects; every access locks the list itself. It is null after release(),
     * and then spawn, draw and update all skip it.
     */
    ArrayList particles;
    float scaleX, scaleY;

    // Common containers
    private int burstATimer = 0;
    private boolean burstAActive = false;
    private int burstACount = 0;
    private int burstBTimer = 0;
    private boolean burstBActive = false;
    private int burstBCount = 0;

    /**
     * Constructor.
     *
     * @param context The parent activity's context
     */
    public ParticleSystem(Context context){
        // Keeps the application context, so the particle system holds no reference to the
        // activity.
        this.context = context.getApplicationContext();
        // Initialize decodeOptions
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 has no alpha channel, so each particle fades through the paint alpha instead.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // Instantiate ArrayList
        particles = new ArrayList();
        // Init common containers
        burstATimer = 0;
        burstACount = 0;
        burstAActive = false;
        burstBTimer = 0;
        burstBCount = 0;
        burstBActive = false;
    }

    /**
     * Creates a new particle centered at X,Y.
     *
     * @param atX Coordinate to display the new particle
     * @param atY Coordinate to display the new particle
     */
    private void spawnParticle(int atX, int atY){
        // Create the sprite and put the particle bitmap on it
        // Load the bitmap
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.particle, decodeOptions);
        // Make the sprite
        sprite = new jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite(bitmap, (atX - (bitmap.getWidth()/2)), (atY - (bitmap.getHeight()/2)), ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);
        // Set scale
        sprite.setScale(1.3f);
        // Add to array
        if (particles != null){
            synchronized(particles){
                ParticleEntry entry = new ParticleEntry();
                // The sprite was placed at atX minus half the width and atY minus half the height,
                // so the point is the bitmap centre: a 16 px bitmap at 93,65 starts at 85,57.
                entry.sprite = sprite;
                // Particles start at alpha 200, and update() takes 20 away each call while alpha
                // is above zero.
                entry.alpha = 200;
                particles.add(entry);
            }
        }
    }

    /**
     * Resets all settings to default values.
     */
    public final void reset(){
        // Get the scaling factors for the screens
        scaleX = ScreenScaler.getInstance().getScale().x;
        // Only the burst state is reset; particles already in the list stay and keep fading.
        scaleY = ScreenScaler.getInstance().getScale().y;

        // Reset common containers
        burstATimer = 0;
        burstACount = 0;
        burstAActive = false;
        burstBTimer = 0;
        burstBCount = 0;
        burstBActive = false;
    }

    /**
     * Draws the particle system.
     *
     * @param c Canvas to draw upon
     */
    public final void draw(Canvas c){
        // Draw particles if they exist
        int j;
        // One paint is shared by all particles, and its alpha is set again before each one is
        // drawn.
        Paint particlePaint = new Paint();

        if (particles != null){
            synchronized(particles){
                if (particles.size() != 0){
                    // Get length
                    for (j = 0; j < particles.size(); j++){
                        // Bounds check
                        if (j > particles.size()){
                            continue;
                        }
                        // Bounds check
                        if (particles == null || particles.get(j) == null){
                            continue;
                        }
                        // Handle alphas
                        if (((ParticleEntry)particles.get(j)).alpha > 255){
                            // Paint alpha tops out at 255, so larger values are clamped.
                            particlePaint.setAlpha(255);
                        } else{
                            particlePaint.setAlpha(((ParticleEntry)particles.get(j)).alpha);
                        }
                        // Bounds check
                        if (particles.get(j) != null){
                            // Draw sprite
                            ((ParticleEntry)particles.get(j)).sprite.drawWithPaint(c, particlePaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Activates particle burst A.
     */
    public final void startBurstA(){
        // Calling this during a burst restarts it from its first particle at x 93.
        burstAActive = true;
        burstATimer = 0;
        burstACount = 0;
    }

    /**
     * Activates particle burst B.
     */
    public final void startBurstB(){
        burstBActive = true;
        burstBTimer = 0;
        burstBCount = 0;
    }

    /**
     * Updates the particle system.
     */
    public final void update(){
        float curX, curY;

        // Check if particles exist
        int j;
        if (particles != null){
            synchronized(particles){
                if (particles.size() != 0){
                    // Get length
                    for (j = 0; j < particles.size(); j++){
                        // Bounds check
                        if (j > particles.size()){
                            continue;
                        }
                        // Move up at 3px per update
                        curX = ((ParticleEntry)particles.get(j)).sprite.getPosition().x;
                        curY = ((ParticleEntry)particles.get(j)).sprite.getPosition().y;
                        // The particle rises 3 unscaled px per update, since canvas y grows
                        // downward.
                        curY -= 3;
                        ((ParticleEntry)particles.get(j)).sprite.setPosition2((int)curX, (int)curY);
                        // Fade out over time
                        if (((ParticleEntry)particles.get(j)).alpha > 0){
                            // Decrement alpha by 20 per update
                            ((ParticleEntry)particles.get(j)).alpha -= 20;
                        }
                        // Delete particle entry once it becomes invisible
                        if (((ParticleEntry)particles.get(j)).alpha <= 0){
                            particles.remove(j);
                        }
                    }
                }
            }
        }
        // Update common time counters
        if (burstAActive){
            // A burst spawns five particles, one every second update, at x 93, 98, 103, 108 and
            // 113, y 65; the update after the fifth ends it.
            if (burstACount > 4){
                burstAActive = false;
                burstACount = 0;
            } else{
                if (burstATimer > 0){
                    burstATimer = 0;
                    // Spawn a particle at the burst point
                    spawnParticle(((burstACount * 5) + 93), 65);
                    // Increment count
                    burstACount ++;
                } else{
                    burstATimer ++;
                }
            }
        }
        // Burst B follows the same timing at y 85 and runs independently of burst A, so both can
        // be active together.
        if (burstBActive){
            if (burstBCount > 4){
                burstBActive = false;
                burstBCount = 0;
            } else{
                if (burstBTimer > 0){
                    burstBTimer = 0;
                    // Spawn a particle at the burst point
                    spawnParticle(((burstBCount * 5) + 93), 85);
                    // Increment count
                    burstBCount ++;
                } else{
                    burstBTimer ++;
                }
            }
        }
    }

    /**
     * Releases all resources allocated to the particle system.
     */
    public final void release(){
        // Delete items
        if (sprite != null){
            // sprite and bitmap refer only to the most recent spawn; earlier sprites are reached
            // only through particles, which is cleared below.
            sprite.recycle();
            sprite = null;
        }
        if (bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
        if (particles != null){
            particles.clear();
            particles = null;
        }
    }
}
