/*
 * Converts a save string into the whole-number percent of filled cells, rounding down by integer
 * division; for example 3 filled out of 12 gives 25.
 */
package com.zenrivio.RusCrosswords2.Data;

public class CrossData {

	// Percent of filled cells in a save string, where ' ' is an empty cell
	public static int getSaveProgress(String save) {
		if (save == null || save.length() == 0)
			return 0;
		int filled = 0;
		for (int i = 0; i < save.length(); i++)
			if (save.charAt(i) != ' ')
				filled++;
		return filled * 100 / save.length();
	}
}
