/*
 * Draws the crossword grid and passes taps and entered letters to a CrosswordGrid helper, which
 * gives each cell's rectangle and paint and handles selection. The crossword must be assigned to
 * the public field before initialize, because initialize sizes the view from its width and height
 * and creates the grid. Until initialize runs, onDraw draws nothing. Drawing and touch mapping
 * share a cell pitch of 25 pixels plus a 2-pixel gap. An optional CrosswordEventListener is told
 * about changes through notifyListener, and setShowErrors switches error display and forces a
 * redraw.
 */
package com.zenrivio.RusCrosswords2.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zenrivio.RusCrosswords2.Crossword;
import com.zenrivio.RusCrosswords2.TextBounds;
import com.zenrivio.RusCrosswords2.TextMeasurer;

public class CrosswordView extends View {
	
	/**
	 * Set by the hosting activity before initialize; initialize, onDraw and onMeasure all read its
	 * width and height.
	 */
	public Crossword crossword;
    int cellWidth;
    int cellHeight;
    int cellGap;
    private int totalWidth;
    private int totalHeight;
    Paint highlightPaint;
    Paint letterPaint;
    Paint correctPaint;
	private Paint valuePaint;
	private Paint hintPaint;
	Paint errorPaint;
    private CrosswordGrid grid;
    /**
     * Guards onDraw, since the paints and grid exist only after initialize.
     */
    private boolean initialized = false;
    boolean showErrors = false;
    
    CrosswordEventListener listener;
	
	public CrosswordView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	public CrosswordView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * Same sizing rule as the keyboard: the parent's exact size, the content size capped at an
	 * AT_MOST limit, or otherwise the content size itself.
	 */
	private static int measureDimension(int measureSpec, int contentSize) {
		int measureMode = MeasureSpec.getMode(measureSpec);
		int measureSize = MeasureSpec.getSize(measureSpec);
		
		int result;
		switch(measureMode) {
		case MeasureSpec.EXACTLY:
			result = measureSize;
			break;
			
		case MeasureSpec.AT_MOST:
			result = Math.min(contentSize, measureSize);
			break;
			
		case MeasureSpec.UNSPECIFIED:
		default:
			result = contentSize;
			break;
		}
		
		return result;
	}

	// Notifies the listener, if any, that the crossword has changed
	static void notifyListener(CrosswordView view) {
		if (view.listener != null) {
			view.listener.onUpdate();
		}
	}
	
	public final void initialize() {
		initialized = true;
		cellWidth = 25;
		cellHeight = 25;
		cellGap = 2;
		
		grid = new CrosswordGrid(this);
		
		// For a 10-column crossword: 2 + 10 * 27 = 272 pixels wide.
		totalWidth = cellGap + crossword.width * (cellWidth + cellGap);
		totalHeight = cellGap + crossword.height * (cellHeight + cellGap);
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Comic_Sans_MS.ttf");

		letterPaint = new Paint();
		letterPaint.setStyle(Style.FILL);
		letterPaint.setColor(Color.WHITE);
		letterPaint.setTypeface(font);
		letterPaint.setTextSize(18);
		
		highlightPaint = new Paint();
		highlightPaint.setStyle(Style.FILL);
		highlightPaint.setColor(Color.YELLOW);
		highlightPaint.setTypeface(font);
		highlightPaint.setTextSize(18);

		correctPaint = new Paint();
		correctPaint.setStyle(Style.FILL);
		correctPaint.setColor(Color.GREEN);
		
		errorPaint = new Paint();
		errorPaint.setStyle(Style.FILL);
		errorPaint.setColor(Color.RED);
		
		correctPaint.setTypeface(font);
		correctPaint.setTextSize(18);

		valuePaint = new Paint();
		valuePaint.setColor(Color.BLUE);
		valuePaint.setAntiAlias(true);
		valuePaint.setTypeface(font);
		valuePaint.setTextSize(16);

		hintPaint = new Paint();
		hintPaint.setColor(Color.BLACK);
		hintPaint.setAntiAlias(true);
		// The hint paint keeps the default font and uses small 8-unit text.
		hintPaint.setTextSize(8);
		
		this.setMinimumWidth(totalWidth);
		this.setMinimumHeight(totalHeight);
	}
	
	public final void enterLetter(char letter) {
		// grid is created in initialize, so initialize must run before any letter is entered.
		grid.enterLetter(letter);
	}
	
	public final void setListener(CrosswordEventListener listener)
	{
		this.listener = listener;
	}

	public final void setShowErrors(boolean isShowErrors) {
		showErrors = isShowErrors;
		// invalidate forces a full redraw so every cell is repainted in the new mode.
		invalidate();
	}

	public final boolean isShowErrors() {
		return showErrors;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (initialized)
		{
			// letterPaint is turned black for the background fill and set back to white right
			// after.
			letterPaint.setColor(Color.BLACK);
			canvas.drawRect(0, 0, totalWidth, totalHeight, letterPaint);
			letterPaint.setColor(Color.WHITE);

			for (int y=0; y<crossword.height; y++)
			{
				for (int x = 0; x < crossword.width; x++) {
					// Null cells are not painted and show the black background.
					if (crossword.cell(x, y) != null)
					{
						int textX;
						int cellX = cellGap + (cellWidth + cellGap) * x;
						int cellY = cellGap + (cellHeight + cellGap) * y;
						
						// The cell colour comes from grid.cellPaint.
						canvas.drawRect(grid.cellRect(x, y), grid.cellPaint(x, y));
						
						// Draw hint if needed
						if (crossword.cell(x, y).hint != null)
						{
							String hintString = crossword.cell(x, y).hint.toString();
							TextBounds bounds = TextMeasurer.measure(hintString, hintPaint);
							textX = cellX + 1;
							// The hint sits at the top-left corner, with its baseline one pixel
							// plus the measured text size below the cell top.
							canvas.drawText(hintString, textX, cellY + 1 + bounds.size, hintPaint);
						}
						
						String valueString = String.valueOf(crossword.cell(x, y).value);
						TextBounds bounds = TextMeasurer.measure(valueString, valuePaint);
						
						// Center the text in the cell, assuming a square cell
						textX = cellX + (cellWidth / 2 - bounds.size / 2); 
						canvas.drawText(valueString, textX, cellY + (cellWidth / 2 - bounds.size / 2) + bounds.size, valuePaint);
					}
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This content size adds one extra cell instead of the leading gap: for 10 columns 27 * 10
		// + 25 = 295, wider than the 272 set in initialize.
		int width = measureDimension(widthMeasureSpec, (cellGap + cellWidth) * crossword.width + cellWidth);
		int height = measureDimension(heightMeasureSpec, (cellGap + cellHeight) * crossword.height + cellHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// x = 100 gives 100 / 27 = 3.7, so column 3; truncation also maps small negative
			// positions to 0.
			float xf = event.getX() / (cellGap + cellWidth);
			float yf = event.getY() / (cellGap + cellHeight);
			Log.d("cross list", "down");
			// The grid decides whether the press is consumed; if it returns false, the rest of
			// that gesture is not delivered to this view.
			handled = grid.selectCell((int)xf, (int)yf);
			break;
			
		default:
			// Other actions are not consumed.
			handled = false;
		}
		
		return handled;
	}
}
