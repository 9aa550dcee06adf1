/*
 * Draws the player's name, HP, MP, experience, jewels and level as text onto a Canvas. Each
 * constructor binds the drawer to one of two views, and drawStatus uses its state argument (1 or
 * 3) to pick which view supplies the player. updateScale must run before drawing, because every
 * position is multiplied by scaleX and scaleY, which stay 0 until then. Numbers are right-aligned
 * by prefixing spaces chosen from their digit count, computed by digitCount. When HP is at or
 * below 30% of the maximum, every text drawn after the check turns red.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_throne.Tutorial_ThroneView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

/**
* プレイヤーの経験・レベルなどの
* ステータスを表示する機能を持つクラス。
*
* 使い方
* 1.コンストラクタの実引数にコンテキストと
*   ステータスを持つオブジェクトを取得するゲームビューを渡す。
* 2.drawメソッドの第二実引数に画面のステートを渡す。
*   （HPが最大値の3割以下ならテキストは赤、それ以外は白です）
*/
public final class StatusDrawer{
	
	/**
	 * Only one of these two views is set, depending on the constructor used, so the state passed
	 * to drawStatus must match that view.
	 */
	private Tutorial_MainView mainView;
	private Tutorial_ThroneView throneView;
	private Context context;
	/**
	 * ビットマップファクトリのオプション
	 */
	private BitmapFactory.Options decodeOptions; 
	/**
	 * Screen scale factors copied by updateScale; every draw position and the later text size are
	 * multiplied by them.
	 */
	private float scaleX;
	private float scaleY;
	
	/**
	 * イニシャライザ
	 * コンテキストと、
	 * ステータスを持つオブジェクトを取得するビューを代入
	 * @param context
	 * @param view
	 */
	public StatusDrawer(Context context, Tutorial_MainView view){
		mainView = view;
		this.context = context.getApplicationContext();
		//ビットマップファクトリのオプションを生成して、その設定をする
		this.decodeOptions = new BitmapFactory.Options();
		//ビットマップファクトリがデコードに使う
		//ピクセル配列の規定のフォーマット形式を変更する。
		//規定のフォーマットは「ARGB_8888」だが
		//フォーマットを「RGB_565」に変更することによって
		//Red と Blue のそれぞれのビット数が5に、Green が 6 に減らされる
		decodeOptions.inPreferredConfig
				= Bitmap.Config.RGB_565;
	}
	
	/**
	 * イニシャライザ
	 * コンテキストと、
	 * ステータスを持つオブジェクトを取得するビューを代入
	 */
	public StatusDrawer(Context context, Tutorial_ThroneView view_4){
		this.throneView = view_4;
		this.context = context.getApplicationContext();
		//ビットマップファクトリのオプションを生成して、その設定をする
		this.decodeOptions = new BitmapFactory.Options();
		//ビットマップファクトリがデコードに使う
		//ピクセル配列の規定のフォーマット形式を変更する。
		//規定のフォーマットは「ARGB_8888」だが
		//フォーマットを「RGB_565」に変更することによって
		//Red と Blue のそれぞれのビット数が5に、Green が 6 に減らされる
		decodeOptions.inPreferredConfig
				= Bitmap.Config.RGB_565;
	}
	
	/**
	 * 引数に指定した値の桁数を調べます。
	 * 例）<br>
	 * 1 -> 1桁 <br>
	 * 232 ->3桁<br>
	 * 1000000 -> 7桁<br><br>
	 * ただし０は１桁と見なします。
	 * @param value
	 * @return
	 */
	private static final int digitCount(int value){
		
		// Counts how many times value can be divided by 10 before it reaches 0, e.g. 232 -> 23 ->
		// 2 -> 0 gives 3. The sign is not counted, so -45 also gives 2.
		int digit = 0;
		while(value != 0){
			value = value / 10;
			digit++;
		}
		
		// Zero never enters the loop, so it is counted as one digit here.
		if(digit == 0)
			digit = 1;
		
		return digit;
		
	}
	
	/**
	 * 画面比率の設定です。 <br>
	 * ステータスの表示位置やテキストの文字の大きさなどを調整できます。
	 */
	public final void updateScale(){
		//画面比率の設定
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
	}
	
