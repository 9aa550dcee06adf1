/*
 * Keeps a reference to the view passed in; run neither reads nor changes it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_mapselect;

// 処理を持たない空のRunnable
final class MapSelectViewRedrawTask implements Runnable {
    final Tutorial_MapSelectView mapView;

    MapSelectViewRedrawTask(Tutorial_MapSelectView host) {
        mapView = host;
    }

    @Override
    public final void run() {
    }
}
