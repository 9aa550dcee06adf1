/*
 * An ImageView that holds one playing card's state: face and back image ids, suit, rank, value,
 * face-up flag and slot. setCard derives suit, rank and value from a 0-based card index. setFaceUp
 * swaps between the face and back images and shows the view. reset clears the card data and hides
 * it. setBackResId must be called before the back image can be drawn.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.casino;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RectImageView extends ImageView {

	/**
	 * Drawable id shown when face up; reset sets it to 0.
	 */
	private int faceResId;
	private int suit;
	private int rank;
	private int value;
	/**
	 * Drawable id shown when face down; reset keeps it.
	 */
	private int backResId;
	private boolean faceUp;
	/**
	 * Position set only through setSlot; reset does not clear it.
	 */
	private int slot;

	public RectImageView(Context context) {
		super(context);
	}

	public RectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// カードの画像IDを取得する
	public final int getFaceResId() {
		return faceResId;
	}

	// カードの画像IDを設定する
	public final void setFaceResId(int id) {
		faceResId = id;
	}

	/**
	 * Indexes come in blocks of 13 per suit. Index 27 gives suit 3, rank 2 and value 2, and index
	 * 13 gives suit 2, rank 1 and value 14, so rank 1 gets the highest value. The image and faceUp
	 * are not changed here.
	 */
	public final void setCard(int id, int index) {
		faceResId = id;
		suit = ((index - (index % 13)) / 13) + 1;
		rank = (index % 13) + 1;
		if ((index % 13) == 0) {
			value = 14;
		} else {
			value = (index % 13) + 1;
		}
	}

	// カードの表裏の状態を設定する
	public final void setFaceUp(boolean isFaceUp) {
		// Visibility is forced to VISIBLE in both cases, undoing the GONE left by reset.
		faceUp = isFaceUp;
		if (faceUp) {
			setImageResource(faceResId);
		} else {
			setImageResource(backResId);
		}
		setVisibility(VISIBLE);
	}

	// カードの種類を取得する
	public final int getSuit() {
		return suit;
	}

	// カードの種類を設定する
	public final void setSuit(int suit) {
		this.suit = suit;
	}

	// カードのランクを取得する
	public final int getRank() {
		return rank;
	}

	// カードのランクを設定する
	public final void setRank(int rank) {
		this.rank = rank;
	}

	// カードの数字を取得する
	public final int getValue() {
		return value;
	}

	// カードの数字を設定する
	public final void setValue(int value) {
		this.value = value;
	}

	// カードの裏の画像IDを設定する
	public final void setBackResId(int id) {
		backResId = id;
	}

	// カードの表裏状態を取得する
	public final boolean isFaceUp() {
		return faceUp;
	}

	// カードの設置場所を取得する
	public final int getSlot() {
		return slot;
	}

	// カードの設置場所を設定する
	public final void setSlot(int slot) {
		this.slot = slot;
	}

	// 設定を初期化する
	public final void reset() {
		faceResId = 0;
		suit = 0;
		rank = 0;
		value = 0;
		faceUp = false;
		// backResId survives reset, so the hidden view already shows the back image when it next
		// appears.
		setImageResource(backResId);
		setVisibility(GONE);
	}

}
