/*
 * Background thread that paints LcdView dot-matrix modules onto a SurfaceHolder as round dots. run
 * loops every 2 ms while holding the holder's monitor and calls drawFrame. drawFrame gates each
 * module by its pass counter, locks that module's band of the surface, has loadRow copy the
 * visible mask and colors into pixelOn and pixelColors, draws two rows of unlit dots above and
 * below plus the dots themselves, then posts the band. Unlike LedRenderThread, it writes into the
 * given ProgramState directly, never clears the whole surface, and keeps offPaint's color until
 * updateOffColor is called.
 */
package com.application.ledshow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

//规则圆的边框扫描
class RoundLedRenderThread extends Thread {
	int[][] pixelOn = new int[48][320];
	int[][] pixelColors = new int[48][320];
	private Rect cellRect;
	private Rect blockRect;
	/**
	 * Modules to draw; only the first layout.count entries are read, and null entries are skipped.
	 */
	LcdView[] items = null;
	/**
	 * Used as passed in, so pass counters, scroll offsets and needsRedraw flags are written into
	 * the caller's ProgramState.
	 */
	private ProgramState layout = null;
	private SurfaceHolder holder;
	private boolean drawingEnabled = false;
	private boolean idleFlag = false;
	/**
	 * When true, drawLitDot paints nothing, and only the padding dots appear.
	 */
	private boolean filled = false;
	public Paint onPaint;
	public Paint offPaint;
	public boolean running;
	public RoundLedRenderThread(SurfaceHolder surfaceHolder,LcdView[] moduleArr, ProgramState layoutParams,boolean isFilled) {
		items = moduleArr;
		layout = layoutParams;
		holder = surfaceHolder;
		filled = isFilled;
		running = true;
		onPaint = new Paint();
		offPaint = new Paint();
		onPaint.setAntiAlias(false);
		offPaint.setAntiAlias(false);
		cellRect = new Rect();
		blockRect = new Rect(0,0,0,0);
		// offPaint stays green until updateOffColor derives the color from module 0's background.
		offPaint.setColor(Color.GREEN);
	}

