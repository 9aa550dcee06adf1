/*
 * Holds the current stage and area and draws them as a text label with a drop shadow, at a
 * position scaled to the screen. Stage -1 is the endless case: it gets its own label format, and
 * advance also counts endlessProgress for it. loadScale must run before drawLabel; otherwise both
 * scale factors are zero and the text is drawn at the top-left corner.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.tutorial_main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.co.selnovex.satbox.DarkKnightStory_Official.util.ScreenScaler;

public final class AreaTitle
{
	private boolean visible;
	private BitmapFactory.Options options;
	private Context context;
	private int stage;
	private int area;
	private int endlessProgress;
	private float scaleX;
	private float scaleY;

	public AreaTitle(Context context)
	{
		this.context = context.getApplicationContext();
		this.visible = false;
		this.options = new BitmapFactory.Options();
		this.options.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	public final void loadScale()
	{
		this.scaleX = ScreenScaler.getInstance().getScale().x;
		this.scaleY = ScreenScaler.getInstance().getScale().y;
	}

	final void setArea(int area)
	{
		this.area = area;
	}

	public final void drawLabel(Canvas canvas)
	{
		String type = "";
		// Stages up to 4, 5–8, 9–12 and 13 and above each pick a type word. Stage 0 and negatives
		// other than -1 also fall into the first group.
		if (this.stage == -1)
		{
			type = "【Dungeon】";
		}
		else if (this.stage <= 4)
		{
			type = "【Gate】";
		}
		else if (this.stage <= 8)
		{
			type = "【Garden】";
		}
		else if (this.stage <= 12)
		{
			type = "【Tower】";
		}
		else
		{
			type = "【Castle】";
		}
		
		// Gives the stage's position within a group of four. For example, stage 6 gives 2, and
		// stage 8 gives 0, which becomes 4.
		int downStage = this.stage % 4;
		if (downStage == 0)
		{
			downStage = 4;
		}
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(34);
		
		if (this.visible)
		{
			// shadow first, then the label itself on top
			paint.setStyle(Paint.Style.FILL);
			if (this.stage == -1)
			{
				paint.setColor(Color.BLACK);
				// The shadow is shifted right by 1.5 scaled units and up by 1 + scaleY. With scale
				// 2, it sits 3 px right of and 3 px above the main text.
				canvas.drawText(type + "Area" + this.area, 
						10 * this.scaleX + 1.5f * this.scaleX, 
						140 * this.scaleY - 1 * (1 + this.scaleY), paint);
			}
			else
			{
				paint.setColor(Color.GRAY);
				// Non-endless labels show the position within the group and the area joined by a
				// dash, drawn in gray for the shadow and black for the text.
				canvas.drawText(type + "Area" + downStage + "‐" + this.area, 
						10 * this.scaleX + 1.5f * this.scaleX, 
						140 * this.scaleY - 1 * (1 + this.scaleY), paint);
			}
			paint.setStyle(Paint.Style.FILL);
			if (this.stage == -1)
			{
				paint.setColor(Color.WHITE);
				canvas.drawText(type + "Area" + this.area, 
						10 * this.scaleX, 140 * this.scaleY, paint);
			}
			else
			{
				paint.setColor(Color.BLACK);
				canvas.drawText(type + "Area" + downStage + "‐" + this.area, 
						10 * this.scaleX, 140 * this.scaleY, paint);
			}
		}
	}

	final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	final int getStage()
	{
		return stage;
	}

	final void setEndlessProgress(int endlessProgress)
	{
		this.endlessProgress = endlessProgress;
	}

	final int getArea()
	{
		return this.area;
	}

	final void setStage(int stage)
	{
		this.stage = stage;
	}

	final int getEndlessProgress()
	{
		return this.endlessProgress;
	}

	/**
	 * Adds count to area. Only on stage -1 does endlessProgress grow by the same amount.
	 */
	final void advance(int count)
	{
		this.area += count;
		if (this.stage == -1)
		{
			this.endlessProgress += count;
		}
	}
}
