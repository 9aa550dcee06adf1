/*
 * Builds a raw HashMap from fixed string keys to this app's generated R ids for layouts, view ids,
 * strings and drawables. RewardActivity.onResume creates a fresh instance on each resume and
 * passes it to t.a. Extending the raw HashMap is why the class suppresses rawtypes and unchecked
 * warnings. All 30 keys are distinct, so no put replaces an earlier one and the map holds exactly
 * 30 entries.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.reward;

import java.util.HashMap;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/**
 * RewardActivityで使用するメタップスR.xxxのリソースマップ 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
final class CyvenorResourceMap extends HashMap{

	// Keys are the names given below, and values are this app's generated resource ids, boxed as
	// Integers in a raw map. "cyvenor_app_price" and "cyvenor_real_price" both point to
	// R.id.cyvenor_real_price. "cyvenor_app_currency" and "cyvenor_real_currency" both point to
	// R.id.cyvenor_real_currency.
	CyvenorResourceMap(){
		// Layout ids, each keyed by its own R.layout name.
		put("cyvenor_row", R.layout.cyvenor_row);
		put("cyvenor_detail", R.layout.cyvenor_detail);
		put("cyvenor_wall", R.layout.cyvenor_wall);

		// View ids from R.id, each keyed by its own resource name apart from the aliases noted
		// above.
		put("cyvenor_app_title", R.id.cyvenor_app_title);
		put("cyvenor_wall_list", R.id.cyvenor_wall_list);
		put("cyvenor_app_name", R.id.cyvenor_app_name);
		put("cyvenor_app_price", R.id.cyvenor_real_price);
		put("cyvenor_real_currency", R.id.cyvenor_real_currency);
		put("cyvenor_point", R.id.cyvenor_point);
		put("cyvenor_currency", R.id.cyvenor_currency);
		put("cyvenor_summary", R.id.cyvenor_summary);
		put("cyvenor_intro", R.id.cyvenor_intro);
		put("cyvenor_app_list_progress", R.id.cyvenor_app_list_progress);
		
		put("cyvenor_app_icon", R.id.cyvenor_app_icon);
		put("cyvenor_detail_main_image", R.id.cyvenor_detail_main_image);
		put("cyvenor_app_detail_progress", R.id.cyvenor_app_detail_progress);
		put("cyvenor_download_button", R.id.cyvenor_download_button);
		put("cyvenor_outcome_condition", R.id.cyvenor_outcome_condition);
		put("cyvenorWebViewFooter", R.id.cyvenorWebViewFooter);

		put("cyvenor_real_price", R.id.cyvenor_real_price);
		put("cyvenor_app_currency", R.id.cyvenor_real_currency);
		put("cyvenor_app_price_label", R.id.cyvenor_app_price_label);

		// String resource ids, keyed by the same names they carry in R.string.
		put("cyvenorLabelRealCurrency", R.string.cyvenorLabelRealCurrency);
		put("cyvenorLabelGoMarket", R.string.cyvenorLabelGoMarket);
		put("cyvenorLabelInstalled", R.string.cyvenorLabelInstalled);
		put("cyvenorLabelAppFree", R.string.cyvenorLabelAppFree);

		// Drawable ids in _ja and _en pairs, each keyed by its resource name.
		put("free_ja", R.drawable.free_ja);
		put("free_en", R.drawable.free_en);
		put("charge_ja", R.drawable.charge_ja);
		put("charge_en", R.drawable.charge_en);
	}

}