	/**
	 * Same scroll rule as LedRenderThread.loadRow: the offset grows by scrollStep and wraps to 0 at
	 * dotColumns*(lineCount-1)-trailingPad.
	 */
	private void loadRow(int moduleIndex, int[][] curData, int[][] colorArr) 
	{
		int col,row;
		int startX = 0;
		// A null items array or layout is not checked here; drawFrame checks both before calling.
		if (moduleIndex >= layout.count || curData == null || colorArr == null)
			return;
		
		if (items[moduleIndex].getDisplayMode() == 0) 
		{
			int[][] window;
			int[][] color_window;
			window = items[moduleIndex].getDotMask();
			color_window = items[moduleIndex].getDotColors();
			for (col = 0; col < items[moduleIndex].dotRows; col++) 
			{
				for (row = 0; row < items[moduleIndex].dotColumns; row++) 
				{
					curData[col][row] = window[col][row];
					colorArr[col][row] = color_window[col][row];
				}
			}
		} 
		else if (items[moduleIndex].getDisplayMode() == 1) 
		{
			int[][] window;
			int[][] color_window;
			window = items[moduleIndex].getDotMask();
			color_window = items[moduleIndex].getDotColors();
			// Alignment 3 slides right through the source, and alignment 4 starts at the last page
			// and slides left. Example: dotColumns 32, lineCount 3, offset 16 reads columns 16 to
			// 47 for alignment 3 and 48 to 79 for alignment 4.
			if(items[moduleIndex].getAlignment() == 3)
			{
				for (col = 0; col < items[moduleIndex].dotRows; col++) 
				{
					for (row = 0; row < items[moduleIndex].dotColumns; row++) 
					{
						curData[col][row] = window[col][startX + row + layout.scrollOffsets[moduleIndex]];
						colorArr[col][row] = color_window[col][startX + row + layout.scrollOffsets[moduleIndex]];
					}
				}
			}
			else if(items[moduleIndex].getAlignment() == 4)
			{
				for (col = 0; col < items[moduleIndex].dotRows; col++) 
				{
					for (row = 0; row < items[moduleIndex].dotColumns; row++) 
					{
						curData[col][row] = window[col][startX + (items[moduleIndex].dotColumns* (items[moduleIndex].lineCount-1)) + row- layout.scrollOffsets[moduleIndex]];
						colorArr[col][row] = color_window[col][startX + (items[moduleIndex].dotColumns* (items[moduleIndex].lineCount-1)) + row- layout.scrollOffsets[moduleIndex]];
					}
				}
			}

			layout.scrollOffsets[moduleIndex] += items[moduleIndex].scrollStep;
			if (layout.scrollOffsets[moduleIndex] >= (items[moduleIndex].dotColumns * (items[moduleIndex].lineCount - 1) - items[moduleIndex].trailingPad)) 
			{	
				layout.scrollOffsets[moduleIndex] = 0;
			}
		}
	}
	/**
	 * The canvas argument is replaced by each module's locked region; run passes null.
	 */
	private void drawFrame(Canvas canvas) {
		int row,col;
		if(blockRect==null)
			return ;
		if(layout==null)
			return;
		if(items==null)
			return;
		if(offPaint==null)
			return;
		if(onPaint==null)
			return;
		// blockRect holds the last locked band, so a module overlapping it is skipped below.
		blockRect.left=0;
		blockRect.top=0;
		blockRect.right=0;
		blockRect.bottom=0;
		for (int m = 0; m < layout.count && drawingEnabled; m++) {
			if (items[m] == null)
				continue;
			// Unscaled static text repaints every 27th pass. Passes 1 to 25 count, the 26th sets
			// needsRedraw, and the next pass draws and clears it again.
			if (items[m].getDisplayMode() == 0
					&& !items[m].isScaleOn() && !layout.needsRedraw[m]) 
			{
				layout.passCounts[m]++;
				if (layout.passCounts[m] > 25) 
				{
					layout.needsRedraw[m] = true;
					layout.passCounts[m] = 0;
				} 
				continue;
			}
			// 动画处理
			if (items[m].getDisplayMode() == 0
					&& items[m].isScaleOn()) 
			{
				layout.passCounts[m]++;
				if (layout.passCounts[m] <= items[m].getDelay()) 
				{
					continue;
				}
				items[m].redraw();
				layout.passCounts[m] = 0;
			}
			// 等待流动延时系数，流动速度
			if (items[m].getDisplayMode() == 1) 
			{
				layout.passCounts[m]++;
				if (layout.passCounts[m] <= items[m].scrollSpeed)
				{
					continue;
				}
				layout.passCounts[m] = 0;
			}
			// A module whose top row is not below the previous band's bottom is logged and
			// skipped, so modules must be listed top to bottom. Example: y 40, scale 4 and 16 dot
			// rows give a band from 32 to 112.
			if(blockRect.bottom<layout.rowRects[m][1])
			{
				blockRect.left=layout.rowRects[m][0];
				blockRect.top=layout.rowRects[m][1]-layout.scale*2;
				// Columns span the module's dotColumns; rows span its dotRows plus two padding rows
				// above and two below.
				blockRect.right=blockRect.left+items[m].dotColumns*layout.scale;
				blockRect.bottom=blockRect.top+(items[m].dotRows+4)*layout.scale;
				// Locks only this band; it is posted at the end of the module.
				canvas=holder.lockCanvas(blockRect);
			}
			else
			{
				ActivationManager.logMessage("My repeat");
				continue;
			}
			// A failed lock ends the frame for all remaining modules.
			if(canvas==null)
				return ;
			loadRow(m, pixelOn,pixelColors);
			onPaint.setColor(items[m].getForeColor());
			// 上框格填补
			for (row = 0; row < 2; row++)
			{
				for (col = 0; col < items[m].dotColumns; col++)
				{
					// Padding dots fill the two scale rows above the text with offPaint.
					drawOffDot(canvas,col, row, layout.rowRects[m][0], layout.rowRects[m][1]- layout.scale * 2, layout.scale);
				}
			}
			// 显示文字
			for (row = 0; row < items[m].dotRows; row++) 
			{
				for (col = 0; col < items[m].dotColumns; col++) 
				{
					drawLitDot(canvas, col, row, layout.rowRects[m][0], layout.rowRects[m][1],
							layout.scale, pixelOn,pixelColors);
				}
			}
			// 下框格填补
			for (row = 0; row < 2; row++) 
			{
				for ( col = 0; col < items[m].dotColumns; col++) 
				{
					// The bottom padding starts under the last dot row, so the dots span the same
					// dotRows+4 rows as the locked band.
					drawOffDot(canvas,col, row, layout.rowRects[m][0], layout.rowRects[m][1]+items[m].dotRows* layout.scale,	layout.scale);
				}
			}
			// Clearing needsRedraw restarts the 26-pass count for unscaled static text.
			layout.needsRedraw[m] = false;
			holder.unlockCanvasAndPost(canvas);
		}// end for
	}

