package jp.co.selnovex.satbox.DarkKnightStory_Official.play_room;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
    final PlayRoomActivity activity;

    SearchKeyListener(PlayRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes the search key so the dialog ignores it; every other key passes on.
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
