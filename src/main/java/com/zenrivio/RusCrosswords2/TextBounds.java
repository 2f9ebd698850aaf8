/*
 * Holds one measured text size, filled in by TextMeasurer.
 */
package com.zenrivio.RusCrosswords2;

public class TextBounds {
	public int size;
}
