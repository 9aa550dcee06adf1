/*
 * Dialog button handler that opens the URI it was given with an ACTION_VIEW intent.
 * InAppActivity.createDialog passes it the help URL.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class LearnMoreListener
  implements DialogInterface.OnClickListener
{
  final InAppActivity activity;
  private final Uri uri;

  LearnMoreListener(InAppActivity paramInAppActivity, Uri paramUri)
  {
    this.activity = paramInAppActivity;
    this.uri = paramUri;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The URI's scheme decides which app the system picks to show it.
    Intent localIntent = new Intent("android.intent.action.VIEW", this.uri);
    this.activity.startActivity(localIntent);
  }
}
