/*
 * Background thread that paints LcdView dot-matrix modules onto a SurfaceHolder as square cells,
 * locking one surface region per module per pass. run loops every 2 ms while holding the holder's
 * monitor: it first swaps in any layout queued by setLayout, then, on the first drawing pass or
 * after requestRedraw, blacks out the whole surface before calling drawFrame. drawFrame gates each
 * module by its pass counter, locks that module's band, has loadRow copy the visible part of the
 * dot mask and colors into pixelOn and pixelColors, and paints padding rows and cells through
 * fillCell and drawCell. Nothing is drawn until setDrawingEnabled(true).
 */
package com.application.ledshow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

//边框扫描
class LedRenderThread extends Thread
{
	/**
	 * Scratch buffers indexed [row][column]: loadRow fills the first index over a module's dotRows
	 * and the second over its dotColumns. A module must stay within 48 by 320.
	 */
	int[][] pixelOn = new int[48][320];
	int[][] pixelColors = new int[48][320];
	private Rect cellRect;
	private Rect blockRect;

	/**
	 * Modules to draw, indexed like the layout's per-module arrays; only the first layout.count
	 * entries are read, and null entries are skipped.
	 */
	private LcdView[] items = null;
	private ProgramState layout = null;
	private SurfaceHolder holder;
	/**
	 * The constructor and setLayout store the new layout here. The render loop copies it into
	 * layout at the start of its next pass, while items change at once.
	 */
	private ProgramState pendingLayout = null;
	/**
	 * Set by the constructor and setLayout, and cleared by applyPendingLayout once the new layout
	 * object is built.
	 */
	private boolean layoutPending = false;
	/**
	 * Gate checked by run, drawFrame, clearScreen and the cell helpers; it stays false until
	 * setDrawingEnabled(true).
	 */
	private boolean drawingEnabled = false;
	/**
	 * False means the next drawing pass in run clears the whole surface first; it starts false, so
	 * the first drawing pass always clears.
	 */
	private boolean screenCleared = false;
	public Paint onPaint;
	public Paint offPaint;
	/**
	 * Loop flag read by run; clearing it ends the thread after the current pass.
	 */
	public boolean running;
	private boolean reverse = false;

