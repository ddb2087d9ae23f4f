/*
 * Maps the brace-and-two-digit emoji codes inside display text to drawable images and to pixel
 * grids. The table of entries is built once, when the class loads. codeAt is the single matcher
 * that the counting, measuring, reversing and glyph methods all scan with, and each of them steps
 * past all four characters of a matched code. Glyph drawing needs an EmojiTable to have been
 * constructed first, because that is the only place the shared Resources is set. Decoded bitmaps
 * are then cached for as long as the class lives.
 */
package com.application.ledshow;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The 70 emoji a text carries as "{NN}" codes, NN running from 01 to 70. Entry i has the code of
 * i + 1 and the image emojiResIds[i].
 */
class EmojiTable
{
	/**
	 * One emoji: getCode gives its "{NN}" code, toString its image's drawable id in decimal.
	 */
	static class Emoji
	{
		private final NumberFrame frame;
		private final int resId;

		Emoji(int number, int resId)
		{
			this.frame = new NumberFrame(number);
			this.resId = resId;
		}

		String getCode()
		{
			return frame.format();
		}

		@Override
		public String toString()
		{
			return "" + resId;
		}
	}

	static int[] emojiResIds;
	static Emoji[] emojis;
	/**
	 * Set by the constructor; fillGlyph decodes the images through it.
	 */
	private static Resources resources = null;
	/**
	 * Each image decoded once, on its first draw.
	 */
	private static Bitmap[] images = null;

	static
	{
		init();
	}

	/**
	 * Each construction replaces the shared resources, so the last activity to build a table is
	 * the one fillGlyph decodes through.
	 */
	EmojiTable(Activity activity)
	{
		resources = activity.getResources();
	}

	static void init()
	{
		// Once both arrays exist, later calls return here and do nothing. The static block has
		// already run this before any other member can be used.
		if (emojis != null && emojiResIds != null)
		{
			return;
		}
		emojiResIds = new int[]{
			R.drawable.emoji01, R.drawable.emoji02, R.drawable.emoji03, R.drawable.emoji04, R.drawable.emoji05, R.drawable.emoji06, R.drawable.emoji07, R.drawable.emoji08, R.drawable.emoji09, R.drawable.emoji10,
			R.drawable.emoji11, R.drawable.emoji12, R.drawable.emoji13, R.drawable.emoji14, R.drawable.emoji15, R.drawable.emoji16, R.drawable.emoji17, R.drawable.emoji18, R.drawable.emoji19, R.drawable.emoji20,
			R.drawable.emoji21, R.drawable.emoji22, R.drawable.emoji23, R.drawable.emoji24, R.drawable.emoji25, R.drawable.emoji26, R.drawable.emoji27, R.drawable.emoji28, R.drawable.emoji29, R.drawable.emoji30,
			R.drawable.emoji31, R.drawable.emoji32, R.drawable.emoji33, R.drawable.emoji34, R.drawable.emoji35, R.drawable.emoji36, R.drawable.emoji37, R.drawable.emoji38, R.drawable.emoji39, R.drawable.emoji40,
			R.drawable.emoji41, R.drawable.emoji42, R.drawable.emoji43, R.drawable.emoji44, R.drawable.emoji45, R.drawable.emoji46, R.drawable.emoji47, R.drawable.emoji48, R.drawable.emoji49, R.drawable.emoji50,
			R.drawable.emoji51, R.drawable.emoji52, R.drawable.emoji53, R.drawable.emoji54, R.drawable.emoji55, R.drawable.emoji56, R.drawable.emoji57, R.drawable.emoji58, R.drawable.emoji59, R.drawable.emoji60,
			R.drawable.emoji61, R.drawable.emoji62, R.drawable.emoji63, R.drawable.emoji64, R.drawable.emoji65, R.drawable.emoji66, R.drawable.emoji67, R.drawable.emoji68, R.drawable.emoji69, R.drawable.emoji70
		};
		emojis = new Emoji[emojiResIds.length];
		for (int i = 0; i < emojiResIds.length; i++)
		{
			emojis[i] = new Emoji(i + 1, emojiResIds[i]);
		}
	}

