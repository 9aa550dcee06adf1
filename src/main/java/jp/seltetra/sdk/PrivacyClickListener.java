package jp.seltetra.sdk;

import android.view.View;

final class PrivacyClickListener
  implements View.OnClickListener
{
  final SeltetraItemActivity activity;

  PrivacyClickListener(SeltetraItemActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // As with the terms link, a fixed page is opened through SeltetraSdk.openUrl from the item
    // activity.
    SeltetraSdk.openUrl(this.activity, "http://www.sdkvendor.example/privacy/");
  }
}
