package jp.seltetra.sdk;

import android.view.View;

final class TermsClickListener
  implements View.OnClickListener
{
  final SeltetraItemActivity activity;

  TermsClickListener(SeltetraItemActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // This is a fixed URL, opened through SeltetraSdk.openUrl with the item activity as context.
    SeltetraSdk.openUrl(this.activity, "http://ad.rewardsdk.example/smartphone/terms/list");
  }
}
