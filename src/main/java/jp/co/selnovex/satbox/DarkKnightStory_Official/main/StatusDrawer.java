/*
 * Draws the player's status panel (message, level, HP, MP, experience and jewels) onto a canvas
 * for the screen that owns this drawer. Each constructor binds one owning view and prepares
 * RGB_565 bitmap decoding. drawStatus picks the player data source from its mode: 1 MainView, 3
 * ThroneView, 4 TalkView, 5 ReceptionView, 6 PlayRoomView. Positions are fixed design coordinates
 * multiplied by scaleX and scaleY, so updateScale must run before drawing; until then both are 0
 * and every item lands at the origin.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.play_room.PlayRoomView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.reception.ReceptionView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.talk.TalkView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.throne.ThroneView;
import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class StatusDrawer
{
	private Context context;
	/**
	 * Decode options with RGB_565, two bytes per pixel and no alpha.
	 */
	private BitmapFactory.Options decodeOptions;
	private ReceptionView receptionView;
	private MainView mainView;
	private PlayRoomView playRoomView;
	private TalkView talkView;
	private ThroneView throneView;
	private float scaleX;
	private float scaleY;

	public StatusDrawer(Context context, MainView mainView)
	{
		this.mainView = mainView;
		// Only the application context is kept, so the drawer holds no reference to an activity
		// context.
		this.context = context.getApplicationContext();

		decodeOptions = new BitmapFactory.Options();

		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public StatusDrawer(Context context, PlayRoomView playRoomView)
	{
		this.playRoomView = playRoomView;
		this.context = context.getApplicationContext();

		decodeOptions = new BitmapFactory.Options();

		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public StatusDrawer(Context context, TalkView talkView)
	{
		this.talkView = talkView;
		this.context = context.getApplicationContext();

		decodeOptions = new BitmapFactory.Options();

		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public StatusDrawer(Context context, ThroneView throneView)
	{
		this.throneView = throneView;
		this.context = context.getApplicationContext();

		decodeOptions = new BitmapFactory.Options();

		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	/**
	 * Counts decimal digits by dividing by 10 until zero, with 0 counted as one digit. For
	 * example, 1234 gives 4 and 0 gives 1. A negative value counts without its sign, since Java
	 * division truncates toward zero: -45 gives 2.
	 */
	private static int countDigits(int num)
	{
		int count = 0;

		while (num != 0)
		{
			num /= 10;

			count++;
		}

		if (count == 0)
		{
			count = 1;
		}

		return count;
	}

	/**
	 * Caches the ScreenScaler singleton's current scale; call it again after the scale changes,
	 * because drawStatus only reads these cached values.
	 */
	public final void updateScale()
	{
		scaleX = ScreenScaler.getInstance().getScale().x;
		scaleY = ScreenScaler.getInstance().getScale().y;
	}

	/**
	 * Modes other than 1, 3, 4, 5 and 6 leave obj null, and nothing is drawn.
	 */
	public final void drawStatus(Canvas canvas, int mode)
	{
		Object obj = null;

		// A new Paint on every call, white with text size 28 and unscaled, used for the message
		// line only.
		Paint paint = new Paint();

		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextSize(28.0F);

		if (mode == 1)
			obj = mainView.getPlayer();
		else if (mode == 3)
			obj = throneView.getPlayerData();
		else if (mode == 4)
			obj = talkView.getPlayerData();
		else if (mode == 5)
			obj = receptionView.getPlayerData();
		else if (mode == 6)
			obj = playRoomView.getPlayerData();

		if (obj != null)
		{
			// HP at or below 30% of max turns all following text red; for example, with max 200,
			// red starts at 60.
			if (((PlayerData)obj).getHp() <= ((PlayerData)obj).getMaxHp() * 0.3D)
				paint.setColor(Color.RED);

			canvas.drawText(((PlayerData)obj).getMessage(), 30.0F * scaleX, 35.0F * scaleY, paint);

			// Labels and numbers after the message use size 25 scaled by scaleY.
			paint.setTextSize(25.0F * scaleY);

			String str = "Hp";

			canvas.drawText(str, 30.0F * scaleX, 65.0F * scaleY, paint);

			// Left-pad the numbers with spaces to align them by digit count
			if (countDigits(((PlayerData)obj).getHp()) == 1)
				str = "      " + ((PlayerData)obj).getHp();
			if (countDigits(((PlayerData)obj).getHp()) == 2)
				str = "    " + ((PlayerData)obj).getHp();
			if (countDigits(((PlayerData)obj).getHp()) == 3)
				str = "  " + ((PlayerData)obj).getHp();
			if (countDigits(((PlayerData)obj).getHp()) == 4)
				str = "" + ((PlayerData)obj).getHp();

			// Current values use 6, 4, 2 or 0 leading spaces for 1 to 4 digits, two per missing
			// digit; for example, 75 HP gets four spaces.
			canvas.drawText(str, 75.0F * scaleX, 65.0F * scaleY, paint);

			// Max HP repeats the padding after a slash and is drawn 60 design units to the right
			// of current HP.
			if (countDigits(((PlayerData)obj).getMaxHp()) == 1)
				str = "/      " + ((PlayerData)obj).getMaxHp();
			if (countDigits(((PlayerData)obj).getMaxHp()) == 2)
				str = "/    " + ((PlayerData)obj).getMaxHp();
			if (countDigits(((PlayerData)obj).getMaxHp()) == 3)
				str = "/  " + ((PlayerData)obj).getMaxHp();
			if (countDigits(((PlayerData)obj).getMaxHp()) == 4)
				str = "/" + ((PlayerData)obj).getMaxHp();

			canvas.drawText(str, 135.0F * scaleX, 65.0F * scaleY, paint);

			str = "Mp";

			canvas.drawText(str, 30.0F * scaleX, 90.0F * scaleY, paint);

			if (countDigits(((PlayerData)obj).getMp()) == 1)
				str = "      " + ((PlayerData)obj).getMp();
			if (countDigits(((PlayerData)obj).getMp()) == 2)
				str = "    " + ((PlayerData)obj).getMp();
			if (countDigits(((PlayerData)obj).getMp()) == 3)
				str = "  " + ((PlayerData)obj).getMp();
			if (countDigits(((PlayerData)obj).getMp()) == 4)
				str = "" + ((PlayerData)obj).getMp();

			canvas.drawText(str, 75.0F * scaleX, 90.0F * scaleY, paint);

			if (countDigits(((PlayerData)obj).getMaxMp()) == 1)
				str = "/      " + ((PlayerData)obj).getMaxMp();
			if (countDigits(((PlayerData)obj).getMaxMp()) == 2)
				str = "/    " + ((PlayerData)obj).getMaxMp();
			if (countDigits(((PlayerData)obj).getMaxMp()) == 3)
				str = "/  " + ((PlayerData)obj).getMaxMp();
			if (countDigits(((PlayerData)obj).getMaxMp()) == 4)
				str = "/" + ((PlayerData)obj).getMaxMp();

			canvas.drawText(str, 135.0F * scaleX, 90.0F * scaleY, paint);

			str = "Exp";

			canvas.drawText(str, 250.0F * scaleX, 65.0F * scaleY, paint);

			// Experience is truncated to int and padded for up to 3 digits, two spaces per missing
			// digit.
			if (countDigits((int)((PlayerData)obj).getExp()) == 1)
				str = "    " + (int)((PlayerData)obj).getExp();
			if (countDigits((int)((PlayerData)obj).getExp()) == 2)
				str = "  " + (int)((PlayerData)obj).getExp();
			if (countDigits((int)((PlayerData)obj).getExp()) == 3)
				str = "" + (int)((PlayerData)obj).getExp();

			canvas.drawText(str, 320.0F * scaleX, 65.0F * scaleY, paint);

			if (countDigits((int)((PlayerData)obj).getExpPerLevel()) == 1)
				str = "/    " + (int)((PlayerData)obj).getExpPerLevel();
			if (countDigits((int)((PlayerData)obj).getExpPerLevel()) == 2)
				str = "/  " + (int)((PlayerData)obj).getExpPerLevel();
			if (countDigits((int)((PlayerData)obj).getExpPerLevel()) == 3)
				str = "/" + (int)((PlayerData)obj).getExpPerLevel();

			canvas.drawText(str, 365.0F * scaleX, 65.0F * scaleY, paint);

			str = "Jewel";

			canvas.drawText(str, 250.0F * scaleX, 90.0F * scaleY, paint);

			// The unpadded text set first remains for amounts of 8 or more digits. Shorter amounts
			// get two spaces per missing digit below 7; for example, 4 digits gives six spaces
			// before the number and " Jw".
			str = ((PlayerData)obj).getGold() + " Jw";

			if (countDigits(((PlayerData)obj).getGold()) == 1)
				str = "            " + ((PlayerData)obj).getGold() + " Jw";
			if (countDigits(((PlayerData)obj).getGold()) == 2)
				str = "          " + ((PlayerData)obj).getGold() + " Jw";
			if (countDigits(((PlayerData)obj).getGold()) == 3)
				str = "        " + ((PlayerData)obj).getGold() + " Jw";
			if (countDigits(((PlayerData)obj).getGold()) == 4)
				str = "      " + ((PlayerData)obj).getGold() + " Jw";
			if (countDigits(((PlayerData)obj).getGold()) == 5)
				str = "    " + ((PlayerData)obj).getGold() + " Jw";
			if (countDigits(((PlayerData)obj).getGold()) == 6)
				str = "  " + ((PlayerData)obj).getGold() + " Jw";
			if (countDigits(((PlayerData)obj).getGold()) == 7)
				str = ((PlayerData)obj).getGold() + " Jw";

			canvas.drawText(str, 320.0F * scaleX, 90.0F * scaleY, paint);

			// Level sits on the top row at y 40, above the 65 and 90 rows, in the right column at
			// x 250 and 320 with Exp and Jewel.
			canvas.drawText("Level", 250.0F * scaleX, 40.0F * scaleY, paint);
			canvas.drawText("" + ((PlayerData)obj).getLevel(), 320.0F * scaleX, 40.0F * scaleY, paint);
		}
	}
}
