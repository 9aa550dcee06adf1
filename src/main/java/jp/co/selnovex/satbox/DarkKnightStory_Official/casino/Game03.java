/*
 * Runs a three-hand card game against a dealer in which card values add modulo 10 and three equal
 * values make a "Storm". onCreate binds the views and builds a 40-card deck, then resetGame
 * shuffles it into cardOrder and posts a delayed message to dealHandler. The add and remove bet
 * methods move coins between the balance and the three stakes while busy is false. lockBets, hit
 * and stand hand control to the other handlers after 300 ms delays, and showResult settles every
 * hand, pays out, saves the balance and shows the next or end overlay. All of these share the
 * fields below, and the dealing helpers advance dealIndex through the one shuffled order.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

/**
 * The helpers are static and take the activity as an argument, so the handler and listener classes
 * can drive one shared game state through them.
 */
public class Game03 extends BaseActivity{
	/**
	 * Forty faces in four suit blocks of ten, so an index modulo 10 gives the rank offset 0 to 9
	 * and index 23 is the fourth card of the third block.
	 */
	static final int[] cardImages = {
		R.drawable.pc_c01, R.drawable.pc_c02, R.drawable.pc_c03,
	    R.drawable.pc_c04, R.drawable.pc_c05, R.drawable.pc_c06,
	    R.drawable.pc_c07, R.drawable.pc_c08, R.drawable.pc_c09,
	    R.drawable.pc_c10,
		R.drawable.pc_d01, R.drawable.pc_d02, R.drawable.pc_d03,
	    R.drawable.pc_d04, R.drawable.pc_d05, R.drawable.pc_d06,
	    R.drawable.pc_d07, R.drawable.pc_d08, R.drawable.pc_d09,
	    R.drawable.pc_d10,
		R.drawable.pc_h01, R.drawable.pc_h02, R.drawable.pc_h03,
		R.drawable.pc_h04, R.drawable.pc_h05, R.drawable.pc_h06,
		R.drawable.pc_h07, R.drawable.pc_h08, R.drawable.pc_h09,
		R.drawable.pc_h10,
		R.drawable.pc_s01, R.drawable.pc_s02, R.drawable.pc_s03,
		R.drawable.pc_s04, R.drawable.pc_s05, R.drawable.pc_s06,
		R.drawable.pc_s07, R.drawable.pc_s08, R.drawable.pc_s09,
		R.drawable.pc_s10
	};

	/**
	 * Only one back image exists, so cardBackIndex must stay 0.
	 */
	private static final int[] cardBack = {R.drawable.pc_card01};
	/**
	 * One volume per entry of soundIds; the play calls index both arrays with the same number.
	 */
	static final float[] volumes = { 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f };

	/**
	 * Holds the Integers 0 to 39 added in onCreate; it is shuffled in place each round, and its
	 * size must not exceed the 40 slots of cardOrder.
	 */
	ArrayList deck = new ArrayList();
	/**
	 * The shuffled copy of deck that both deal helpers read at dealIndex.
	 */
	int[] cardOrder = new int[40];

    private int cardBackIndex = 0;
    int coins = 0;
    int totalBet = 0;
    /**
     * Stake per hand; coins are taken from the balance as soon as a stake is raised, so a payout
     * must return the stake as well.
     */
    int[] bets = new int[3];

    int currentHand = 0;
    int spareCount = 0;
    /**
     * Next position in cardOrder; each dealt card uses it once and then advances it, and resetGame
     * sets it back to 0.
     */
    int dealIndex = 0;
    int dealerTotal = 0;
    /**
     * Running totals kept modulo 10, so they stay in 0 to 9.
     */
    int[] totals = new int[3];

    boolean playerDone = false;
    /**
     * While true, the betting, hit and stand methods ignore clicks. This keeps a second tap from
     * running before the delayed message posted by the first one is handled.
     */
    boolean busy = false;

    RectImageView[] topCards = new RectImageView[3];
    /**
     * Laid out as hand * 3 + slot, so hand 1, slot 2 is index 5.
     */
    RectImageView[] handCards = new RectImageView[9];
    TextView[] totalTexts = new TextView[3];
    TextView[] resultTexts = new TextView[3];
    TextView[] betTexts = new TextView[3];
    Button[] plusButtons = new Button[3];
    Button[] plus10Buttons = new Button[3];
    Button[] minusButtons = new Button[3];
    Button[] hitButtons = new Button[3];
    Button[] standButtons = new Button[3];
    TextView[] playerMessages = new TextView[3];

