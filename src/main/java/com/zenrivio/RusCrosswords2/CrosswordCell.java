/*
 * Mutable state of one open square, shared by the loader, the model and the grid view.
 */
package com.zenrivio.RusCrosswords2;

public class CrosswordCell {
	// Entered letter, ' ' when empty
	public char value = ' ';
	// Number of the word that starts here, else null
	public Integer hint;
	// The right letter
	public char letter;
}
