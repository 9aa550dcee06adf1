package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.DialogInterface;
import android.content.Intent;

final class InvalidNameRetryListener implements DialogInterface.OnClickListener {
    final NameInputConfirmListener owner;

    InvalidNameRetryListener(NameInputConfirmListener o) {
        owner = o;
    }

    /**
     * Restarts the title: a new TitleActivity starts first, then app.isRunning is cleared,
     * setExitRequested runs, and this instance finishes.
     */
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(owner.activity.getApplicationContext(), TitleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        owner.activity.app.isRunning = false;
        TitleActivity.setExitRequested(owner.activity);
        owner.activity.finish();
    }
}
