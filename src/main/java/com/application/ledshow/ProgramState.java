package com.application.ledshow;

class ProgramState {
	public int count = 0;
	public int width = 0;
	public int height = 0;
	public int marginX = 0;
	public int marginY = 0;
	public int scale = 0;
	public int scaledWidth = 0;
	public int scaledHeight = 0;
	public int[][] rowRects = null;
	public boolean[] needsRedraw = null;
	public int[] scrollOffsets = null;
	public int[] passCounts = null;
	
	/**
	 * Copies the settings and the first four entries of each rowRects row into new arrays.
	 * needsRedraw, scrollOffsets and passCounts are reset to true, 0 and 0, not copied. A null
	 * source is a no-op.
	 */
	void copyFrom(ProgramState state)
	{
		if(state == null)
			return;
	
		count = state.count;		
		width = state.width;
		height = state.height;
		marginX = state.marginX;
		marginY = state.marginY;
	
		scale = state.scale;
		scaledWidth = state.scaledWidth;
		scaledHeight = state.scaledHeight;
	
		// The source rowRects needs at least count rows of four entries. A count of 0 gives empty
		// arrays.
		rowRects = new int[count][4];
		needsRedraw = new boolean[count];
		scrollOffsets = new int[count];
		passCounts = new int[count];
		
		for (int i=0; i<count; i++)
		{
			needsRedraw[i] = true;
			scrollOffsets[i] = 0;
			passCounts[i] = 0;
			for(int j=0; j<4; j++)
			{
				rowRects[i][j] = state.rowRects[i][j];
			}
		}
	}
}
