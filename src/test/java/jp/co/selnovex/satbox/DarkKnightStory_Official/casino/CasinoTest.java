/*
 * Drives the casino screens under Robolectric by seeding the shared "prefkey" preferences,
 * starting an activity, clicking its views or calling its methods directly, and advancing the main
 * looper so delayed deals and reveals run. Most game tests write a fixed order into the game's
 * cardOrder array or set card values straight onto the views, so outcomes and payouts can be
 * checked exactly. Where a round is left random, the assertion accepts each possible balance.
 * Balances are read back from preferences after rounds: blackjack, poker and big-and-small save
 * "Money", while Storm and Game07 save "satcoin" and leave "Money" alone.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.main.MainActivity;
import jp.co.selnovex.satbox.DarkKnightStory_Official.map_select.MapSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The casino: lobby, blackjack, poker, big and small, Storm, Game07 and the credit splash. */
@RunWith(RobolectricTestRunner.class)
public class CasinoTest {

    /**
     * Same file name and mode the games read, so values committed here are what a freshly started
     * activity sees.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefkey", Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so click
     * listeners and posted work are in place before the test touches views.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Runs the main-looper tasks due within the given seconds of shadow clock; the games' timed
     * deals and reveals only happen inside these calls.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Consumes the next recorded start intent and resolves its target class; fails if nothing was
     * started, and turns a missing class into an assertion failure rather than a checked
     * exception.
     */
    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    // ---- job 1: the lobby, as the map's ticket (ToCasino=Map) and main (ToCasino=Main) leave it

