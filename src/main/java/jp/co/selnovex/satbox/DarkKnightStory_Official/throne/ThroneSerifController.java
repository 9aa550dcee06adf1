/*
 * Runs the throne screen's conversation window. setState picks a scene, and setupScene reads the
 * screen scale, builds the window sprite collapsed and shows that scene's opening line. After
 * that, update grows or shrinks the window and cycles textAlpha each frame, while draw paints the
 * window, speaker name and message box. Multi-line scenes are stepped by the advance methods, one
 * line per call, through the shared serifStep; each returns true on its last line and clears its
 * active flag. setupScene must run before update, which reads windowRect, and before showSerif,
 * whose layout uses scaleX, scaleY and textY.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.throne;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.AnimatedTextRenderer;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Sprite;

/**
 * 玉座画面の会話ウィンドウとセリフ進行を管理する。
 *
 * テキストウィンドウの開閉アニメーション、シーンごとのセリフ表示、
 * 各会話シーンのセリフ送りを行う。
 */
public final class ThroneSerifController {

	private ThroneView throneView;
	/**
	 * Application context, kept for resource and string lookups.
	 */
	private Context context;

	//セリフウィンドウ
	float textY = 620;		//会話ウィンドウのテキストY座標.

	private Sprite textWindow;	//会話ウィンドウ（スプライト）.
	/**
	 * update changes its bottom edge and writes it back through setDestRect on each call.
	 */
	private Rect windowRect;	//会話ウィンドウのRect.
	private int openBottom;		//ウィンドウを開いた際のbottom.
	/**
	 * Set to the window's top, so a closed window has zero height.
	 */
	private int closedBottom;	//ウィンドウを閉じた際のbottom.
	private boolean windowOpen;	//ウィンドウオープンフラグ  true：開 false：閉.
	/**
	 * Number of update calls to wait after a close request before shrinking starts.
	 */
	private int closeDelay;		//ウィンドウを閉じるまでの待機時間.

	int serifIndex;
	int serifCount;
	private int scene;	//シーン.
	private int serifStep;					//会話の何番目のセリフを表示するかのステップ.
	private boolean firstSceneActive;		//最初の会話シーンをするかしないかのフラグ.
	/**
	 * Set by setCyclopsEvent and cleared by advanceCyclopsEvent on its last line.
	 */
	private boolean kingSceneActive;
	/**
	 * Set by setNewWorldEvent and cleared by advanceNewWorldEvent on its last line.
	 */
	private boolean newWorldSceneActive;
	/**
	 * Set by startNewWorldElfText and cleared by advanceNewWorldElfEvent on its last line.
	 */
	private boolean elfEnding;				//ダークエルフの会話シーンのフラグ.

	private int textAlpha;					//テキスト透明度
	/**
	 * update adds this on each call and flips its sign at 0 and 255.
	 */
	private int alphaStep;					//テキスト透明度加算度

	/**
	 * RGB_565 stores 16 bits per pixel with no alpha channel.
	 */
	private BitmapFactory.Options decodeOptions;	//ビットマップデコードオプション
	private String displayText;				//表示する話者名テキスト.

	/**
	 * Zero until setupScene reads them from ScreenScaler.
	 */
	float scaleX;			//横の拡大率.
	float scaleY;			//縦の拡大率.
	public AnimatedTextRenderer messageBox;
	/**
	 * Holds NormalArea, NewWorldTextEnd and NewWorldElfTextStart, the flags this class reads or
	 * writes.
	 */
	private SharedPreferences prefs;

	/**
	 * ThroneSerifController の初期化。
	 *
	 * @param context コンテキスト。
	 * @param throneView 会話を表示する ThroneView。
	 */
	public ThroneSerifController(Context context, ThroneView throneView)
	{
		this.throneView = throneView;
		this.context = context.getApplicationContext();

		serifIndex = 0;
		serifCount = 0;
		// Starts true so the window, collapsed by setupScene, opens over the following update
		// calls.
		windowOpen = true;
		closeDelay = 0;

		scene = 0;

		serifStep = 0;
		firstSceneActive = false;
		textAlpha = 255;
		// Text alpha begins fully opaque and first moves down.
		alphaStep = -20;

		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		// draw() passes this to drawText, so showSerif or setMessageVisible must run before the first
		// draw.
		displayText = null;

		messageBox = new AnimatedTextRenderer(this.throneView);
		prefs = context.getSharedPreferences("prefkey", Context.MODE_PRIVATE);
	}

