/*
 * Handles messages from the Bluetooth layer on the owner screen and drives a two-device battle
 * setup. Codes 4 and 5 record the connected device and set BluetoothConnectionState.state to 1 or
 * 2, which decides each side's part; 7 and 8 clear connected; 6 shows a supplied toast. Code 2
 * carries received text and advances the owner's battleStep. The steps cover a jewel bet, where
 * the state 1 side picks and the state 2 side checks it against its Money. They then cover a
 * strategy exchange of name, packed profile and win/loss record, and a result exchange that ends
 * in a dialog. Replies go out through owner_.sendMessage, and when the peer runs this handler each
 * send meets a matching branch on its side.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.battle.BattleState;

	// Bluetooth用ハンドラー
	final class BluetoothHandler extends Handler {

		BluetoothHandler(BluetoothStrategySetting owner) {owner_ = owner;}

		final BluetoothStrategySetting owner_;

		@Override
		public final void handleMessage(Message msg_) {
			switch (msg_.what) {
				case 1:
					switch (msg_.arg1) {
						default:
							break;
					}
					break;
				case 3:
					final byte[] writeBuf = (byte[]) msg_.obj;
					new String(writeBuf);
					break;
				case 2:
					final byte[] readBuf = (byte[]) msg_.obj;
					// arg1 is used as the number of valid bytes, so only that prefix of the buffer
					// becomes the message text.
					final String readMessage = new String(readBuf, 0, msg_.arg1);
					switch(owner_.battleStep) {
						case 0:
							// At step 0 the content is ignored; any message only marks the peer as
							// waiting.
							owner_.markPeerWaiting();
							break;
						case 1:
							// State 1 comes from code 4 and state 2 from code 5; each inner branch
							// below plays one side of the exchange.
							switch(BluetoothConnectionState.state) {
								case 1:
									// The state 1 side swaps the spinner for the bet dialog, while
									// the state 2 side only answers 0; both then wait at step 2.
									owner_.progressDialog.dismiss();
									owner_.progressDialog = null;
									owner_.showJewelBetDialog();
									owner_.battleStep = 2;
									break;
								case 2:
									owner_.sendMessage(String.valueOf(0));
									owner_.battleStep = 2;
									break;
							}
							break;
						case 2:
							switch(BluetoothConnectionState.state) {
								case 1:
									// A reply of 1 matches the state 2 side finding the bet above
									// its Money: the step stays 2 and the bet dialog reopens. Any
									// other value moves to step 3 and sends betJewel for checking.
									if(Integer.parseInt(readMessage) == 1) {
										owner_.progressDialog.dismiss();
										owner_.progressDialog = null;
										Toast.makeText(owner_.getApplicationContext(), owner_.getResources().getString(R.string.bluetooth_jewel_shortage), Toast.LENGTH_SHORT).show();
										owner_.showJewelBetDialog();
									} else {
										owner_.battleStep = 3;
										owner_.sendMessage(String.valueOf(BluetoothConnectionState.betJewel));
									}
									break;
								case 2:
									// Money defaults to 500 when unset. A received 600 with no
									// stored Money gives 600 > 500, so 1 is sent and the step
									// stays 2; 300 would send 0 and move to step 3.
									if(Integer.parseInt(readMessage) > owner_.pref.getInt("Money", 500)) {
										//サービス側ユーザーの所持金が足りない場合
										owner_.sendMessage(String.valueOf(1));
									} else {
										owner_.sendMessage(String.valueOf(0));
										owner_.battleStep = 3;
									}
									break;
							}
							break;
						case 3:
							switch(BluetoothConnectionState.state) {
								case 1:
									// A reply of 0 accepts the bet: the strategy view opens, 0 is
									// sent back and step 4 begins. Any other reply returns to step
									// 2 and the retry dialog.
									if(Integer.parseInt(readMessage) == 0) {
										owner_.progressDialog.dismiss();
										owner_.progressDialog = null;
										Toast.makeText(owner_.getApplicationContext(), owner_.getResources().getString(R.string.bluetooth_play_icon), Toast.LENGTH_SHORT).show();
										owner_.strategyView.setVisibility(View.VISIBLE);
										owner_.backImageView.setVisibility(View.INVISIBLE);
										owner_.sendMessage(String.valueOf(0));
										owner_.battleStep = 4;
									} else {
										owner_.progressDialog.dismiss();
										owner_.progressDialog = null;
										owner_.battleStep = 2;
										owner_.showJewelRetryDialog();
									}
									break;
								case 2:
									// jewelBetReady picks the path: when unset, the confirm dialog
									// opens for the received bet; when set, the strategy view
									// opens and step 4 begins without a send.
									if(!owner_.jewelBetReady) {
										owner_.showJewelBetConfirmDialog(Integer.parseInt(readMessage));
									} else {
										owner_.progressDialog.dismiss();
										Toast.makeText(owner_.getApplicationContext(), "対戦で使用するアイコンを設置してください", Toast.LENGTH_SHORT).show();
										owner_.strategyView.setVisibility(View.VISIBLE);
										owner_.backImageView.setVisibility(View.INVISIBLE);
										owner_.battleStep = 4;
									}
									break;
							}
							break;
						case 4:
							switch(BluetoothConnectionState.state) {
								case 1:
								case 2:
									if(BluetoothStrategySetting.isNumeric(readMessage) && (Long.parseLong(readMessage) == -1)) {
										//無効な数値が送信された時
										return;
									} else if(owner_.strategyReady && owner_.strategyExchangeBegun) {
										// strategyStage counts received messages in the exchange: 0 a
										// name, 1 a packed profile, 2 a win/loss record. The
										// strategyRole 1 side sent its name first, so the sides
										// alternate. Moving any send breaks the pairing.
										switch(owner_.strategyStage) {
											case 0:
												BattleState.title = readMessage;
												switch(owner_.strategyRole) {
													case 1:
														// Profile layout from high to low digits: emblem,
														// then achieveNum in 2 digits, battleStatus in 3 and
														// strategyTable in 9. emblem 1, achieveNum 4,
														// battleStatus 250 and strategyTable 7 pack to
														// 104250000000007; larger values spill into the next
														// field.
														final long sendMessage_0 = (((long) owner_.emblem * 100L
																				 + owner_.achieveNum) * 1000L
																				 + owner_.battleStatus) * 1000000000L
																				 + owner_.strategyTable;
														owner_.sendMessage(String.valueOf(sendMessage_0));
														owner_.strategyStage = 1;
														break;
													case 2:
														owner_.sendMessage(owner_.charName);
														owner_.strategyStage = 1;
														break;
												}
												break;
											case 1:
												// Unpacks the peer's profile in the same layout:
												// 312100000000005 gives lastTick 5, maxValue 100,
												// slotCount 12 and enemyEmblem 3.
												final long lng_0 = Long.parseLong(readMessage);
												BattleState.lastTick = lng_0 % 1000000000;
												BattleState.maxValue = (int) (lng_0 / 1000000000 % 1000);
												BattleState.slotCount = (int) (lng_0 / 1000000000000L % 100);
												BattleState.enemyEmblem = (int) (lng_0 / 100000000000000L);
												switch(owner_.strategyRole) {
													case 1:
														// The record is wins times 10^8 plus losses: 12 wins
														// and 30 losses travel as 1200000030. Losses must
														// stay below 10^8 to decode apart.
														final long battleResult = owner_.battleWinNum * 100000000
																				+ owner_.battleLoseNum;
														owner_.sendMessage(String.valueOf(battleResult));
														owner_.strategyStage = 2;
														break;
													case 2:
														final long sendMessage_1 = (((long) owner_.emblem * 100L
																				 + owner_.achieveNum) * 1000L
																				 + owner_.battleStatus) * 1000000000L
																				 + owner_.strategyTable;
														owner_.sendMessage(String.valueOf(sendMessage_1));
														owner_.strategyStage = 2;
														break;
												}
												break;
											case 2:
												final long result = Long.parseLong(readMessage);
												// 700000004 gives enemyLosses 4 and enemyWins 7.
												BattleState.enemyLosses = result % 100000000;
												BattleState.enemyWins = result / 100000000 % 100000000;
												// Only role 2 sends its record here because role 1
												// sent its record at stage 1; strategyStage is not
												// advanced afterwards.
												switch (owner_.strategyRole) {
													case 2:
														final long battleResult = owner_.battleWinNum * 100000000
																				+ owner_.battleLoseNum;
														owner_.sendMessage(String.valueOf(battleResult));
														break;
												}
												// Stage 2 ends the exchange on both sides: any open
												// spinner is closed and the battle view replaces the
												// strategy view.
												if(owner_.progressDialog != null) {
													owner_.progressDialog.dismiss();
													owner_.progressDialog = null;
												}
												owner_.strategyView.setVisibility(View.INVISIBLE);
												owner_.battleView.setVisibility(View.VISIBLE);
												owner_.battleView.stopBgm();
												if(owner_.battleView != null) {
													owner_.battleView.postRedraw();
												}
												break;
										}
									} else if(owner_.strategyReady && !owner_.strategyExchangeBegun) {
										// This side sends its name first and takes strategyRole 1.
										owner_.sendMessage(owner_.charName);
										// Each side's WaitingStartListener sends 0. The first 0
										// reaches a side not yet ready, which takes role 2. The
										// second reaches the already ready side, which then
										// replies with its name as role 1.
										owner_.beginStrategyExchange();
										owner_.strategyRole = 1;
									} else if(!owner_.strategyReady && !owner_.strategyExchangeBegun) {
										// This side waits for the peer's name and takes strategyRole
										// 2.
										owner_.beginStrategyExchange();
										owner_.strategyRole = 2;
									}
									break;
							}
							break;
						case 5:
							// 登録
							final String d_name = owner_.pref.getString("bt_regist_d_n" + owner_.pref.getInt("bt_regist_last_b_num", 0), "") + " : " + BattleState.title;				
							owner_.prefEdit.putString("bt_regist_l_n" + owner_.pref.getInt("bt_regist_last_b_num", 0), d_name );
							owner_.prefEdit.putInt("bt_regist_e_n" + owner_.pref.getInt("bt_regist_last_b_num", 0), BattleState.enemyEmblem + 1);
							owner_.prefEdit.commit();

							switch(BluetoothConnectionState.state) {
								case 1:
								case 2:
									if(Integer.parseInt(readMessage) == -1) {
										// -1 を受信した場合は何もしない
									} else if(owner_.resultReady && owner_.resultExchangeBegun) {
										// resultRole picks the ending. 1 shows the dialog whose OK
										// also disables Bluetooth. 2 sends 0 first and then shows
										// the other dialog.
										switch(owner_.resultRole) {
											case 1:
												// The role1EndShown and role2EndShown flags keep
												// later messages from opening a second dialog;
												// progressDialog must be non-null at this point.
												if(!owner_.role1EndShown) {
													owner_.markRole1EndShown();
													owner_.progressDialog.dismiss();
													owner_.progressDialog = null;
													new AlertDialog.Builder(owner_.activityContext)
														.setCancelable(false)
														.setOnKeyListener(new ConfirmKeyBlockListener(BluetoothHandler.this))
														.setTitle(owner_.getResources().getString(R.string.bluetooth_dialog_confirmation))
														.setMessage(owner_.getResources().getString(R.string.bluetooth_dialog_battle_end))
														.setPositiveButton(owner_.getResources().getString(R.string.bluetooth_dialog_ok), new BattleEndOkListener(BluetoothHandler.this))
														.show();
												}
												break;
											case 2:
												if(!owner_.role2EndShown) {
													owner_.markRole2EndShown();
													// This 0 is the message that makes the role 1 side
													// show its own ending.
													owner_.sendMessage(String.valueOf(0));
													owner_.progressDialog.dismiss();
													owner_.progressDialog = null;
													new AlertDialog.Builder(owner_.activityContext)
														.setCancelable(false)
														.setOnKeyListener(new ReturnKeyBlockListener(BluetoothHandler.this))
														.setTitle(owner_.getResources().getString(R.string.bluetooth_dialog_confirmation))
														.setMessage(owner_.getResources().getString(R.string.bluetooth_dialog_battle_end))
														.setPositiveButton(owner_.getResources().getString(R.string.bluetooth_dialog_ok), new BattleEndReturnListener(BluetoothHandler.this))
														.show();
												}
												break;
										}
									} else if(owner_.resultReady && !owner_.resultExchangeBegun) {
										// Reply 0 and take resultRole 1. The side that did not see
										// resultReady takes 2.
										owner_.sendMessage(String.valueOf(0));
										// This reply 0 later reaches the role 2 side, which then
										// shows its ending.
										owner_.beginResultExchange();
										owner_.resultRole = 1;
									} else if(!owner_.resultReady && !owner_.resultExchangeBegun) {
										owner_.beginResultExchange();
										owner_.resultRole = 2;
									}
									break;
							}
							break;
					}	
					break;
				case 4:
					// 接続先端末のデバイス名を保存
					owner_.lastMessage = msg_.getData().getString("device_name");
					Toast.makeText(owner_.getApplicationContext(), owner_.lastMessage + owner_.getResources().getString(R.string.bluetooth_connected), Toast.LENGTH_LONG).show();
					BluetoothConnectionState.state = 1;
					BluetoothConnectionState.connected = true;
					break;
				case 5:
					owner_.lastMessage = msg_.getData().getString("device_name");
					Toast.makeText(owner_.getApplicationContext(), owner_.lastMessage + owner_.getResources().getString(R.string.bluetooth_connected), Toast.LENGTH_LONG).show();
					BluetoothConnectionState.state = 2;
					BluetoothConnectionState.connected = true;
					break;
				case 6:
					Toast.makeText(owner_.getApplicationContext(), msg_.getData().getString("toast"), Toast.LENGTH_SHORT).show();
					break;
				case 7:
					Toast.makeText(owner_.getApplicationContext(), owner_.getResources().getString(R.string.bluetooth_failure), Toast.LENGTH_SHORT).show();
					// Codes 7 and 8 only clear connected; state and battleStep keep their values.
					BluetoothConnectionState.connected = false;
					break;
				case 8:
					Toast.makeText(owner_.getApplicationContext(), owner_.getResources().getString(R.string.bluetooth_cut), Toast.LENGTH_SHORT).show();
					BluetoothConnectionState.connected = false;
					break;
			}
		}
	};