    @Test
    public void lobbyPlaysIntroOpensGamesAndReturnsWhereThePlayerCameFrom() {
        // With ToCasino set to Map the lobby reports firstCasino, and its back button below leads
        // to the map select screen.
        prefs().edit().putString("ToCasino", "Map").commit();
        CasinoTitle lobby = start(CasinoTitle.class);
        assertTrue(lobby.firstCasino);
        // A touch release at (10, 10) reaches the lobby's touch handler while firstCasino is true,
        // ahead of the first game button click.
        lobby.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        lobby.findViewById(R.id.casino_poker).performClick();
        assertEquals(Poker.class, next(lobby));
        assertTrue(lobby.isFinishing());

        lobby = start(CasinoTitle.class);
        lobby.findViewById(R.id.casino_back).performClick();
        assertEquals(MapSelectActivity.class, next(lobby));
        // The stored false matches the false firstCasino asserted for the lobby started next.
        assertFalse(prefs().getBoolean("FirstCasino", true));

        // ToCasino=Main switches the exit target, so the hardware BACK key opens MainActivity
        // instead of the map.
        prefs().edit().putString("ToCasino", "Main").commit();
        lobby = start(CasinoTitle.class);
        assertFalse(lobby.firstCasino);
        lobby.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class, next(lobby));
        lobby = start(CasinoTitle.class);
        lobby.findViewById(R.id.casino_black_jack).performClick();
        assertEquals(BlackJack.class, next(lobby));
        lobby = start(CasinoTitle.class);
        lobby.findViewById(R.id.casino_big_and_small).performClick();
        assertEquals(BigAndSmall.class, next(lobby));
    }

    // ---- job 2: blackjack

    @Test
    public void blackjackBetsWithinTheBalanceDealsAndSavesTheBalance() {
        // Balance 250 with three +100 steps: the third takes only the remaining 50, so the bet
        // stops at 250 and the coins at 0.
        prefs().edit().putInt("Money", 250).commit();
        BlackJack bj = start(BlackJack.class);
        bj.bet10UpButton.performClick();
        bj.bet10UpButton.performClick();
        bj.bet10UpButton.performClick();
        assertEquals(250, bj.bet);
        assertEquals(0, bj.coins);
        // With no coins left the smaller raise is disabled as well.
        assertFalse(bj.betUpButton.isEnabled());
        // Bet down takes 10 back: 250 becomes 240 and the coins 10.
        bj.betDownButton.performClick();
        assertEquals(240, bj.bet);
        bj.betButton.performClick();
        // The stake leaves the saved balance as soon as the bet is placed, before any card is
        // dealt: 250 - 240 = 10.
        assertEquals(10, prefs().getInt("Money", -1));
        idle(2);
        // Two seconds of looper time deal the opening four cards, two each.
        assertEquals(4, bj.dealtCount);
        // Stand is pressed only when enabled, so the test passes whether the deal already settled
        // the round or not.
        if (bj.standButton.isEnabled()) {
            bj.standButton.performClick();
            idle(5);
        }
        assertEquals(View.VISIBLE, bj.resultLayout.getVisibility());
        // Every outcome of a 240 bet on top of the 10 left: loss 10, push 10 + 240 = 250, win 10 +
        // 480 = 490, blackjack 10 + 600 = 610.
        assertTrue(Arrays.asList(10, 250, 490, 610).contains(bj.coins));
        assertEquals(bj.coins, prefs().getInt("Money", -1));
        bj.endButton.performClick();
        assertEquals(CasinoTitle.class, next(bj));
    }

    /** Card indices: n % 13 is the rank slot (0 ace, 1..8 = 2..9, 9..12 = 10). */
    private static BlackJack blackjackRound(int[] cards, int hits) {
        // Each call starts from 1000 and a single +100 step, so a 100 bet leaves 900 before the
        // payout.
        prefs().edit().putInt("Money", 1000).commit();
        BlackJack bj = start(BlackJack.class);
        bj.bet10UpButton.performClick();
        // Overwrites the front of the deck before the bet; the first four entries go player,
        // dealer, player, dealer, then later entries go to hits and then to dealer draws.
        System.arraycopy(cards, 0, bj.cardOrder, 0, cards.length);
        bj.betButton.performClick();
        idle(2);
        for (int i = 0; i < hits; i++) {
            bj.hitButton.performClick();
            idle(1);
        }
        if (bj.standButton.isEnabled()) {
            bj.standButton.performClick();
        }
        idle(5);
        // Every settled round also writes the balance to Money.
        assertEquals(bj.coins, prefs().getInt("Money", -1));
        return bj;
    }

    /**
     * In the first case indices 9 and 8 give the player 10 and 9, while 12 and 6 give the dealer
     * 10 and 7; the 100 bet returns as 200 on top of 900.
     */
    @Test
    public void blackjackPaysTwiceForAWinTwoAndAHalfForBlackjackReturnsAPushAndDealerDrawsBelow17() {
        // player 10+9 against dealer K+7: dealer stands on 17, win pays 2x
        assertEquals(900 + 200, blackjackRound(new int[] {9, 12, 8, 6}, 0).coins);
        // player A+K: blackjack pays 2.5x
        BlackJack natural = blackjackRound(new int[] {0, 22, 12, 19}, 0);
        // 0 is an ace and 12 a king for the player, while 22 % 13 = 9 and 19 % 13 = 6 give the
        // dealer 10 and 7; 2.5 × 100 = 250 on top of 900.
        assertEquals(900 + 250, natural.coins);
        assertEquals("Black Jack!!!", natural.messageView.getText().toString());
        // 10+8 each: push returns the bet
        assertEquals(1000, blackjackRound(new int[] {9, 22, 7, 20}, 0).coins);
        // player 10+2, hits a 7 (19); dealer 10+2 draws 3 (15) and 5 (20), then stops: loss
        BlackJack drawn = blackjackRound(new int[] {9, 22, 1, 14, 6, 2, 4, 30}, 1);
        // In the push case 9 and 7 give the player 10 and 8, and 22 and 20 give the dealer 10 and
        // 8. In the drawn case the hit takes index 6 (a 7), and the dealer draws 2 (a 3) and 4 (a
        // 5) to reach 20. Index 30 (30 % 13 = 4, a 5) stays in the deck because the dealer stops
        // at 17 or more.
        assertEquals(19, drawn.playerTotal);
        assertEquals(20, drawn.dealerTotal);
        assertEquals(4, drawn.dealerCardCount);
        assertEquals(900, drawn.coins);
    }

    @Test
    public void blackjackBetStopsAtTheCapOf1000() {
        // Balance 5000, so money never limits the bet: ten of each raise would pass 1000, yet the
        // bet is held at 1000 and the other 4000 stay as coins.
        prefs().edit().putInt("Money", 5000).commit();
        BlackJack bj = start(BlackJack.class);
        for (int i = 0; i < 10; i++) {
            bj.betUpButton.performClick();
        }
        for (int i = 0; i < 10; i++) {
            bj.bet10UpButton.performClick();
        }
        assertEquals(1000, bj.bet);
        assertEquals(4000, bj.coins);
        assertFalse(bj.bet10UpButton.isEnabled());
    }

    @Test
    public void blackjackBetDownGivesBackOnlyWhatWasBet() {
        // With only 5 coins the +100 step takes 5, and stepping down by 10 returns just those 5,
        // leaving the bet at 0 rather than negative.
        prefs().edit().putInt("Money", 5).commit();
        BlackJack bj = start(BlackJack.class);
        bj.bet10UpButton.performClick();
        assertEquals(5, bj.bet);
        bj.betDownButton.performClick();
        assertEquals(0, bj.bet);
        assertEquals(5, bj.coins);
    }

    // ---- job 3: poker

    @Test
    public void pokerDealsHoldsChangesDrawsAndPaysDoubleOnAWin() {
        // +100 moves 100 of the 300 into the bet.
        prefs().edit().putInt("Money", 300).commit();
        Poker poker = start(Poker.class);
        poker.up10Button.performClick();
        assertEquals(100, poker.bet);
        // player K K 2 7 9, dealer 3 6 8 J 4 (alternating), then the replacements
        int[] cards = {12, 2, 25, 18, 1, 33, 19, 49, 34, 29, 38, 4, 14, 6, 21, 11};
        // The replacements go to the player first, 38 (38 % 13 = 12, a king) and 4 (a 5), then to
        // the dealer: 14, 6, 21 and 11 give 2, 7, 9 and Q.
        System.arraycopy(cards, 0, poker.cardOrder, 0, cards.length);
        poker.betButton.performClick();
        // Pressing BET saves 300 - 100 = 200 before the deal.
        assertEquals(200, prefs().getInt("Money", -1));
        idle(4);
        assertEquals("One Pair", poker.playerText.getText().toString());
        assertEquals("HOLD", poker.holdLabels[0].getText().toString());
        // Cards start held; a tap flips the label to CHANGE, and the two tapped cards are the ones
        // replaced on DRAW.
        poker.playerCards[0].performClick();
        poker.playerCards[1].performClick();
        assertEquals("CHANGE", poker.holdLabels[1].getText().toString());
        poker.drawButton.performClick();
        idle(10);
        assertEquals("Three of a Kind", poker.playerText.getText().toString());
        // the dealer kept its jack and changed the four low cards
        assertEquals(16, poker.dealPos);
        assertEquals("No Pair", poker.dealerText.getText().toString());
        assertEquals("You Win!", poker.messageText.getText().toString());
        // A win pays twice the bet: 200 left + 2 × 100 = 400, saved at once.
        assertEquals(400, poker.money);
        assertEquals(400, prefs().getInt("Money", -1));
        assertEquals(View.VISIBLE, poker.overLayout.getVisibility());
    }

    @Test
    public void pokerPlusTenNeverTakesMoreCoinsThanHeld() {
        prefs().edit().putInt("Money", 15).commit();
        Poker poker = start(Poker.class);
        // 15 coins: the first +10 leaves 5, and the second click changes nothing because 5 is
        // short of 10, so the bet stays 10.
        poker.upButton.performClick();
        poker.upButton.performClick();
        assertEquals(5, poker.money);
        assertEquals(10, poker.bet);
    }

    /**
     * Sorts, evaluates and judges fixed hands directly, skipping the deal. Money 0 and bet 10 make
     * the outcome readable from money alone: 20 for a win, 10 for a draw, 0 for a loss.
     */
    private static void pokerHands(Poker poker, int[] player, int[] dealer) {
        for (int i = 0; i < 5; i++) {
            poker.playerCards[i].setCard(Poker.cardFaceIds[player[i]], player[i]);
            poker.dealerCards[i].setCard(Poker.cardFaceIds[dealer[i]], dealer[i]);
        }
        Poker.sortPlayerCards(poker);
        poker.sortDealerCards();
        Poker.evaluatePlayerHand(poker);
        // The dealer is evaluated with false here, while the discard checks below pass true and
        // then read which cards stay face up.
        Poker.evaluateDealerHand(poker, false);
        poker.money = 0;
        poker.bet = 10;
        Poker.judge(poker);
    }

    @Test
    public void pokerComparesHandClassThenCardsAndDealerDiscardsByStrategy() {
        Poker poker = start(Poker.class);
        // straight 5-9 against three kings: class decides
        pokerHands(poker, new int[] {4, 18, 32, 46, 8}, new int[] {12, 25, 38, 1, 15});
        // 4, 18, 32, 46 and 8 reduce by n % 13 to 5 through 9, and the dealer's 12, 25 and 38 are
        // three kings, yet the straight wins 20.
        assertEquals("Straight", poker.playerText.getText().toString());
        assertEquals(20, poker.money);
        // ace-low straight is the lowest straight
        pokerHands(poker, new int[] {0, 14, 28, 42, 4}, new int[] {1, 15, 29, 43, 5});
        // A-2-3-4-5 from 0, 14, 28, 42 and 4 loses to the dealer's 2 to 6 (money 0), so the ace
        // counts low in this straight.
        assertEquals("Straight", poker.dealerText.getText().toString());
        assertEquals(0, poker.money);
        // flush beats straight; royal flush is named
        pokerHands(poker, new int[] {1, 3, 5, 7, 11}, new int[] {4, 18, 32, 46, 8});
        // 1, 3, 5, 7 and 11 are all below 13, so they share one suit.
        assertEquals("Flush", poker.playerText.getText().toString());
        assertEquals(20, poker.money);
        // 9 to 12 and 0 are 10, J, Q, K and A in that one suit.
        pokerHands(poker, new int[] {9, 10, 11, 12, 0}, new int[] {1, 3, 5, 7, 11});
        assertEquals("Royal Flush", poker.playerText.getText().toString());
        // two pair: the higher pair decides; the same values in other suits draw
        pokerHands(poker, new int[] {12, 25, 2, 15, 5}, new int[] {11, 24, 10, 23, 6});
        // K K 3 3 against Q Q J J: the kings decide, so the player wins 20.
        assertEquals("Two Pair", poker.dealerText.getText().toString());
        assertEquals(20, poker.money);
        pokerHands(poker, new int[] {0, 2, 4, 6, 9}, new int[] {13, 15, 17, 19, 22});
        // 0, 2, 4, 6, 9 and 13, 15, 17, 19, 22 give A 3 5 7 10 twice in different suits, so the 10
        // bet comes back.
        assertEquals("Draw Game", poker.messageText.getText().toString());
        assertEquals(10, poker.money);

        // the dealer keeps a pair, and the four cards of a flush draw
        for (int i = 0; i < 5; i++) {
            // 7, 20, 2, 16 and 37 give 8, 8, 3, 4 and Q under one shared face image. All cards
            // start face up, so a card turned down afterwards marks one chosen for discard.
            poker.dealerCards[i].setCard(Poker.cardFaceIds[7], new int[] {7, 20, 2, 16, 37}[i]);
            poker.dealerCards[i].setFaceUp(true);
        }
        poker.sortDealerCards();
        Poker.evaluateDealerHand(poker, true);
        int kept = 0;
        for (int i = 0; i < 5; i++) {
            if (poker.dealerCards[i].isFaceUp()) {
                kept++;
                // getRank reports the face value, 8 for rank slot 7.
                assertEquals(8, poker.dealerCards[i].getRank());
            }
        }
        assertEquals(2, kept);
        for (int i = 0; i < 5; i++) {
            // 1, 4, 6 and 9 lie in the same block of 13 and 44 does not, so only that odd card
            // should be turned down.
            poker.dealerCards[i].setCard(Poker.cardFaceIds[1], new int[] {1, 4, 6, 9, 44}[i]);
            poker.dealerCards[i].setFaceUp(true);
        }
        poker.sortDealerCards();
        Poker.evaluateDealerHand(poker, true);
        for (int i = 0; i < 5; i++) {
            // A card stays face up exactly when it reports suit 1, as the four below 13 do.
            assertEquals(poker.dealerCards[i].getSuit() == 1, poker.dealerCards[i].isFaceUp());
        }
    }

    @Test
    public void pokerDealsSilentlyWithSoundOff() {
        // With SoundFlg false the full deal runs, and the card sound must never be recorded on the
        // shadow of the game's SoundPool.
        prefs().edit().putInt("Money", 300).putBoolean("SoundFlg", false).commit();
        Poker poker = start(Poker.class);
        poker.up10Button.performClick();
        poker.betButton.performClick();
        idle(4);
        assertFalse(shadowOf(poker.soundPool).wasResourcePlayed(R.raw.casino_se_card));
    }

    // ---- job 4: big and small

    @Test
    public void bigAndSmallBetsDealsChoosesAndKeepsTheResult() {
        // +100 of 500 is staked, and 400 is saved when BET is pressed.
        prefs().edit().putInt("Money", 500).commit();
        BigAndSmall game = start(BigAndSmall.class);
        game.up10Button.performClick();
        game.betButton.performClick();
        assertEquals(400, prefs().getInt("Money", -1));
        idle(2);
        // Two seconds of looper time deal the cards and enable the choice buttons.
        assertTrue(game.bigButton.isEnabled());
        game.bigButton.performClick();
        idle(2);
        // The shown result is also stored as the newest history entry, basresult01.
        String result = game.dealerText.getText().toString();
        assertEquals(result, prefs().getString("basresult01", ""));
        // The dice are not fixed here, so the expected balance follows the shown result: BIG pays
        // 2 × 100 onto 400, and anything else leaves 400.
        int expected = result.equals("BIG") ? 600 : 400;
        assertEquals(expected, game.money);
        assertEquals(expected, prefs().getInt("Money", -1));
        // NEXT stakes the same 100 again at once.
        game.nextButton.performClick();
        assertEquals(expected - 100, game.money);
        game.endButton.setEnabled(true);
        game.endButton.performClick();
        assertEquals(CasinoTitle.class, next(game));
    }

    /**
     * Skips the deal: puts three fixed values and their images on the card views, then sets total,
     * choice, a 10 bet and 0 money before showResult, so money afterwards is the payout alone.
     */
    private static void bigAndSmallRound(BigAndSmall game, int choice, int a, int b, int c) {
        int[] values = {a, b, c};
        for (int i = 0; i < 3; i++) {
            game.cardViews[i].setValue(values[i]);
            game.cardViews[i].setFaceResId(BigAndSmall.cardImages[values[i] - 1]);
        }
        game.total = a + b + c;
        game.choice = choice;
        game.bet = 10;
        game.money = 0;
        game.showResult();
    }

    @Test
    public void bigAndSmallPaysTwiceOrTwentyFourTimesAndKeepsTheLastTenResults() {
        BigAndSmall game = start(BigAndSmall.class);
        // Choice 1 wins on 1 + 2 + 3 = 6 and choice 2 on 5 + 6 + 4 = 15, each paying 2 × 10;
        // choice 1 loses on 17.
        bigAndSmallRound(game, 1, 1, 2, 3);
        assertEquals(20, game.money);
        bigAndSmallRound(game, 2, 5, 6, 4);
        assertEquals(20, game.money);
        bigAndSmallRound(game, 1, 6, 6, 5);
        assertEquals(0, game.money);
        // a triple is neither small nor big
        bigAndSmallRound(game, 1, 2, 2, 2);
        assertEquals(0, game.money);
        // Choice 3 on a triple pays 24 × 10 = 240, and showResult saves that balance.
        bigAndSmallRound(game, 3, 3, 3, 3);
        assertEquals(240, game.money);
        assertEquals(240, prefs().getInt("Money", -1));
        // Six more SMALL rounds make eleven results in order: SMALL, BIG, BIG, TRIPLE, TRIPLE,
        // then six SMALL.
        for (int i = 0; i < 6; i++) {
            bigAndSmallRound(game, 1, 1, 1, 2);
        }
        // 11 rounds: the newest ten, newest first; the first SMALL fell off
        assertEquals("SMALL", prefs().getString("basresult01", ""));
        // Newest first, slots 01 to 06 hold the six SMALL, 07 and 08 the two triples, and 09 and
        // 10 the two BIG.
        assertEquals("TRIPLE", prefs().getString("basresult07", ""));
        assertEquals("BIG", prefs().getString("basresult09", ""));
        assertEquals("BIG", prefs().getString("basresult10", ""));
        // resetBoard fills the history text views from the stored list, so the seventh view shows
        // TRIPLE.
        game.resetBoard();
        assertEquals("TRIPLE", ((android.widget.TextView) game.findViewById(R.id.main04_txt_gameresult07)).getText().toString());
    }

    // ---- job 5: the casino's credit splash, Storm (Game03) and Game07 on their own coins

    @Test
    public void stormPlaysTheCoinSoundForABet() {
        // After two seconds of startup work, the first seat's plus button should play the coin
        // effect on the game's SoundPool.
        Game03 storm = start(Game03.class);
        idle(2);
        storm.plusButtons[0].performClick();
        assertTrue(shadowOf(storm.soundPool).wasResourcePlayed(R.raw.casino_se_coin));
    }

    @Test
    public void creditSplashOpensTheLobbyAndStormAndGame07PlayOnSatcoin() {
        // The credit splash moves on by itself within four seconds of looper time and finishes
        // itself.
        Activity credit = start(SATBOXActivity.class);
        idle(4);
        assertEquals(CasinoTitle.class, next(credit));
        assertTrue(credit.isFinishing());

        // Money is set to 77 only to show that neither satcoin game touches it.
        prefs().edit().putInt("Money", 77).commit();
        Game03 storm = start(Game03.class);
        idle(2);
        storm.plus10Buttons[0].performClick();
        // After the plus-ten step the coins read 990, and BET saves that figure as satcoin.
        assertEquals(990, storm.coins);
        storm.betButton.performClick();
        assertEquals(990, prefs().getInt("satcoin", -1));
        idle(1);
        storm.standButtons[0].performClick();
        idle(5);
        assertEquals(View.VISIBLE, storm.overLayout.getVisibility());
        // Only the first seat got a bet and a stand, and the second seat's result shows "-".
        assertEquals("-", storm.resultTexts[1].getText().toString());
        // The round is random: 990 plus a payout of 0, 10, 20, 50, 70 or 100 on the 10 bet.
        assertTrue(Arrays.asList(990, 1000, 1010, 1040, 1060, 1090).contains(storm.coins));
        assertEquals(storm.coins, prefs().getInt("satcoin", -1));

        Game07 game = start(Game07.class);
        int before = game.coins;
        game.up10Button.performClick();
        game.betButton.performClick();
        idle(3);
        // Phase 3 after the bet and three seconds, phase 5 after DRAW and four more.
        assertEquals(3, game.phase);
        game.drawButton.performClick();
        idle(4);
        assertEquals(5, game.phase);
        // Five taps on the fifth bottom card, each followed by a second of looper time, move slot
        // to 5.
        for (int round = 0; round < 5; round++) {
            game.bottomCards[4].performClick();
            idle(1);
        }
        assertEquals(5, game.slot);
        // The outcome is random, so one 10 bet leaves the balance down 10, even or up 10.
        assertTrue(Arrays.asList(before - 10, before, before + 10).contains(game.coins));
        assertEquals(game.coins, prefs().getInt("satcoin", -1));
        // Money keeps the 77 set above.
        assertEquals(77, prefs().getInt("Money", -1));
    }
}