	public LedRenderThread(SurfaceHolder sh, LcdView[] moduleArr, ProgramState layoutParams, boolean isReversed) {
		items = moduleArr;
		pendingLayout = layoutParams;
		layoutPending = true;
		holder = sh;
		reverse = isReversed;
		running = true;
		onPaint = new Paint();
		offPaint = new Paint();
		cellRect = new Rect(0, 0, 0, 0);
		blockRect = new Rect(0, 0, 0, 0);
	}
	/**
	 * Posts the locked canvas and sets it to null, so the catch and finally paths in run can both
	 * call this without posting the same canvas twice.
	 */
	private void unlockCanvas(int code)
	{
		if (canvas != null&&holder!=null) {
			holder.unlockCanvasAndPost(canvas);
			canvas = null;
		}
	}
	/**
	 * Each cell is layout.scale wide and steps by scale; drawFrame passes layout.scale for both.
	 * Example: scale 4, ox 10, x 3 gives a cell from 22 to 26.
	 */
	private void drawCell(int x, int y, int ox, int oy, int scale,int[][] onArr,int[][] colorArr) {
		int dx = x * scale + ox, dy = y * scale + oy;
		if (!drawingEnabled || onArr==null || onPaint == null || offPaint == null)
			return;
		if (canvas != null)
		{
			onPaint.setColor(colorArr[y][x]);
			cellRect.left=dx;
			cellRect.top=dy;
			cellRect.right=cellRect.left+layout.scale;
			cellRect.bottom=cellRect.top+layout.scale;
			// A zero in the mask paints the cell with offPaint, and any other value paints it with
			// onPaint set to that cell's own color.
			if(onArr[y][x] != 0)
				canvas.drawRect( cellRect, onPaint);
			else
				canvas.drawRect(cellRect, offPaint);
		}
	}
	/**
	 * Mode 0 copies the whole mask. Mode 1 copies a window starting at a scroll offset that
	 * advances by scrollStep per call. The offset wraps to 0 at
	 * dotColumns*(lineCount-1)-trailingPad. Example: dotColumns 32, lineCount 3, pad 0, scrollStep
	 * 16 gives offsets 0, 16, 32, 48, then 0.
	 */
	private void loadRow(int moduleIndex,int[][] maskArr,int[][] colorArr) 
	{

		// startX stays 0, so each window starts at the scroll offset alone.
		int startX = 0;
		// An early return leaves maskArr holding the previous contents, which drawFrame then
		// paints again.
		if (layout == null||moduleIndex>=layout.count||maskArr==null||items==null)
			return;
		// Mode 0 shows a fixed mask whose dotRows by dotColumns block is copied unchanged.
		if (items[moduleIndex].getDisplayMode() == 0) 
		{
			int[][] src=items[moduleIndex].getDotMask();
			int[][] colors=items[moduleIndex].getDotColors();
			for (int col = 0; col < items[moduleIndex].dotRows; col++) 
			{
				for (int row = 0; row < items[moduleIndex].dotColumns; row++) 
				{
					maskArr[col][row] = src[col][row];
					colorArr[col][row] = colors[col][row];
					
				}
			}
		} 
		else if (items[moduleIndex].getDisplayMode() == 1) 
		{

			int[][] src=items[moduleIndex].getDotMask();
			int[][] colors=items[moduleIndex].getDotColors();
			// Alignment 3 reads source columns from the offset onward, so the text moves left as
			// the offset grows. Example: offset 16 with dotColumns 32 reads columns 16 to 47.
			if(items[moduleIndex].getAlignment() == 3)
			{
				for (int col = 0; col < items[moduleIndex].dotRows; col++) 
				{
					for (int row = 0; row < items[moduleIndex].dotColumns; row++) 
					{
						maskArr[col][row] = src[col][startX + row + layout.scrollOffsets[moduleIndex]];
						colorArr[col][row] = colors[col][startX + row + layout.scrollOffsets[moduleIndex]];
						
					}
				}
			}
			else if(items[moduleIndex].getAlignment() == 4)
			{
				for (int col = 0; col < items[moduleIndex].dotRows; col++) 
				{
					for (int row = 0; row < items[moduleIndex].dotColumns; row++) 
					{
						maskArr[col][row] = src[col][startX + (items[moduleIndex].dotColumns* (items[moduleIndex].lineCount-1)) + row- layout.scrollOffsets[moduleIndex]];
						colorArr[col][row] = colors[col][startX + (items[moduleIndex].dotColumns* (items[moduleIndex].lineCount-1)) + row- layout.scrollOffsets[moduleIndex]];
					}
				}
			}
			
			// The offset advances for every mode 1 module, including alignments other than 3 and
			// 4, which copy nothing.
			layout.scrollOffsets[moduleIndex] += items[moduleIndex].scrollStep;
			if (layout.scrollOffsets[moduleIndex] >= (items[moduleIndex].dotColumns * (items[moduleIndex].lineCount - 1) - items[moduleIndex].trailingPad)) 
			{	
				layout.scrollOffsets[moduleIndex] = 0;
			}
		}
	}

