/*
 * Runs a blackjack screen where the player stakes coins saved in shared preferences against a
 * dealer. resetRound starts each round: it takes the stake from the coins, clears both hands and
 * shuffles the 52 card indexes into cardOrder. startDeal then saves the coins and posts to
 * roundHandler after a 300 ms delay. dealPlayerCard and dealDealerCard both draw from cardOrder
 * through the shared cursor dealtCount, which each deal advances by one. dealerTurn reveals the
 * dealer's hole card and posts to dealerHandler, and judgeRound settles the payout, saves the
 * coins and enables the next-round and end buttons.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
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

public class BlackJack extends BaseActivity {
	/**
	 * Card faces indexed 0 to 51, thirteen per suit, so index % 13 gives the rank slot that the
	 * deal methods turn into a point value.
	 */
	static final int[] cardImages = {
		R.drawable.pc_c01, R.drawable.pc_c02, R.drawable.pc_c03, R.drawable.pc_c04, R.drawable.pc_c05, R.drawable.pc_c06, R.drawable.pc_c07,
		R.drawable.pc_c08, R.drawable.pc_c09, R.drawable.pc_c10, R.drawable.pc_c11, R.drawable.pc_c12, R.drawable.pc_c13,
		R.drawable.pc_d01, R.drawable.pc_d02, R.drawable.pc_d03, R.drawable.pc_d04, R.drawable.pc_d05, R.drawable.pc_d06, R.drawable.pc_d07,
		R.drawable.pc_d08, R.drawable.pc_d09, R.drawable.pc_d10, R.drawable.pc_d11, R.drawable.pc_d12, R.drawable.pc_d13,
		R.drawable.pc_h01, R.drawable.pc_h02, R.drawable.pc_h03, R.drawable.pc_h04, R.drawable.pc_h05, R.drawable.pc_h06, R.drawable.pc_h07,
		R.drawable.pc_h08, R.drawable.pc_h09, R.drawable.pc_h10, R.drawable.pc_h11, R.drawable.pc_h12, R.drawable.pc_h13,
		R.drawable.pc_s01, R.drawable.pc_s02, R.drawable.pc_s03, R.drawable.pc_s04, R.drawable.pc_s05, R.drawable.pc_s06, R.drawable.pc_s07,
		R.drawable.pc_s08, R.drawable.pc_s09, R.drawable.pc_s10, R.drawable.pc_s11, R.drawable.pc_s12, R.drawable.pc_s13 };
	private static final int[] cardBackImages = { R.drawable.pc_card01 };
	/**
	 * Playback volumes kept index-aligned with soundIds, so volumes[k] is always used with
	 * soundIds[k].
	 */
	static final float[] volumes = new float[] { 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f };
	/**
	 * Holds the Integers 0 to 51 that onCreate adds; resetRound shuffles the list in place each
	 * round and copies it into cardOrder.
	 */
	ArrayList deck = new ArrayList();
	/**
	 * Shuffled card order for the current round; dealtCount indexes into it, and the player and
	 * dealer share it, so a card dealt to one hand cannot go to the other in the same round.
	 */
	int[] cardOrder = new int[52];
	private int cardBackIndex = 0;
	int coins = 0;
	int bet = 0;
	int dealtCount = 0;
	int dealerCardCount = 0;
	private int playerCardCount = 0;
	int dealerTotal = 0;
	int playerTotal = 0;
	boolean playerBlackjack = false;
	/**
	 * Set by dealerTurn; after that, dealDealerCard shows the dealer's running total or "Bust" on
	 * each new card.
	 */
	boolean dealerRevealed = false;
	/**
	 * Set true when the dealer's turn starts and cleared by playerHit and judgeRound.
	 */
	boolean dealing = false;
	boolean extraFlag;
	Button betUpButton;
	Button bet10UpButton;
	Button betDownButton;
	Button betButton;
	Button hitButton;
	Button standButton;
	Button nextButton;
	Button endButton;
	TextView dealerScoreView;
	TextView playerScoreView;
	TextView playerResultView;
	TextView messageView;
	TextView coinView;
	TextView betView;
	LinearLayout resultLayout;
	/**
	 * Eleven card slots per hand; the card counts index these arrays, so a hand holding more than
	 * eleven cards would run past the end.
	 */
	RectImageView[] dealerCards = new RectImageView[11];
	RectImageView[] playerCards = new RectImageView[11];
	SoundPool soundPool;
	int[] soundIds = new int[7];
	boolean vibrateEnabled;
	boolean soundEnabled;
	Vibrator vibrator;
	int extraCount = 0;
	Runnable delayRunnable = new BlackJackTimerRunnable(this);
	Handler dealHandler = new StopMusicHandler(this);
	Handler roundHandler = new DealHandler(this);
	Handler revealHandler = new FinishRoundHandler(this);
	Thread dealThread;
	private Handler dealerHandler = new DealerTurnHandler(this);

	/**
	 * Locks the four betting buttons once a stake is placed, saves the coins before any card is
	 * dealt, and leaves the first deal to roundHandler after 300 ms.
	 */
	static void startDeal(BlackJack jack) {
		jack.betUpButton.setEnabled(false);
		jack.bet10UpButton.setEnabled(false);
		jack.betDownButton.setEnabled(false);
		jack.betButton.setEnabled(false);
		jack.saveMoney();
		jack.roundHandler.sendEmptyMessageDelayed(0, 300L);
	}

	final void saveMoney() {
		// Writes the coins under "Money" in the same "prefkey" file that onCreate reads, where 100
		// is the default when nothing is saved yet.
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Money", coins);
		editor.commit();
	}

	/**
	 * Takes the current bet from the coins at the start of the round. If the coins can't cover it,
	 * the bet is cut to all remaining coins: with 30 coins and a bet of 50, the bet becomes 30 and
	 * the coins 0.
	 */
	final void resetRound() {
		dealerRevealed = false;
		playerBlackjack = false;
		if (coins < bet) {
			bet = coins;
			coins = 0;
		} else {
			coins -= bet;
		}
		coinView.setText(String.valueOf(coins));
		betView.setText(String.valueOf(bet));

		dealerCardCount = 0;
		playerCardCount = 0;
		dealerTotal = 0;
		playerTotal = 0;
		dealtCount = 0;
		dealerScoreView.setText(String.valueOf(dealerTotal));
		playerScoreView.setText(String.valueOf(playerTotal));
		playerResultView.setText("");
		messageView.setText("");
		for (int i = 0; i < 11; i++) {
			dealerCards[i].reset();
			playerCards[i].reset();
		}
		// The shuffle must come after the totals and dealtCount are reset, because dealing reads
		// cardOrder from index 0 again.
		Collections.shuffle(deck);
		for (int i = 0; i < deck.size(); i++) {
			cardOrder[i] = ((Integer) deck.get(i)).intValue();
		}
		// Raising the bet needs coins left to move and a bet under 1000; lowering it or dealing
		// needs a bet above zero.
		if (coins > 0) {
			if (bet < 1000) {
				this.betUpButton.setEnabled(true);
				this.bet10UpButton.setEnabled(true);
			}
		}
		if (bet > 0) {
			this.betDownButton.setEnabled(true);
			this.betButton.setEnabled(true);
		}
		this.nextButton.setEnabled(false);
		this.endButton.setEnabled(false);
		this.resultLayout.setVisibility(View.GONE);
	}

	/**
	 * Scores the next card from cardOrder into the player's hand. A rank slot of 0 counts 11, or 1
	 * when the total is already above 10. Slots 10 to 12 count 10, and any other slot counts slot
	 * + 1: index 22 gives slot 9 and 10 points, and index 24 gives slot 11 and also 10 points.
	 */
	final void dealPlayerCard() {
		if (soundEnabled) {
			soundPool.play(soundIds[1], volumes[1], volumes[1], 1, 0,
					1.0f);
		}
		if (vibrateEnabled) {
			vibrator.vibrate(100);
		}
		// The face image is picked by the card index itself, so the picture and the point value
		// always come from the same entry.
		playerCards[playerCardCount].setFaceResId(cardImages[cardOrder[dealtCount]]);
		if (cardOrder[dealtCount] % 13 == 0) {
			if (playerTotal > 10) {
				playerTotal += 1;
				playerCards[playerCardCount].setValue(1);
			} else {
				playerTotal += 11;
				playerCards[playerCardCount].setValue(11);
			}

		} else if (cardOrder[dealtCount] % 13 >= 10) {
			playerTotal += 10;
			playerCards[playerCardCount].setValue(10);
		} else {
			playerTotal = playerTotal + cardOrder[dealtCount] % 13 + 1;

			playerCards[playerCardCount].setValue(cardOrder[dealtCount] % 13 + 1);

		}
		// The first four cards dealt in a round (dealtCount 0 to 3) are placed face down; later
		// cards go face up at once.
		if (dealtCount < 4) {
			playerCards[playerCardCount].setFaceUp(false);
		} else {
			playerCards[playerCardCount].setFaceUp(true);
		}
		playerCardCount += 1;

		if (playerTotal > 21) {

			// Turns cards scored 11 into 1, one at a time from the first slot, until the hand is
			// 21 or less. For example, 5 and an 11 make 16; drawing a 10 makes 26, the 11 becomes
			// 1, and the hand drops to 16. The loop variable shadows the field extraCount.
			for (int extraCount = 0; playerTotal > 21
					&& extraCount < playerCardCount; extraCount++) {
				if (playerCards[extraCount].getValue() == 11) {
					playerCards[extraCount].setValue(1);
					playerTotal -= 10;
				}
			}
		}
		// Scores stay hidden while the four face-down opening cards are being dealt, and show from
		// the fifth card on.
		if (dealtCount >= 4) {
			if (playerTotal <= 21) {
				playerScoreView.setText(String.valueOf(playerTotal));
				playerResultView.setText(String.valueOf(playerTotal));
			} else {
				playerScoreView.setText("Bust");
				playerResultView.setText("Bust");
			}
		}
		dealtCount += 1;
	}

	/**
	 * Ends the player's turn for good: it disables hit and stand, flips dealer card 0 face up and
	 * shows the dealer total, which was hidden until now. Further dealer draws go through
	 * dealerHandler after 300 ms.
	 */
	final void dealerTurn() {
		this.dealing = true;
		this.dealerRevealed = true;
		this.hitButton.setBackgroundResource(R.drawable.hit_a);
		this.standButton.setBackgroundResource(R.drawable.stand_a);
		this.hitButton.setEnabled(false);
		this.standButton.setEnabled(false);
		this.dealerCards[0].setFaceUp(true);
		this.dealerScoreView.setText(String.valueOf(this.dealerTotal));
		this.dealerHandler.sendEmptyMessageDelayed(0, 300L);
	}

	/**
	 * Same scoring and ace handling as dealPlayerCard, but for the dealer's hand. It is static and
	 * takes the activity, so the handlers can call it.
	 */
	static void dealDealerCard(BlackJack jack) {
		if (jack.soundEnabled) {
			jack.soundPool.play(jack.soundIds[1], volumes[1], volumes[1], 1, 0,
					1.0f);
		}
		if (jack.vibrateEnabled) {
			jack.vibrator.vibrate(100);
		}
		jack.dealerCards[jack.dealerCardCount].setFaceResId(cardImages[jack.cardOrder[jack.dealtCount]]);
		if (jack.cardOrder[jack.dealtCount] % 13 == 0) {
			if (jack.dealerTotal > 10) {
				jack.dealerTotal += 1;
				jack.dealerCards[jack.dealerCardCount].setValue(1);
			} else {
				jack.dealerTotal += 11;
				jack.dealerCards[jack.dealerCardCount].setValue(11);
			}
		} else if (jack.cardOrder[jack.dealtCount] % 13 >= 10) {
			jack.dealerTotal += 10;
			jack.dealerCards[jack.dealerCardCount].setValue(10);
		} else {
			jack.dealerTotal = jack.dealerTotal + jack.cardOrder[jack.dealtCount] % 13 + 1;
			jack.dealerCards[jack.dealerCardCount].setValue(jack.cardOrder[jack.dealtCount] % 13 + 1);
		}
		if (jack.dealtCount < 4) {
			jack.dealerCards[jack.dealerCardCount].setFaceUp(false);
		} else {
			jack.dealerCards[jack.dealerCardCount].setFaceUp(true);
		}
		jack.dealerCardCount += 1;

		// Count aces as 1 instead of 11 while the hand is over 21
		if (jack.dealerTotal > 21) {
			for (int i = 0; jack.dealerTotal > 21
					&& i < jack.dealerCardCount; i++) {
				if (jack.dealerCards[i].getValue() == 11) {
					jack.dealerCards[i].setValue(1);
					jack.dealerTotal -= 10;
				}
			}
		}
		// Before dealerTurn sets dealerRevealed, the dealer's total must stay hidden, so the view
		// is only updated once the hole card is shown.
		if (jack.dealerRevealed) {
			if (jack.dealerTotal <= 21) {
				jack.dealerScoreView.setText(String.valueOf(jack.dealerTotal));
			} else {
				jack.dealerScoreView.setText("Bust");
			}
		}
		jack.dealtCount += 1;
	}

	static void setPlayerBlackjack(BlackJack jack) {
		jack.playerBlackjack = true;
	}

	/**
	 * One player draw. Reaching 21 or going bust hands the turn straight to the dealer, so the
	 * player cannot draw again.
	 */
	static void playerHit(BlackJack jack) {
		jack.dealPlayerCard();
		jack.dealing = false;
		if (jack.playerTotal >= 21) {
			jack.dealerTurn();
		}
	}

	/**
	 * Payouts include the returned stake, because resetRound has already taken it from the coins.
	 * A blackjack that beats the dealer pays floor(bet * 2.5): a bet of 15 pays 37. A plain win
	 * pays bet * 2, a draw returns the bet, and a loss pays 0.
	 */
	static void judgeRound(BlackJack jack) {
		// result: 0 = win, 1 = lose, 2 = draw
		int result;
		int payout;
		if (jack.playerBlackjack) {
			if (jack.playerTotal == jack.dealerTotal) {
				payout = jack.bet;
				result = 2;
			} else if (jack.playerTotal > jack.dealerTotal) {
				payout = (int) Math.floor(jack.bet * 2.5);
				result = 0;
			} else {
				result = 1;
				payout = 0;
			}
		} else if (jack.playerTotal > 21 && jack.dealerTotal > 21) {
			payout = jack.bet;
			result = 2;
		} else if (jack.playerTotal <= 21 && jack.dealerTotal > 21) {
			payout = jack.bet * 2;
			result = 0;
		} else if (jack.playerTotal <= 21 || jack.dealerTotal > 21) {
			if (jack.playerTotal == jack.dealerTotal) {
				payout = jack.bet;
				result = 2;
			} else if (jack.playerTotal > jack.dealerTotal) {
				payout = jack.bet * 2;
				result = 0;
			} else {
				result = 1;
				payout = 0;
			}
		} else {
			result = 1;
			payout = 0;
		}
		String[] messages = { "You Win!", "You Lose", "Draw Game" };
		if (jack.playerBlackjack && result == 0) {
			jack.messageView.setText("Black Jack!!!");
			jack.messageView.setTextColor(Color.BLACK);
		} else {
			jack.messageView.setText(messages[result]);
			jack.messageView.setTextColor(Color.BLACK);
		}
		if (jack.soundEnabled) {
			// Sound slots 2, 3 and 4 are the win, lose and draw sounds loaded in onCreate, so
			// result + 2 picks the one that matches the outcome.
			jack.soundPool.play(jack.soundIds[result + 2], volumes[result + 2], volumes[result + 2], 1, 0, 1.0f);
		}
		// Coins are saved right after the payout is added, so the stored balance matches the one
		// shown.
		jack.coins += payout;
		jack.saveMoney();
		jack.coinView.setText(String.valueOf(jack.coins));
		jack.betView.setText("0");
		jack.resultLayout.setVisibility(View.VISIBLE);
		// The next round is only offered while coins remain; with none left, only the end button
		// is enabled.
		if (jack.coins > 0) {
			jack.nextButton.setEnabled(true);
		}
		jack.endButton.setEnabled(true);
		jack.dealing = false;
	}

	/**
	 * The views must be bound before the deck is filled and resetRound runs, because resetRound
	 * writes to the score and coin views and enables the bet buttons. With bet at 0, that first
	 * resetRound takes no coins.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Window features such as the title bar have to be requested before setContentView, or the
		// layout is already built.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.black_jack);
		this.vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		this.vibrateEnabled = prefs.getBoolean("VibFlg", true);
		this.soundEnabled = prefs.getBoolean("SoundFlg", true);

		int[] dealerCardIDs = { R.id.main01_top_card01, R.id.main01_top_card02, R.id.main01_top_card03,
				R.id.main01_top_card04, R.id.main01_top_card05, R.id.main01_top_card06, R.id.main01_top_card07,
				R.id.main01_top_card08, R.id.main01_top_card09, R.id.main01_top_card10, R.id.main01_top_card11 };

		int[] playerCardIDs = { R.id.main01_bottom_card01, R.id.main01_bottom_card02, R.id.main01_bottom_card03,
				R.id.main01_bottom_card04, R.id.main01_bottom_card05, R.id.main01_bottom_card06, R.id.main01_bottom_card07,
				R.id.main01_bottom_card08, R.id.main01_bottom_card09, R.id.main01_bottom_card10, R.id.main01_bottom_card11 };
		this.cardBackIndex = 0;
		// Both hands get the same card back from cardBackImages, chosen by cardBackIndex.
		for (int i = 0; i < 11; i++) {

			this.dealerCards[i] = new RectImageView(this);
			this.dealerCards[i] = ((RectImageView) findViewById(dealerCardIDs[i]));
			this.dealerCards[i].setBackResId(cardBackImages[this.cardBackIndex]);
			this.dealerCards[i].setScaleType(ImageView.ScaleType.FIT_XY);
			this.playerCards[i] = new RectImageView(this);
			this.playerCards[i] = ((RectImageView) findViewById(playerCardIDs[i]));
			this.playerCards[i].setBackResId(cardBackImages[this.cardBackIndex]);
			this.playerCards[i].setScaleType(ImageView.ScaleType.FIT_XY);
		}
		this.dealerTotal = 0;
		this.dealerScoreView = new TextView(this);
		this.dealerScoreView = ((TextView) findViewById(R.id.main01_dealer));
		this.dealerScoreView.setText(String.valueOf(this.dealerTotal));
		this.playerTotal = 0;
		this.playerScoreView = new TextView(this);
		this.playerScoreView = ((TextView) findViewById(R.id.main01_player));
		this.playerScoreView.setText(String.valueOf(this.playerTotal));
		this.playerResultView = new TextView(this);
		this.playerResultView = ((TextView) findViewById(R.id.main01_playerresult));
		this.playerResultView.setText("");
		this.messageView = new TextView(this);
		this.messageView = ((TextView) findViewById(R.id.main01_msg));
		this.messageView.setText("");

		SharedPreferences prefs2 = getSharedPreferences("prefkey", MODE_PRIVATE);
		this.coins = prefs2.getInt("Money", 100);
		this.coinView = new TextView(this);
		this.coinView = ((TextView) findViewById(R.id.main01_coin));
		this.coinView.setText(String.valueOf(this.coins));
		this.bet = 0;
		this.betView = new TextView(this);
		this.betView = ((TextView) findViewById(R.id.main01_bet));
		this.betView.setText(String.valueOf(this.bet));
		this.betUpButton = new Button(this);
		this.betUpButton = ((Button) findViewById(R.id.main01_bt_up));
		this.betUpButton.setOnClickListener(new BetIncreaseListener(this));
		
		betUpButton.setOnLongClickListener(new MusicLongPressListener(this));
		
		betUpButton.setOnTouchListener(new TouchReleaseListener(this));
		
		// With no coins saved, the bet can't be raised. Lowering the bet and dealing start
		// disabled, and resetRound turns them on only once the bet is above zero.
		if (this.coins <= 0) {
			this.betUpButton.setEnabled(false);
		}
		this.bet10UpButton = new Button(this);
		this.bet10UpButton = ((Button) findViewById(R.id.main01_bt_10up));
		this.bet10UpButton.setOnClickListener(new BlackJackBetListener(this));
		if (this.coins <= 0) {
			this.bet10UpButton.setEnabled(false);
		}
		this.betDownButton = new Button(this);
		this.betDownButton = ((Button) findViewById(R.id.main01_bt_down));
		this.betDownButton.setOnClickListener(new BlackJackTransfer10Listener(this));

		this.betDownButton.setEnabled(false);
		this.betButton = new Button(this);
		this.betButton = ((Button) findViewById(R.id.main01_bt_bet));
		this.betButton.setOnClickListener(new BlackJackDealListener(this));
		this.betButton.setEnabled(false);
		this.hitButton = new Button(this);
		this.hitButton = ((Button) findViewById(R.id.main01_bt_hit));
		this.hitButton.setOnClickListener(new BlackJackStandListener(this));
		this.hitButton.setEnabled(false);
		this.standButton = new Button(this);
		this.standButton = ((Button) findViewById(R.id.main01_bt_stand));
		this.standButton.setOnClickListener(new HitClickListener(this));
		this.standButton.setEnabled(false);
		this.resultLayout = new LinearLayout(this);
		this.resultLayout = ((LinearLayout) findViewById(R.id.main01_over));
		this.nextButton = new Button(this);
		this.nextButton = ((Button) findViewById(R.id.main01_bt_next));
		this.nextButton.setOnClickListener(new StandClickListener(this));

		this.endButton = new Button(this);
		this.endButton = ((Button) findViewById(R.id.main01_bt_end));
		this.endButton.setOnClickListener(new BackToTitleListener(this));
		

		this.deck.clear();
		// One Integer per card image, so the deck always has exactly as many cards as cardImages,
		// which is 52, the size of cardOrder.
		for (int i = 0; i < cardImages.length; i++) {
			this.deck.add(Integer.valueOf(i));
		}
		resetRound();

		// Up to seven streams at once on stream type 3, the music stream. The load order sets the
		// slot numbers used elsewhere: slot 1 is the card sound and slots 2 to 4 are the results.
		this.soundPool = new SoundPool(7, 3, 0);
		this.soundIds[0] = this.soundPool.load(getApplication(), R.raw.casino_se_title, 1);
		this.soundIds[1] = this.soundPool.load(getApplication(), R.raw.casino_se_card, 1);
		this.soundIds[2] = this.soundPool.load(getApplication(), R.raw.casino_se_win, 1);
		this.soundIds[3] = this.soundPool.load(getApplication(), R.raw.casino_se_lose, 1);
		this.soundIds[4] = this.soundPool.load(getApplication(), R.raw.casino_se_draw, 1);
		this.soundIds[5] = this.soundPool.load(getApplication(), R.raw.casino_se_coin, 1);
		this.soundIds[6] = this.soundPool.load(getApplication(), R.raw.casino_se_button, 1);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Releases the sound pool when the screen is destroyed, after stopping each slot; the null
	 * check covers a pool that was never created.
	 */
	public void onDestroy() {
		super.onDestroy();
		if (this.soundPool != null) {
			for (int i = 0; i < 7; i++) {
				this.soundPool.stop(this.soundIds[i]);
			}
			this.soundPool.release();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// Back returns to CasinoTitle and closes this screen, and the
		// event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, CasinoTitle.class);
			startActivity(intent);
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * Handles the shared options menu. Config and help start their screens in a new task, two
	 * items open web pages, and end closes this screen. The item that opens the more-apps page
	 * also sets the "Achieve32" flag in the same preferences.
	 */
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = super.onMenuItemSelected(featureId, item);
		
		SharedPreferences prefs = getSharedPreferences("prefkey", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		if (item.getItemId() == R.id.menu_config) {
			Intent intent = new Intent(getApplicationContext(), ConfigActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (item.getItemId() == R.id.menu_apk) {

			SharedPreferences.Editor editor2 = prefs.edit();
			editor2.putBoolean("Achieve32", true);
			editor2.commit();
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://apps.example/index.php/moreapp")));
		} else if (item.getItemId() == R.id.menu_hp) {
			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.developer.example/home/")));
		} else if (item.getItemId() == R.id.menu_help) {
			Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else if(item.getItemId() == R.id.menu_end){
			finish();
		}
		
		
		return result;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
}
