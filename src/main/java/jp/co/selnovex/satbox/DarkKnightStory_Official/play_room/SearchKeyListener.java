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
        // Consumes key code 84 so the dialog ignores it; every other key passes on.
        return keyCode == 84;
    }
}
