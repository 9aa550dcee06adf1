/*
 * Handles a tap on the main advance button. It uses the same priority chain as the check button: a
 * pending costume tap, an ongoing talk, three scripted events and a pending check reward come
 * first. When none apply, the tap brings the elf back from the silhouette, closes an open item
 * list, or, once the cooldown allows, switches between elf and silhouette. Showing the silhouette
 * leads either to the report dialog, whose count is saved to SharedPreferences as ClearStage along
 * with an Achieve flag, or to a king's line that may heal 10% of max HP and MP.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class ThroneNextActionClickListener implements View.OnClickListener {
    final ThroneActivity activity;
    
    ThroneNextActionClickListener(ThroneActivity throneActivity) {
        activity = throneActivity;
    }

    @Override
    public final void onClick(View v) {
        // Set by the list listeners after a pick: this tap shows the hidden message, applies the
        // pick through onCostume and clears the flag.
        if (activity.pendingTap) {
            // 保留タップ送り
            activity.throneView.getThroneSerifController().setMessageVisible(true);
            activity.throneView.getElf().onCostume();
            activity.pendingTap = false;
        } else if (activity.throneView.getThroneSerifController().isTalking()) {
            activity.throneView.getThroneSerifController().advanceTalk();
        } else if (activity.throneView.getThroneSerifController().isCyclopsEvent()) {
            activity.throneView.getThroneSerifController().advanceCyclopsEvent();
        } else if (activity.throneView.getThroneSerifController().isNewWorldEvent()) {
            activity.throneView.getThroneSerifController().advanceNewWorldEvent();
        } else if (activity.throneView.getThroneSerifController().isNewWorldElfEvent()) {
            activity.throneView.getThroneSerifController().advanceNewWorldElfEvent();
        } else if (activity.pendingCheck) {
            activity.rollCheckReward();
        } else {
            // Every fallback tap resets the elf's face before a branch is chosen.
            activity.throneView.getElf().setNormalFace();
            // Unlike the check button, no cooldown or initialized test applies here. With the
            // silhouette up, the tap brings back the elf and greets with throne_serif_0 and voice
            // 0.
            if (activity.throneView.getSilhouette().isVisible()) {
                activity.throneView.getElf().setVisible(true);
                activity.throneView.getSilhouette().setVisible(false);
                String sCraftName = activity.getString(R.string.chara_dark_elf);
                String sCraftSerif = activity.getString(R.string.throne_serif_0);
                activity.throneView.getThroneSerifController().showMessage(sCraftName, sCraftSerif);
                activity.throneView.playVoice(0);
            } else if (activity.throneView.isPaused()) {
                activity.listPosition = activity.listView.getFirstVisiblePosition();
                activity.itemLayout.setVisibility(View.INVISIBLE);
                activity.throneView.setPaused(false);
                String sCraftName = activity.getString(R.string.chara_dark_elf);
                String sCraftSerif = activity.getString(R.string.throne_serif_0);
                activity.throneView.getThroneSerifController().showMessage(sCraftName, sCraftSerif);
                activity.throneView.playVoice(0);
            } else if (activity.dialogCooldown <= 0) {
                activity.dialogCooldown = 6;
                if (activity.throneView.getSilhouette().isVisible()) {
                    activity.throneView.getElf().setVisible(true);
                    activity.throneView.getSilhouette().setVisible(false);
                } else {
                    // The elf is hidden behind the silhouette, and bankCount then decides between
                    // the report and the king's talk.
                    activity.throneView.getElf().setVisible(false);
                    activity.throneView.getSilhouette().setVisible(true);
                    // A positive bankCount opens the report dialog with that count, and the
                    // progress is then written to prefs.
                    if (activity.throneView.getPlayerData().getBankCount() > 0) {
                        ThroneActivity.showReportDialog(activity, activity.throneView.getPlayerData().getBankCount());
                        SharedPreferences.Editor ed = activity.prefs.edit();
                        int iRepStage = activity.throneView.getPlayerData().getTokens();
                        int iClearStage = activity.throneView.getPlayerData().getBankCount();
                        // ClearStage keeps the larger of tokens and bankCount. For example, tokens
                        // 5 and bankCount 8 stores 8; tokens 9 and bankCount 8 stores 9.
                        if (iRepStage < iClearStage) {
                            ed.putInt("ClearStage", iClearStage);
                        } else {
                            ed.putInt("ClearStage", iRepStage);
                        }
                        // bankCount is reset after its value has been used, and Report is then
                        // written from the reset count, so the report does not repeat on the next
                        // switch.
                        activity.throneView.getPlayerData().setBankCount(0);
                        ed.putInt("Report", activity.throneView.getPlayerData().getBankCount());
                        // This first commit is needed because prefs.getInt cannot see values still
                        // pending on the editor; without it the ClearStage read below would return
                        // the old value.
                        ed.commit();
                        int iGetClearStage = activity.prefs.getInt("ClearStage", 0);
                        // Only the highest tier reached is set. 15 or more sets Achieve13, 12 to
                        // 14 sets Achieve12, 8 to 11 sets Achieve11 and 4 to 7 sets Achieve10; 3
                        // or less sets none. For example, ClearStage 9 sets only Achieve11. This
                        // code never sets a flag back to false.
                        if (iGetClearStage >= 15) {
                            ed.putBoolean("Achieve13", true);
                        } else if (iGetClearStage > 11) {
                            ed.putBoolean("Achieve12", true);
                        } else if (iGetClearStage > 7) {
                            ed.putBoolean("Achieve11", true);
                        } else if (iGetClearStage > 3) {
                            ed.putBoolean("Achieve10", true);
                        }
                        ed.commit();
                        // After the second commit, Achievements.unlocked is reloaded from prefs.
                        // Index 0 is skipped, which matches the keys starting at Achieve1.
                        for (int i = 1; i < Achievements.unlocked.length; i++) {
                            Achievements.unlocked[i] = activity.prefs.getBoolean("Achieve" + String.valueOf(i), false);
                        }
                    } else {
                        // These are the king's four lines. When isLocked is true, the first two
                        // are replaced by fixed text: a request to defeat the enemies on the
                        // grounds and praise for doing so.
                        String sTalkName = activity.getString(R.string.chara_king);
                        String sTalkSerif = activity.getString(R.string.throne_normal_king_0);
                        String sTalkSerif2 = activity.getString(R.string.throne_normal_king_1);
                        String sTalkSerif3 = activity.getString(R.string.throne_normal_king_2);
                        String sTalkSerif4 = activity.getString(R.string.throne_normal_king_3);
                        if (activity.throneView.getPlayerData().isLocked()) {
                            sTalkSerif = "敷地内の敵を倒してきてくれないか？\nお前なら余裕だろう。";
                            sTalkSerif2 = "さすがだな。この調子で頼んだぞ。";
                        }
                        // With tokens at 0, the heal is checked first, then cyclopsFlag for the
                        // fourth line, and otherwise the first line is shown; any other token
                        // count chooses between the heal and the second line.
                        if (activity.throneView.getPlayerData().getTokens() == 0) {
                            // When kingHeal reaches 10 or more, clearKingHeal is called and the
                            // third line is shown along with the heal, two particle bursts and a
                            // sound.
                            if (activity.kingHeal >= 10) {
                                ThroneActivity.clearKingHeal(activity);
                                activity.throneView.getThroneSerifController().showMessage(sTalkName, sTalkSerif3);
                                // The heal is 10% of the maximum, cut down by the int cast. Max HP
                                // 155 gives 15.5, so 15 HP is healed; max MP 9 gives 0.9, so no MP
                                // is restored.
                                activity.throneView.getPlayerData().heal((int) ((float) activity.throneView.getPlayerData().getMaxHp() * 0.1f));
                                activity.throneView.getPlayerData().restoreMp((int) ((float) activity.throneView.getPlayerData().getMaxMp() * 0.1f));
                                activity.throneView.getParticleSystem().startBurstA();
                                activity.throneView.getParticleSystem().startBurstB();
                                // Effect 0 plays only when sound is enabled, at full volume on
                                // both channels, with priority 0, no loop and normal rate.
                                if (activity.throneView.isSoundEnabled()) {
                                    SoundPool pool = activity.throneView.getEffectPool();
                                    pool.play(activity.throneView.getEffectId(0), 1.0f, 1.0f, 0, 0, 1.0f);
                                }
                            } else if (activity.cyclopsFlag) {
                                activity.throneView.getThroneSerifController().showMessage(sTalkName, sTalkSerif4);
                            } else {
                                activity.throneView.getThroneSerifController().showMessage(sTalkName, sTalkSerif);
                            }
                        } else if (activity.kingHeal >= 10) {
                            ThroneActivity.clearKingHeal(activity);
                            activity.throneView.getThroneSerifController().showMessage(sTalkName, sTalkSerif3);
                            activity.throneView.getPlayerData().heal((int) ((float) activity.throneView.getPlayerData().getMaxHp() * 0.1f));
                            activity.throneView.getPlayerData().restoreMp((int) ((float) activity.throneView.getPlayerData().getMaxMp() * 0.1f));
                            activity.throneView.getParticleSystem().startBurstA();
                            activity.throneView.getParticleSystem().startBurstB();
                            if (activity.throneView.isSoundEnabled()) {
                                SoundPool pool = activity.throneView.getEffectPool();
                                pool.play(activity.throneView.getEffectId(0), 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        } else {
                            activity.throneView.getThroneSerifController().showMessage(sTalkName, sTalkSerif2);
                        }
                    }
                }
            }
        }
    }
}