	/**
	 * 画面の拡大率とテキストウィンドウを準備し、現在のシーンに応じたセリフを表示する。
	 */
	public final void setupScene()
	{
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;

		// Scaled text baseline; with scaleY 1.5 the speaker name sits at y 786.
		textY = 524 * scaleY;
		Bitmap windowBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.waku_bottom, decodeOptions);
		// The sprite is placed at y 480 and scaled by the same factors as the text.
		textWindow = new Sprite(windowBmp, 0, 480, ScreenScaler.getInstance().getScale().x, ScreenScaler.getInstance().getScale().y);

		// ウィンドウは閉じた状態から開く
		windowRect = textWindow.getDestRect();
		// This records the full bottom, then sets bottom to top. With an open height of 240 and
		// growth of 50 per update, the window is fully open after five update calls.
		openBottom  = windowRect.bottom;
		closedBottom = windowRect.top;
		windowRect.bottom = closedBottom;

		// Scenes 0 to 6, 100, 200 and 300 each have an opening line; any other value shows no line
		// and changes no face.
		switch (scene)
		{
		case 0:
			showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_0));

			throneView.getElf().setNormalFace();
			throneView.playVoice(0);
			break;
		case 1:
			showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_1));

			throneView.getElf().setSmileFace();
			break;
		case 2:
			showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_2));

			throneView.getElf().setNormalFace();
			throneView.playVoice(1);
			break;
		case 3:
			// NormalArea defaults to true when unset, giving the throne_serif_3 line.
			if(prefs.getBoolean("NormalArea", true))
				showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_3));
			else showSerif(context.getString(R.string.chara_dark_elf), "おかえりなさい。探索ご苦労様。");
			throneView.getElf().setNormalFace();
			throneView.playVoice(2);
			break;
		case 4:
			showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_4));

			throneView.getElf().setSmileFace();
			throneView.playVoice(3);
			break;
		case 5:
			showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_5));
			throneView.getElf().setSeriousFace();
			throneView.playVoice(4);
			break;
		case 6:
			showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.throne_serif_6));
			throneView.getElf().setSpecialFace();
			throneView.playVoice(5);
			break;
		// Scenes 100 and 200 hide the elf and show the silhouette for the king's lines; scene 300
		// switches back.
		case 100:
			// This is the first king line; advanceCyclopsEvent continues from
			// throne_rare_monster_king_1.
			showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_0));
				throneView.getElf().setVisible(false);
				throneView.getSilhouette().setVisible(true);
			break;
		case 200:
			showSerif(context.getString(R.string.chara_king), "どうやらこの魔国内に侵入した\n勇者共は殲滅したようだな。");
				throneView.getSilhouette().setVisible(true);
				throneView.getElf().setVisible(false);
			break;
		case 300:
			showSerif(context.getString(R.string.chara_dark_elf), "いよいよ攻め込む時が来たわね。");
			throneView.getElf().setVisible(true);
			throneView.getSilhouette().setVisible(false);
			break;
		}

		// Scene 5 also upgrades items and recalculates stats on every setupScene call for that
		// scene.
		if(scene == 5)
		{
			throneView.getPlayerData().upgradeItems(3);
			throneView.getPlayerData().recalcStats(3);
		}
		// Scene 1 marks the first conversation active, so isTalking returns true until advanceTalk
		// shows its last line.
		if(scene == 1)
		{
			firstSceneActive = true;
		}

	}

	/**
	 * Only stores the scene; nothing is shown until setupScene runs.
	 */
	final void setState(int s)
	{
		scene = s;
	}


	/**
	 * テキストウィンドウ、話者名、メッセージを描画する。
	 */
	public final synchronized void draw(Canvas canvas)
	{
        Paint paint = new Paint();
		// テキストウィンドウ.
		if(textWindow != null) textWindow.draw(canvas);

		//テキスト描画.
		paint.setAlpha(textAlpha);
		paint.setAlpha(255);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20.f);
		paint.setAntiAlias(true);
		// The speaker name is drawn at x 30*scaleX on the textY baseline; the message box is
		// padded 24*scaleY below it.
		canvas.drawText(displayText, 30 * scaleX, textY, paint);
		messageBox.draw(canvas);
	}

	/**
	 * 話者名とセリフを設定し、メッセージの表示を始める。
	 */
	public final void showSerif(String name, String dialog)     {
        // The speaker name is framed by dashes, so a name X becomes "— X —".
        displayText = "— " + name + " —";
        // The box is reconfigured on every call, so text size, padding and orientation are reset
        // before each new line is typed.
        messageBox.autoRelayout = false;
        messageBox.resetTextSize();
        messageBox.fadeDelay = 50;
        messageBox.setNarrowLines();
        messageBox.setPadding((int)(30 * scaleX), (int)(textY + 24 * scaleY), 0);
        messageBox.setHorizontal();
        messageBox.setText(dialog);
        messageBox.relayoutTimed();
        messageBox.startTyping();
	}

	/**
	 * 話者名とセリフを表示する（showSerif と同じ）。
	 */
	public final void showMessage(String name, String dialog) {
		showSerif(name, dialog);
	}

	/**
	 * セリフ表示をクリアする。
	 * @param flag false ならウィンドウを一定時間後に閉じる。
	 */
	final void setMessageVisible(boolean flag)
	{

        // A one-space name and message blank the window while keeping displayText non-null.
        displayText = " ";
        messageBox.autoRelayout = false;
        messageBox.resetTextSize();
        messageBox.fadeDelay = 50;
        messageBox.setNarrowLines();
        messageBox.setPadding((int)(30 * scaleX), (int)(textY + 24 * scaleY), 0);
        messageBox.setHorizontal();
        messageBox.setText(" ");
        messageBox.relayoutTimed();
        messageBox.startTyping();

		// true keeps the window open or reopens it. false waits 10 update calls, then shrinks the
		// window by 20 pixels per call.
		if(flag)
		{
			windowOpen = true;
		}
		else
		{
			windowOpen = false;
			closeDelay = 10;
		}
	}

	final void setCyclopsEvent(boolean b)
	{
		kingSceneActive = b;
	}

	/**
	 * 最初の会話シーンのセリフを進める。
	 * 最後のセリフを表示したら true を返す。
	 */
	public final boolean advanceTalk()
	{
		// Calls at steps 0–8 show first_serif_0..8 and return false. The tenth call shows
		// first_serif_9 and returns true. serifStep is shared by all four scenes and is reset
		// to 0 when a scene ends, so the next scene starts from its first line.
		if(serifStep < 9)
		{
			switch(serifStep)
			{
				case 0: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_0));
					throneView.getElf().setNormalFace();
					break;
				case 1: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_1));
						break;
				case 2: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_2));
						throneView.getElf().setSmileFace();
						break;
				case 3: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_3));
						throneView.getElf().setNormalFace();
						break;
				case 4: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_4));
						throneView.getElf().setSeriousFace();
						break;
				case 5:	showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_5));
						break;
				case 6:	showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_6));
						throneView.getElf().setNormalFace();
						break;
				case 7: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_7));
						break;
				case 8: showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_8));
			}
			serifStep++;
			return false;
		}

		// isTalking returns false from here on.
		firstSceneActive = false;
		serifStep = 0;
		showSerif(context.getString(R.string.chara_dark_elf), context.getString(R.string.first_serif_9));
		throneView.getElf().setSpecialFace();
		return true;
	}

	final void setNewWorldEvent(boolean b)
	{
		newWorldSceneActive = b;
	}
	/**
	 * 魔王との会話シーンのセリフを進める。
	 * 最後のセリフを表示したら true を返す。
	 */
	public final boolean advanceCyclopsEvent()
	{
		if(serifStep < 7)
		{
			switch(serifStep)
			{
			case 0: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_1));
					break;
			case 1: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_2));
					break;
			case 2: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_3));
					break;
			case 3: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_4));
					break;
			case 4: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_5));
					break;
			case 5: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_6));
					break;
			case 6: showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_7));
					break;
			}
			serifStep++;
			return false;
		}

		showSerif(context.getString(R.string.chara_king), context.getString(R.string.throne_rare_monster_king_8));
		kingSceneActive = false;
		serifStep = 0;
		return true;
	}

	/**
	 * 新しい世界へ向かう会話シーンのセリフを進める。シーン完了時に true を返す。
	 */
	public final boolean advanceNewWorldEvent()
	{
		// Three calls finish this scene; the third appends getMessage to its line and saves
		// NewWorldTextEnd.
		if(serifStep < 2)
		{
			switch(serifStep)
			{
			case 0: showSerif(context.getString(R.string.chara_king), "そろそろ我々も、\n他国へ攻め込む時が来たようだ。");
					break;
			case 1: showSerif(context.getString(R.string.chara_king), "今こそこの世界の奴らに、\n魔族の本当の恐ろしさをおもいしらせるのだ。");
					break;
			}
			serifStep++;
			return false;
		}

		showSerif(context.getString(R.string.chara_king), "行けダークナイト" + throneView.getPlayerData().getMessage());
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("NewWorldTextEnd", true);
		// commit writes synchronously, so the flag is stored when true is returned.
		editor.commit();
		newWorldSceneActive = false;
		serifStep = 0;
		return true;
	}

	/**
	 * ダークエルフとの会話シーンのセリフを進める。シーン完了時に true を返す。
	 */
	public final boolean advanceNewWorldElfEvent()
	{
		// Eight calls finish this scene: seven return false, and the eighth shows the closing
		// line, clears both saved flags and returns true.
		if(serifStep < 7)
		{
			switch(serifStep)
			{
			case 0: showSerif(context.getString(R.string.chara_dark_elf), "私も一緒に来たから\n今までどおりよろしくね！");
					throneView.getElf().setSmileFace();
					break;
			case 1: showSerif(context.getString(R.string.chara_dark_elf), "あと、魔王様は\n玉座を離れることができないけど、");
					throneView.getElf().setNormalFace();
					break;
			case 2: showSerif(context.getString(R.string.chara_dark_elf), "ダークパワーを通じて\n今後とも手助けはしてもらえるわよ。");
					break;
			case 3: showSerif(context.getString(R.string.chara_dark_elf), "それと、魔国と違ってここでは\nあなたの本来の力を出せないわ。");
					break;
			case 4: showSerif(context.getString(R.string.chara_dark_elf), "今まで通りの相手だと思ったら\n危険よ。");
					break;
			case 5: showSerif(context.getString(R.string.chara_dark_elf), "情報によると各国には聖獣と\n呼ばれる存在がいるそうよ。");
					throneView.getElf().setSeriousFace();
					break;
			case 6: showSerif(context.getString(R.string.chara_dark_elf), "かなり手ごわそうだから\n気をつけてね。");
					throneView.getElf().setNormalFace();
					break;
			}
			serifStep++;
			return false;
		}

		throneView.getElf().setNormalFace();
		showSerif(context.getString(R.string.chara_dark_elf), "それじゃ、攻め込んでいきましょう！");
		elfEnding = false;
		serifStep = 0;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("NewWorldElfTextStart", false);
		editor.putBoolean("NewWorldTextEnd", false);

		editor.commit();
		return true;
	}
	// ------------------------------------------
	// ウィンドウアニメーション
	// ------------------------------------------
	public final void update()
	{
		// ウィンドウアニメーション
		if(windowOpen)	// is: 開いている or 開くアニメーション中
		{
			// Opening grows the window by 50 pixels per call and clamps at openBottom.
			if(windowRect.bottom < openBottom)	// -> 開くアニメーション中
			{
				windowRect.bottom += 50;
				if(windowRect.bottom > openBottom) windowRect.bottom = openBottom;
			}
		}
		else	// is: 閉じているor閉じるアニメーション中
		{
			// The delay set by setMessageVisible(false) counts down first; closing then shrinks
			// the window by 20 pixels per call, down to closedBottom.
			if(closeDelay <= 0)
			{
				if(windowRect.bottom > closedBottom)	// -> 閉じるアニメーション中
				{
					windowRect.bottom -= 20;
					if(windowRect.bottom < closedBottom) windowRect.bottom = closedBottom;
				}
			}
			else closeDelay--;
		}


		// ウィンドウの場所や表示を設定
		if(textWindow != null) textWindow.setDestRect(windowRect);

		// アルファ値演算
		textAlpha += alphaStep;
		// Stepping down from 255 by 20, the 13th call reaches -5, which is clamped to 0 and flips
		// the step. Climbing, the 13th call reaches 260 and clamps to 255, so one full cycle takes
		// 26 calls.
		if(textAlpha > 255 && alphaStep > 0)
		{
			textAlpha = 255;
			alphaStep *= -1;
		}
		if(textAlpha < 0 && alphaStep < 0)
		{
			textAlpha = 0;
			alphaStep *= -1;
		}
	}

	/**
	 * セリフ系のリソースを解放する。
	 */
	public final void release()
	{
		// スプライトを解放
		if(textWindow != null)
		{
			// After release the sprite is gone and draw skips it; setupScene builds a new one.
			textWindow.recycle();
			textWindow = null;
		}
		messageBox.clearGlyphs();
	}

	//ダークエルフの会話シーンを開始する.
	final void startNewWorldElfText()
	{
		elfEnding = true;
	}

	/**
	 * 最初のシーンが有効かどうかを返す。
	 */
	final boolean isTalking()
	{
		// Reports only the first scene's flag, not the other three scenes.
		return firstSceneActive;
	}

	final boolean isCyclopsEvent()
	{
		return kingSceneActive;
	}
	final boolean isNewWorldEvent()
	{
		return newWorldSceneActive;
	}
	final boolean isNewWorldElfEvent()
	{
		return elfEnding;
	}
	final int getScene()
	{
		return scene;
	}
}
