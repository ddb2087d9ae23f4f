/*
 * The constructor fixes the four codes once; getPart hands them out one at a time by index and
 * format rebuilds them as text.
 */
package com.application.ledshow;

/**
 * Holds a two-digit value as four character codes: '{', tens digit, ones digit, '}'.
 */
class NumberFrame
{
    private int openBrace;
	private int closeBrace;
	private int tensChar;
	private int onesChar;

	NumberFrame(int value)
	{
		// Out-of-range values such as 100 or -1 are stored as the digits 00.
		if (value < 100 && value >= 0)
		{
			tensChar = value / 10 + '0';
			onesChar = value % 10 + '0';
		}
		else
		{
			tensChar = '0';
			onesChar = '0';
		}		
	    openBrace = '{';
	    closeBrace = '}';
	}

	int getPart(int index)
	{
		int part = 0;
	    // Any index outside 0 to 3 returns 0 instead of throwing.
	    if(index < 4 && index >= 0) {
	    	if(index == 0) {
	    		part = openBrace;
	    	}
	    	else if(index == 1) {
	    		part = tensChar;
	    	}
	    	else if(index == 2) {
	    		part = onesChar;
	    	}
	    	else if(index == 3) {
	    		part = closeBrace;
	    	}
	    }

	    return part;
	}

	String format()
	{
	    // Subtracting '0' turns each code back into a digit, so value 7 gives {07}.
	    return "{" + (tensChar - '0') + (onesChar - '0') + "}";
	}
}
