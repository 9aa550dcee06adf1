/*
 * Click handler that opens the ad item's URL, using the item activity it was built with as the
 * context.
 */
package jp.seltetra.sdk;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	private final AdItem item;
	final SeltetraItemActivity activity;

	ActionClickListener(SeltetraItemActivity activity, AdItem item)
	{
		this.activity = activity;
		this.item = item;
	}

	public final void onClick(View v)
	{
		SeltetraSdk.openUrl(activity, item.url);
	}
}