    TextView dealerText;
    TextView messageText;
    Button betButton;

    LinearLayout overLayout;
    Button nextButton;
    Button endButton;

    /**
     * Indices: 0 hit and stand, 1 card dealt, 2 win, 3 loss, 4 draw, 5 coin change, 6 button.
     */
    int soundIds[] = new int[7];

    private Handler dealHandler = new Game03DealHandler(this);

    Handler nextHandHandler = new Game03Phase1Handler(this);

	Handler standHandler = new Game03Phase2Handler(this);

	Handler dealerHandler = new Game03ResultHandler(this);

  // プレイヤーの手札にカードを配る
  static void dealPlayerCard(Game03 game, int hand, int slot) {
      // Sound index 1 is the card sound loaded in onCreate.
      game.soundPool.play(game.soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
      if (game.vibrateEnabled) {
          game.vibrator.vibrate(100L);
      }
      // Flattens hand and slot into the nine-card array, for example hand 2, slot 0 gives index 6.
      int index = hand * 3 + slot;
      // カードの点数（10は0点）
      int value = (game.cardOrder[game.dealIndex] % 10 + 1) % 10;
      game.handCards[index].setFaceResId(cardImages[game.cardOrder[game.dealIndex]]);
      game.handCards[index].setValue(value);
      // Keeps only the last digit: a total of 7 plus a card of 5 gives 12 % 10 = 2.
      game.totals[hand] = (value + game.totals[hand]) % 10;
      game.totalTexts[hand].setText(String.valueOf(game.totals[hand]));
      game.playerMessages[hand].setText(String.valueOf(game.totals[hand]));
      // The card is shown face up only after its face and value are set.
      game.handCards[index].setFaceUp(true);
      game.dealIndex++;
  }

  final void saveCoins() {
      // Writes the balance to the same preference file and key that onCreate reads at start-up.
      // commit blocks until the write finishes.
      SharedPreferences.Editor editor = getSharedPreferences("prefkey", Context.MODE_PRIVATE).edit();
      editor.putInt("satcoin", coins);
      editor.commit();
  }

  // ディーラーにカードを配る
  static void dealDealerCard(Game03 game, int slot) {
      game.soundPool.play(game.soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
      if (game.vibrateEnabled) {
          game.vibrator.vibrate(100L);
      }
      // カードの点数（10は0点）
      int value = (game.cardOrder[game.dealIndex] % 10 + 1) % 10;
      game.topCards[slot].setFaceResId(cardImages[game.cardOrder[game.dealIndex]]);
      game.topCards[slot].setValue(value);
      game.dealerTotal = (value + game.dealerTotal) % 10;
      game.dealerText.setText(String.valueOf(game.dealerTotal));
      // Dealer cards stay face down even though dealerText already shows the running total.
      game.topCards[slot].setFaceUp(false);
      game.dealIndex++;
  }

	/**
	 * Clears the table, stakes and totals, then reshuffles and posts the first deal. It uses no
	 * sound, so onCreate can call it before it creates soundPool.
	 */
	final void resetGame() {
      	int i=0;
	  playerDone = false;

      totalBet = 0;
      // Stakes are cleared without being refunded, so callers must have settled or returned them
      // already.
      betText.setText(String.valueOf(totalBet));
      dealIndex = 0;
      dealerTotal = 0;
      dealerText.setText("");
      messageText.setText("");

      for (i=0; i<3; i++) {
          totals[i] = 0;
          topCards[i].reset();
          for (int j=0; j<3; j++) {
              handCards[i*3+j].reset();
          }
          totalTexts[i].setText("");
          resultTexts[i].setText("");
          playerMessages[i].setText("");
          bets[i] = 0;
          betTexts[i].setText(String.valueOf(bets[i]));
      }

	  // Shuffles the deck list in place; the loop below copies it into cardOrder, the array the
	  // deal helpers read.
	  Collections.shuffle(deck);

      for (i=0; i<deck.size(); i++) {
          cardOrder[i] = (Integer)(deck.get(i));
      }

      nextButton.setEnabled(false);
  	  endButton.setEnabled(false);
      overLayout.setVisibility(View.GONE);

      // Left true: betting clicks stay ignored after the deal message is posted to dealHandler.
      busy = true;

      currentHand = 0;
      // The 300 ms delay lets this method return before any card is dealt.
      dealHandler.sendEmptyMessageDelayed(0, 300);

  }

  // 1枚ベットする
  static void addBet(Game03 game, int hand) {
      if (!game.busy) {
          game.busy = true;
          game.soundPool.play(game.soundIds[5], volumes[5], volumes[5], 1, 0, 1.0f);
          // The balance is not checked here. The block below disables every plus button once coins
          // reach 0, and that is what stops a further click from taking it below zero.
          game.coins--;
          game.coinText.setText(String.valueOf(game.coins));
          game.totalBet++;
          game.betText.setText(String.valueOf(game.totalBet));
          game.bets[hand] = game.bets[hand] + 1;
          game.betTexts[hand].setText(String.valueOf(game.bets[hand]));
          // The same caps apply to all hands, since coins and totalBet are shared: at 0 coins or a
          // 100-coin total, no hand can raise its stake.
          if (game.coins <= 0 || game.totalBet >= 100) {
              for (int j = 0; j < 3; j++) {
                  game.plusButtons[j].setBackgroundResource(R.drawable.plus_a);
                  game.plus10Buttons[j].setBackgroundResource(R.drawable.plus10_a);
                  game.plusButtons[j].setEnabled(false);
                  game.plus10Buttons[j].setEnabled(false);
              }
          }
          // Once a stake is above 0, that hand can lower it and the bet can be placed.
          if (game.bets[hand] > 0) {
              game.minusButtons[hand].setBackgroundResource(R.drawable.minus);
              game.betButton.setBackgroundResource(R.drawable.bet440);
              game.minusButtons[hand].setEnabled(true);
              game.betButton.setEnabled(true);
          }
          game.busy = false;
      }
  }

  // 10枚ベットする（所持コインと合計100枚を上限とする）
  static void addBet10(Game03 game, int hand) {
      if (!game.busy) {
          game.busy = true;
          game.soundPool.play(game.soundIds[5], volumes[5], volumes[5], 1, 0, 1.0f);
          // Adds at most 10 coins, and never more than the balance or the room left under the
          // 100-coin total. With 6 coins and a total of 40, the first branch stakes all 6, leaving
          // 0 coins and a total of 46.
          if (game.coins - 10 < 0) {
              // Short of coins, the 100 cap may still bind: with 8 coins and a total of 95, only 5
              // are taken, leaving 3 coins and a total of 100.
              if (game.totalBet + game.coins > 100) {
                  game.coins -= 100 - game.totalBet;
                  game.bets[hand] = game.bets[hand] + (100 - game.totalBet);
                  game.totalBet = 100;
              } else {
                  game.totalBet += game.coins;
                  game.bets[hand] = game.bets[hand] + game.coins;
                  game.coins = 0;
              }
          } else if (game.totalBet + 10 > 100) {
              game.coins -= 100 - game.totalBet;
              game.bets[hand] = game.bets[hand] + (100 - game.totalBet);
              game.totalBet = 100;
          } else {
              game.coins -= 10;
              game.totalBet += 10;
              game.bets[hand] = game.bets[hand] + 10;
          }
          game.coinText.setText(String.valueOf(game.coins));
          game.betText.setText(String.valueOf(game.totalBet));
          game.betTexts[hand].setText(String.valueOf(game.bets[hand]));
          // Same lockout of all plus buttons as the single-coin bet, applied after whichever
          // branch ran.
          if (game.coins <= 0 || game.totalBet >= 100) {
              for (int j = 0; j < 3; j++) {
                  game.plusButtons[j].setBackgroundResource(R.drawable.plus_a);
                  game.plus10Buttons[j].setBackgroundResource(R.drawable.plus10_a);
                  game.plusButtons[j].setEnabled(false);
                  game.plus10Buttons[j].setEnabled(false);
              }
          }
          if (game.bets[hand] > 0) {
              game.minusButtons[hand].setBackgroundResource(R.drawable.minus);
              game.betButton.setBackgroundResource(R.drawable.bet440);
              game.minusButtons[hand].setEnabled(true);
              game.betButton.setEnabled(true);
          }
          game.busy = false;
      }
  }

  // ベットを1枚減らす
  static void removeBet(Game03 game, int hand) {
      if (!game.busy) {
          game.busy = true;
          game.soundPool.play(game.soundIds[5], volumes[5], volumes[5], 1, 0, 1.0f);
          // The stake goes back to the balance. There is no check on bets[hand], so the method
          // relies on the minus button being disabled at a stake of 0.
          game.coins++;
          game.coinText.setText(String.valueOf(game.coins));
          game.totalBet--;
          game.betText.setText(String.valueOf(game.totalBet));
          game.bets[hand] = game.bets[hand] - 1;
          game.betTexts[hand].setText(String.valueOf(game.bets[hand]));
          // Raising the stake is possible again only when a coin is left and the total is under
          // 100.
          if (game.coins > 0 && game.totalBet < 100) {
              for (int j = 0; j < 3; j++) {
                  game.plusButtons[j].setBackgroundResource(R.drawable.plus);
                  game.plus10Buttons[j].setBackgroundResource(R.drawable.plus10);
                  game.plusButtons[j].setEnabled(true);
                  game.plus10Buttons[j].setEnabled(true);
              }
          }
          // At a total of 0, every minus button and the bet button are disabled. Otherwise only
          // this hand's minus button is disabled, and only if its own stake reached 0.
          if (game.totalBet <= 0) {
              for (int j = 0; j < 3; j++) {
                  game.minusButtons[j].setBackgroundResource(R.drawable.minus_a);
                  game.minusButtons[j].setEnabled(false);
              }
              game.betButton.setBackgroundResource(R.drawable.bet440_a);
              game.betButton.setEnabled(false);
          } else if (game.bets[hand] <= 0) {
              game.minusButtons[hand].setBackgroundResource(R.drawable.minus_a);
              game.minusButtons[hand].setEnabled(false);
          }
          game.busy = false;
      }
  }

  // ヒット
  static void hit(Game03 game, int hand) {
      if (!game.busy) {
          game.busy = true;
          game.soundPool.play(game.soundIds[0], volumes[0], volumes[0], 1, 0, 1.0f);
          game.hitButtons[hand].setBackgroundResource(R.drawable.hit_a);
          game.standButtons[hand].setBackgroundResource(R.drawable.stand_a);
          game.hitButtons[hand].setEnabled(false);
          game.standButtons[hand].setEnabled(false);
          // The hand is recorded before the message so the stand handler knows which hand to
          // serve.
          game.currentHand = hand;
          // busy stays true here; nothing in this method clears it.
          game.standHandler.sendEmptyMessageDelayed(0, 300L);
      }
  }

  // スタンド（最後の手札ならディーラーの番へ）
  static void stand(Game03 game, int hand) {
      if (!game.busy) {
          game.busy = true;
          game.soundPool.play(game.soundIds[0], volumes[0], volumes[0], 1, 0, 1.0f);
          game.hitButtons[hand].setBackgroundResource(R.drawable.hit_a);
          game.standButtons[hand].setBackgroundResource(R.drawable.stand_a);
          game.hitButtons[hand].setEnabled(false);
          game.standButtons[hand].setEnabled(false);
          // Hands 0 and 1 pass play to the next hand. Hand 2 ends the players' turns and sets
          // currentHand to 1 before the dealer handler runs.
          if (hand < 2) {
              game.currentHand = hand + 1;
              game.nextHandHandler.sendEmptyMessageDelayed(0, 300L);
          } else {
              game.currentHand = 1;
              game.dealerHandler.sendEmptyMessageDelayed(0, 300L);
          }
      }
  }

  // 勝敗判定と配当
  static void showResult(Game03 game) {
      // Payouts include the returned stake, because the stakes already left the balance when they
      // were placed: a win pays 2 times the bet, so a stake of 10 nets 10.
      int[] payouts = new int[3];
      game.dealerText.setTextColor(Color.BLACK);
      int dealerValue;
      boolean dealerStorm;
      // A dealer Storm needs a third card, detected by a non-zero face id, and three equal values.
      // dealerValue is only the first card's value when that third card exists and is 0 otherwise.
      if (game.topCards[2].getFaceResId() != 0) {
          dealerValue = game.topCards[0].getValue();
          int second = game.topCards[1].getValue();
          int third = game.topCards[2].getValue();
          if (dealerValue == second && dealerValue == third) {
              game.dealerText.setText("Storm[" + String.valueOf(game.dealerTotal) + "]");
              game.dealerText.setTextColor(Color.BLACK);
              dealerStorm = true;
          } else {
              dealerStorm = false;
          }
      } else {
          dealerValue = 0;
          dealerStorm = false;
      }
      int playerValue = 0;
      int totalPayout = 0;
      for (int hand = 0; hand < 3; hand++) {
          payouts[hand] = 0;
          game.resultTexts[hand].setTextColor(Color.BLACK);
          boolean playerStorm;
          // A player Storm follows the same test on the hand's three slots. playerValue is only
          // read in the Storm branches, where it was set during this iteration.
          if (game.handCards[hand * 3 + 2].getFaceResId() != 0) {
              playerValue = game.handCards[hand * 3].getValue();
              int second = game.handCards[hand * 3 + 1].getValue();
              int third = game.handCards[hand * 3 + 2].getValue();
              if (playerValue == second && playerValue == third) {
                  game.resultTexts[hand].setTextColor(Color.BLACK);
                  playerStorm = true;
              } else {
                  playerStorm = false;
              }
          } else {
              playerStorm = false;
          }
          // When both sides have a Storm, three 3s rank highest, then three aces (value 1), then
          // the higher total; equal ranks return the stake.
          if (playerStorm && dealerStorm) {
              if (playerValue == 3 && dealerValue == 3) {
                  payouts[hand] = game.bets[hand];
                  game.resultTexts[hand].setText("Draw");
              } else if (playerValue == 3) {
                  // A Storm of 3s pays 10 times the stake, a Storm of aces pays 7 times, and any
                  // other winning Storm pays 5 times.
                  payouts[hand] = game.bets[hand] * 10;
                  game.resultTexts[hand].setText("Storm");
              } else if (dealerValue == 3) {
                  payouts[hand] = 0;
                  game.resultTexts[hand].setText("Lose");
              } else if (playerValue == 1 && dealerValue == 1) {
                  payouts[hand] = game.bets[hand];
                  game.resultTexts[hand].setText("Draw");
              } else if (playerValue == 1) {
                  payouts[hand] = game.bets[hand] * 7;
                  game.resultTexts[hand].setText("Storm");
              } else if (dealerValue == 1) {
                  payouts[hand] = 0;
                  game.resultTexts[hand].setText("Lose");
              } else if (game.totals[hand] > game.dealerTotal) {
                  payouts[hand] = game.bets[hand] * 5;
                  game.resultTexts[hand].setText("Storm");
              } else if (game.totals[hand] < game.dealerTotal) {
                  payouts[hand] = 0;
                  game.resultTexts[hand].setText("Lose");
              } else {
                  payouts[hand] = game.bets[hand];
                  game.resultTexts[hand].setText("Draw");
              }
          } else if (playerStorm) {
              if (playerValue == 3) {
                  payouts[hand] = game.bets[hand] * 10;
              } else if (playerValue == 1) {
                  payouts[hand] = game.bets[hand] * 7;
              } else {
                  payouts[hand] = game.bets[hand] * 5;
              }
              game.resultTexts[hand].setText("Storm");
          } else if (dealerStorm) {
              payouts[hand] = 0;
              game.resultTexts[hand].setText("Lose");
          } else if (game.totals[hand] > game.dealerTotal) {
              payouts[hand] = game.bets[hand] * 2;
              game.resultTexts[hand].setText("Win");
          } else if (game.totals[hand] < game.dealerTotal) {
              payouts[hand] = 0;
              game.resultTexts[hand].setText("Lose");
          } else {
              payouts[hand] = game.bets[hand];
              game.resultTexts[hand].setText("Draw");
          }
          // A hand with no stake still ran the rules above; its payout is 0 whatever the result,
          // so only the label changes.
          if (game.bets[hand] == 0) {
              game.resultTexts[hand].setText("-");
          }
          totalPayout += payouts[hand];
      }
      String message;
      int soundIndex;
      // The net result compares the total paid back with the total staked. For stakes of 10, 0 and
      // 5, a win on hand 0 and a draw on hand 2 return 20 + 5 = 25. That is 10 more than the 15
      // staked, which plays the win sound (index 2).
      if (totalPayout > game.totalBet) {
          if (totalPayout - game.totalBet == 1) {
              message = "You Got a 1 Coin.";
          } else {
              message = "You Got " + String.valueOf(totalPayout - game.totalBet) + " Coins.";
          }
          soundIndex = 2;
      } else if (totalPayout < game.totalBet) {
          if (game.totalBet - totalPayout == 1) {
              message = "You spent a 1 Coin.";
          } else {
              message = "You spent " + String.valueOf(game.totalBet - totalPayout) + " Coins.";
          }
          soundIndex = 3;
      } else {
          message = "Draw Game";
          soundIndex = 4;
      }
      game.messageText.setText(message);
      game.messageText.setTextColor(Color.BLACK);
      game.soundPool.play(game.soundIds[soundIndex], volumes[soundIndex], volumes[soundIndex], 1, 0, 1.0f);
      // Caps the balance at 99999999 instead of adding past it.
      if (game.coins + totalPayout > 99999999) {
          game.coins = 99999999;
      } else {
          game.coins += totalPayout;
      }
      game.saveCoins();
      game.coinText.setText(String.valueOf(game.coins));
      game.betText.setText("0");
      for (int hand = 0; hand < 3; hand++) {
          game.betTexts[hand].setText("0");
      }
      game.overLayout.setVisibility(View.VISIBLE);
      // Next is offered only while coins remain; End is always enabled, so play cannot continue
      // from a 0 balance.
      if (game.coins > 0) {
          game.nextButton.setEnabled(true);
      }
      game.endButton.setEnabled(true);
      // Settlement is done, so clicks on the overlay buttons are accepted.
      game.busy = false;
  }

  static void setPlayerDone(Game03 game) {
      game.playerDone = true;
  }

  // ベットを確定して配り始める
  static void lockBets(Game03 game) {
      for (int i = 0; i < 3; i++) {
          game.plusButtons[i].setBackgroundResource(R.drawable.plus_a);
          game.plus10Buttons[i].setBackgroundResource(R.drawable.plus10_a);
          game.minusButtons[i].setBackgroundResource(R.drawable.minus_a);
          game.plusButtons[i].setEnabled(false);
          game.plus10Buttons[i].setEnabled(false);
          game.minusButtons[i].setEnabled(false);
      }
      game.betButton.setBackgroundResource(R.drawable.bet440_a);
      game.betButton.setEnabled(false);
      // Stakes were taken from coins as they were placed, so the saved value already reflects
      // them.
      game.saveCoins();
      // Play always starts at hand 0, including hands with a 0 stake.
      game.currentHand = 0;
      game.nextHandHandler.sendEmptyMessageDelayed(0, 300L);
  }

	boolean vibrateEnabled;
	Vibrator vibrator;
	TextView coinText, betText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // ステータスバー削除
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.main03);
      vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
      // Vibration is on unless the shared preference has turned it off.
      vibrateEnabled = getSharedPreferences("prefkey", Context.MODE_PRIVATE).getBoolean("VibFlg", true);
      totalBet = 0;
      betText = new TextView(this);
      betText = (TextView)findViewById(R.id.main03_bet);
      betText.setText(String.valueOf(totalBet));

      int[] topCardId = {
      	R.id.main03_top_card01,R.id.main03_top_card02,R.id.main03_top_card03
      };

      int[] bottomCardId = {
              R.id.main03_bottom_card11, R.id.main03_bottom_card12, R.id.main03_bottom_card13,
              R.id.main03_bottom_card21, R.id.main03_bottom_card22, R.id.main03_bottom_card23,
              R.id.main03_bottom_card31, R.id.main03_bottom_card32, R.id.main03_bottom_card33,
      };

      // Columns per hand: 0 plus, 1 minus, 2 stake text, 3 total text, 4 hit, 5 stand, 6 result, 7
      // message, 8 plus-ten. The loop below indexes by these positions.
      int [][] playerId = {
      		{
      			R.id.main03_bt01_up, R.id.main03_bt01_down,R.id.main03_tx01_bet,
      			R.id.main03_player01,R.id.main03_bt_hit01,R.id.main03_bt_stand01,
      			R.id.main03_playerresult01,R.id.main03_playermsg01,R.id.main03_bt01_10up
      		},
      		{
          		R.id.main03_bt02_up,R.id.main03_bt02_down,R.id.main03_tx02_bet,
          		R.id.main03_player02,R.id.main03_bt_hit02,R.id.main03_bt_stand02,
          		R.id.main03_playerresult02,R.id.main03_playermsg02,R.id.main03_bt02_10up
          	},
          	{
          		R.id.main03_bt03_up,R.id.main03_bt03_down,R.id.main03_tx03_bet,
          		R.id.main03_player03,R.id.main03_bt_hit03,R.id.main03_bt_stand03,
          		R.id.main03_playerresult03,R.id.main03_playermsg03,R.id.main03_bt03_10up
          	}
      };

      // A player with no saved balance starts with 1000 coins.
      coins = getSharedPreferences("prefkey", Context.MODE_PRIVATE).getInt("satcoin", 1000);
      coinText = new TextView(this);
      coinText = (TextView)findViewById(R.id.main03_coin);
      coinText.setText(String.valueOf(coins));

      cardBackIndex = 0;
      for (int i=0; i<3; i++) {
          topCards[i] = new RectImageView(this);
          topCards[i] = (RectImageView)findViewById(topCardId[i]);
          topCards[i].setBackResId(cardBack[cardBackIndex]);
          topCards[i].setScaleType(ScaleType.FIT_XY);
          for (int j=0; j<3; j++) {
              handCards[i*3+j] = new RectImageView(this);
              handCards[i*3+j] = (RectImageView)findViewById(bottomCardId[i*3+j]);
              // Each card view is tagged with its hand number 0 to 2.
              handCards[i*3+j].setSlot(i);
              handCards[i*3+j].setBackResId(cardBack[cardBackIndex]);
              handCards[i*3+j].setScaleType(ScaleType.FIT_XY);
          }

          plusButtons[i] = new Button(this);
          plusButtons[i] = (Button)findViewById(playerId[i][0]);
          // With no coins at start, both plus buttons of every hand begin disabled.
          if(coins<=0){
        	  plusButtons[i].setBackgroundResource(R.drawable.plus_a);
        	  plusButtons[i].setEnabled(false);
          }

          plus10Buttons[i] = new Button(this);
          plus10Buttons[i] = (Button)findViewById(playerId[i][8]);
          if (coins<=0) {
        	  plus10Buttons[i].setBackgroundResource(R.drawable.plus10_a);
        	  plus10Buttons[i].setEnabled(false);
          }

          minusButtons[i] = new Button(this);
          minusButtons[i] = (Button)findViewById(playerId[i][1]);
          // Minus, hit, stand and bet all begin disabled; the betting methods and the handlers
          // enable them later.
          minusButtons[i].setBackgroundResource(R.drawable.minus_a);
          minusButtons[i].setEnabled(false);

          bets[i] = 0;
          betTexts[i] = new TextView(this);
          betTexts[i] = (TextView)findViewById(playerId[i][2]);
          betTexts[i].setText(String.valueOf(bets[i]));

          totalTexts[i] = new TextView(this);
          totalTexts[i] = (TextView)findViewById(playerId[i][3]);
          totalTexts[i].setText("");

          resultTexts[i] = new TextView(this);
          resultTexts[i] = (TextView)findViewById(playerId[i][6]);
          resultTexts[i].setText("");

          hitButtons[i] = new Button(this);
          hitButtons[i] = (Button)findViewById(playerId[i][4]);
          hitButtons[i].setBackgroundResource(R.drawable.hit_a);
          hitButtons[i].setEnabled(false);

          standButtons[i] = new Button(this);
          standButtons[i] = (Button)findViewById(playerId[i][5]);
          standButtons[i].setBackgroundResource(R.drawable.stand_a);
          standButtons[i].setEnabled(false);

          playerMessages[i] = new TextView(this);
          playerMessages[i] = (TextView)findViewById(playerId[i][7]);
          playerMessages[i].setText("");
      }

      dealerText = new TextView(this);
      dealerText = (TextView)findViewById(R.id.main03_dealer);
      dealerText.setText("");

      messageText = new TextView(this);
      messageText = (TextView)findViewById(R.id.main03_msg);
      messageText.setText("");

      plusButtons[0].setOnClickListener(new Game03Hand0Listener(this));
      plusButtons[1].setOnClickListener(new Game03Hand1Listener(this));
      plusButtons[2].setOnClickListener(new Game03Hand2Listener(this));

      plus10Buttons[0].setOnClickListener(new Game03Click0Listener(this));
      plus10Buttons[1].setOnClickListener(new Game03Click1Listener(this));
      plus10Buttons[2].setOnClickListener(new Game03ResetListener(this));

      minusButtons[0].setOnClickListener(new Game03Chip0Listener(this));
      minusButtons[1].setOnClickListener(new Game03Chip1Listener(this));
      minusButtons[2].setOnClickListener(new Game03Chip2Listener(this));

      betButton = new Button(this);
      betButton = (Button)findViewById(R.id.main03_bt_bet);
      betButton.setOnClickListener(new Game03StartListener(this));
      betButton.setBackgroundResource(R.drawable.bet440_a);
      betButton.setEnabled(false);

      hitButtons[0].setOnClickListener(new Game03Bet0Listener(this));
      hitButtons[1].setOnClickListener(new Game03Bet1Listener(this));
      hitButtons[2].setOnClickListener(new Game03Bet2Listener(this));
      standButtons[0].setOnClickListener(new Game03Lane0Listener(this));
      standButtons[1].setOnClickListener(new Game03Lane1Listener(this));
      standButtons[2].setOnClickListener(new Game03Lane2Listener(this));

      overLayout = new LinearLayout(this);
      overLayout = (LinearLayout)findViewById(R.id.main03_over);
      nextButton = new Button(this);
      nextButton = (Button)findViewById(R.id.main03_bt_next);
      nextButton.setOnClickListener(new Game03RedealListener(this));
      endButton = new Button(this);
      endButton = (Button)findViewById(R.id.main03_bt_end);
      endButton.setOnClickListener(new Game03ExitListener(this));

      // Refills the deck with 0 to 39 before resetGame shuffles it. Without this, cardOrder would
      // receive nothing.
      deck.clear();
      for (int i=0; i<cardImages.length; i++) {
          deck.add(i);
      }

      // Only a delayed message is posted here, so soundPool is created below before the deal
      // helpers can run.
      resetGame();

      // Up to 7 streams at once, one per loaded sound. The ids are stored in the order listed for
      // soundIds.
      soundPool = new SoundPool( 7, AudioManager.STREAM_MUSIC, 0);
      soundIds[0] = soundPool.load(getApplication(), R.raw.casino_se_title, 1);
      soundIds[1] = soundPool.load(getApplication(), R.raw.casino_se_card, 1);
      soundIds[2] = soundPool.load(getApplication(), R.raw.casino_se_win, 1);
      soundIds[3] = soundPool.load(getApplication(), R.raw.casino_se_lose, 1);
      soundIds[4] = soundPool.load(getApplication(), R.raw.casino_se_draw, 1);
      soundIds[5] = soundPool.load(getApplication(), R.raw.casino_se_coin, 1);
      soundIds[6] = soundPool.load(getApplication(), R.raw.casino_se_button, 1);

  }

