/*
 * Runs a five-card casino screen. The player stakes coins and is dealt a bottom row against a top
 * row, then marks each bottom card to hold or change. The payout compares how many entries each
 * side has flagged. onCreate binds the views, fills a 52-entry deck of indices into cardImageIds
 * and calls resetRound, which takes the previous stake from the coins, shuffles, and copies the
 * order into deckOrder. Every deal and exchange helper reads deckOrder at deckPos and advances it,
 * so deckPos is the one cursor they all share. Timed steps are posted to the three Handler fields,
 * and the coin count persists under the satcoin preference through saveCoins.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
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
import jp.co.selnovex.satbox.DarkKnightStory_Official.title.ConfigActivity;

public class Game07 extends BaseActivity {

	// 表
	static final int[] cardImageIds = { R.drawable.pc_c01, R.drawable.pc_c02,
			R.drawable.pc_c03, R.drawable.pc_c04, R.drawable.pc_c05,
			R.drawable.pc_c06, R.drawable.pc_c07, R.drawable.pc_c08,
			R.drawable.pc_c09, R.drawable.pc_c10, R.drawable.pc_c11,
			R.drawable.pc_c12, R.drawable.pc_c13, R.drawable.pc_d01,
			R.drawable.pc_d02, R.drawable.pc_d03, R.drawable.pc_d04,
			R.drawable.pc_d05, R.drawable.pc_d06, R.drawable.pc_d07,
			R.drawable.pc_d08, R.drawable.pc_d09, R.drawable.pc_d10,
			R.drawable.pc_d11, R.drawable.pc_d12, R.drawable.pc_d13,
			R.drawable.pc_h01, R.drawable.pc_h02, R.drawable.pc_h03,
			R.drawable.pc_h04, R.drawable.pc_h05, R.drawable.pc_h06,
			R.drawable.pc_h07, R.drawable.pc_h08, R.drawable.pc_h09,
			R.drawable.pc_h10, R.drawable.pc_h11, R.drawable.pc_h12,
			R.drawable.pc_h13, R.drawable.pc_s01, R.drawable.pc_s02,
			R.drawable.pc_s03, R.drawable.pc_s04, R.drawable.pc_s05,
			R.drawable.pc_s06, R.drawable.pc_s07, R.drawable.pc_s08,
			R.drawable.pc_s09, R.drawable.pc_s10, R.drawable.pc_s11,
			R.drawable.pc_s12, R.drawable.pc_s13 };

	// 裏
	private static final int[] backImageIds = { R.drawable.pc_card01 };

	// 効果音の音量
	static final float[] volumes = { 0.99f, 0.99f, 0.99f, 0.99f, 0.99f, 0.99f,
			0.99f };

	// コイン表示用テキスト
	TextView coinText; // 所持コイン数のテキスト
	TextView betText; // BETコイン数のテキスト

	// その他のボタン
	Button upButton; // BET+１ボタン
	Button up10Button; // BET+１０ボタン
	Button downButton; // BET-１ボタン
	Button betButton; // スタートボタン
	Button drawButton; // ドローボタン

	/**
	 * Used only when vibrateEnabled is true, for a 100 ms pulse on each dealt, exchanged or pushed
	 * card.
	 */
	Vibrator vibrator; // バイブ用
	/**
	 * Read from the VibFlg preference in onCreate, defaulting to true.
	 */
	boolean vibrateEnabled;

	/**
	 * Created at the end of onCreate with room for 7 simultaneous streams, matching the 7 entries
	 * of soundIds and volumes.
	 */
	SoundPool soundPool;
	/**
	 * Indexed together with volumes: entry 1 plays for each card dealt, exchanged or pushed, and
	 * payout plays entry 2, 3 or 4 according to its ret value 0, 1 or 2.
	 */
	int[] soundIds = new int[7];

	/**
	 * resetRound passes through 0 and leaves 1 for betting; drawCards sets 4 when all five bottom
	 * cards are held.
	 */
	int phase; // ゲームの進行
	int holdCount;
	int changeCount;
	/**
	 * Incremented once per card hidden by discardLowTopCards and cleared by resetRound.
	 */
	int discardedCount; // 捨てられたカードの枚数

	/**
	 * Raw list of Integer card numbers 0 to 51, filled once in onCreate and shuffled in place by
	 * every resetRound.
	 */
	ArrayList deck = new ArrayList(); // カードが入るリスト
	/**
	 * Only the number of true entries matters: payout counts the true entries in topHeld and
	 * bottomHeld and compares the counts, and resetRound clears both.
	 */
	boolean[] topHeld = new boolean[5]; // カードの状態を保存する配列
	boolean[] bottomHeld = new boolean[5]; // カードの状態を保存する配列
	/**
	 * Set by discardLowTopCards for each top slot it hides.
	 */
	boolean outFlags[] = new boolean[5];
	private RectImageButton[] bottomPushButtons = new RectImageButton[5];
	private RectImageView[] topPushViews = new RectImageView[5];
	/**
	 * Snapshot of the shuffled deck that the deal helpers read at deckPos. Its 52 slots match
	 * cardImageIds, so a round can consume at most 52 cards before deckPos runs past the end.
	 */
	int[] deckOrder = new int[52]; // デッキ内のカードの順を保存する
	/**
	 * Set to 0, the only valid index into the single-entry backImageIds.
	 */
	private int backIndex = 0; // 裏面のカードのインデックスを指定
	int coins = 0; // コイン数
	int bet = 0; // BETした数
	int clickCount = 0;
	/**
	 * Next unread position in deckOrder; every deal or exchange advances it by one.
	 */
	int deckPos = 0;
	/**
	 * Next slot to fill in the top row; drawCards rewinds it to 0 before the opponent's turn.
	 */
	int topPos = 0;
	int bottomPos = 0;
	/**
	 * Position in the push rows where revealTopCard and showBottomPush place a card, and the
	 * position insertTopCard and insertBottomCard hide; resetRound sets it to 0.
	 */
	int slot;

	/**
	 * Six counters per side that resetRound clears at the start of every round.
	 */
	private int[] tallyA = new int[6];
	private int[] tallyB = new int[6];

	private LinearLayout overLayout;
	TextView playerText; // プレイヤーの状態を表示するテキスト
	private TextView msgText; // メッセージを表示するテキスト

	private Button nextButton; // 次のゲームへ行くボタン
	private Button endButton; // ゲームを終了するボタン

	
	boolean inputLocked = false; // 入力のロック状態
	/**
	 * payout sets this back to false after paying.
	 */
	boolean settled = false;
	private boolean dealing = false; // カードを配っている最中か否か

	/**
	 * Lets onResume skip starting the BGM on the resume that directly follows onCreate.
	 */
	private boolean firstResume; // 初めての再開かどうか
	private MediaPlayer bgmPlayer; // BGMを再生するMediaPlayerオブジェクト

	static final String PREFKEY = "prefkey";

	RectImageView[] topCards = new RectImageView[5];
	RectImageButton[] bottomCards = new RectImageButton[5];
	TextView[] bottomLabels = new TextView[5];
	TextView[] pushLabels = new TextView[5];

	/**
	 * startDeal posts to dealHandler after 150 ms; drawCards posts to exchangeHandler or
	 * opponentHandler after 300 ms. Each handler is built with this activity.
	 */
	Handler dealHandler = new Game07FlipHandler(this);
	Handler exchangeHandler = new Game07DealHandler(this);
	Handler opponentHandler = new Game07DealerHandler(this);

	/*
	 * BETを確定してカードを配り始める
	 */
	static void startDeal(Game07 game) {
		// The betting controls are disabled first so the stake cannot change while cards are
		// dealt.
		game.upButton.setEnabled(false);
		game.up10Button.setEnabled(false);
		game.downButton.setEnabled(false);
		game.betButton.setEnabled(false);
		// Persists the current coin count before any card is dealt.
		game.saveCoins();
		game.clickCount = 0;
		game.dealHandler.sendEmptyMessageDelayed(0, 150);
	}

	/*
	 * ドロー処理 全て保持されていれば相手の番に進む
	 */
	static void drawCards(Game07 game) {
		game.drawButton.setBackgroundResource(R.drawable.drawcard_a);
		game.drawButton.setEnabled(false);
		// A face-up bottom card counts as held, matching toggleHold, which writes HOLD when it
		// turns a card face up.
		int heldCount = 0;
		for (int i = 0; i < 5; i++) {
			game.bottomLabels[i].setText("");
			if (game.bottomCards[i].isFaceUp())
				heldCount++;
		}
		// The top row is sorted before either branch, so the exchange and opponent steps see it in
		// value order.
		game.sortTopCards();
		game.clickCount = 0;
		// Example: two cards flipped to CHANGE leave heldCount 3, so exchangeHandler runs the
		// replacement. With all five held there is nothing to exchange, and the opponent's turn
		// starts with topPos back at 0.
		if (heldCount < 5) {
			game.exchangeHandler.sendEmptyMessageDelayed(0, 300);
		} else {
			game.phase = 4;
			game.topPos = 0;
			game.opponentHandler.sendEmptyMessageDelayed(0, 300);
		}
	}

	// 保持のON/OFFを切り替える
	static void toggleHold(Game07 game, RectImageButton button) {
		// Face-up state doubles as the hold flag, and the label at the same slot index shows the
		// new state.
		if (button.isFaceUp()) {
			button.setFaceUp(false);
			game.bottomLabels[button.getSlot()].setText("CHANGE");
		} else {
			button.setFaceUp(true);
			game.bottomLabels[button.getSlot()].setText("HOLD");
		}
	}

	// 下段に次のカードを配る
	static void dealBottomCard(Game07 game) {
		// The card number at deckOrder[deckPos] selects the image and is also passed to setCard.
		// Callers must keep bottomPos below 5 and deckPos below 52, or the array reads throw.
		game.soundPool.play(game.soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
		if (game.vibrateEnabled)
			game.vibrator.vibrate(100);
		game.bottomCards[game.bottomPos].setCard(cardImageIds[game.deckOrder[game.deckPos]], game.deckOrder[game.deckPos]);
		// Cards from the initial deal start face down.
		game.bottomCards[game.bottomPos].setFaceUp(false);
		game.bottomPos++;
		game.deckPos++;
	}

	// 上段に次のカードを配る
	static void dealTopCard(Game07 game) {
		game.soundPool.play(game.soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
		if (game.vibrateEnabled)
			game.vibrator.vibrate(100);
		// Same flow as dealBottomCard but fills the top row at topPos; topPos must stay below 5.
		game.topCards[game.topPos].setCard(cardImageIds[game.deckOrder[game.deckPos]], game.deckOrder[game.deckPos]);
		game.topCards[game.topPos].setFaceUp(false);
		game.topPos++;
		game.deckPos++;
	}

	// 下段の指定カードを交換する
	static void exchangeBottomCard(Game07 game, int index) {
		game.soundPool.play(game.soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
		if (game.vibrateEnabled)
			game.vibrator.vibrate(100);
		game.bottomCards[index].setCard(cardImageIds[game.deckOrder[game.deckPos]], game.deckOrder[game.deckPos]);
		// Unlike the initial deal, a replacement bottom card is shown face up, so drawCards would
		// count it as held.
		game.bottomCards[index].setFaceUp(true);
		game.deckPos++;
	}

	final void saveCoins() {
		// commit writes synchronously and returns only once the value is stored.
		SharedPreferences sharedPreferences = getSharedPreferences(Game07.PREFKEY, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("satcoin", coins);
		editor.commit();
	}

	/**
	 * Called from onCreate with bet 0, so nothing is deducted on the first round; later calls
	 * charge the stake that is still held in bet.
	 */
	final void resetRound() {
		// 入力のロックを解除
		inputLocked = false;
		dealing = false;

		// 前回BETした額をユーザーの所持コイン数から差し引く
		if (coins < bet) {
			// 所持コイン数がBET額より少ない場合,BET額を所持コインの値で入れ替え、残金を０にする
			bet = coins;
			// Example: coins 30 and bet 50 give bet 30 and coins 0, while coins 200 and bet 50
			// leave bet 50 and coins 150.
			coins = 0;
		} else {
			coins -= bet;
		}
		// テキスト表示を更新
		coinText.setText(String.valueOf(coins));
		betText.setText(String.valueOf(bet));

		// カウンタを０にリセットする
		clickCount = 0;
		topPos = 0;
		bottomPos = 0;
		deckPos = 0;
		slot = 0;
		discardedCount = 0;
		// Temporary value; the method ends by setting phase to 1.
		phase = 0;
		holdCount = 0;
		changeCount = 0;

		// カードの状態配列をリセット
		for (int iX = 0; iX < 5; iX++) {
			topHeld[iX] = false;
			bottomHeld[iX] = false;
			outFlags[iX] = false;
			// Push rows start hidden and are shown one slot at a time by revealTopCard and
			// showBottomPush.
			bottomPushButtons[iX].setVisibility(View.INVISIBLE);
			topPushViews[iX].setVisibility(View.INVISIBLE);
		}

		for (int iX = 0; iX < 6; iX++) {
			tallyA[iX] = 0;
			tallyB[iX] = 0;
		}
		playerText.setText("");
		msgText.setText("");

		// すべてのカードをリセットして隠す
		for (int i = 0; i < 5; i++) {
			// Every card is reset and hidden, so the deal helpers reveal only the slots they fill.
			topCards[i].reset();
			topCards[i].setVisibility(View.INVISIBLE);
			bottomCards[i].reset();
			bottomCards[i].setVisibility(View.INVISIBLE);
			bottomLabels[i].setText("");
			pushLabels[i].setText("");
		}

		// デックシャッフル
		// ArrayListの順番をランダムに変える
		Collections.shuffle(deck);

		// デック内のカードの順にカードインデックスを保存する
		for (int iX = 0; iX < deck.size(); iX++)
			deckOrder[iX] = (Integer) deck.get(iX);

		// BETアップボタンを有効にする
		if (coins > 0 && bet < 100) {
			// These checks only enable buttons; a button that is not enabled here keeps whatever
			// state it already had.
			upButton.setEnabled(true);
			up10Button.setEnabled(true);
		}

		// BETダウンボタンを有効にする
		if (bet > 0) {
			downButton.setEnabled(true);
			betButton.setEnabled(true);
		}

		// その他ボタンを無効に
		nextButton.setEnabled(false);
		endButton.setEnabled(false);

		// 表示を隠す
		overLayout.setVisibility(View.GONE);

		// フェーズをBETモードに
		phase = 1;
	}
	
	/**
	 * Exchange sort of the five top cards into ascending value, with ties broken by ascending
	 * suit. Only face image, suit, rank and value are swapped, so slot numbers and face-up state
	 * stay at their positions. Example: values 9 then 3 at positions 0 and 1 swap to 3 then 9.
	 */
	final void sortTopCards() {
		int tmpSuit, tmpValue, tmpFaceResId, tmpRank;
		int tmpSuit2, tmpValue2;

		for (int i = 0; i < 5 - 1; i++) {
			for (int j = i + 1; j < 5; j++) {

				tmpSuit = topCards[i].getSuit();
				tmpValue = topCards[i].getValue();
				tmpSuit2 = topCards[j].getSuit();
				tmpValue2 = topCards[j].getValue();
				
				// 値、スートの順に並べ替える
				if (tmpValue > tmpValue2
						|| ( tmpValue == tmpValue2
									&& tmpSuit > tmpSuit2
							)
				
				) {
					tmpFaceResId = topCards[i].getFaceResId();
					tmpRank = topCards[i].getRank();

					topCards[i].setFaceResId(topCards[j].getFaceResId());
					topCards[i].setSuit(tmpSuit2);
					topCards[i].setRank(topCards[j].getRank());
					topCards[i].setValue(tmpValue2);
					
					topCards[j].setFaceResId(tmpFaceResId);
					topCards[j].setSuit(tmpSuit);
					topCards[j].setRank(tmpRank);
					topCards[j].setValue(tmpValue);
				}
			}
		}
	}

	// 上段の指定カードを交換する
	static void exchangeTopCard(Game07 game, int index) {
		game.soundPool.play(game.soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
		if (game.vibrateEnabled)
			game.vibrator.vibrate(100);
		// A replacement top card goes in face down, unlike exchangeBottomCard.
		game.topCards[index].setCard(cardImageIds[game.deckOrder[game.deckPos]], game.deckOrder[game.deckPos]);
		game.topCards[index].setFaceUp(false);
		game.deckPos++;
	}

	/**
	 * Same value-then-suit exchange sort as sortTopCards, applied to the bottom row.
	 */
	static void sortBottomCards(Game07 game) {
		for (int i = 0; i < 4; i++) {
			for (int j = i + 1; j < 5; j++) {
				int tmpSuit = game.bottomCards[i].getSuit();
				int tmpValue = game.bottomCards[i].getValue();
				int tmpSuit2 = game.bottomCards[j].getSuit();
				int tmpValue2 = game.bottomCards[j].getValue();

				// 値、スートの順に並べ替える
				if (tmpValue > tmpValue2 || (tmpValue == tmpValue2 && tmpSuit > tmpSuit2)) {
					int tmpFaceResId = game.bottomCards[i].getFaceResId();
					int tmpRank = game.bottomCards[i].getRank();

					game.bottomCards[i].setFaceResId(game.bottomCards[j].getFaceResId());
					game.bottomCards[i].setSuit(tmpSuit2);
					game.bottomCards[i].setRank(game.bottomCards[j].getRank());
					game.bottomCards[i].setValue(tmpValue2);

					game.bottomCards[j].setFaceResId(tmpFaceResId);
					game.bottomCards[j].setSuit(tmpSuit);
					game.bottomCards[j].setRank(tmpRank);
					game.bottomCards[j].setValue(tmpValue);
				}
			}
		}
	}

	// ランクが7未満の上段カードを捨てる
	static void discardLowTopCards(Game07 game) {
		// Example: ranks 2, 7, 10, 5, 13 mark and hide slots 0 and 3 and add 2 to discardedCount;
		// rank 7 is kept because the test is strictly less than 7.
		for (int i = 0; i < 5; i++) {
			if (7 > game.topCards[i].getRank()) {
				game.outFlags[i] = true;
				game.topCards[i].setVisibility(View.INVISIBLE);
				game.discardedCount++;
			}
		}
	}

	/*
	 * ペイアウトの確認
	 */
	public final void payout() {
		// Payout rules: equal counts return the stake unchanged (ret 2), fewer bottom flags pay
		// double (ret 0), and more bottom flags pay nothing (ret 1). Example: bet 10 with 3 top
		// flags and 1 bottom flag gives ret 0 and prize 20.
		int prize = bet;
		int ret = 2;

		int hand1 = 0;
		for (int i = 0; i < topHeld.length; i++)
			if (topHeld[i])
				hand1++;

		int hand2 = 0;
		for (int i = 0; i < bottomHeld.length; i++)
			if (bottomHeld[i])
				hand2++;

		if (hand2 < hand1) {
			ret = 0;
			prize = bet * 2;
		} else if (hand2 > hand1) {
			ret = 1;
			prize = 0;
		}

		msgText.setTextColor(Color.WHITE);

		// 該当する音声再生
		soundPool.play(soundIds[2 + ret], volumes[2 + ret], volumes[2 + ret],
				1, 0, 1.0f);

		// The coin total is capped at eight digits: coins 99999990 plus prize 20 gives 99999999.
		if (coins + prize > 99999999)
			coins = 99999999;
		else
			coins += prize;
		// Saved right away so the new coin count survives if the screen closes before the next
		// round.
		saveCoins();

		// テキスト表示を更新する
		coinText.setText(String.valueOf(coins));
		betText.setText("0");

		// 表示する
		overLayout.setVisibility(View.VISIBLE);

		// 所持コインがあれば次のゲームボタンを有効にする
		if (coins > 0) {
			nextButton.setEnabled(true);
		}
		endButton.setEnabled(true);
		settled = false;
	}

	/*
	 * カードがタッチされた時
	 */
	private View.OnClickListener cardClickListener = new Game07CardClickListener(this);

	/**
	 * Copies the face image of topCards[index] into the push view at the current slot and shows it
	 * face up.
	 */
	public final void revealTopCard(int index) {
		topPushViews[slot].setFaceResId(topCards[index].getFaceResId());
		topPushViews[slot].setFaceUp(true);
		topPushViews[slot].setVisibility(View.VISIBLE);
	}

	/**
	 * Rotates positions 0 to pushNo one step right, which moves the touched card to index 0.
	 * Example: pushNo 3 swaps positions 2 and 3, then 1 and 2, then 0 and 1, leaving the former
	 * cards 0 to 2 at positions 1 to 3. Only face image, suit, rank and value move.
	 */
	public final void insertTopCard(RectImageView CardObj) {
		int pushNo = CardObj.getSlot();
		Log.d("pushNo", String.valueOf(pushNo));

		for (int i = topCards.length - 1; i > 0; i--) {
			if (i <= pushNo) {
				Log.d("sort", "OK");

				int a0 = topCards[i - 1].getSuit();
				int b0 = topCards[i - 1].getValue();
				int a1 = topCards[i].getSuit();
				int b1 = topCards[i].getValue();
				int tmpFaceResId, tmpRank;

				tmpFaceResId = topCards[i - 1].getFaceResId();
				tmpRank = topCards[i - 1].getRank();

				topCards[i - 1].setFaceResId(topCards[i].getFaceResId());
				topCards[i - 1].setSuit(a1);
				topCards[i - 1].setRank(topCards[i].getRank());
				topCards[i - 1].setValue(b1);

				topCards[i].setFaceResId(tmpFaceResId);
				topCards[i].setSuit(a0);
				topCards[i].setRank(tmpRank);
				topCards[i].setValue(b0);

				// For each swapped position above slot, the bottom card at that index is turned
				// face up.
				if (slot < i) {
					bottomCards[i].setFaceUp(true);
				}
			}
		}
		// Hides the top card now sitting at the current slot position.
		topCards[slot].setVisibility(View.INVISIBLE);
	}
	/**
	 * Same rotation as insertTopCard on the bottom row, moving the touched card to index 0.
	 */
	public final void insertBottomCard(RectImageButton CardObj) {
		int pushNo = CardObj.getSlot();
		Log.d("pushNo", String.valueOf(pushNo));

		for (int i = bottomCards.length - 1; i > 0; i--) {
			if (i <= pushNo) {
				Log.d("sort", "OK");

				int a0 = bottomCards[i - 1].getSuit();
				int b0 = bottomCards[i - 1].getValue();
				int a1 = bottomCards[i].getSuit();
				int b1 = bottomCards[i].getValue();
				int tmpFaceResId, tmpRank;

				tmpFaceResId = bottomCards[i - 1].getFaceResId();
				tmpRank = bottomCards[i - 1].getRank();

				bottomCards[i - 1].setFaceResId(bottomCards[i].getFaceResId());
				bottomCards[i - 1].setSuit(a1);
				bottomCards[i - 1].setRank(bottomCards[i].getRank());
				bottomCards[i - 1].setValue(b1);

				bottomCards[i].setFaceResId(tmpFaceResId);
				bottomCards[i].setSuit(a0);
				bottomCards[i].setRank(tmpRank);
				bottomCards[i].setValue(b0);

				if (slot < i) {
					bottomCards[i].setFaceUp(true);
				}
			}
		}
		bottomCards[slot].setVisibility(View.INVISIBLE);
		// Locks the bottom card left at the slot position after it is hidden.
		bottomCards[slot].lock();
	}

	/**
	 * Shows a copy of the touched card's face in the bottom push row at the current slot, with the
	 * usual card sound and vibration.
	 */
	public final void showBottomPush(RectImageButton CardObj) {
		bottomPushButtons[slot].setFaceResId(CardObj.getFaceResId());
		bottomPushButtons[slot].setFaceUp(true);
		bottomPushButtons[slot].setVisibility(View.VISIBLE);
		soundPool.play(soundIds[1], volumes[1], volumes[1], 1, 0, 1.0f);
		if (vibrateEnabled)
			vibrator.vibrate(100);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main07);

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		SharedPreferences sharedPreferences = getSharedPreferences(Game07.PREFKEY, Activity.MODE_PRIVATE);
		// Default true, so vibration is on until the setting is stored as false.
		vibrateEnabled = sharedPreferences.getBoolean("VibFlg", Boolean.valueOf(true));

		firstResume = true;
		bgmPlayer = null;

		int[] topCardIds = new int[] { R.id.main02_top_card01,
				R.id.main02_top_card02, R.id.main02_top_card03,
				R.id.main02_top_card04, R.id.main02_top_card05 };

		int[] bottomCardIds = new int[] { R.id.main02_bottom_card01,
				R.id.main02_bottom_card02, R.id.main02_bottom_card03,
				R.id.main02_bottom_card04, R.id.main02_bottom_card05 };

		int[] bottomPushIds = new int[] {
				R.id.main02_bottom_card01_push,
				R.id.main02_bottom_card02_push,
				R.id.main02_bottom_card03_push,
				R.id.main02_bottom_card04_push,
				R.id.main02_bottom_card05_push };
		
		int[] topPushIds = new int[] {
				R.id.main02_top_card01_push,
				R.id.main02_top_card02_push,
				R.id.main02_top_card03_push,
				R.id.main02_top_card04_push,
				R.id.main02_top_card05_push };
		
		int[] bottomLabelIds = new int[] { R.id.main02_tx_cardset01,
				R.id.main02_tx_cardset02, R.id.main02_tx_cardset03,
				R.id.main02_tx_cardset04, R.id.main02_tx_cardset05 };

		int[] pushLabelIds = new int[] { R.id.main02_tx_cardset01_push,
				R.id.main02_tx_cardset02_push, R.id.main02_tx_cardset03_push,
				R.id.main02_tx_cardset04_push, R.id.main02_tx_cardset05_push };

		/*
		 * カードとテキストの設定
		 */
		backIndex = 0;
		// Each card gets its position through setSlot, which the hold and insert helpers read back
		// with getSlot. Only the bottom cards get cardClickListener here.
		for (int iX = 0; iX < 5; iX++) {

			// topカードの設定
			topCards[iX] = new RectImageView(this);
			topCards[iX] = (RectImageView) findViewById(topCardIds[iX]);
			topCards[iX].setSlot(iX);
			topCards[iX].setBackResId(backImageIds[backIndex]);
			topCards[iX].setScaleType(ImageView.ScaleType.FIT_XY);
			
			// bottomカードの設定
			bottomCards[iX] = new RectImageButton(this);
			bottomCards[iX] = (RectImageButton) findViewById(bottomCardIds[iX]);
			bottomCards[iX].setSlot(iX);
			bottomCards[iX].setOnClickListener(cardClickListener);
			bottomCards[iX].setBackResId(backImageIds[backIndex]);
			bottomCards[iX].setScaleType(ImageView.ScaleType.FIT_XY);
			
			bottomLabels[iX] = new TextView(this); 
			bottomLabels[iX] = (TextView) findViewById(bottomLabelIds[iX]);
			bottomLabels[iX].setText("");
			
			pushLabels[iX] = new TextView(this); 
			pushLabels[iX] = (TextView) findViewById(pushLabelIds[iX]);
			pushLabels[iX].setText("");

			bottomPushButtons[iX] = new RectImageButton(this);
			bottomPushButtons[iX] = (RectImageButton) findViewById(bottomPushIds[iX]);
			
			topPushViews[iX] = new RectImageView(this);
			topPushViews[iX] = (RectImageView) findViewById(topPushIds[iX]);
		}

		// プレイヤーの状態を表示するテキストを定義
		playerText = new TextView(this);
		playerText = (TextView) findViewById(R.id.main02_player);
		playerText.setText("");

		// メッセージを表示するテキストを定義
		msgText = new TextView(this);
		msgText = (TextView) findViewById(R.id.main02_msg);
		msgText.setText("");

		/*
		 * 所持コインをプリファレンスから読み込む データーがまだ無い場合は1000とする。
		 */
		// 所持コイン数
		coins = getSharedPreferences(Game07.PREFKEY, Activity.MODE_PRIVATE).getInt("satcoin", 1000);

		// 所持コイン数を表示するテキストを定義
		coinText = new TextView(this);
		// Coins come from the satcoin preference, or 1000 when nothing is stored yet.
		coinText = (TextView) findViewById(R.id.main02_coin);
		// 所持コイン数をテキストにセット
		coinText.setText(String.valueOf(coins));

		// BETのコイン数
		bet = 0;

		// テキストにBETのコインを表示するテキストを定義
		betText = new TextView(this);
		betText = (TextView) findViewById(R.id.main02_bet);
		// BETのコイン数をテキストにセット
		betText.setText(String.valueOf(bet));

		// BET+ボタン処理
		upButton = new Button(this);
		upButton = (Button) findViewById(R.id.main02_bt_up);
		upButton.setOnClickListener(new Game07BetUpClickListener(this));

		// 所持数が０の場合無効にする
		if (coins <= 0)
			upButton.setEnabled(false);

		// BET+10ボタン処理
		up10Button = new Button(this);
		up10Button = (Button) findViewById(R.id.main02_bt_10up);
		up10Button.setOnClickListener(new Game07Bet10ClickListener(this));

		// 所持数が０の場合無効にする
		if (coins <= 0)
			up10Button.setEnabled(false);

		// Starts disabled because the stake is 0; resetRound enables it once bet is above 0.
		downButton = new Button(this);
		downButton = (Button) findViewById(R.id.main02_bt_down);
		downButton.setOnClickListener(new Game07BetDownClickListener(this));

		// BET-ボタンを無効にする
		downButton.setEnabled(false);

		// スタートボタン処理
		betButton = new Button(this);
		betButton = (Button) findViewById(R.id.main02_bt_bet);
		betButton.setOnClickListener(new Game07StartClickListener(this));
		// ゲーム開始ボタンを無効に。
		betButton.setEnabled(false);

		// ドローボタンの処理
		drawButton = new Button(this);
		drawButton = (Button) findViewById(R.id.main02_bt_draw);
		drawButton.setOnClickListener(new Game07ResetClickListener(this));
		// ドローボタンを無効にする
		drawButton.setEnabled(false);

		// カード画像とメッセージを表示するレイアウトを定義
		overLayout = new LinearLayout(this);
		overLayout = (LinearLayout) findViewById(R.id.main02_over);

		// 次のゲームボタンの処理
		nextButton = new Button(this);
		nextButton = (Button) findViewById(R.id.main02_bt_next);
		nextButton.setOnClickListener(new Game07DrawClickListener(this));

		// ゲーム終了ボタンの処理
		endButton = new Button(this);
		endButton = (Button) findViewById(R.id.main02_bt_end);
		// The deck fill and resetRound that follow need every view field bound by this point,
		// because resetRound writes to all of them and copies the shuffled 52 indices into
		// deckOrder.
		endButton.setOnClickListener(new Game07ExitClickListener(this));

		// デックを作成
		// リストをクリア
		deck.clear();
		// 数だけ繰り返す
		for (int i = 0; i < cardImageIds.length; i++) {
			// カードのインデックスをカードリストに追加
			deck.add(i);
		}

		// ユーザーの状態をリセットする
		resetRound();

		// SoundPoolの生成
		// 再生できるサウンドファイルの上限と、再生ストリームのタイプを設定。
		soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * 
	 * オプションボタン
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the menu resource and returns the base class result.
		super.onCreateOptionsMenu(menu);

		// メニューインフレータを取得し、メニューの作成
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/*
	 * 終了時に呼ばれる
	 */
	@Override
	public void onDestroy() {
		// Stops and releases the BGM player and the SoundPool so their native resources are freed
		// with the activity.
		super.onDestroy();

		// MediaPlayerが初期化されていたなら、
		if (bgmPlayer != null) {
			// 再生中なら
			if (bgmPlayer.isPlaying())
				// 停止
				bgmPlayer.stop();
			bgmPlayer.release();
			bgmPlayer = null;
		}

		// soundPoolが初期化されていたら、
		if (soundPool != null) {
			// サウンドを停止し、解放
			for (int iX = 0; iX < 7; iX++)
				soundPool.stop(soundIds[iX]);
			soundPool.release();
		}
	}
   /**
    * 戻るキーが押された時の処理
          * 
          */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// キーが戻るキーだったならば、
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens CasinoTitle and finishes this screen, and returning true keeps the
			// default back handling from also running.
			Intent intent = new Intent(this, CasinoTitle.class);
			startActivity(intent);
			finish();
        	return true;

		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * 
	 * オプションメニューの処理
	 * 
	 */
	@Override
	public synchronized boolean onMenuItemSelected(int featureId, MenuItem item) {

		// 戻り値を保持する変数
		boolean result = super.onMenuItemSelected(featureId, item);

		// 各ボタンを押したときの処理
        if (item.getItemId() == R.id.menu_config) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
            // context rather than from this activity.
            Intent intent = new Intent(this.getApplicationContext(), ConfigActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);    
        } else if (item.getItemId() == R.id.menu_apk) {
            // Opens a publisher search through an ACTION_VIEW intent on a market URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_hp) { 
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/apps/"));
            startActivity(intent);
        } else if (item.getItemId() == R.id.menu_end) {
        	// Closes this screen without opening the casino title, unlike the back key.
        	finish();
        }  
		// The base class result is returned whichever item was chosen.
		return result;
	}

	/*
	 * Activityが再開したときと、一時停止したときに呼ばれる。再開時はonResumeが、一時停止時はonPauseが呼ばれます
	 */
	@Override
	protected void onPause() {
		// Pauses the BGM only if it is currently playing, leaving it ready for onResume.
		super.onPause();
		// MediaPlayerが初期化されていたなら、
		if (bgmPlayer != null)
			// 再生中なら
			if (bgmPlayer.isPlaying()){

				// 一時停止
				bgmPlayer.pause();
			}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/*
	 * Activityが再開したときと、一時停止したときに呼ばれる。再開時はonResumeが、一時停止時はonPauseが呼ばれます 再開
	 */
	@Override
	protected void onResume() {
		// The first resume after onCreate only clears firstResume; later resumes restart BGM that
		// is not playing.
		super.onResume();
		// MediaPlayerが初期化されていたなら、
		if (bgmPlayer != null)
			// 再生中でないなら
			if (!bgmPlayer.isPlaying()) {
				if (firstResume) {
					firstResume = false;
				} else {
					// 再生
					bgmPlayer.start();
				}
			}
	}
}