	/**
	 * Index of the emoji whose code starts at position i of text, or -1.
	 */
	private static int codeAt(String text, int i)
	{
		// i must be a valid index, because charAt(i) is read before the length test. Four
		// characters are needed from i, so a '{' within the last three characters of the text
		// never matches.
		if (text.charAt(i) != '{' || i + 3 >= text.length() || text.charAt(i + 3) != '}')
		{
			return -1;
		}
		String code = text.substring(i, i + 4);
		// Linear search over all entries that compares the whole four-character slice. A
		// well-formed but unknown code such as "{99}" returns -1.
		for (int k = 0; k < emojis.length; k++)
		{
			if (emojis[k].getCode().equals(code))
			{
				return k;
			}
		}
		return -1;
	}

	/**
	 * How many known emoji codes text holds.
	 */
	static int countEmojis(String text)
	{
		int count = 0;
		// A null text counts as zero. After a match, i jumps to the closing brace, so "{01}{02}"
		// counts 2 and the digits inside are never rescanned.
		for (int i = 0; text != null && i < text.length(); i++)
		{
			if (codeAt(text, i) >= 0)
			{
				count++;
				i += 3;
			}
		}
		return count;
	}

	/**
	 * counts[0]: one-byte characters outside codes; counts[1]: two-byte characters plus emoji;
	 * counts[2]: the width in 16-dot cells, counts[1] + (counts[0] + 1) / 2.
	 */
	static void measure(String text, int[] counts)
	{
		// text must not be null and counts needs at least three slots. Example: "ab{05}中" gives
		// counts[0] = 2 and counts[1] = 2 (the code and 中), so counts[2] = 2 + 3 / 2 = 3.
		counts[0] = 0;
		counts[1] = 0;
		for (int i = 0; i < text.length(); i++)
		{
			if (codeAt(text, i) >= 0)
			{
				counts[1]++;
				i += 3;
			}
			else if (text.charAt(i) < 0x80)
			{
				counts[0]++;
			}
			else
			{
				counts[1]++;
			}
		}
		// Two one-byte characters share a cell, and an odd one left over rounds up to a whole
		// cell.
		counts[2] = counts[1] + (counts[0] + 1) / 2;
	}

	/**
	 * The text with every code written backwards ("{13}" becomes "}31{"), so that reversing the
	 * whole text gives working codes back.
	 */
	static String expand(String text)
	{
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < text.length(); i++)
		{
			if (codeAt(text, i) >= 0)
			{
				// Only recognised codes are reversed. An unknown "{99}" is copied one character at
				// a time, unchanged.
				result.append(new StringBuilder(text.substring(i, i + 4)).reverse());
				i += 3;
			}
			else
			{
				result.append(text.charAt(i));
			}
		}
		return result.toString();
	}

	/**
	 * type and id are the code's two digit characters. Fills map with the emoji's image at size x
	 * size: each opaque pixel's colour, 0 where transparent. False when no emoji has that code.
	 */
	static boolean fillGlyph(int type, int id, int[][] map, int size, int foreColor)
	{
		// Example: type '0' and id '7' build "{07}", which matches index 6.
		String code = "{" + (char) type + (char) id + "}";
		int index = codeAt(code, 0);
		// Until some EmojiTable has been constructed, resources is null and every call returns
		// false.
		if (index < 0 || resources == null)
		{
			return false;
		}
		if (images == null)
		{
			images = new Bitmap[emojiResIds.length];
		}
		if (images[index] == null)
		{
			// Each image is decoded once per index and kept. A failed decode leaves null, so the
			// next call tries again.
			images[index] = BitmapFactory.decodeResource(resources, emojiResIds[index]);
		}
		if (images[index] == null)
		{
			return false;
		}
		// A new scaled copy is made on every call, unfiltered because the filter flag is false.
		// map must be at least size by size.
		Bitmap scaled = Bitmap.createScaledBitmap(images[index], size, size, false);
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				int pixel = scaled.getPixel(col, row);
				// Alpha of 128 or more counts as opaque and is forced to full alpha with the
				// colour kept. Anything lower becomes 0.
				map[row][col] = (pixel >>> 24) >= 0x80 ? (pixel | 0xff000000) : 0;
			}
		}
		return true;
	}

	/**
	 * Nearest-neighbour scaling of a srcSize square into a dstSize square.
	 */
	static void scaleGlyph(int[][] src, int[][] dst, int srcSize, int dstSize)
	{
		for (int row = 0; row < dstSize; row++)
		{
			for (int col = 0; col < dstSize; col++)
			{
				// Example: with srcSize 16 and dstSize 24, destination row 23 reads source row 23
				// * 16 / 24 = 15. Every source index stays below srcSize.
				dst[row][col] = src[row * srcSize / dstSize][col * srcSize / dstSize];
			}
		}
	}
}
