/*
 * Holds the selected cell and the active word for a CrosswordView and reads that view's crossword,
 * cell sizes and paints. selectCell chooses the word, enterLetter writes into the cell and moves
 * along that word, and cellRect and cellPaint give each cell's drawing box and colour; every
 * change invalidates the view.
 */
package com.zenrivio.RusCrosswords2.View;

import android.graphics.Paint;
import android.graphics.Rect;

import com.zenrivio.RusCrosswords2.Crossword;
import com.zenrivio.RusCrosswords2.CrosswordCell;

// The selection on a CrosswordView: the selected cell and the word through it
class CrosswordGrid {
	private final CrosswordView view;
	/**
	 * -1 means nothing is selected, so no real cell can pass the repeat-tap test.
	 */
	private int selectedX = -1;
	private int selectedY = -1;
	private Crossword.Word word;

	CrosswordGrid(CrosswordView view) {
		this.view = view;
	}

	// A second tap on the selected cell switches to the crossing word, where there is one
	boolean selectCell(int x, int y) {
		Crossword crossword = view.crossword;
		if (x < 0 || y < 0 || x >= crossword.width || y >= crossword.height
				|| crossword.cell(x, y) == null)
			return false;
		boolean again = x == selectedX && y == selectedY;
		Crossword.Word found = null;
		// The first word through the cell wins, and on a repeat tap the word after the current one
		// replaces it; with two words at (0,0) the taps alternate between them, because on a third
		// tap the second word no longer matches found.
		for (Crossword.Word w : crossword.words)
			if (w.contains(x, y) && (found == null || again && found == word))
				found = w;
		word = found;
		selectedX = x;
		selectedY = y;
		view.invalidate();
		return true;
	}

	// Puts the letter into the selected cell and moves on along the word
	void enterLetter(char letter) {
		if (word == null)
			return;
		view.crossword.cell(selectedX, selectedY).value = letter;
		// The cursor stops on the last letter: for a 3-letter across word at x=0 it advances only
		// while selectedX < 2, so later letters overwrite the final cell.
		if (word.across && selectedX < word.x + word.answer.length() - 1)
			selectedX++;
		else if (!word.across && selectedY < word.y + word.answer.length() - 1)
			selectedY++;
		view.invalidate();
		CrosswordView.notifyListener(view);
	}

	Rect cellRect(int x, int y) {
		// Cells sit at a pitch of size plus gap, after one leading gap; a width of 25 with a gap
		// of 2 puts column 1 at left 29.
		int left = view.cellGap + (view.cellWidth + view.cellGap) * x;
		int top = view.cellGap + (view.cellHeight + view.cellGap) * y;
		return new Rect(left, top, left + view.cellWidth, top + view.cellHeight);
	}

	Paint cellPaint(int x, int y) {
		CrosswordCell cell = view.crossword.cell(x, y);
		// Error colouring takes priority over the highlight but applies only to filled cells.
		if (view.showErrors && cell.value != ' ')
			return cell.value == cell.letter ? view.correctPaint : view.errorPaint;
		if (word != null && word.contains(x, y))
			return view.highlightPaint;
		return view.letterPaint;
	}
}
