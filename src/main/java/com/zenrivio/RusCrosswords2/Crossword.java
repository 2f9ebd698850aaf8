/*
 * Model of one grid, stored as rows of cells indexed [y][x], together with its words. Progress is
 * kept as a flat string of entered letters over the open cells in row order, so saveState and
 * restoreState must walk the cells in the same order and only work while the layout stays
 * unchanged; isCracked and clear walk those same cells.
 */
package com.zenrivio.RusCrosswords2;

import java.util.Vector;

/**
 * A crossword: the grid of cells, where null is a blocked square, and the words that fill it.
 */
public class Crossword {

	public static class Word {
		public int number;
		public int x;
		public int y;
		public boolean across;
		public String answer;
		public String definition;

		/**
		 * An across word covers columns x to x+length-1 of row y; for example x=2 with a 3-letter
		 * answer covers columns 2, 3 and 4.
		 */
		public boolean contains(int cellX, int cellY) {
			if (across)
				return cellY == y && cellX >= x && cellX < x + answer.length();
			return cellX == x && cellY >= y && cellY < y + answer.length();
		}
	}

	public int width;
	public int height;
	// Rows of cells; a row holds one CrosswordCell per column
	public Vector<Vector<CrosswordCell>> cells = new Vector<Vector<CrosswordCell>>();
	// Words in the order of their numbers
	public Vector<Word> words = new Vector<Word>();

	/**
	 * Row comes first, then column; coordinates outside the grid throw from Vector.get rather than
	 * returning null.
	 */
	public CrosswordCell cell(int x, int y) {
		return cells.get(y).get(x);
	}

	// Entered letters of every open cell in row order, ' ' for an empty one
	public String saveState() {
		StringBuilder save = new StringBuilder();
		for (Vector<CrosswordCell> row : cells)
			for (CrosswordCell cell : row)
				if (cell != null)
					save.append(cell.value);
		return save.toString();
	}

	public void restoreState(String save) {
		if (save == null)
			return;
		// A shorter save fills only the first open cells and leaves the rest unchanged; extra
		// characters are ignored.
		int i = 0;
		for (Vector<CrosswordCell> row : cells)
			for (CrosswordCell cell : row)
				if (cell != null && i < save.length())
					cell.value = save.charAt(i++);
	}

	/**
	 * A grid with no open cells counts as cracked.
	 */
	public boolean isCracked() {
		for (Vector<CrosswordCell> row : cells)
			for (CrosswordCell cell : row)
				if (cell != null && cell.value != cell.letter)
					return false;
		return true;
	}

	public void clear() {
		for (Vector<CrosswordCell> row : cells)
			for (CrosswordCell cell : row)
				if (cell != null)
					cell.value = ' ';
	}
}
