/*
 * Opens the in-app support screen and finishes the purchase screen. The activity's supportOpened
 * flag makes repeated taps do nothing once the first one has launched it.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.in_app;

import android.content.Intent;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.in_app_support.InAppSupportActivity;

final class SupportButtonListener
  implements View.OnClickListener
{
  final InAppActivity activity;

  SupportButtonListener(InAppActivity paramInAppActivity)
  {
    this.activity = paramInAppActivity;
  }

  public final void onClick(View paramView)
  {
    if (!this.activity.supportOpened)
    {
      this.activity.supportOpened = true;
      Intent localIntent = new Intent(this.activity.getApplicationContext(), InAppSupportActivity.class);
      // The value 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed because the intent is
      // started from an application context rather than from the activity.
      localIntent.addFlags(268435456);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
