/*
 * Measures a string with the Paint's getTextBounds and returns the height of the tight box around
 * its glyphs, wrapped in a TextBounds.
 */
package com.zenrivio.RusCrosswords2;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextMeasurer {

	// The size is the height of the text as the paint draws it
	public static TextBounds measure(String text, Paint paint) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		TextBounds bounds = new TextBounds();
		bounds.size = rect.height();
		return bounds;
	}
}
