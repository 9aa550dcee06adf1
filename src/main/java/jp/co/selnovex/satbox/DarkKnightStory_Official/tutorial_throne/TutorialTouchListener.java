/*
 * Routes each tap on the tutorial throne screen to one action, checked in a fixed order. A pending
 * touch left by an item choice comes first. In start mode 3 the tap toggles between the throne
 * actor and a king silhouette, resumes a paused view, or has the king speak, sometimes restoring
 * HP and MP. Otherwise it advances the scripted tutorial or ends the current phase. All state it
 * reads and writes lives on the activity and its play view.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne;

import android.view.View;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

final class TutorialTouchListener implements View.OnClickListener {
   final Tutorial_ThroneActivity activity;

   TutorialTouchListener(Tutorial_ThroneActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // The item select listeners set pendingTouch after closing the frame, so the first tap after
      // an item choice reopens it and shows the costume message, ahead of every other case.
      if(this.activity.pendingTouch) {
         this.activity.playView.getTutorialThroneOverlay().setFrameOpen(true);
         this.activity.playView.getThroneLayer().showCostumeMessage();
         this.activity.pendingTouch = false;
      } else if(this.activity.startMode == 3) {
         // In start mode 3 every tap calls updateMood first, then takes the first matching case:
         // silhouette active, view paused, or speed at 0 or below; with speed above 0 nothing else
         // happens.
         this.activity.playView.getThroneLayer().updateMood();
         // An active silhouette is swapped back for the throne actor, with throne_serif_0 spoken
         // under chara_dark_elf.
         if(this.activity.playView.getKingSilhouetteDrawer().isActive()) {
            this.activity.playView.getThroneLayer().setVisible(true);
            this.activity.playView.getKingSilhouetteDrawer().setActive(false);
            this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf),
                    this.activity.getString(R.string.throne_serif_0));
         } else if(this.activity.playView.isPaused()) {
            // Keeps the first visible row of itemList in listPosition before the item panel is
            // hidden and the view resumes.
            this.activity.listPosition = this.activity.itemList.getFirstVisiblePosition();
            this.activity.itemPanel.setVisibility(View.INVISIBLE);
            this.activity.playView.setPaused(false);
            this.activity.playView.getTutorialThroneOverlay().showSpeech(this.activity.getString(R.string.chara_dark_elf),
                    this.activity.getString(R.string.throne_serif_0));
         } else if(this.activity.speed <= 0) {
            // Setting speed to 6 makes later taps on this branch do nothing until speed is back at
            // 0 or below.
            this.activity.speed = 6;
            if(this.activity.playView.getKingSilhouetteDrawer().isActive()) {
               this.activity.playView.getThroneLayer().setVisible(true);
               this.activity.playView.getKingSilhouetteDrawer().setActive(false);
            } else {
               // Shows the silhouette in place of the throne actor; the king then either reports
               // battles or speaks a line.
               this.activity.playView.getThroneLayer().setVisible(false);
               this.activity.playView.getKingSilhouetteDrawer().setActive(true);
               if(this.activity.playView.getPlayer().getBattleCount() > 0) {
                  // A positive battle count goes to the report dialog, and no king line is spoken
                  // on this tap.
                  Tutorial_ThroneActivity.showReportDialog(this.activity,
                          this.activity.playView.getPlayer().getBattleCount());
               } else {
                  String chara = this.activity.getString(R.string.chara_king);
                  String serif0 = this.activity.getString(R.string.throne_normal_king_0);
                  String serif1 = this.activity.getString(R.string.throne_normal_king_1);
                  String serif2 = this.activity.getString(R.string.throne_normal_king_2);
                  this.activity.getString(R.string.throne_normal_king_3);
                  // With isFlagB true, serif0 and serif1 are replaced by fixed strings instead of
                  // string resources.
                  if(this.activity.playView.getPlayer().isFlagB()) {
                     serif0 = "敷地内の敵を倒してきてくれないか？\nお前なら余裕だろう。";
                     serif1 = "さすがだな。この調子で頼んだぞ。";
                  }
                  if(this.activity.playView.getPlayer().getStageProgress() == 0) {
                     // At tickCount 10 or more the counter is reset and 10% of max HP and MP is
                     // restored, truncated: max HP 255 gives 25. The sound plays only when soundEnabled
                     // is set.
                     if(this.activity.tickCount >= 10) {
                        this.activity.tickCount = 0;
                        this.activity.playView.getTutorialThroneOverlay().showSpeech(chara, serif2);
                        this.activity.playView.getPlayer().addHp((int)(this.activity.playView.getPlayer().getMaxHp() * 0.1F));
                        this.activity.playView.getPlayer().addMp((int)(this.activity.playView.getPlayer().getMpMax() * 0.1F));
                        this.activity.playView.getParticleSystem().startBurstA();
                        this.activity.playView.getParticleSystem().startBurstB();
                        if(this.activity.playView.isSoundEnabled())
                           this.activity.playView.getSoundPool().play(this.activity.playView.getFirstSoundId(),
                                   1.0F, 1.0F, 0, 0, 1.0F);
                     } else {
                        this.activity.playView.getTutorialThroneOverlay().showSpeech(chara, serif0);
                     }
                  } else if(this.activity.tickCount >= 10) {
                     this.activity.tickCount = 0;
                     this.activity.playView.getTutorialThroneOverlay().showSpeech(chara, serif2);
                     this.activity.playView.getPlayer().addHp((int)(this.activity.playView.getPlayer().getMaxHp() * 0.1F));
                     this.activity.playView.getPlayer().addMp((int)(this.activity.playView.getPlayer().getMpMax() * 0.1F));
                     this.activity.playView.getParticleSystem().startBurstA();
                     this.activity.playView.getParticleSystem().startBurstB();
                     if(this.activity.playView.isSoundEnabled())
                        this.activity.playView.getSoundPool().play(this.activity.playView.getFirstSoundId(),
                                1.0F, 1.0F, 0, 0, 1.0F);
                  } else {
                     this.activity.playView.getTutorialThroneOverlay().showSpeech(chara, serif1);
                  }
               }
            }
         }
      } else if(this.activity.playView.getTutorialThroneOverlay().isTapEnabled()) {
         // Outside mode 3 a tap advances the step while the overlay accepts taps; otherwise it
         // ends the phase only in S_KING, S_ACHIEVE or S_PRESENT, and does nothing in any other
         // state.
         this.activity.advanceStep();
      } else if((this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_KING) ||
              (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_ACHIEVE) ||
              (this.activity.playView.getTutorialThroneOverlay().getState() == TutorialThroneStep.S_PRESENT)) {
         this.activity.onPhaseEnd();
      }
   }
}
