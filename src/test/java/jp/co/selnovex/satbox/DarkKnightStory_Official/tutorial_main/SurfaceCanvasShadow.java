package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's display for the tutorial screens' SurfaceViews: Robolectric's holder hands out no canvas, which
 * stops every render thread on its first frame. This holder hands out a 480x762 canvas, one frame per 20 ms.
 */
@Implements(value = SurfaceView.class)
public class SurfaceCanvasShadow extends ShadowSurfaceView {
    private Bitmap frame;
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas() {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return null;
            }
            if (frame == null) {
                frame = Bitmap.createBitmap(480, 762, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }
    };

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    private static final java.util.List<SurfaceView> SHOWN = new java.util.ArrayList<SurfaceView>();

    /** Lays the view out on the 480x762 design space and starts its render thread as the system would. */
    public static void show(SurfaceView view) {
        view.layout(0, 0, 480, 762);
        ((SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
        SHOWN.add(view);
    }

    /** Takes the surfaces away again, which ends the render threads (call after each test). */
    public static void hideAll() {
        for (SurfaceView view : SHOWN) {
            ((SurfaceHolder.Callback) view).surfaceDestroyed(view.getHolder());
        }
        SHOWN.clear();
    }
}
