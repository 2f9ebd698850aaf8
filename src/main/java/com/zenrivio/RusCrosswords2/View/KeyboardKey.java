/*
 * Holds the letter that one key of the alphabet keyboard stands for.
 */
package com.zenrivio.RusCrosswords2.View;

// One key of AbcKeyboardView
class KeyboardKey {
	char letter;

	KeyboardKey(AbcKeyboardView keyboardView) {
	}
}
