/*
 * Dialog button handler that sends the player to the market details page for the app's own
 * package.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.battle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "はい" on the update notice: opens this app's market page.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final GameBattleWorld world;

    UpdateConfirmListener(GameBattleWorld world) {
        this.world = world;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, and the package id is read from getPackageName each time
        // the button is clicked.
        world.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + world.getPackageName())));
    }
}
