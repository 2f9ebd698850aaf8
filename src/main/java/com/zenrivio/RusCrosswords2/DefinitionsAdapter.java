/*
 * List adapter that gets one "number. definition" line per word, in the crossword's word order,
 * once at construction; later changes to the model don't reach it.
 */
package com.zenrivio.RusCrosswords2;

import android.content.Context;
import android.widget.ArrayAdapter;

// One line per word: its number and definition
public class DefinitionsAdapter extends ArrayAdapter<String> {

	public DefinitionsAdapter(Context context, Crossword crossword) {
		super(context, android.R.layout.simple_list_item_1);
		for (Crossword.Word word : crossword.words)
			add(word.number + ". " + word.definition);
	}
}
