package jp.seltetra.sdk;

import android.view.View;

final class InquiryClickListener
  implements View.OnClickListener
{
  final SeltetraItemActivity activity;

  InquiryClickListener(SeltetraItemActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // SeltetraSdk's static identifiers are read at click time, so the link uses values set after
    // this listener was created.
    SeltetraSdk.openUrl(this.activity, "http://ad.rewardsdk.example/smartphone/portals/inquiry_for_user?app=" + SeltetraSdk.appId + "&uid=" + SeltetraSdk.userId + "&id=" + SeltetraSdk.sdkName);
  }
}