	// 放大后要刷掉左右方的点 填充背景色
	private void fillCell(Canvas cv,int x, int y, int ox, int oy, int scale) {
		int dx = x * scale + ox, dy = y * scale + oy;
		if (!drawingEnabled||cv==null)
			return;
		// As in drawCell, the size comes from layout.scale; the cell is painted with offPaint, so
		// this blanks the padding around a module.
		cellRect.left=dx;
		cellRect.top=dy;
		cellRect.right=cellRect.left+layout.scale;
		cellRect.bottom=cellRect.top+layout.scale;
		cv.drawRect(cellRect, offPaint);
	}
	/**
	 * Canvas currently locked from holder, or null; lockCanvasRegion and lockFullCanvas set it,
	 * the draw helpers paint into it, and unlockCanvas posts and clears it.
	 */
	private Canvas canvas=null;
	private void lockCanvasRegion(Rect r)
	{
		if(holder!=null)
			canvas=holder.lockCanvas(r);
	}
	private void clearScreen()
	{
		if(!drawingEnabled)
			return;
		// Locks the whole surface and paints a width by height rectangle; width and height are
		// public fields that default to 0, which gives an empty rectangle.
		lockFullCanvas();
		if (canvas != null) 
		{
			if(offPaint==null||cellRect==null)return;
				// This leaves offPaint black until drawFrame sets it again for each module.
				offPaint.setColor(Color.BLACK);
				cellRect.left=0;
				cellRect.top=0;
				cellRect.right=cellRect.left+width;
				cellRect.bottom=cellRect.top+height;
				canvas.drawRect(cellRect,offPaint);
			unlockCanvas(2);
		}
	}
	private void lockFullCanvas()
	{
		if(holder!=null)
			canvas=holder.lockCanvas();
	}
	private void drawFrame()
	{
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
		// blockRect is reset each frame and then records the last locked band, so the check below
		// can skip a module whose top lies inside it.
		blockRect.left=0;
		blockRect.top=0;
		blockRect.right=0;
		blockRect.bottom=0;
		// The loop stops as soon as drawing is disabled, even partway through a frame.
		for (int moduleIndex = 0; moduleIndex < layout.count && drawingEnabled; moduleIndex++) {
			if (items[moduleIndex] == null)
				continue;
			// Scaled static text calls redraw once every getDelay()+1 passes and draws only on
			// that pass. Example: delay 3 skips passes 1 to 3 and draws on the 4th. Unscaled
			// static text has no gate and draws on every pass.
			if (items[moduleIndex].getDisplayMode() == 0 
					&& items[moduleIndex].isScaleOn()) 
			{
				layout.passCounts[moduleIndex]++;
				if (layout.passCounts[moduleIndex] <= items[moduleIndex].getDelay()) 
				{
					continue;
				}
				items[moduleIndex].redraw();
				layout.passCounts[moduleIndex] = 0;
			}
			// 等待流动延时系数，流动速度
			if (items[moduleIndex].getDisplayMode()== 1) {
				layout.passCounts[moduleIndex]++;
				if (layout.passCounts[moduleIndex] <= items[moduleIndex].scrollSpeed)
				{
					continue;
				}
				layout.passCounts[moduleIndex] = 0;
			}
			// Modules must lie top to bottom: one whose top row is not below the last locked
			// band's bottom is logged and skipped. The band starts two scale rows above
			// rowRects[m][1] and runs rowRects[m][3]+4 rows down and rowRects[m][2] columns
			// across; y 40, scale 4 and 16 rows give 32 to 112.
			if(blockRect.bottom<layout.rowRects[moduleIndex][1])
			{
				blockRect.left=layout.rowRects[moduleIndex][0];
				blockRect.top=layout.rowRects[moduleIndex][1]-layout.scale*2;
				blockRect.right=blockRect.left+layout.rowRects[moduleIndex][2]*layout.scale;
				blockRect.bottom=blockRect.top+(layout.rowRects[moduleIndex][3]+4)*layout.scale;
				if(drawingEnabled)
					lockCanvasRegion(blockRect);
			}
			else
			{
				ActivationManager.logMessage("repeat");
				continue;
			}
			// A failed lock ends the whole frame, not only this module.
			if(canvas==null)
				return ;
			loadRow(moduleIndex, pixelOn,pixelColors);
			onPaint.setColor(items[moduleIndex].getForeColor());
			// Every module takes its unlit color from module 0's background: black when
			// scaleChannel returns 0, grey 100,100,100 for a white background, and otherwise the
			// scaled value.
			int offColor = ColorPresets.scaleChannel( items[0].getBackColor());
			if (offColor != 0) {
				if (items[0].getBackColor() == Color.WHITE)
					offPaint.setColor(Color.rgb(100, 100, 100));
				else
					offPaint.setColor(offColor);
			} else
				offPaint.setColor(Color.BLACK);
			// 上框格像点填补
			for (row = 0; row < 2; row++) 
			{
				for (col = 0; col < items[moduleIndex].dotColumns; col++) 
				{
					// Padding rows start two scale rows above the module's y, which matches the
					// top of the locked band.
					fillCell(canvas,col, row, layout.rowRects[moduleIndex][0], layout.rowRects[moduleIndex][1]-layout.scale*2,layout.scale);
				}
			}
			//绘文字
			for (row = 0; row < items[moduleIndex].dotRows; row++) 
			{
				for (col = 0; col < items[moduleIndex].dotColumns; col++) 
				{
					// drawCell reads the pixelOn and pixelColors that loadRow filled just above.
					drawCell(col, row, layout.rowRects[moduleIndex][0], layout.rowRects[moduleIndex][1],layout.scale,pixelOn,pixelColors);
				}
			}
			// 下框格像点填补
			for (row = 0; row < 2; row++) 
			{
				for ( col = 0; col < items[moduleIndex].dotColumns; col++) 
				{
					// The bottom padding starts right under the last dot row, so with the two top
					// rows it covers dotRows+4 rows.
					fillCell(canvas,col, row, layout.rowRects[moduleIndex][0], layout.rowRects[moduleIndex][1]+items[moduleIndex].dotRows* layout.scale,	layout.scale);
				}
			}
			// Marks this module drawn, then posts its band before the next module locks its own.
			layout.needsRedraw[moduleIndex] = false;
			unlockCanvas(4);
		}// end for
	}
	