  //SEを鳴らす
  SoundPool  soundPool;

  @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		// Inflates the shared menu whose items the menu handler below dispatches on.
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

  @Override
	  public void onDestroy() {
	      super.onDestroy();

	      // The null check covers destruction before onCreate created the pool.
	      if( soundPool != null ) {
	          for (int i=0; i<7; i++) {
	              soundPool.stop(soundIds[i]);
	          }
	          // Releases the pool's native resources; it cannot be used after this.
	          soundPool.release();
	      }
	  }

  /*
   * 戻るボタン押下時に「タイトル画面」に遷移する。
   *
   */
  @Override
  public boolean onKeyDown( int keyCode, KeyEvent event ){
  	// Back returns to the casino title screen and finishes this screen. Returning true consumes
  	// the key so the default back handling does not also run.
  	if(keyCode == KeyEvent.KEYCODE_BACK){
  		Intent i = new Intent(this, CasinoTitle.class);
  		startActivity(i);
  		finish();
  		return true;
  	}
  	return super.onKeyDown( keyCode, event );
  }

//メニューの処理
  @Override
	public synchronized boolean onMenuItemSelected(int panel, MenuItem item) {
		Intent intent;
		// Runs the default handling first and returns its result whichever item was chosen.
		boolean result = super.onMenuItemSelected(panel, item);

				// 設定画面呼び出し
				if( item.getItemId() == R.id.menu_config ){
					intent = new Intent(getApplicationContext(), ConfigActivity.class);
					// The intent is started from the application context rather than the activity,
					// so Android requires the new-task flag.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				// アプリ紹介画面呼び出し
				else if( item.getItemId()== R.id.menu_apk ){
					// Opens the publisher's store search through any app that handles the URI.
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse( "market://search?q=pub:ExamplePublisher" )
					));
				}
				// 開発会社Webサイト呼び出し
				else if( item.getItemId() == R.id.menu_hp ){
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse( "http://www.publisher.example/apps/" )
					));
				}
				// アプリケーション終了
				else if( item.getItemId() == R.id.menu_end ){
					// Finishes only this screen, without going through the title screen as the
					// back key does.
					finish();
				}

				return result;
	}

  @Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

}
