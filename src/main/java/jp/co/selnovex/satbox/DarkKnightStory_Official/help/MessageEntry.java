/*
 * Click handler that builds a mail intent with a preset subject and starts it through the help
 * activity.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * ヘルプ画面のメールアドレス押下リスナ. Opens a mail to the support address shown on the screen.
 */
final class MessageEntry implements View.OnClickListener {
    final HelpActivity activity;

    MessageEntry(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // ACTION_SENDTO with a mailto URI offers the send only to apps that handle the mailto
        // scheme.
        intent.setAction(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:support@studio.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "DarkKnightStory　お問い合わせ");
        activity.startActivity(intent);
    }
}
