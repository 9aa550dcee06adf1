/*
 * Routes each press of the attack button on the play screen to one of four outcomes, chosen from
 * the play view's state and the activity's flags. A busy scene is advanced once the boss dialogue
 * window has finished. States 4 and 7 reset the battle. During a fight, the press sets up the
 * command buttons; outside a fight, it moves the player one floor deeper. That floor move is gated
 * by dcSlotCount, first fetches missing event data on the event stage, and may stop at a boss
 * warning dialog instead. All shared state lives on the MainActivity passed in, which this
 * listener reads and changes directly.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class AttackButtonClickListener implements View.OnClickListener
{
	final MainActivity activity;

	AttackButtonClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// While a scene is busy, a press only advances it, and only after the boss dialogue window
		// reports finished; earlier presses do nothing.
		if (activity.playView.isBusy())
		{
			if (activity.playView.getBossSerifWindow().isFinished())
			{
				activity.playView.advanceScene();
			}
		}
		else if ((activity.playView.getState() != 4) && (activity.playView.getState() != 7))
		{
			// If any of these activity flags is set, either map is shown, or the play view's flag
			// is set, the press changes nothing and saves nothing.
			if ((!activity.commandFlag) && (!activity.mapDialogOpen) && (!activity.commandSetFlag) && (!activity.slideOutFlag) && (!activity.playView.getStageMap().isShown()) && (!activity.playView.getWorldMap().isShown()) && (!activity.playView.isFlagSet()))
			{
				if (!activity.fighting)
				{
					// The advance runs only once dcSlotCount is zero or below. Setting it to 5 at
					// once means later presses skip this block until the count is lowered again,
					// even when the event-data path below returns early.
					if (activity.dcSlotCount <= 0)
					{
						activity.dcSlotCount = 5;

						// Event world: request any hierarchy data not yet received for the reached floor
						if (activity.playView.getArea().getStage() == -10)
						{
							// The -1 default marks a hierarchy key that was never stored. Each
							// press sends at most one request, for the lowest missing tier. The
							// return skips the save and the floor advance, so the player stays on
							// the same floor.
							if ((activity.playView.getArea().getAreaNumber() > 0) && (activity.prefs.getInt("HierarchyNo2_0", -1) == -1))
							{
								activity.requestEventData(1);
								activity.showSendingProgress();
								Log.d("SendArea1_1", "-----------");

								return;
							}

							// Each higher tier (501, 1001, 5001, 10001, 50001) re-checks the lower
							// keys in order, then its own, and requests data starting at that
							// tier's first floor. Example: at area 1200 with _0 and _1 stored but
							// _2 missing, the 501 block passes and the 1001 block calls
							// requestEventData(1001).
							if (activity.playView.getArea().getAreaNumber() >= 501)
							{
								if (activity.prefs.getInt("HierarchyNo2_0", -1) == -1)
								{
									activity.requestEventData(1);
									activity.showSendingProgress();
									Log.d("SendArea501_1", "-----------");

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_1", -1) == -1)
								{
									activity.requestEventData(501);
									activity.showSendingProgress();
									Log.d("SendArea501_501", "-----------");

									return;
								}
							}
							if (activity.playView.getArea().getAreaNumber() >= 1001)
							{
								if (activity.prefs.getInt("HierarchyNo2_0", -1) == -1)
								{
									activity.requestEventData(1);
									activity.showSendingProgress();
									Log.d("SendArea1001_1", "-----------");

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_1", -1) == -1)
								{
									activity.requestEventData(501);
									activity.showSendingProgress();
									Log.d("SendArea1001_501", "-----------");

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_2", -1) == -1)
								{
									activity.requestEventData(1001);
									activity.showSendingProgress();
									Log.d("SendArea1001_1001", "-----------");

									return;
								}
							}
							if (activity.playView.getArea().getAreaNumber() >= 5001)
							{
								if (activity.prefs.getInt("HierarchyNo2_0", -1) == -1)
								{
									activity.requestEventData(1);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_1", -1) == -1)
								{
									activity.requestEventData(501);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_2", -1) == -1)
								{
									activity.requestEventData(1001);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_3", -1) == -1)
								{
									activity.requestEventData(5001);
									activity.showSendingProgress();

									return;
								}
							}
							if (activity.playView.getArea().getAreaNumber() >= 10001)
							{
								if (activity.prefs.getInt("HierarchyNo2_0", -1) == -1)
								{
									activity.requestEventData(1);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_1", -1) == -1)
								{
									activity.requestEventData(501);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_2", -1) == -1)
								{
									activity.requestEventData(1001);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_3", -1) == -1)
								{
									activity.requestEventData(5001);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_4", -1) == -1)
								{
									activity.requestEventData(10001);
									activity.showSendingProgress();

									return;
								}
							}
							if (activity.playView.getArea().getAreaNumber() >= 50001)
							{
								if (activity.prefs.getInt("HierarchyNo2_0", -1) == -1)
								{
									activity.requestEventData(1);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_1", -1) == -1)
								{
									activity.requestEventData(501);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_2", -1) == -1)
								{
									activity.requestEventData(1001);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_3", -1) == -1)
								{
									activity.requestEventData(5001);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_4", -1) == -1)
								{
									activity.requestEventData(10001);
									activity.showSendingProgress();

									return;
								}
								if (activity.prefs.getInt("HierarchyNo2_5", -1) == -1)
								{
									activity.requestEventData(50001);
									activity.showSendingProgress();

									return;
								}
							}

						}

						// The save happens before the floor changes, so it stores the floor the
						// press started from.
						activity.saveGame();

						// On stages other than -1 and -10, a background id one past the area
						// number shows the boss warning instead of advancing.
						// ResetFloorClickListener repeats the advance sequence below.
						if ((activity.playView.getBackgroundId() == activity.playView.getArea().getAreaNumber() + 1) && (activity.playView.getArea().getStage() != -1) && (activity.playView.getArea().getStage() != -10))
						{
							MainActivity.showBossWarningDialog(activity);
						}
						else
						{
							activity.playView.requestRefresh();
							activity.playView.getArea().addFloor(1);

							// When the new area number is 21, 41 and so on (n % 20 == 1), the
							// event stage moves to its next background and the endless stage (-1)
							// to its next area.
							if ((activity.playView.getArea().getStage() == -10) && (activity.playView.getArea().getAreaNumber() % 20 == 1))
							{
								activity.playView.getMapRenderer().nextBackground();
							}
							if ((activity.playView.getArea().getStage() == -1) && (activity.playView.getArea().getAreaNumber() % 20 == 1))
							{
								activity.playView.getMapRenderer().nextArea();
							}

							// updateMaxArea must run first so that setMax sees the new maxArea.
							// The bar is zero-based: floor 1 shows progress 0.
							activity.updateMaxArea();

							activity.areaBar.setMax(activity.maxArea - 1);
							activity.areaBar.setProgress(activity.playView.getArea().getAreaNumber() - 1);
							activity.areaBar.setSecondaryProgress(activity.playView.getArea().getAreaNumber() - 1);

							// Both counters start at 0 when absent and rise by one per floor;
							// commit writes them synchronously before the handler returns.
							int checkFloor = activity.prefs.getInt("CheckFloor", 0);
							int kingHeal = activity.prefs.getInt("KingHeal", 0);
							SharedPreferences.Editor editor = activity.prefs.edit();

							editor.putInt("CheckFloor", checkFloor + 1);
							editor.putInt("KingHeal", kingHeal + 1);

							editor.commit();
						}
					}
				}
				else if (activity.playView.getStage() == 0)
				{
					// On stage 0 of a fight, guard gets its disabled image in boss fights, and
					// magic is enabled only when slot 3 holds an affordable item.
					activity.attackButton.setBackgroundResource(R.drawable.attack_com_sub);

					if (activity.bossFlag)
					{
						activity.guardButton.setBackgroundResource(R.drawable.guard_com_no);
					}
					else
					{
						activity.guardButton.setBackgroundResource(R.drawable.guard_com);
					}

					// The magic cost is item stat [4] divided by 20 using integer division. For
					// example, stat 100 costs 5, so 3 MP gives mpTemp -2 and a disabled button.
					int mpTemp = activity.playView.getPlayer().getMp() - activity.playView.getItemEffects().getItemStats(activity.playView.getPlayer().getItemSlot3())[4] / 20;

					// When slot 3 holds the literal name checked here, magic is disabled whatever
					// the MP.
					if ("なし".equals(activity.playView.getPlayer().getItemSlot3()))
					{
						activity.magicButton.setBackgroundResource(R.drawable.magic_com_no);
					}
					else if (mpTemp < 0)
					{
						activity.magicButton.setBackgroundResource(R.drawable.magic_com_no);
					}
					else
					{
						activity.magicButton.setBackgroundResource(R.drawable.magic_com);
					}

					activity.attackMode = 0;
				}
			}
		}
		else
		{
			// States 4 and 7 bypass every other check, and the press just resets the battle.
			activity.playView.resetBattle();
		}
	}
}
