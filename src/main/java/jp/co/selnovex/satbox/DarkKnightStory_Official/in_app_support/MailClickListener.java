/*
 * Opens a mail composer addressed to the support address with a preset subject; SENDTO with a
 * mailto URI limits handlers to email apps.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MailClickListener
  implements View.OnClickListener
{
  final InAppSupportActivity activity;

  MailClickListener(InAppSupportActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.SENDTO");
    intent.setData(Uri.parse("mailto:support@mail.example"));
    intent.putExtra("android.intent.extra.SUBJECT", "DarkKnightStory　アプリ内課金サポート");
    this.activity.startActivity(intent);
  }
}
