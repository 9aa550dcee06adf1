/*
 * Click handler that opens a market search for the publisher's apps.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * モンスターズコインのボタン押下リスナ. Opens the publisher's apps in the market.
 */
final class MonstersCoinListener implements View.OnClickListener {
    final TitleActivity activity;

    MonstersCoinListener(TitleActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:Example-Publisher"));
        // On a device with no app for the market scheme, startActivity throws
        // ActivityNotFoundException. The exception is caught and only logged, so the click does
        // nothing visible.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
