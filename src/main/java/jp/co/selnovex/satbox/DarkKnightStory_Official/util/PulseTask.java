/*
 * Runnable that steps the renderer's overlayAlpha, invalidates its view and reposts itself every
 * 50 ms; at a limit the value is clamped and defaultRatio flips, so 240 plus 32 clamps to 255 and
 * turns downward.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

final class PulseTask implements Runnable {
    final AnimatedTextRenderer parent;
    PulseTask(final AnimatedTextRenderer renderer) {
        super();
        this.parent = renderer;
    }

    public final void run() {
        // Alpha bounces between 0 and 255 in steps of 32
        parent.overlayAlpha += parent.defaultRatio * 32;
        if(parent.overlayAlpha > 255) {
            parent.overlayAlpha = 255;
            parent.defaultRatio = -1;
        }
        if(parent.overlayAlpha < 0) {
            parent.overlayAlpha = 0;
            parent.defaultRatio = 1;
        }
        parent.view.invalidate();
        parent.fadeHandler.postDelayed(this, 50L);
    }
}
