/*
 * Checks the model with no view: loading cross2.xml into size, blocked squares, numbers and
 * letters; null for a missing asset; the save and restore round trip with isCracked; and percent
 * progress.
 */
package com.zenrivio.RusCrosswords2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenrivio.RusCrosswords2.Data.CrossData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrosswordModelTest {
	// cross2.xml in row order: лес, у.о, кок, ..о, ..лом
	private static final String SOLVED = "лесуококолом";

	private static Crossword load(String filename) {
		return CrosswordLoader.load(filename, RuntimeEnvironment.getApplication());
	}

	@Test
	public void loadsSizeBlockedSquaresAndNumbers() {
		Crossword crossword = load("cross2.xml");
		assertEquals(5, crossword.width);
		assertEquals(5, crossword.height);
		// (1,1) is the gap inside у.о, and (4,0) lies past the three letters of лес.
		assertNull(crossword.cell(1, 1));
		assertNull(crossword.cell(4, 0));
		assertEquals(Integer.valueOf(1), crossword.cell(0, 0).hint);
		assertEquals(Integer.valueOf(2), crossword.cell(2, 0).hint);
		assertEquals(Integer.valueOf(3), crossword.cell(0, 2).hint);
		// (2,4) starts лом and gets 4 because numbering runs in row order.
		assertEquals(Integer.valueOf(4), crossword.cell(2, 4).hint);
		assertNull(crossword.cell(1, 0).hint);
		assertEquals('к', crossword.cell(2, 2).letter);
		// Five words share four numbers, because two of them start at (0,0).
		assertEquals(5, crossword.words.size());
		// Index 2 is the word numbered 2, since words are stored in number order.
		assertEquals("Хищная птица", crossword.words.get(2).definition);
	}

	@Test
	public void missingFileGivesNull() {
		assertNull(load("none.xml"));
	}

	@Test
	public void saveRestoreAndCracked() {
		Crossword crossword = load("cross2.xml");
		crossword.restoreState("");
		// An empty save leaves every cell blank, which gives twelve spaces.
		assertEquals("            ", crossword.saveState());
		assertFalse(crossword.isCracked());

		crossword.restoreState(SOLVED);
		assertEquals(SOLVED, crossword.saveState());
		assertTrue(crossword.isCracked());

		Crossword other = load("cross2.xml");
		// Only the last letter is wrong, which is enough to make isCracked false.
		other.restoreState("лесуококолоа");
		assertFalse(other.isCracked());
	}

	@Test
	public void saveProgress() {
		assertEquals(0, CrossData.getSaveProgress(null));
		assertEquals(0, CrossData.getSaveProgress(""));
		// 2 filled out of 4 gives 50.
		assertEquals(50, CrossData.getSaveProgress("ле  "));
		assertEquals(100, CrossData.getSaveProgress(SOLVED));
	}
}