	/**
	 * Derives the unlit color from module 0's background through ColorPresets.scaleChannel: a 0
	 * result gives black, a white background gives grey 100,100,100, and otherwise the scaled
	 * value is used. Nothing in this class calls it, so it has to be called from outside once
	 * items are set.
	 */
	public void updateOffColor() {
		if (layout == null||items==null||offPaint==null)
			return;
		int offColor = ColorPresets.scaleChannel( items[0].getBackColor());
		if (offColor != 0) {
			if (items[0].getBackColor() == Color.WHITE)
				offPaint.setColor(Color.rgb(100, 100, 100));
			else
				offPaint.setColor(offColor);
		} else
			offPaint.setColor(Color.BLACK);
	}

	// 点亮状态
	private void drawLitDot(Canvas c,int x, int y, int ox, int oy,
			int scale,int[][] onArr,int[][] colorArr) {
		// Each center sits half a cell into its scale by scale square, and the radius scale/2-1
		// leaves a one-pixel gap. Example: scale 8, ox 0, x 2 gives center 20 and radius 3.
		float dotCx = x * scale + ox + scale / 2;
		float dotCy = y * scale + oy + scale / 2;
		if (!drawingEnabled || onArr==null || onPaint == null
				|| offPaint == null || c == null)
			return;
		// A zero in the mask draws the dot with offPaint, and any other value draws it in the
		// cell's own color.
		onPaint.setColor(colorArr[y][x]);
		if(!filled)
		{
			if (onArr[y][x] != 0)
				c.drawCircle(dotCx, dotCy, scale / 2 - 1, onPaint);
			else
				c.drawCircle(dotCx, dotCy, scale / 2 - 1, offPaint);
		}
	}

	// 熄灭状态
	private void drawOffDot(Canvas c,int x, int y, int ox, int oy, int scale) {
		int dotCx = x * scale + ox + scale / 2;
		int dotCy = y * scale + oy + scale / 2;
		if (!drawingEnabled || c==null)
			return;
		// Uses the same center and radius as drawLitDot, always with offPaint.
		c.drawCircle(dotCx, dotCy, scale / 2 - 1, offPaint);
	}

	public void setDrawingEnabled(boolean flg) {
		drawingEnabled = flg;
	}
	/**
	 * Each pass holds holder's monitor. An interrupt caught from sleep is set again, so the loop
	 * condition then ends the thread.
	 */
	public void run() 
	{
		Canvas canvas = null;
		while (running && !isInterrupted()) 
		{
			try 
			{
					synchronized (holder) 
					{
						Thread.sleep(2);
						if (!drawingEnabled || items == null || layout == null)
							continue;
					
						drawFrame(null);
					}
			} catch (Exception e) 
			{
				if (e instanceof InterruptedException)
					interrupt();
				e.printStackTrace();
			} 
			finally 
			{
				if (canvas!=null) 
				{
					holder.unlockCanvasAndPost(canvas);
					canvas = null;
				}
				
			}
		}

	}
}
