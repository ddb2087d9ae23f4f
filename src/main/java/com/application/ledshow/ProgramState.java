package com.application.ledshow;

class ProgramState {
	public int count = 0;
	public int width = 0;
	public int height = 0;
	public int depth = 0;
	public int speed = 0;
	public int mode = 0;
	public int repeat = 0;
	public int brightness = 0;
	public int[][] pixelData = null;
	public boolean[] enabled = null;
	public int[] values = null;
	public int[] states = null;
	
	/**
	 * Copies the settings and the first four entries of each pixelData row into new arrays.
	 * enabled, values and states are reset to true, 0 and 0, not copied. A null source is a no-op.
	 */
	void copyFrom(ProgramState state)
	{
		if(state == null)
			return;
	
		count = state.count;		
		width = state.width;
		height = state.height;
		depth = state.depth;
		speed = state.speed;
	
		mode = state.mode;
		repeat = state.repeat;
		brightness = state.brightness;
	
		// The source pixelData needs at least count rows of four entries. A count of 0 gives empty
		// arrays.
		pixelData = new int[count][4];
		enabled = new boolean[count];
		values = new int[count];
		states = new int[count];
		
		for (int i=0; i<count; i++)
		{
			enabled[i] = true;
			values[i] = 0;
			states[i] = 0;
			for(int j=0; j<4; j++)
			{
				pixelData[i][j] = state.pixelData[i][j];
			}
		}
	}
}
