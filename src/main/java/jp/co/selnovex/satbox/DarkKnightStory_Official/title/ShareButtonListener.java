/*
 * Shares a plain-text message made of the configured message title and URL, joined by one space,
 * through an ACTION_SEND intent once the tap lockout is clear.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.title;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ShareButtonListener implements View.OnClickListener {
    final TitleActivity titleActivity;

    ShareButtonListener(TitleActivity activity) {
        this.titleActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (titleActivity.pendingCount <= 0) {
            titleActivity.pendingCount = 6;
            // Stays null if either string resource is missing; the intent is then still sent, with
            // a null EXTRA_TEXT.
            String shareTitle = null;
            try {
                shareTitle = (new StringBuilder(String.valueOf(titleActivity.getResources().getString(R.string.twitter_massage_title)))).append(" ").append(titleActivity.getResources().getString(R.string.twitter_message_url_pc)).toString();
            } catch (Resources.NotFoundException exception) {
                exception.printStackTrace();
            }
            // No chooser is wrapped around the intent, so the system resolves the receiving app
            // itself.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT",
                    shareTitle);
            titleActivity.startActivity(shareIntent);
        }
    }
}
