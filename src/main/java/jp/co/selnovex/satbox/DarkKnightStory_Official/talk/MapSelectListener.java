/*
 * Handles the dialog's negative choice: it opens MapSelectActivity and finishes TalkActivity
 * without writing any player data.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.talk;

import android.content.DialogInterface;
import android.content.Intent;

import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;

final class MapSelectListener implements DialogInterface.OnClickListener {
    final TalkActivity activity;

    MapSelectListener(TalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(
                this.activity.getApplicationContext(),
                MapSelectActivity.class
        );
        // The new screen is started before finish, so the talk scene closes as the map screen
        // opens.
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
