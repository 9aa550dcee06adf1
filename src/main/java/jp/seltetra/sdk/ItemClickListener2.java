/*
 * Click handler that stores the clicked view's tag as SeltetraSdk.selectedIndex, restyles the
 * activity's tabs and closes the activity.
 */
package jp.seltetra.sdk;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {

	ItemClickListener2(SeltetraItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The tag must be an Integer; another type throws on the cast, and a null tag throws on
		// unboxing.
		SeltetraSdk.selectedIndex = (Integer) view.getTag();
		this.activity.updateTabStyles();
		this.activity.finish();
	}

	final SeltetraItemActivity activity;
}
