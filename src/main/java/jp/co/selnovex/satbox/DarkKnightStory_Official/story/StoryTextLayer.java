/*
 * Drives the story captions: eight chapters of five lines each, faded in one line at a time and
 * faded out together between chapters. The constructor replaces the built-in texts with string
 * resources, and setup places five StoryLine slots on screen. update is called once per frame to
 * step the alphas and a frame countdown, and each line step also tells the background layer to
 * start an overlay. draw then paints every line in white with its current alpha.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.story;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.Vector2F;

public final class StoryTextLayer
{
    private StoryView view;
    private Context appContext;
    /** 画面のスケール値 */
    float scaleX;
    float scaleY;

    /** スクロールアニメーションの現状把握用パラメータ */
    int lineIndex;
    /**
     * chapterIndex counts up to chapterCount, where the sequence stops; delay is the number of
     * update calls left before the next line or chapter step.
     */
    int chapterIndex;
    int delay;
    /**
     * Screen y of the first line, set in setup from the current scale.
     */
    private float baseY;

    /** 各Chapterのテキスト */
    String[][] storyText =
	{
	    { "豊穣なる大地　ガルフォート", "この大地は７つの国々が治めていた。", "アルヴァス王国", "レアント帝国",
		    "二ワート公国", },
	    { "シュリンク共和国", "ジレン国", "ボラナ自治区", "魔国ドゥガ", "" },
	    { "魔族と人間たちは、遥か昔より", "地上の覇権を巡って争いを続けていた。", "まるで合わせ鏡のように、", "ある時代では魔族が、",
		    "ある時代では人間が地上の勝者であった。", },
	    { "そして、敗者の側は、", "鬱屈とした怒りをその内に溜め込み、", "今か今かと復讐の機会を窺っていた。",
		    "そして今、魔族は劣勢に立たされていた。", "" },
	    { "人間たちは着実に領土を広げ、", "今や魔王の城を取り囲まんとしていた。",
		    "人間たちは魔族に止めをさすために、", "魔王城へと次々に兵を送り込んできていた。",
		    "・・・魔族の命運は最早尽きたかにみえた。", },
	    { "しかし、魔王城の奥底には、", "未だ人間たちに姿を見せていなかった",
		    "『闇』が存在した。", "そして、魔王は闇に命じた。", "人間たちを殲滅せよ・・・と。", },
	    { "闇は魔王の呼びかけに応え、", "脈打ち始め、姿を変えていった。", "それは後に『暗黒騎士』",
		    "と呼ばれるものであった。", "彼は魔族の救世主なのだろうか？", },
	    { "それとも・・・。", "", "", "", "", } };
    /** 文字描画レイヤー */
    StoryLine[] lines;
    private BitmapFactory.Options bitmapOptions;

    /** Chapter数 **/
    final int chapterCount = 8;

    // ----------------------------------------------------------------------------
    /**
     * コンストラクタ <p>
     * 
     * @param context
     *            コンテキスト
     * @param p_view
     *            SurfaceView
     ******************************************************************************/

    public StoryTextLayer(Context context, StoryView p_view)
    {
	view = p_view;
	appContext = context.getApplicationContext();
	lineIndex = 0;
	chapterIndex = 0;
	delay = 50;
	finished = false;

	// Each literal entry above is overwritten by a string resource, so the displayed text comes
	// from the resources; each chapter row keeps five entries to match the five lines.
	storyText[0][0] = appContext.getString(R.string.story_0_0);
	storyText[0][1] = appContext.getString(R.string.story_0_1);
	storyText[0][2] = appContext.getString(R.string.story_0_2);
	storyText[0][3] = appContext.getString(R.string.story_0_3);
	storyText[0][4] = appContext.getString(R.string.story_0_4);

	storyText[1][0] = appContext.getString(R.string.story_1_0);
	storyText[1][1] = appContext.getString(R.string.story_1_1);
	storyText[1][2] = appContext.getString(R.string.story_1_2);
	storyText[1][3] = appContext.getString(R.string.story_1_3);
	storyText[1][4] = appContext.getString(R.string.story_1_4);

	storyText[2][0] = appContext.getString(R.string.story_2_0);
	storyText[2][1] = appContext.getString(R.string.story_2_1);
	storyText[2][2] = appContext.getString(R.string.story_2_2);
	storyText[2][3] = appContext.getString(R.string.story_2_3);
	storyText[2][4] = appContext.getString(R.string.story_2_4);

	storyText[3][0] = appContext.getString(R.string.story_3_0);
	storyText[3][1] = appContext.getString(R.string.story_3_1);
	storyText[3][2] = appContext.getString(R.string.story_3_2);
	storyText[3][3] = appContext.getString(R.string.story_3_3);
	storyText[3][4] = appContext.getString(R.string.story_3_4);

	storyText[4][0] = appContext.getString(R.string.story_4_0);
	storyText[4][1] = appContext.getString(R.string.story_4_1);
	storyText[4][2] = appContext.getString(R.string.story_4_2);
	storyText[4][3] = appContext.getString(R.string.story_4_3);
	storyText[4][4] = appContext.getString(R.string.story_4_4);

	storyText[5][0] = appContext.getString(R.string.story_5_0);
	storyText[5][1] = appContext.getString(R.string.story_5_1);
	storyText[5][2] = appContext.getString(R.string.story_5_2);
	storyText[5][3] = appContext.getString(R.string.story_5_3);
	storyText[5][4] = appContext.getString(R.string.story_5_4);

	storyText[6][0] = appContext.getString(R.string.story_6_0);
	storyText[6][1] = appContext.getString(R.string.story_6_1);
	storyText[6][2] = appContext.getString(R.string.story_6_2);
	storyText[6][3] = appContext.getString(R.string.story_6_3);
	storyText[6][4] = appContext.getString(R.string.story_6_4);

	storyText[7][0] = appContext.getString(R.string.story_7_0);
	storyText[7][1] = appContext.getString(R.string.story_7_1);
	storyText[7][2] = appContext.getString(R.string.story_7_2);
	storyText[7][3] = appContext.getString(R.string.story_7_3);
	storyText[7][4] = appContext.getString(R.string.story_7_4);

    }

    // ----------------------------------------------------------------------------
    /** 文字レイヤー初期設定 <p>
     ******************************************************************************/
    public final void setup()
    {
	scaleX = ScreenScaler.getInstance().getScale().x;
	scaleY = ScreenScaler.getInstance().getScale().y;

	baseY = 520 * scaleY;
	bitmapOptions = new BitmapFactory.Options();
	bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

	// Five slots, matching the five entries per chapter; the texts come from the current chapter,
	// which setup does not reset.
	lines = new StoryLine[5];
	for(int i = 0; i < lines.length; i++)
	{
	    lines[i] = new StoryLine();
	    lines[i].text = storyText[chapterIndex][i];
	    lines[i].position = new Vector2F(30 * scaleX, baseY + 50 * scaleY * i);
	    lines[i].alpha = 0;
	    lines[i].speed = 0;
	}

    }

    // ----------------------------------------------------------------------------
    /**
     * 画面表示<p>
     * 
     * @param canvas
     *            Canvas
     ******************************************************************************/
    public final void draw(Canvas canvas)
    {
	for(int i = 0; i < lines.length; i++)
	{
	    Paint pt = new Paint();
	    // Alpha is set after the colour because setColor also sets the alpha, which for white
	    // would be fully opaque.
	    pt.setColor(Color.WHITE);
	    pt.setTextSize(22.0f);
	    pt.setAntiAlias(true);
	    pt.setAlpha(lines[i].alpha);

	    if(lines[i] != null)
	    {
		canvas.drawText(lines[i].text, lines[i].position.x, lines[i].position.y, pt);
	    }
	}

    }

    private boolean finished;
    
    /**
     * 各レイヤークラスの制御<p>
     ******************************************************************************/
    public final void update()
    {
	for(int i = 0; i < lines.length; i++)
	{
	    // Each line moves by its own speed and is clamped: a speed of +5 reaches 255 after 51
	    // updates, and -10 falls from 255 to 0 in 26.
	    lines[i].alpha += lines[i].speed;

	    if(lines[i].alpha > 255 && lines[i].speed > 0)
		lines[i].alpha = 255;

	    if(lines[i].alpha < 0 && lines[i].speed < 0)
		lines[i].alpha = 0;
	}

	// Example: the first line starts on update 51, after delay counts 50 down to 0, and each later
	// step fires 81 updates after the previous one because delay is reset to 80.
	if(delay <= 0)
	{
	    if(lineIndex < lines.length)
	    {
		// チャプタの文字列を設定
		if(lineIndex == 0)
		{
		    // Texts are swapped only at a chapter's start, 81 updates after the fade-out began, so
		    // the 26-update fade-out has already hidden every line.
		    for(int i = 0; i < lines.length; i++)
			lines[i].text = storyText[chapterIndex][i];
		}

		// Starting a fade-in also starts a background overlay, indexed by lineIndex +
		// 5*chapterIndex; only values 2–8, in chapters 0 and 1, start one.
		lines[lineIndex].speed = 5;
		delay = 80;
		if(lineIndex == lines.length)
		    delay = 80;

		/** 対応する背景レイヤを表示する **/
		view.getBackgroundLayer().advance(lineIndex + (5 * chapterIndex));

		lineIndex++;
	    }
	    else
	    {
		// チャプタ変更

		// チャプタ終了チェック
		chapterIndex++;
		// The fade-out is set only while chapters remain, so the last chapter's lines stay
		// visible.
		if(chapterIndex < chapterCount)
		    for(int i = 0; i < lines.length; i++)
			lines[i].speed = -10;

		lineIndex = 0;
		delay = 80;
	    }
	}
	else
	{
	    delay--;
	}

	// Once all chapters are done, delay is pinned at 100 on every update, so it never reaches 0
	// and no further step runs.
	if(chapterIndex >= chapterCount)
	    delay = 100;
    }

    // ----------------------------------------------------------------------------
    /**
     * 文字スクロールレイヤー解放 <p>
     ******************************************************************************/
    public final void release()
    {

	// 文字
	if(lines != null)
	{
	    // Only the line array is dropped; this layer holds no bitmaps to recycle.
	    lines = null;
	}

    }
}