    /**
     * Runs at the start of each pass in run, on the render thread. It builds a fresh ProgramState
     * and fills it with copyFrom from the queued layout; pass counters and scroll offsets are then
     * kept on that fresh object.
     */
    public void applyPendingLayout() 
    {
        if (layoutPending) 
        {
            layoutPending = false;
            layout = new ProgramState();
            layout.copyFrom(pendingLayout);
        }
    }
	public void setDrawingEnabled(boolean flg) {drawingEnabled = flg;}
	public void setLayout(LcdView[] moduleArr, ProgramState layoutParams) 
	{
		items = moduleArr;
		pendingLayout = layoutParams;
		layoutPending = true;
	}
	/**
	 * Makes the next drawing pass clear the whole surface before drawFrame.
	 */
	public void requestRedraw() {
		screenCleared = false;
	}
	/**
	 * An interrupt that lands in sleep is caught below and set again, so the loop ends on it as it
	 * does when running is cleared.
	 */
	public void run() 
	{
		while (running && !isInterrupted()) 
		{
			try 
			{
				// The whole pass holds holder's monitor, so other code that synchronizes on the
				// same holder waits until the pass ends.
				synchronized (holder) 
				{
					Thread.sleep(2);
					applyPendingLayout();
					if (!drawingEnabled || items == null || layout == null)
						continue;
					// screenCleared is set only after a drawing pass, so a redraw request made
					// while drawing is disabled still clears the surface once drawing resumes.
					if(!screenCleared)
					{
						clearScreen();
						drawFrame();
						screenCleared = true;
					}
					else
						drawFrame();
				}
			} catch (Exception e) 
			{
				if (e instanceof InterruptedException)
					interrupt();
				e.printStackTrace();
				unlockCanvas(5);
			}
			finally
			{
				// Posts any canvas still locked after an exception or an early return from
				// drawFrame.
				unlockCanvas(6);
			}
		}
		// Reached once running is false or the thread is interrupted.
		ActivationManager.logMessage("mypre theread quit");

	}
	/**
	 * Surface size in pixels, set from outside and read only by clearScreen.
	 */
	public int width;
	public int height;
}
