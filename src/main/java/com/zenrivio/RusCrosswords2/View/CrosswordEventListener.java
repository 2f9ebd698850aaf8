/*
 * Callback that CrosswordView uses to report changes to the grid to its host.
 */
package com.zenrivio.RusCrosswords2.View;

// Told by CrosswordView after each entered letter
public interface CrosswordEventListener {
	void onUpdate();
}
