/*
 * Runnable that reveals the renderer's next character and then reposts itself on uiHandler after
 * fadeDelay ms, so each run schedules the next.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.util;

final class SpriteRedrawTask implements Runnable {
    final AnimatedTextRenderer parent;
    SpriteRedrawTask(final AnimatedTextRenderer renderer) {
        super();
        this.parent = renderer;
    }

    public final void run() {
        parent.revealNextChar();
        parent.uiHandler.postDelayed(this, parent.fadeDelay);
    }
}
