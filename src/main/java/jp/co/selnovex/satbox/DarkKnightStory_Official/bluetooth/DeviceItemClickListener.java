/*
 * Handles a tap on a device row: skips placeholder rows, stops discovery, finds the tapped label
 * among the owner's registered labels, saves that index, returns the address with RESULT_OK and
 * finishes.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class DeviceItemClickListener implements
		AdapterView.OnItemClickListener {
	final DeviceListActivity owner;

	DeviceItemClickListener(DeviceListActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView av, View v, int position, long id) {
		// ペアリング未選択時は動作しない
		TextView t = (TextView) v.findViewById(R.id.device_name_text);
		// Placeholder texts in Japanese and English are matched exactly; tapping one does nothing.
		if (t.getText().toString()
				.equals("ペアリング設定はありません")
				|| t.getText()
						.toString()
						.equals("There is no set pairing")
				|| t.getText()
						.toString()
						.equals("対戦相手が見つかりません")
				|| t.getText()
						.toString()
						.equals("Opponent Not found"))
			return;

		// 処理中は操作を無効にする
		owner.bluetoothAdapter.cancelDiscovery();
		String label = t.getText().toString();
		String attr = "";
		int i;
		// The loop does not stop at a match, so with duplicate labels the last one's address and
		// index win; with no match an empty address is returned.
		for (i = 0; i < owner.registeredCount; i++) {
			if (owner.registeredLabels.get(i).equals(label)) {
				attr = (String) owner.registeredAddresses.get(i);

				owner.editor.putInt("bt_regist_last_b_num", i);
				owner.editor.commit();
			}
		}

		// 情報の受け渡し
		final Intent intent = new Intent();
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, attr);
		owner.setResult(Activity.RESULT_OK, intent);

		// アクティビティの終了
		owner.finish();
		return;
	}
}