	/**
	 * ステータスの描画を行います。 <br>
	 * @param canvas 描画するために使うキャンバス
	 * @param state 画面のシーンの変数
	 */
	public final void drawStatus(Canvas canvas, int state){
		
		// A new Paint is made on each call, so the color and size changes below do not carry over
		// to the next frame.
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(28.0f);
		
		// Stays null for any state other than 1 or 3, and then nothing is drawn.
		PlayerStatus status = null;
		
		// 1: メイン画面, 3: 玉座画面
		if(state == 1){
			status = this.mainView.getPlayer();
		} else if(state == 3){
			status = this.throneView.getPlayer();
		}
		
		// The threshold is maxHp * 0.3. For maxHp 100 it is 30.0, so HP 30 turns red and HP 31
		// stays white. The color is set once and applies to every text drawn after it.
		if(status != null){
			
			// HPを確認する
			if(status.getHp() <=(status.getMaxHp() * 0.3))
				paint.setColor(Color.RED);
			
			//ステータス表示
			String name = status.getPendingName();
			
			if(name == null)
				name = "NoName";
			
			// The name uses the unscaled size 28; only the text after the next line uses a size
			// scaled by scaleY.
			canvas.drawText(
				name,
				30.0f * scaleX, 35.0f * scaleY, paint);
			
			paint.setTextSize(25.0f * scaleY);
			
			canvas.drawText(
					"Hp",
					30.0f * scaleX, 65.0f * scaleY, paint);
			
			// HP padding adds two spaces for each digit below four. For HP 7 the text is six
			// spaces then "7", which lines it up with a four-digit value.
			String hpText = "Hp";
			
			
			
			// プレイヤーの表示
			if(digitCount(status.getHp()) == 1)
				hpText = "      " + status.getHp();
			
			
			
			if(digitCount(status.getHp()) == 2)
				hpText = "    " + status.getHp();
			
			
			
			if(digitCount(status.getHp()) == 3)
				hpText = "  " + status.getHp(); 
			

			
			if(digitCount(status.getHp()) == 4)
				hpText = "" + status.getHp(); 
			
			canvas.drawText(
					hpText,
					75.0f * scaleX, 65.0f * scaleY, paint);
			
			
			
			// The maximum HP reuses hpText with a leading "/" and the same padding, drawn at x 135
			// so it follows the current value.
			if(digitCount(status.getMaxHp()) == 1)
				hpText = "/" + "      "+ status.getMaxHp();
			
			
			
			if(digitCount(status.getMaxHp()) == 2)
				hpText = "/" + "    "+ status.getMaxHp();
			
			
			
			if(digitCount(status.getMaxHp()) == 3)
				hpText = "/" + "  "+ status.getMaxHp();
			

			
			if(digitCount(status.getMaxHp()) == 4)
				hpText = "/" + ""+ status.getMaxHp();
				
			
			
			
			
			canvas.drawText(
					hpText,
					135.0f * scaleX , 65.0f * scaleY, paint);
			
			String mpText;
			//ステータス表示
			// MPの表示
				mpText = "Mp" ;
				
				// MP is drawn one row lower, at y 90, with the same four-digit padding as HP.
				canvas.drawText(
				mpText,
				30.0f * scaleX , 90.0f * scaleY, paint);
				
				if(digitCount(status.getMp()) == 1)
					mpText = "      " + status.getMp();
				
				
				
				if(digitCount(status.getMp()) == 2)
					mpText = "    " + status.getMp();
				
				
				
				if(digitCount(status.getMp()) == 3)
					mpText = "  " + status.getMp(); 
				

				
				if(digitCount(status.getMp()) == 4)
					mpText = "" + status.getMp(); 
				
				canvas.drawText(
						mpText,
						75.0f * scaleX, 90.0f * scaleY, paint);
				
				
				
				if(digitCount(status.getMpMax()) == 1)
					mpText = "/" + "      "+ status.getMpMax();
				
				
				
				if(digitCount(status.getMpMax()) == 2)
					mpText = "/" + "    "+ status.getMpMax();
				
				
				
				if(digitCount(status.getMpMax()) == 3)
					mpText = "/" + "  "+ status.getMpMax();
				

				
				if(digitCount(status.getMpMax()) == 4)
					mpText = "/" + ""+ status.getMpMax();
				
				canvas.drawText(
						mpText,
						135.0f * scaleX, 90.0f * scaleY, paint);
				
			
			
			//ステータス表示
			// 経験値の表示
			String expText = "Exp";
			
			canvas.drawText(
					"Exp",
					250.0f * scaleX, 65.0f * scaleY, paint);
			
			// Experience and its threshold are cast to int and padded for at most three digits:
			// four spaces for one digit, two for two, none for three.
			if(digitCount((int) status.getExp()) == 1)
				expText = "    " + (int) status.getExp();
			
			if(digitCount((int) status.getExp()) == 2)
				expText = "  " + (int) status.getExp();
			
			if(digitCount((int) status.getExp()) == 3)
				expText = "" + (int) status.getExp();
			
			canvas.drawText(
					expText,
					320.0f * scaleX, 65.0f * scaleY, paint);
			
			if(digitCount((int) status.getExpThreshold()) == 1)
				expText = "/" + "    " + (int) status.getExpThreshold();
			
			if(digitCount((int) status.getExpThreshold()) == 2)
				expText = "/" + "  " + (int) status.getExpThreshold();
			
			if(digitCount((int) status.getExpThreshold()) == 3)
				expText = "/" + "" + (int) status.getExpThreshold();
			
			canvas.drawText(
					expText,
					365.0f * scaleX, 65.0f * scaleY, paint);
			
			//ステータス表示
			// 所持金表示
			canvas.drawText(
					"Jewel",
					250.0f * scaleX, 90.0f * scaleY, paint);
			
			// This unpadded text is the default, used when the amount has eight or more digits.
			// From one to seven digits the padding drops by two spaces per digit. For 1500 (four
			// digits) the text is six spaces then "1500 Jw".
			String jewelText = status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 1)
				jewelText = "            " + status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 2)
				jewelText = "          " + status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 3)
				jewelText = "        " + status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 4)
				jewelText = "      " + status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 5)
				jewelText = "    " + status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 6)
				jewelText = "  " + status.getGold() + " Jw";
			
			if(digitCount(status.getGold()) == 7)
				jewelText = status.getGold() + " Jw";
			
			canvas.drawText(
					jewelText,
					320.0f * scaleX, 90.0f * scaleY, paint);
			
			//ステータス表示
			// レベル表示
			canvas.drawText(
					"Level" ,
					250.0f * scaleX, 40.0f * scaleY, paint);
			// The level is turned into a string by joining it with "", with no padding.
			canvas.drawText(
					status.getLevel() + "",
					320.0f * scaleX, 40.0f * scaleY, paint);
		
			
			
			
			
			
			
		}

	}

	
	
}
