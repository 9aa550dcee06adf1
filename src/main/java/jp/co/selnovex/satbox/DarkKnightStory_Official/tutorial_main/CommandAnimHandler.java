/*
 * Animates the command buttons by blinking: codes 0-5 each flip one of six buttons between a
 * normal and a _sub background and re-send themselves through activity.eventHandler every 300 ms
 * until that slot's slotDone flag is set, then show a resting _xml image. Codes 6-11 clear a flag
 * and start a loop, 12 stops them, 13-14 blink attack and guard together, and 15-19 run a phased
 * blink over buttons one to three that ends by handing off to code 14.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class CommandAnimHandler extends Handler {
	final Tutorial_MainActivity activity;
	/**
	 * Tick counter cycling 0,1,2,3: the tick that sees 3 compares 3 >= 3 and resets it to 0; even
	 * values draw normal images, odd values _sub. Every loop shares it.
	 */
	private int frame;
	/**
	 * Button blinked by the code-15 loop: 0 is command1, 1 command2, 2 command3; only codes 16 and
	 * 17 change it and nothing sets it back to 0.
	 */
	private int phase;
	/**
	 * Stop flags for the six slot loops, false at construction; slotDone[0] also stops the code-13
	 * loop.
	 */
	private boolean[] slotDone;
	/**
	 * Stop flag for the code-15 loop, set only by code 19 and never cleared, so afterwards every
	 * code-15 message ends on its first tick.
	 */
	private boolean finished;

	CommandAnimHandler(Tutorial_MainActivity activity) {
		super();
		this.activity = activity;
		slotDone = new boolean[6];
	}

	/**
	 * Overriding dispatchMessage rather than handleMessage means a Runnable posted to this handler
	 * is never run; only msg.what matters, and unlisted codes do nothing.
	 */
	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (frame % 2 == 0) {
				activity.command1Button.setBackgroundResource(R.drawable.b1_com);
			} else {
				activity.command1Button
						.setBackgroundResource(R.drawable.b1_com_sub);
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			// On the tick that sees the flag set, the blink frame just drawn is replaced at once
			// by the resting _xml image.
			if (!slotDone[0]) {
				activity.eventHandler.sendEmptyMessageDelayed(0, 300L);
			} else {
				activity.command1Button
						.setBackgroundResource(R.drawable.b1_com_xml);
			}
			break;
		case 1:
			if (frame % 2 == 0) {
				activity.command2Button.setBackgroundResource(R.drawable.b2_com);
			} else {
				activity.command2Button
						.setBackgroundResource(R.drawable.b2_com_sub);
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!slotDone[1]) {
				activity.eventHandler.sendEmptyMessageDelayed(1, 300L);
			} else {
				activity.command2Button
						.setBackgroundResource(R.drawable.b2_com_xml);
			}
			break;
		case 2:

			if (frame % 2 == 0) {
				activity.command3Button.setBackgroundResource(R.drawable.b3_com);
			} else {
				activity.command3Button
						.setBackgroundResource(R.drawable.b3_com_sub);
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!slotDone[2]) {
				activity.eventHandler.sendEmptyMessageDelayed(2, 300L);
			} else {
				activity.command3Button
						.setBackgroundResource(R.drawable.b3_com_xml);
			}
			break;
		case 3:
			// inBattle is read every tick, so a change mid-loop switches the button to the other
			// image set on the next tick, and the resting image follows it too.
			if (!activity.inBattle) {
				if (frame % 2 == 0) {
					activity.command4Button
							.setBackgroundResource(R.drawable.b4_com);
				} else {
					activity.command4Button
							.setBackgroundResource(R.drawable.b4_com_sub);
				}
			} else {
				if (frame % 2 == 0) {
					activity.command4Button
							.setBackgroundResource(R.drawable.item_com);
				} else {
					activity.command4Button
							.setBackgroundResource(R.drawable.item_com_sub);
				}
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!slotDone[3]) {
				activity.eventHandler.sendEmptyMessageDelayed(3, 300L);
			} else {
				if (!activity.inBattle) {
					activity.command4Button
							.setBackgroundResource(R.drawable.b4_com_xml);
				} else {
					activity.command4Button
							.setBackgroundResource(R.drawable.item_com_xml);
				}
			}
			break;
		case 4:
			if (!activity.inBattle) {
				if (frame % 2 == 0) {
					activity.command5Button
							.setBackgroundResource(R.drawable.b5_com);
				} else {
					activity.command5Button
							.setBackgroundResource(R.drawable.b5_com_sub);
				}
			} else {
				if (frame % 2 == 0) {
					activity.command5Button
							.setBackgroundResource(R.drawable.status_com);
				} else {
					activity.command5Button
							.setBackgroundResource(R.drawable.status_com_sub);
				}
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!slotDone[4]) {
				activity.eventHandler.sendEmptyMessageDelayed(4, 300L);
			} else {
				if (!activity.inBattle) {
					activity.command5Button
							.setBackgroundResource(R.drawable.b5_com_xml);
				} else {
					activity.command5Button
							.setBackgroundResource(R.drawable.status_com_xml);
				}
			}
			break;
		case 5:
			if (!activity.inBattle) {
				if (frame % 2 == 0) {
					activity.command6Button
							.setBackgroundResource(R.drawable.home_com);
				} else {
					activity.command6Button
							.setBackgroundResource(R.drawable.home_com_sub);
				}
			} else {
				if (frame % 2 == 0) {
					activity.command6Button
							.setBackgroundResource(R.drawable.escape_com);
				} else {
					activity.command6Button
							.setBackgroundResource(R.drawable.escape_com_sub);
				}
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!slotDone[5]) {
				activity.eventHandler.sendEmptyMessageDelayed(5, 300L);
			} else {
				if (!activity.inBattle) {
					activity.command6Button
							.setBackgroundResource(R.drawable.home_com_xml);
				} else {
					activity.command6Button
							.setBackgroundResource(R.drawable.escape_com_xml);
				}
			}
			break;
		// Codes 6-11 clear one flag and send that slot's code immediately; nothing removes a
		// pending delayed message, so sending one while its loop runs starts a second chain.
		case 6:
			slotDone[0] = false;
			activity.eventHandler.sendEmptyMessage(0);
			break;
		case 7:
			slotDone[1] = false;
			activity.eventHandler.sendEmptyMessage(1);
			break;
		case 8:
			slotDone[2] = false;
			activity.eventHandler.sendEmptyMessage(2);
			break;
		case 9:
			slotDone[3] = false;
			activity.eventHandler.sendEmptyMessage(3);
			break;
		case 10:
			slotDone[4] = false;
			activity.eventHandler.sendEmptyMessage(4);
			break;
		case 11:
			slotDone[5] = false;
			activity.eventHandler.sendEmptyMessage(5);
			break;
		// Stops every loop that reads slotDone, code 13 included, on its next tick; the code-15
		// loop is unaffected.
		case 12:
			for (int i = 0; i < slotDone.length; i++) {
				slotDone[i] = true;
			}
			break;
		case 13:
			if (frame % 2 == 0) {
				activity.command1Button.setBackgroundResource(R.drawable.attack_com);
				activity.command2Button.setBackgroundResource(R.drawable.guard_com);
			} else {
				activity.command1Button.setBackgroundResource(R.drawable.attack_com_sub);
				activity.command2Button.setBackgroundResource(R.drawable.guard_com_sub);
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!slotDone[0]) {
				activity.eventHandler.sendEmptyMessageDelayed(13, 300L);
			} else {
				// counter 0 leaves attack on its _sub image and guard normal, 1 the reverse; any
				// other value keeps the frame drawn above.
				switch (activity.counter) {
				case 0:
					activity.command1Button.setBackgroundResource(R.drawable.attack_com_sub);
					activity.command2Button.setBackgroundResource(R.drawable.guard_com);
					break;
				case 1:
					activity.command1Button.setBackgroundResource(R.drawable.attack_com);
					activity.command2Button.setBackgroundResource(R.drawable.guard_com_sub);
					break;
				}
			}
			break;
		case 14:
			slotDone[0] = false;
			activity.eventHandler.sendEmptyMessage(13);
			break;
		case 15:
			switch (phase) {
			case 0:
				if (frame % 2 == 0) {
					activity.command1Button
							.setBackgroundResource(R.drawable.attack_com);
				} else {
					activity.command1Button
							.setBackgroundResource(R.drawable.attack_com_sub);
				}
				break;
			case 1:
				if (frame % 2 == 0) {
					activity.command2Button
							.setBackgroundResource(R.drawable.guard_com);
				} else {
					activity.command2Button
							.setBackgroundResource(R.drawable.guard_com_sub);
				}
				break;
			case 2:
				if (frame % 2 == 0) {
					activity.command3Button
							.setBackgroundResource(R.drawable.magic_com_no);
				} else {
					activity.command3Button
							.setBackgroundResource(R.drawable.magic_com_sub);
				}
				break;
			}
			if (frame++ >= 3) {
				frame = 0;
			}
			if (!finished) {
				activity.eventHandler.sendEmptyMessageDelayed(15, 300L);
			} else {
				activity.command1Button
						.setBackgroundResource(R.drawable.attack_com_xml);
				activity.command2Button
						.setBackgroundResource(R.drawable.guard_com_xml);
				activity.command3Button
						.setBackgroundResource(R.drawable.magic_com_no);
				activity.eventHandler.sendEmptyMessageDelayed(14, 300L);
			}
			break;
		// Moves the code-15 blink on to the next button and rests the one just left; the loop
		// itself keeps running.
		case 16:
			phase = 1;
			activity.command1Button
					.setBackgroundResource(R.drawable.attack_com_xml);
			break;
		case 17:
			phase = 2;
			activity.command2Button
					.setBackgroundResource(R.drawable.guard_com_xml);
			break;
		case 18:
			activity.eventHandler.sendEmptyMessage(15);
			break;
		case 19:
			finished = true;
			break;
		}
	}
}
