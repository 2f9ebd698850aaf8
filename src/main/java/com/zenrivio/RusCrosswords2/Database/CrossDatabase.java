/*
 * Loads a crossword's XML data for the given file name by passing it to XmlLoader.load.
 */
package com.zenrivio.RusCrosswords2.Database;

import android.content.Context;

import com.zenrivio.RusCrosswords2.XmlData.XmlCrossData;
import com.zenrivio.RusCrosswords2.XmlData.XmlLoader;

public class CrossDatabase {


	public static XmlCrossData getXmlCrossData(Context context, String filename) {
		return XmlLoader.load(filename, context);
	}
}
