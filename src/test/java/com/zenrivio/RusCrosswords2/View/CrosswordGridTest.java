/*
 * Tests CrosswordGrid directly on a CrosswordView built with no layout and loaded with cross2.xml,
 * calling selectCell and enterLetter instead of touches and checking cell values and the paint
 * chosen for each cell.
 */
package com.zenrivio.RusCrosswords2.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenrivio.RusCrosswords2.CrosswordLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrosswordGridTest {
	private CrosswordView view;
	private CrosswordGrid grid;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		view = new CrosswordView(context, null);
		view.crossword = CrosswordLoader.load("cross2.xml", context);
		// The crossword is assigned before initialize, and the grid is built last, on the prepared
		// view.
		view.initialize();
		grid = new CrosswordGrid(view);
	}

	@Test
	public void blockedOrOutsideIsNotSelectable() {
		assertFalse(grid.selectCell(1, 1));
		assertFalse(grid.selectCell(5, 0));
		assertFalse(grid.selectCell(0, -1));
		// With no word selected enterLetter returns early, so the grid stays empty.
		grid.enterLetter('я');
		assertEquals("            ", view.crossword.saveState());
	}

	@Test
	public void secondTapSwitchesToCrossingWord() {
		assertTrue(grid.selectCell(0, 0));
		grid.enterLetter('л');
		grid.enterLetter('е');
		assertEquals('е', view.crossword.cell(1, 0).value);

		// The first tap is not a repeat, because typing moved the selection to (2,0); the second
		// tap is a repeat and switches to the down word.
		assertTrue(grid.selectCell(0, 0));
		assertTrue(grid.selectCell(0, 0));
		grid.enterLetter('л');
		grid.enterLetter('у');
		assertEquals('у', view.crossword.cell(0, 1).value);
		assertEquals(' ', view.crossword.cell(2, 0).value);
	}

	@Test
	public void enteringStopsAtWordEnd() {
		// (1,2) lies only in the across word from (0,2), so о and к fill (1,2) and (2,2), and х
		// overwrites the last cell instead of moving down.
		grid.selectCell(1, 2);
		grid.enterLetter('о');
		grid.enterLetter('к');
		grid.enterLetter('х');
		assertEquals('х', view.crossword.cell(2, 2).value);
		assertEquals('о', view.crossword.cell(1, 2).value);
		assertEquals(' ', view.crossword.cell(2, 3).value);
	}

	@Test
	public void paintsErrorsOnlyWhenShown() {
		grid.selectCell(1, 2);
		grid.enterLetter('а');
		grid.enterLetter('к');
		// While errors are hidden, cells of the active word are highlighted and other cells use
		// the letter paint.
		assertSame(view.highlightPaint, grid.cellPaint(1, 2));
		assertSame(view.letterPaint, grid.cellPaint(0, 0));

		view.setShowErrors(true);
		assertSame(view.errorPaint, grid.cellPaint(1, 2));
		assertSame(view.correctPaint, grid.cellPaint(2, 2));
		// (0,2) is empty, so even with errors shown it falls back to the highlight.
		assertSame(view.highlightPaint, grid.cellPaint(0, 2));
	}
}
