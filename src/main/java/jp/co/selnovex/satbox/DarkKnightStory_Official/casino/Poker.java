/*
 * Runs a five-card draw poker round against a computer dealer on one Android screen, with the coin
 * balance kept in SharedPreferences under "Money". resetRound takes the stake off the balance and
 * shuffles, startDeal locks the bet and saves, and the three Handler objects, each built with this
 * activity, drive the timed steps that call the static deal and replace methods. Those methods
 * share the counters dealPos, bottomIndex and secondStep, and each takes the next id from
 * cardOrder. After both hands are sorted and ranked into six-slot arrays, judge compares them slot
 * by slot, pays out and opens the overlay with the next and end buttons. The card methods are
 * static and take the activity as a parameter, so the listener and handler classes can call them
 * with the instance they hold.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.help.HelpActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class Poker extends BaseActivity {

    /**
     * Every ST_ value indexes both seIds and soundVolumes. ST_WIN, ST_LOSE and ST_DRAW must stay
     * consecutive and in this order, because judge plays the sound at ST_WIN + result.
     */
    private static final int ST_TITLE = 0;
    private static final int ST_CARD = 1;
    private static final int ST_WIN = 2;
    private static final int ST_LOSE = 3;
    private static final int ST_DRAW = 4;
    private static final int ST_COIN = 5;
    private static final int ST_BUTTON = 6;
    /**
     * Hand size, used by the view setup loop in onCreate; the other hand loops use the literal 5,
     * so both must agree.
     */
    private static final int NUM_HAND = 5;
    /**
     * Sizes seIds, sets the SoundPool's maximum number of streams and bounds the loop in
     * onDestroy; it must equal the number of ST_ values, which is seven.
     */
    private static final int NUM_SOUND = 7;
    /**
     * Face drawables for all 52 cards in four blocks of thirteen; a card id is an index into this
     * array, and dealing passes both the id and its drawable to setCard.
     */
    static final int[] cardFaceIds = new int[]{
            R.drawable.pc_c01, R.drawable.pc_c02, R.drawable.pc_c03,
            R.drawable.pc_c04, R.drawable.pc_c05, R.drawable.pc_c06,
            R.drawable.pc_c07, R.drawable.pc_c08, R.drawable.pc_c09,
            R.drawable.pc_c10, R.drawable.pc_c11, R.drawable.pc_c12,
            R.drawable.pc_c13,
            R.drawable.pc_d01, R.drawable.pc_d02, R.drawable.pc_d03,
            R.drawable.pc_d04, R.drawable.pc_d05, R.drawable.pc_d06,
            R.drawable.pc_d07, R.drawable.pc_d08, R.drawable.pc_d09,
            R.drawable.pc_d10, R.drawable.pc_d11, R.drawable.pc_d12,
            R.drawable.pc_d13,
            R.drawable.pc_h01, R.drawable.pc_h02, R.drawable.pc_h03,
            R.drawable.pc_h04, R.drawable.pc_h05, R.drawable.pc_h06,
            R.drawable.pc_h07, R.drawable.pc_h08, R.drawable.pc_h09,
            R.drawable.pc_h10, R.drawable.pc_h11, R.drawable.pc_h12,
            R.drawable.pc_h13,
            R.drawable.pc_s01, R.drawable.pc_s02, R.drawable.pc_s03,
            R.drawable.pc_s04, R.drawable.pc_s05, R.drawable.pc_s06,
            R.drawable.pc_s07, R.drawable.pc_s08, R.drawable.pc_s09,
            R.drawable.pc_s10, R.drawable.pc_s11, R.drawable.pc_s12,
            R.drawable.pc_s13};

    /**
     * Card back designs; faceIndex picks the entry, and with one entry only index 0 is valid.
     */
    private static final int[] cardBackIds = new int[]{
            R.drawable.pc_card01,
    };

    /**
     * Per-sound volume, indexed by the ST_ constants and passed as both the left and right volume
     * to SoundPool.play.
     */
    static final float[] soundVolumes = new float[]{
            0.99f, 0.99f, 0.99f,
            0.99f, 0.99f, 0.99f,
            0.99f};

    /**
     * Holds the Integer ids 0 to 51, filled once in onCreate; resetRound shuffles it and copies it
     * into cardOrder.
     */
    ArrayList deck = new ArrayList();
    /**
     * The shuffled card ids for the current round; dealing reads the entry at dealPos, so its
     * length of 52 must match deck.size().
     */
    int cardOrder[] = new int[52];
    /**
     * Coin balance without the current stake; resetRound subtracts the bet and judge adds the
     * payout.
     */
    int money = 0;
    int bet = 0;
    /**
     * Set to 0 by startDeal and startDraw before a handler sequence starts.
     */
    int step = 0;
    /**
     * Index of the next card in cardOrder; every deal or replace adds one, and a round uses at
     * most twenty cards (five dealt and up to five drawn for each side).
     */
    int dealPos = 0;
    /**
     * Next dealer slot for dealDealerCard; startDraw resets it to 0 only on the path where the
     * player holds all five cards.
     */
    int secondStep = 0;
    /**
     * Next player slot for dealPlayerCard, in the range 0 to 4 during a deal.
     */
    int bottomIndex = 0;
    /**
     * Comparison key for the dealer's hand: slot 0 is the category from 0 (no pair) to 9 (royal
     * flush), and slots 1 to 5 hold tie-break card values from most to least important; unused
     * slots stay 0.
     */
    int dealerRank[] = new int[6];
    /**
     * Comparison key for the player's hand, with the same layout as dealerRank.
     */
    int playerRank[] = new int[6];
    /**
     * Set back to false by resetRound and to true by startDraw.
     */
    boolean roundOver = false;
    /**
     * Set to true when the draw starts and back to false at the end of judge.
     */
    boolean busy = false;
    /**
     * Set by evaluateDealerHand when the dealer holds a straight or better (category 4 to 9); it
     * stops autoDiscard from breaking up such a hand.
     */
    boolean handMade = false;
    boolean vibrationOn;
    boolean soundOn;
    /**
     * On player cards, faceUp doubles as the hold flag set by toggleHold; on dealer cards, setting
     * it to false in evaluateDealerHand marks a card to change.
     */
    RectImageView[] dealerCards = new RectImageView[5];
    RectImageButton[] playerCards = new RectImageButton[5];
    TextView[] holdLabels = new TextView[5];
    TextView messageText;
    TextView dealerText;
    TextView playerText;
    TextView playerResultText;
    TextView coinText;
    TextView betText;
    Button upButton;
    Button up10Button;
    Button downButton;
    Button betButton;
    Button drawButton;
    LinearLayout overLayout;
    Button nextButton;
    Button endButton;
    /**
     * Sample ids returned by SoundPool.load, indexed by the ST_ constants.
     */
    int[] seIds = new int[NUM_SOUND];
    SoundPool soundPool;
    Vibrator vibrator;

    /**
     * Writes the balance with a synchronous commit; startDeal calls it after the stake has been
     * taken off, and judge after the payout, so the stored value excludes a stake still in play.
     */
    final void saveMoney() {
        SharedPreferences data = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = data.edit();
        ed.putInt("Money", money);
        ed.commit();
    }

    /**
     * Starts a new round: takes the stake, clears both hands, texts and counters, and reshuffles.
     */
    final void resetRound() {
        roundOver = false;
        handMade = false;
        // A stake larger than the balance is cut down to the whole balance; for example, money 30
        // and bet 50 gives bet 30 and money 0, while money 200 and bet 50 gives money 150.
        if (money < bet) {
            bet = money;
            money = 0;
        } else {
            money -= bet;
        }
        coinText.setText(String.valueOf(money));
        // The bet field keeps its previous value because judge clears only its label, so the same
        // stake is taken again here.
        betText.setText(String.valueOf(bet));
        step = 0;
        secondStep = 0;
        bottomIndex = 0;
        dealPos = 0;
        // Clears all six tie-break slots so a value from the last round cannot decide a
        // comparison.
        for (int i = 0; i < 6; i++) {
            dealerRank[i] = 0;
            playerRank[i] = 0;
        }
        messageText.setText("");
        playerText.setText("");
        playerResultText.setText("");
        dealerText.setText("");
        for (int i = 0; i < 5; i++) {
            dealerCards[i].reset();
            playerCards[i].reset();
            holdLabels[i].setText("");
        }
        // Shuffles the boxed ids, then unboxes them into the int array that the deal methods index
        // by dealPos.
        Collections.shuffle(deck);
        for (int i = 0; i < deck.size(); i++) {
            cardOrder[i] = ((Integer) deck.get(i)).intValue();
        }
        // Raising is offered only while coins remain and the bet is below 1000; these lines only
        // enable the buttons and never disable them.
        if (money > 0 && bet < 1000) {
            upButton.setEnabled(true);
            up10Button.setEnabled(true);
        }
        // Lowering and dealing need a stake above zero.
        if (bet > 0) {
            downButton.setEnabled(true);
            betButton.setEnabled(true);
        }
        // Next and end stay off until judge turns them on.
        nextButton.setEnabled(false);
        endButton.setEnabled(false);
        // Hides the result overlay that judge shows.
        overLayout.setVisibility(View.GONE);
    }

    /**
     * Sorts the dealer's five cards ascending by value, with suit breaking ties, by comparing
     * every pair of slots and swapping the face, suit, rank and value fields; faceUp is not
     * swapped, so it stays with the slot. The straight and draw checks in evaluateDealerHand
     * depend on this order.
     */
    final void sortDealerCards() {
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 5; j++) {
                int iSuit = dealerCards[i].getSuit();
                int iValue = dealerCards[i].getValue();
                int jSuit = dealerCards[j].getSuit();
                int jValue = dealerCards[j].getValue();
                if (iValue > jValue || (iValue == jValue && iSuit > jSuit)) {
                    int iFaceResId = dealerCards[i].getFaceResId();
                    int iRank = dealerCards[i].getRank();
                    dealerCards[i].setFaceResId(dealerCards[j].getFaceResId());
                    dealerCards[i].setSuit(jSuit);
                    dealerCards[i].setRank(dealerCards[j].getRank());
                    dealerCards[i].setValue(jValue);
                    dealerCards[j].setFaceResId(iFaceResId);
                    dealerCards[j].setSuit(iSuit);
                    dealerCards[j].setRank(iRank);
                    dealerCards[j].setValue(iValue);
                }
            }
        }
    }

    // Locks the bet, saves the remaining coins and starts dealing.
    static void startDeal(Poker poker) {
        // Locks all bet controls before saving, so the stake saved here cannot change during the
        // round.
        poker.upButton.setEnabled(false);
        poker.up10Button.setEnabled(false);
        poker.downButton.setEnabled(false);
        poker.betButton.setEnabled(false);
        poker.saveMoney();
        poker.step = 0;
        // Starts the timed deal sequence with message 0 after 150 ms.
        poker.shuffleHandler.sendEmptyMessageDelayed(0, 150L);
    }

    // Replaces the player's cards that are not held; if all are held, goes straight to the dealer.
    static void startDraw(Poker poker) {
        // Marks the round as busy until judge clears the flag.
        poker.busy = true;
        poker.roundOver = true;
        poker.drawButton.setBackgroundResource(R.drawable.drawcard_a);
        poker.drawButton.setEnabled(false);
        // Counts held cards; faceUp true means HOLD, following toggleHold.
        int heldCount = 0;
        for (int i = 0; i < 5; i++) {
            // Clears the HOLD and CHANGE labels before cards are replaced.
            poker.holdLabels[i].setText("");
            if (poker.playerCards[i].isFaceUp()) {
                heldCount++;
            }
        }
        // The dealer's hand is sorted here, before either handler runs the dealer's part.
        poker.sortDealerCards();
        poker.step = 0;
        // With at least one card to change, the deal handler runs; with all five held it skips to
        // the hold handler at dealer slot 0.
        if (heldCount < 5) {
            poker.dealHandler.sendEmptyMessageDelayed(0, 300L);
        } else {
            poker.secondStep = 0;
            poker.holdHandler.sendEmptyMessageDelayed(0, 300L);
        }
    }

    /**
     * Flips one player card between held (faceUp true, label HOLD) and to be changed (faceUp
     * false, label CHANGE); the button's slot picks the label.
     */
    static void toggleHold(Poker poker, RectImageButton button) {
        if (button.isFaceUp()) {
            button.setFaceUp(false);
            poker.holdLabels[button.getSlot()].setText("CHANGE");
        } else {
            button.setFaceUp(true);
            poker.holdLabels[button.getSlot()].setText("HOLD");
        }
    }

    /**
     * Deals the next card to the next empty player slot, playing the card sound and a 100 ms
     * vibration when those settings are on.
     */
    static void dealPlayerCard(Poker poker) {
        if (poker.soundOn) {
            poker.soundPool.play(poker.seIds[ST_CARD], soundVolumes[ST_CARD], soundVolumes[ST_CARD], 1, 0, 1.0F);
        }
        if (poker.vibrationOn) {
            poker.vibrator.vibrate(100L);
        }
        poker.playerCards[poker.bottomIndex].setCard(cardFaceIds[poker.cardOrder[poker.dealPos]], poker.cardOrder[poker.dealPos]);
        // New cards start with faceUp false, so a card the player never taps counts as not held
        // and startDraw replaces it.
        poker.playerCards[poker.bottomIndex].setFaceUp(false);
        // Both counters advance, so this must run at most five times per round or bottomIndex
        // leaves the 0 to 4 range.
        poker.bottomIndex++;
        poker.dealPos++;
    }

    /**
     * Puts the next card from cardOrder into the given player slot; faceUp true takes the card out
     * of the to-change state.
     */
    static void replacePlayerCard(Poker poker, int slot) {
        if (poker.soundOn) {
            poker.soundPool.play(poker.seIds[ST_CARD], soundVolumes[ST_CARD], soundVolumes[ST_CARD], 1, 0, 1.0F);
        }
        if (poker.vibrationOn) {
            poker.vibrator.vibrate(100L);
        }
        poker.playerCards[slot].setCard(cardFaceIds[poker.cardOrder[poker.dealPos]], poker.cardOrder[poker.dealPos]);
        poker.playerCards[slot].setFaceUp(true);
        poker.dealPos++;
    }

    // Ranks the dealer's hand into dealerRank; with autoDiscard, releases the cards the dealer should change.
    static void evaluateDealerHand(Poker poker, boolean autoDiscard) {
        // Only the first five entries of these arrays are used.
        int[] suits = new int[52];
        int[] ranks = new int[52];
        int[] values = new int[52];
        // Expected ranks for each sorted slot of a royal straight; the match needs the rank-1 card
        // sorted into the last slot, that is, with the highest value.
        int[] royalRanks = {10, 11, 12, 13, 1};
        // Expected ranks for each sorted slot of the straight with rank 1 in the last slot and
        // ranks 2 to 5 before it.
        int[] lowStraightRanks = {2, 3, 4, 5, 1};
        int straightCount = 0;
        int lowStraightCount = 0;
        int flushCount = 0;
        int[] rankCounts = new int[5];
        int[] suitCounts = new int[5];
        int highCount = 0;
        int lowCount = 0;
        boolean straightDraw = false;
        int straightDrawDiscard = 0;
        boolean fourFlush = false;
        int royalCount = 0;
        // One pass over the sorted slots: straightCount reaches 5 only when each rank is the first
        // rank plus its slot offset (ranks 4, 5, 6, 7, 8 give 5), flushCount counts cards sharing
        // slot 0's suit, highCount counts values of 10 or more, and lowCount counts ranks of 5 or
        // less.
        for (int i = 0; i < 5; i++) {
            suits[i] = poker.dealerCards[i].getSuit();
            ranks[i] = poker.dealerCards[i].getRank();
            values[i] = poker.dealerCards[i].getValue();
            if (ranks[i] == royalRanks[i]) {
                royalCount++;
            }
            if (ranks[0] + i == ranks[i]) {
                straightCount++;
            }
            if (ranks[i] == lowStraightRanks[i]) {
                lowStraightCount++;
            }
            if (suits[0] == suits[i]) {
                flushCount++;
            }
            if (values[i] >= 10) {
                highCount++;
            }
            if (ranks[i] <= 5) {
                lowCount++;
            }
        }
        // For each card, counts the cards sharing its rank and its suit, itself included; for
        // ranks 3, 3, 8, 8, 13 rankCounts is 2, 2, 2, 2, 1, and a full house gives 3, 3, 3, 2, 2.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (ranks[i] == ranks[j]) {
                    rankCounts[i]++;
                }
                if (suits[i] == suits[j]) {
                    suitCounts[i]++;
                }
            }
        }
        boolean hasPair = false;
        int pairCards = 0;
        boolean hasThree = false;
        boolean hasFour = false;
        // pairCards counts cards that sit in pairs, so it is 2 for one pair and 4 for two pair;
        // fourFlush is set when exactly four cards share a suit.
        for (int i = 0; i < 5; i++) {
            if (rankCounts[i] == 2) {
                hasPair = true;
                pairCards++;
            } else if (rankCounts[i] == 3) {
                hasThree = true;
            } else if (rankCounts[i] == 4) {
                hasFour = true;
            }
            if (suitCounts[i] == 4) {
                fourFlush = true;
            }
        }
        // Four cards towards a straight: which end card to change
        if (ranks[4] - ranks[3] == 1 && ranks[3] - ranks[2] == 1 && ranks[2] - ranks[1] == 1) {
            straightDraw = true;
            straightDrawDiscard = 0;
        } else if (ranks[3] - ranks[2] == 1 && ranks[2] - ranks[1] == 1 && ranks[1] - ranks[0] == 1) {
            straightDraw = true;
            straightDrawDiscard = 4;
        } else if (ranks[4] - ranks[3] == 1) {
            if (ranks[3] - ranks[2] == 1 && ranks[2] - ranks[1] <= 2) {
                straightDraw = true;
                straightDrawDiscard = 0;
            } else if (ranks[3] - ranks[2] == 2 && ranks[2] - ranks[1] == 1) {
                straightDraw = true;
                straightDrawDiscard = 0;
            }
        } else if (ranks[4] - ranks[3] == 2 && ranks[3] - ranks[2] == 1 && ranks[2] - ranks[1] == 1) {
            straightDraw = true;
            straightDrawDiscard = 0;
        } else if (ranks[3] - ranks[2] == 1) {
            if (ranks[2] - ranks[1] == 1 && ranks[1] - ranks[0] <= 2) {
                straightDraw = true;
                straightDrawDiscard = 4;
            } else if (ranks[2] - ranks[1] == 2 && ranks[1] - ranks[0] == 1) {
                straightDraw = true;
                straightDrawDiscard = 4;
            }
        } else if (ranks[3] - ranks[2] == 2 && ranks[2] - ranks[1] == 1 && ranks[1] - ranks[0] == 1) {
            straightDraw = true;
            straightDrawDiscard = 4;
        }
        // Clears the key and the made-hand flag before classifying, since both are fields reused
        // across calls.
        for (int i = 0; i < 6; i++) {
            poker.dealerRank[i] = 0;
        }
        poker.handMade = false;
        // A royal match in every slot plus five cards of one suit.
        if (royalCount == 5 && flushCount == 5) {
            poker.dealerText.setText("Royal Flush");
            poker.dealerRank[0] = 9;
            poker.handMade = true;
        } else if (straightCount != 5 && lowStraightCount != 5 || flushCount != 5) {
            // Slot 1 gets the value of the four matching cards and slot 2 the odd card.
            if (hasFour) {
                poker.dealerText.setText("Four of a Kind");
                poker.dealerRank[0] = 7;
                for (int i = 0; i < 5; i++) {
                    if (rankCounts[i] == 4) {
                        poker.dealerRank[1] = values[i];
                    } else {
                        poker.dealerRank[2] = values[i];
                    }
                }
                poker.handMade = true;
            } else if (hasPair && hasThree) {
                poker.dealerText.setText("Full House");
                poker.dealerRank[0] = 6;
                for (int i = 0; i < 5; i++) {
                    if (rankCounts[i] == 3) {
                        poker.dealerRank[1] = values[i];
                    } else {
                        poker.dealerRank[2] = values[i];
                    }
                }
                poker.handMade = true;
            } else if (flushCount == 5) {
                poker.dealerText.setText("Flush");
                poker.dealerRank[0] = 5;
                poker.dealerRank[1] = values[4];
                poker.dealerRank[2] = values[3];
                poker.dealerRank[3] = values[2];
                poker.dealerRank[4] = values[1];
                poker.dealerRank[5] = values[0];
                poker.handMade = true;
            } else if (royalCount != 5 && straightCount != 5 && lowStraightCount != 5) {
                // Walking up the sorted slots, the first odd card lands in slot 3 and the second
                // in slot 2, so the higher one ranks first.
                if (hasThree) {
                    poker.dealerText.setText("Three of a Kind");
                    poker.dealerRank[0] = 3;
                    for (int i = 0; i < 5; i++) {
                        if (rankCounts[i] == 3) {
                            poker.dealerRank[1] = values[i];
                        } else if (poker.dealerRank[3] == 0) {
                            poker.dealerRank[3] = values[i];
                        } else {
                            poker.dealerRank[2] = values[i];
                        }
                    }
                } else if (pairCards == 4) {
                    poker.dealerText.setText("Two Pair");
                    poker.dealerRank[0] = 2;
                    for (int i = 0; i < 5; i++) {
                        if (rankCounts[i] == 2) {
                            if (poker.dealerRank[2] == 0) {
                                poker.dealerRank[2] = values[i];
                            } else {
                                poker.dealerRank[1] = values[i];
                            }
                        } else {
                            poker.dealerRank[3] = values[i];
                        }
                    }
                } else if (hasPair) {
                    poker.dealerText.setText("One Pair");
                    poker.dealerRank[0] = 1;
                    for (int i = 0; i < 5; i++) {
                        if (rankCounts[i] == 2) {
                            poker.dealerRank[1] = values[i];
                        } else if (poker.dealerRank[4] == 0) {
                            poker.dealerRank[4] = values[i];
                        } else if (poker.dealerRank[3] == 0) {
                            poker.dealerRank[3] = values[i];
                        } else {
                            poker.dealerRank[2] = values[i];
                        }
                    }
                } else {
                    poker.dealerText.setText("No Pair");
                    poker.dealerRank[0] = 0;
                    poker.dealerRank[1] = values[4];
                    poker.dealerRank[2] = values[3];
                    poker.dealerRank[3] = values[2];
                    poker.dealerRank[4] = values[1];
                    poker.dealerRank[5] = values[0];
                }
            } else {
                poker.dealerText.setText("Straight");
                poker.dealerRank[0] = 4;
                if (lowStraightCount == 5) {
                    poker.dealerRank[1] = 5;
                    poker.dealerRank[2] = 4;
                    poker.dealerRank[3] = 3;
                    poker.dealerRank[4] = 2;
                    poker.dealerRank[5] = 1;
                } else {
                    poker.dealerRank[1] = values[4];
                    poker.dealerRank[2] = values[3];
                    poker.dealerRank[3] = values[2];
                    poker.dealerRank[4] = values[1];
                    poker.dealerRank[5] = values[0];
                }
                poker.handMade = true;
            }
        } else {
            poker.dealerText.setText("Straight Flush");
            poker.dealerRank[0] = 8;
            if (lowStraightCount == 5) {
                poker.dealerRank[1] = 5;
                poker.dealerRank[2] = 4;
                poker.dealerRank[3] = 3;
                poker.dealerRank[4] = 2;
                poker.dealerRank[5] = 1;
            } else {
                poker.dealerRank[1] = values[4];
                poker.dealerRank[2] = values[3];
                poker.dealerRank[3] = values[2];
                poker.dealerRank[4] = values[1];
                poker.dealerRank[5] = values[0];
            }
            poker.handMade = true;
        }
        // With no made hand, marks cards to change by setting faceUp false; cards left unmarked
        // are kept.
        if (autoDiscard && !poker.handMade) {
            // Keeps the three matching cards and marks the other two.
            if (hasThree) {
                for (int i = 0; i < 5; i++) {
                    if (rankCounts[i] != 3) {
                        poker.dealerCards[i].setFaceUp(false);
                    }
                }
                return;
            }
            // Since pairCards is 4 only when hasPair is set, this branch means no pair at all. The
            // order of checks is: four of one suit, then four or more cards valued 10 or more,
            // then a straight draw, then the fallback.
            if (pairCards != 4 && !hasPair) {
                if (fourFlush) {
                    for (int i = 0; i < 5; i++) {
                        if (suitCounts[i] != 4) {
                            poker.dealerCards[i].setFaceUp(false);
                        }
                    }
                } else if (highCount >= 4) {
                    for (int i = 0; i < 5; i++) {
                        if (values[i] < 10) {
                            poker.dealerCards[i].setFaceUp(false);
                        }
                    }
                } else if (straightDraw) {
                    // A straight draw changes only the one end card chosen above.
                    poker.dealerCards[straightDrawDiscard].setFaceUp(false);
                } else {
                    // With fewer than four low cards, the four lowest slots are changed and slot 4
                    // too unless its value is at least 10, so at most the top card is kept.
                    if (lowCount < 4) {
                        for (int i = 0; i < 4; i++) {
                            poker.dealerCards[i].setFaceUp(false);
                        }
                        if (values[4] < 10) {
                            poker.dealerCards[4].setFaceUp(false);
                        }
                        return;
                    }
                    // Otherwise the low cards are kept and every card above rank 5 is changed.
                    for (int i = 0; i < 5; i++) {
                        if (ranks[i] > 5) {
                            poker.dealerCards[i].setFaceUp(false);
                        }
                    }
                }
            } else {
                // One or two pairs: every card outside a pair is changed.
                for (int i = 0; i < 5; i++) {
                    if (rankCounts[i] != 2) {
                        poker.dealerCards[i].setFaceUp(false);
                    }
                }
            }
        }
    }

    /**
     * Deals the next card to the next dealer slot, with the same sound and vibration rules as the
     * player's deal; secondStep must stay in 0 to 4.
     */
    static void dealDealerCard(Poker poker) {
        if (poker.soundOn) {
            poker.soundPool.play(poker.seIds[ST_CARD], soundVolumes[ST_CARD], soundVolumes[ST_CARD], 1, 0, 1.0F);
        }
        if (poker.vibrationOn) {
            poker.vibrator.vibrate(100L);
        }
        poker.dealerCards[poker.secondStep].setCard(cardFaceIds[poker.cardOrder[poker.dealPos]], poker.cardOrder[poker.dealPos]);
        poker.dealerCards[poker.secondStep].setFaceUp(false);
        poker.secondStep++;
        poker.dealPos++;
    }

    /**
     * Puts the next card from cardOrder into the given dealer slot and sets faceUp true, clearing
     * the to-change mark.
     */
    static void replaceDealerCard(Poker poker, int slot) {
        if (poker.soundOn) {
            poker.soundPool.play(poker.seIds[ST_CARD], soundVolumes[ST_CARD], soundVolumes[ST_CARD], 1, 0, 1.0F);
        }
        if (poker.vibrationOn) {
            poker.vibrator.vibrate(100L);
        }
        poker.dealerCards[slot].setCard(cardFaceIds[poker.cardOrder[poker.dealPos]], poker.cardOrder[poker.dealPos]);
        poker.dealerCards[slot].setFaceUp(true);
        poker.dealPos++;
    }

    /**
     * The same value-then-suit exchange sort as sortDealerCards, applied to the player's cards;
     * evaluatePlayerHand relies on this order.
     */
    static void sortPlayerCards(Poker poker) {
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 5; j++) {
                int iSuit = poker.playerCards[i].getSuit();
                int iValue = poker.playerCards[i].getValue();
                int jSuit = poker.playerCards[j].getSuit();
                int jValue = poker.playerCards[j].getValue();
                if (iValue > jValue || (iValue == jValue && iSuit > jSuit)) {
                    int iFaceResId = poker.playerCards[i].getFaceResId();
                    int iRank = poker.playerCards[i].getRank();
                    poker.playerCards[i].setFaceResId(poker.playerCards[j].getFaceResId());
                    poker.playerCards[i].setSuit(jSuit);
                    poker.playerCards[i].setRank(poker.playerCards[j].getRank());
                    poker.playerCards[i].setValue(jValue);
                    poker.playerCards[j].setFaceResId(iFaceResId);
                    poker.playerCards[j].setSuit(iSuit);
                    poker.playerCards[j].setRank(iRank);
                    poker.playerCards[j].setValue(iValue);
                }
            }
        }
    }

    // Ranks the player's hand into playerRank and shows its name.
    static void evaluatePlayerHand(Poker poker) {
        // Uses the same classification rules as evaluateDealerHand, without the suit counts and
        // draw analysis, and also sets the colours of both result labels.
        int[] suits = new int[52];
        int[] ranks = new int[52];
        int[] values = new int[52];
        int[] royalRanks = {10, 11, 12, 13, 1};
        int[] lowStraightRanks = {2, 3, 4, 5, 1};
        int straightCount = 0;
        int lowStraightCount = 0;
        int flushCount = 0;
        int[] rankCounts = new int[5];
        int royalCount = 0;
        // straightCount, lowStraightCount, royalCount and flushCount are computed as in the dealer
        // pass, over slots sorted ascending by value.
        for (int i = 0; i < 5; i++) {
            suits[i] = poker.playerCards[i].getSuit();
            ranks[i] = poker.playerCards[i].getRank();
            values[i] = poker.playerCards[i].getValue();
            if (ranks[i] == royalRanks[i]) {
                royalCount++;
            }
            if (ranks[0] + i == ranks[i]) {
                straightCount++;
            }
            if (ranks[i] == lowStraightRanks[i]) {
                lowStraightCount++;
            }
            if (suits[0] == suits[i]) {
                flushCount++;
            }
        }
        // Counts the cards sharing each card's rank, itself included.
        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 5; j++) {
                if (ranks[i] == ranks[j]) {
                    rankCounts[i]++;
                }
            }
        }
        boolean hasPair = false;
        int pairCards = 0;
        boolean hasThree = false;
        boolean hasFour = false;
        // pairCards is 2 for one pair and 4 for two pair.
        for (int i = 0; i < 5; i++) {
            if (rankCounts[i] == 2) {
                hasPair = true;
                pairCards++;
            } else if (rankCounts[i] == 3) {
                hasThree = true;
            } else if (rankCounts[i] == 4) {
                hasFour = true;
            }
        }
        for (int i = 0; i < 6; i++) {
            poker.playerRank[i] = 0;
        }
        // Default colours, which the royal, four of a kind, full house and straight flush branches
        // replace.
        poker.playerText.setTextColor(Color.WHITE);
        poker.playerResultText.setTextColor(Color.BLACK);
        if (royalCount == 5 && flushCount == 5) {
            poker.playerText.setText("Royal Flush");
            poker.playerResultText.setText("Royal Flush");
            poker.playerText.setTextColor(Color.WHITE);
            poker.playerResultText.setTextColor(Color.WHITE);
            poker.playerRank[0] = 9;
        } else if (straightCount != 5 && lowStraightCount != 5 || flushCount != 5) {
            if (hasFour) {
                poker.playerText.setText("Four of a Kind");
                poker.playerResultText.setText("Four of a Kind");
                poker.playerText.setTextColor(Color.WHITE);
                poker.playerResultText.setTextColor(Color.WHITE);
                poker.playerRank[0] = 7;
                for (int i = 0; i < 5; i++) {
                    if (rankCounts[i] == 4) {
                        poker.playerRank[1] = values[i];
                    } else {
                        poker.playerRank[2] = values[i];
                    }
                }
            } else if (hasPair && hasThree) {
                poker.playerText.setText("Full House");
                poker.playerResultText.setText("Full House");
                poker.playerText.setTextColor(Color.BLACK);
                poker.playerResultText.setTextColor(Color.BLACK);
                poker.playerRank[0] = 6;
                for (int i = 0; i < 5; i++) {
                    if (rankCounts[i] == 3) {
                        poker.playerRank[1] = values[i];
                    } else if (rankCounts[i] == 2) {
                        poker.playerRank[2] = values[i];
                    }
                }
            } else if (flushCount == 5) {
                poker.playerText.setText("Flush");
                poker.playerResultText.setText("Flush");
                poker.playerRank[0] = 5;
                poker.playerRank[1] = values[4];
                poker.playerRank[2] = values[3];
                poker.playerRank[3] = values[2];
                poker.playerRank[4] = values[1];
                poker.playerRank[5] = values[0];
            } else if (royalCount != 5 && straightCount != 5 && lowStraightCount != 5) {
                // Odd cards fill slot 3 and then slot 2, so the higher one ranks first.
                if (hasThree) {
                    poker.playerText.setText("Three of a Kind");
                    poker.playerResultText.setText("Three of a Kind");
                    poker.playerRank[0] = 3;
                    for (int i = 0; i < 5; i++) {
                        if (rankCounts[i] == 3) {
                            poker.playerRank[1] = values[i];
                        } else if (poker.playerRank[3] == 0) {
                            poker.playerRank[3] = values[i];
                        } else {
                            poker.playerRank[2] = values[i];
                        }
                    }
                } else if (pairCards == 4) {
                    poker.playerText.setText("Two Pair");
                    poker.playerResultText.setText("Two Pair");
                    poker.playerRank[0] = 2;
                    for (int i = 0; i < 5; i++) {
                        if (rankCounts[i] == 2) {
                            if (poker.playerRank[2] == 0) {
                                poker.playerRank[2] = values[i];
                            } else {
                                poker.playerRank[1] = values[i];
                            }
                        } else {
                            poker.playerRank[3] = values[i];
                        }
                    }
                } else if (hasPair) {
                    poker.playerText.setText("One Pair");
                    poker.playerResultText.setText("One Pair");
                    poker.playerRank[0] = 1;
                    for (int i = 0; i < 5; i++) {
                        if (rankCounts[i] == 2) {
                            poker.playerRank[1] = values[i];
                        } else if (poker.playerRank[4] == 0) {
                            poker.playerRank[4] = values[i];
                        } else if (poker.playerRank[3] == 0) {
                            poker.playerRank[3] = values[i];
                        } else {
                            poker.playerRank[2] = values[i];
                        }
                    }
                } else {
                    poker.playerText.setText("No Pair");
                    poker.playerResultText.setText("No Pair");
                    poker.playerRank[0] = 0;
                    poker.playerRank[1] = values[4];
                    poker.playerRank[2] = values[3];
                    poker.playerRank[3] = values[2];
                    poker.playerRank[4] = values[1];
                    poker.playerRank[5] = values[0];
                }
            } else {
                poker.playerText.setText("Straight");
                poker.playerResultText.setText("Straight");
                poker.playerRank[0] = 4;
                // A low straight is stored as 5 down to 1 so it ranks below every other straight.
                if (lowStraightCount == 5) {
                    poker.playerRank[1] = 5;
                    poker.playerRank[2] = 4;
                    poker.playerRank[3] = 3;
                    poker.playerRank[4] = 2;
                    poker.playerRank[5] = 1;
                } else {
                    poker.playerRank[1] = values[4];
                    poker.playerRank[2] = values[3];
                    poker.playerRank[3] = values[2];
                    poker.playerRank[4] = values[1];
                    poker.playerRank[5] = values[0];
                }
            }
        } else {
            poker.playerText.setText("Straight Flush");
            poker.playerResultText.setText("Straight Flush");
            poker.playerText.setTextColor(Color.WHITE);
            poker.playerResultText.setTextColor(Color.WHITE);
            poker.playerRank[0] = 8;
            if (lowStraightCount == 5) {
                poker.playerRank[1] = 5;
                poker.playerRank[2] = 4;
                poker.playerRank[3] = 3;
                poker.playerRank[4] = 2;
                poker.playerRank[5] = 1;
            } else {
                poker.playerRank[1] = values[4];
                poker.playerRank[2] = values[3];
                poker.playerRank[3] = values[2];
                poker.playerRank[4] = values[1];
                poker.playerRank[5] = values[0];
            }
        }
    }

    // Compares both hands rank by rank and pays out: 0 = win, 1 = lose, 2 = draw.
    static void judge(Poker poker) {
        // Defaults to a draw, which pays back the stake; a win pays twice the stake and a loss
        // pays nothing.
        int payout = poker.bet;
        int result = 2;
        // Compares the keys slot by slot and stops at the first difference. For player 1, 9, … and
        // dealer 1, 7, …, slot 0 ties and slot 1 gives a win.
        for (int i = 0; i < 6 && result == 2; i++) {
            if (poker.playerRank[i] > poker.dealerRank[i]) {
                payout = poker.bet * 2;
                result = 0;
            } else if (poker.playerRank[i] < poker.dealerRank[i]) {
                result = 1;
                payout = 0;
            }
        }
        String[] messages = {"You Win!", "You Lose", "Draw Game"};
        poker.messageText.setText(messages[result]);
        poker.messageText.setTextColor(Color.BLACK);
        if (poker.soundOn) {
            // The result indexes the sounds from ST_WIN, which needs the win, lose and draw
            // constants in that order.
            poker.soundPool.play(poker.seIds[ST_WIN + result], soundVolumes[ST_WIN + result], soundVolumes[ST_WIN + result], 1, 0, 1.0F);
        }
        // The stake was already taken off in resetRound, so adding the payout settles the round
        // and saving stores the final balance.
        poker.money += payout;
        poker.saveMoney();
        poker.coinText.setText(String.valueOf(poker.money));
        poker.betText.setText("0");
        poker.overLayout.setVisibility(View.VISIBLE);
        // Another round is offered only while coins remain; ending is always allowed.
        if (poker.money > 0) {
            poker.nextButton.setEnabled(true);
        }
        poker.endButton.setEnabled(true);
        poker.busy = false;
    }

    /**
     * Field initialisers run before onCreate, so this listener and the handlers below already hold
     * this activity when the views are wired.
     */
    private View.OnClickListener cardClickListener = new PokerCardClickListener(this);

    /**
     * Index into cardBackIds.
     */
    private int faceIndex = 0;

    /**
     * Built with this activity, they run the timed deal, draw and dealer steps that startDeal and
     * startDraw trigger.
     */
    Handler shuffleHandler = new PokerShuffleHandler(this);
    Handler dealHandler = new PokerDealHandler(this);
    Handler holdHandler = new PokerHoldHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen without a title bar; requestWindowFeature must come before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.poker);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        SharedPreferences data = getSharedPreferences("prefkey", MODE_PRIVATE);
        // Vibration and sound both default to on when no preference is stored.
        vibrationOn = data.getBoolean("VibFlg", true);
        soundOn = data.getBoolean("SoundFlg", true);

        int[] topCardIds = new int[]{
                R.id.main02_top_card01, R.id.main02_top_card02,
                R.id.main02_top_card03, R.id.main02_top_card04, R.id.main02_top_card05};
        int[] bottomCardIds = new int[]{
                R.id.main02_bottom_card01, R.id.main02_bottom_card02,
                R.id.main02_bottom_card03, R.id.main02_bottom_card04, R.id.main02_bottom_card05};
        int[] cardSetIds = new int[]{
                R.id.main02_tx_cardset01, R.id.main02_tx_cardset02,
                R.id.main02_tx_cardset03, R.id.main02_tx_cardset04, R.id.main02_tx_cardset05};

        faceIndex = 0;
        for (int i = 0; i < NUM_HAND; i++) {
            dealerCards[i] = new RectImageView(this);
            // The view used is the one from the layout.
            dealerCards[i] = (RectImageView) findViewById(topCardIds[i]);
            dealerCards[i].setBackResId(cardBackIds[faceIndex]);
            dealerCards[i].setScaleType(ImageView.ScaleType.FIT_XY);
            playerCards[i] = new RectImageButton(this);
            playerCards[i] = (RectImageButton) findViewById(bottomCardIds[i]);
            // The slot index lets toggleHold find the matching label.
            playerCards[i].setSlot(i);
            playerCards[i].setOnClickListener(cardClickListener);
            playerCards[i].setBackResId(cardBackIds[faceIndex]);
            playerCards[i].setScaleType(ImageView.ScaleType.FIT_XY);
            holdLabels[i] = new TextView(this);
            holdLabels[i] = (TextView) findViewById(cardSetIds[i]);
            holdLabels[i].setText("");
        }
        dealerText = new TextView(this);
        dealerText = (TextView) findViewById(R.id.main02_dealer);
        dealerText.setText("");
        playerText = new TextView(this);
        playerText = (TextView) findViewById(R.id.main02_player);
        playerText.setText("");
        playerResultText = new TextView(this);
        playerResultText = (TextView) findViewById(R.id.main02_playerresult);
        playerResultText.setText("");
        messageText = new TextView(this);
        messageText = (TextView) findViewById(R.id.main02_msg);
        messageText.setText("");
        SharedPreferences prefs = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
        // A new player starts with 100 coins.
        money = prefs.getInt("Money", 100);
        coinText = new TextView(this);
        coinText = (TextView) findViewById(R.id.main02_coin);
        coinText.setText(String.valueOf(money));

        bet = 0;
        betText = new TextView(this);
        betText = (TextView) findViewById(R.id.main02_bet);
        betText.setText(String.valueOf(bet));
        upButton = new Button(this);
        upButton = (Button) findViewById(R.id.main02_bt_up);
        upButton.setOnClickListener(new PokerBet10ClickListener(this));
        // With no coins, raising is disabled from the start.
        if (money <= 0) {
            upButton.setEnabled(false);
        }
        up10Button = new Button(this);
        up10Button = (Button) findViewById(R.id.main02_bt_10up);
        up10Button.setOnClickListener(new PokerTransfer100UpListener(this));
        if (money <= 0) {
            up10Button.setEnabled(false);
        }
        downButton = new Button(this);
        downButton = (Button) findViewById(R.id.main02_bt_down);
        downButton.setOnClickListener(new PokerTransfer10DownListener(this));
        // Lowering and dealing stay off until a bet exists; resetRound at the end of onCreate sees
        // a bet of 0 and leaves them off.
        downButton.setEnabled(false);
        betButton = new Button(this);
        betButton = (Button) findViewById(R.id.main02_bt_bet);
        betButton.setOnClickListener(new PokerDealListener(this));
        betButton.setEnabled(false);
        drawButton = new Button(this);
        drawButton = (Button) findViewById(R.id.main02_bt_draw);
        drawButton.setOnClickListener(new PokerDrawListener(this));
        // Enabled only after the deal, outside this code.
        drawButton.setEnabled(false);
        overLayout = new LinearLayout(this);
        overLayout = (LinearLayout) findViewById(R.id.main02_over);
        nextButton = new Button(this);
        nextButton = (Button) findViewById(R.id.main02_bt_next);
        nextButton.setOnClickListener(new PokerDrawClickListener(this));
        endButton = new Button(this);
        endButton = (Button) findViewById(R.id.main02_bt_end);
        endButton.setOnClickListener(new PokerExitClickListener(this));

        // Ids 0 to 51, one for each entry of cardFaceIds.
        deck.clear();
        for (int i = 0; i < cardFaceIds.length; i++) {
            deck.add(Integer.valueOf(i));
        }
        // Needs every view above to be assigned, because it writes to the labels and buttons.
        resetRound();

        // Loads each sound at its ST_ index, so play calls can use those constants.
        soundPool = new SoundPool(NUM_SOUND, AudioManager.STREAM_MUSIC, 0);
        seIds[ST_TITLE] = soundPool.load(getApplication(), R.raw.casino_se_title, 1);
        seIds[ST_CARD] = soundPool.load(getApplication(), R.raw.casino_se_card, 1);
        seIds[ST_WIN] = soundPool.load(getApplication(), R.raw.casino_se_win, 1);
        seIds[ST_LOSE] = soundPool.load(getApplication(), R.raw.casino_se_lose, 1);
        seIds[ST_DRAW] = soundPool.load(getApplication(), R.raw.casino_se_draw, 1);
        seIds[ST_COIN] = soundPool.load(getApplication(), R.raw.casino_se_coin, 1);
        seIds[ST_BUTTON] = soundPool.load(getApplication(), R.raw.casino_se_button, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater mInflater = getMenuInflater();
        mInflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            for (int i = 0; i < NUM_SOUND; i++) {
                soundPool.stop(seIds[i]);
            }
            soundPool.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back returns to the casino title screen and finishes this one; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, CasinoTitle.class);
            startActivity(intent);
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public synchronized boolean onMenuItemSelected(int edge_type, MenuItem item) {
        boolean ret = super.onMenuItemSelected(edge_type, item);
        SharedPreferences data = getSharedPreferences("prefkey", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = data.edit();
        // Opens the settings screen; the activity is started from the application context, so the
        // new-task flag is set.
        if (item.getItemId() == R.id.menu_config) {
            Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_apk) {
            ed = data.edit();
            ed.putBoolean("Achieve32", true);
            ed.commit();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://moreapps.example/index.php/moreapp"));
            startActivity(intent);

        } else if (item.getItemId() == R.id.menu_hp) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.developer.example/apps/"));
            startActivity(intent);

        } else if (item.getItemId() == R.id.menu_help) {
            Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else if (item.getItemId() == R.id.menu_end) {
            finish();
        }
        return ret;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

}
