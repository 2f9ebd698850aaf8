/*
 * Builds a Crossword from an asset XML file in three passes. A pull parser first collects the grid
 * size and each word's attributes; then rows of nulls are created and every word writes its
 * letters into cells; finally the cells where words start are numbered in row order. Any
 * exception, such as a bad number, a missing answer or a word that runs outside the grid, produces
 * null.
 */
package com.zenrivio.RusCrosswords2;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a crossword file from the assets: a "crossword" tag with width and height, and a "word"
 * tag for each word with its start cell x and y, dir (across or down), answer and definition.
 */
public class CrosswordLoader {

	// Returns null when the file can't be read or parsed
	public static Crossword load(String filename, Context context) {
		Crossword crossword = new Crossword();
		Vector<Crossword.Word> words = new Vector<Crossword.Word>();
		try {
			InputStream in = context.getAssets().open(filename);
			try {
				XmlPullParser xpp = Xml.newPullParser();
				xpp.setInput(in, "UTF-8");
				while (xpp.next() != XmlPullParser.END_DOCUMENT) {
					if (xpp.getEventType() != XmlPullParser.START_TAG)
						continue;
					if (xpp.getName().equals("crossword")) {
						crossword.width = Integer.parseInt(xpp.getAttributeValue(null, "width"));
						crossword.height = Integer.parseInt(xpp.getAttributeValue(null, "height"));
					} else if (xpp.getName().equals("word")) {
						Crossword.Word word = new Crossword.Word();
						word.x = Integer.parseInt(xpp.getAttributeValue(null, "x"));
						word.y = Integer.parseInt(xpp.getAttributeValue(null, "y"));
						// Any dir other than "across", including a missing one, means down.
						word.across = "across".equals(xpp.getAttributeValue(null, "dir"));
						word.answer = xpp.getAttributeValue(null, "answer");
						word.definition = xpp.getAttributeValue(null, "definition");
						words.add(word);
					}
				}
			} finally {
				// Closing in finally also runs when parsing throws, before the outer catch returns
				// null.
				in.close();
			}

			for (int y = 0; y < crossword.height; y++) {
				Vector<CrosswordCell> row = new Vector<CrosswordCell>();
				// setSize pads the row with nulls, so every square stays blocked until some word
				// covers it.
				row.setSize(crossword.width);
				crossword.cells.add(row);
			}
			for (Crossword.Word word : words)
				for (int i = 0; i < word.answer.length(); i++) {
					int x = word.across ? word.x + i : word.x;
					int y = word.across ? word.y : word.y + i;
					if (crossword.cell(x, y) == null)
						crossword.cells.get(y).set(x, new CrosswordCell());
					// Where two words cross, the letter of the word that comes later overwrites
					// the earlier one.
					crossword.cell(x, y).letter = word.answer.charAt(i);
				}

			// Numbers go in row order to the cells where words start
			int number = 0;
			for (int y = 0; y < crossword.height; y++)
				for (int x = 0; x < crossword.width; x++)
					for (Crossword.Word word : words)
						if (word.x == x && word.y == y) {
							// Two words that start on the same cell share one number: the first
							// match takes ++number and the second reuses it, so two words starting
							// at (0,0) both get 1.
							if (crossword.cell(x, y).hint == null)
								crossword.cell(x, y).hint = ++number;
							word.number = number;
							crossword.words.add(word);
						}
		} catch (Exception e) {
			return null;
		}
		return crossword;
	}
}
