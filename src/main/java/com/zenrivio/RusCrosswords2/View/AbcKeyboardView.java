/*
 * Draws an on-screen letter keyboard as a grid of four columns and turns a tap into a letter for
 * the attached CrosswordView. initialize fixes the geometry: 25-pixel square keys with 3-pixel
 * gaps. onDraw uses that same pitch to place keys, and onTouchEvent uses it to map a touch back to
 * a key index in row-major order. Letters are sent only after setCrosswordView has been called;
 * before that, a tap only moves the highlighted key.
 */
package com.zenrivio.RusCrosswords2.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.zenrivio.RusCrosswords2.R;

// AbcKeyboardView displays a keyboard on the canvas.
//
public class AbcKeyboardView extends View {
	// Letters shown on the keyboard, the last key is a space
	private static final String KEY_LETTERS = "\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f ";

	// Key description
	private KeyboardKey[] keys;
	
	// Cell size
	private int cellWidth;
	private int cellHeight;
	private int cellGap;
	// Total size of the view
	private int totalWidth;
	private int totalHeight;
	// Graphic objects to draw with
	private Paint keyPaint;
	private Paint letterPaint;
	private Paint backgroundPaint;

	private int columnCount;
	private int rowCount;
	private Bitmap keyBitmap;
	private Bitmap selectedBitmap;
	private CrosswordView crosswordView;
	
	/**
	 * -1 means no key is highlighted; each press sets these to the touched column and row.
	 */
	private int selectedColumn = -1;
	private int selectedRow = -1;
	
	public AbcKeyboardView(Context context, AttributeSet attr) {
		super(context, attr);
		initialize();
	}

	public AbcKeyboardView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		initialize();
	}

	/**
	 * EXACTLY takes the parent's size, AT_MOST caps the content size at the parent's limit, and
	 * any other mode uses the content size unchanged.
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
	
	private void initialize() {
		keys = new KeyboardKey[KEY_LETTERS.length()];
		columnCount = 4;
		// Integer division plus one leaves room for a partial last row: 34 / 4 = 8, plus 1 gives 9
		// rows, the last holding 2 keys; a key count divisible by 4 would leave one empty row.
		rowCount = KEY_LETTERS.length() / columnCount + 1;
		for (int i=0; i<keys.length; i++) {
			keys[i] = new KeyboardKey(this);
			keys[i].letter = KEY_LETTERS.charAt(i); 
		}
		cellWidth = 25;
		cellHeight = 25;
		cellGap = 3;
		
		// With 4 columns and 9 rows: width 3 + 4 * 28 = 115 and height 3 + 9 * 28 = 255 pixels, a
		// leading gap plus each key with its trailing gap.
		totalWidth = cellGap + columnCount * (cellWidth + cellGap);
		totalHeight = cellGap + rowCount * (cellHeight + cellGap);
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "Comic_Sans_MS.ttf");

		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Style.FILL);
		backgroundPaint.setColor(Color.BLACK);
		// Alpha 0 makes the background fill fully transparent.
		backgroundPaint.setAlpha(0);
		
		keyPaint = new Paint();
		keyPaint.setAntiAlias(true);
		
		letterPaint = new Paint();
		letterPaint.setColor(Color.BLUE);
		letterPaint.setAntiAlias(true);
		letterPaint.setTypeface(font);
		
		keyBitmap = 
            BitmapFactory.decodeResource(this.getContext().getResources(), 
            		R.drawable.btn25);
		selectedBitmap = 
            BitmapFactory.decodeResource(this.getContext().getResources(), 
            		R.drawable.btn25);
		
		this.setMinimumWidth(totalWidth);
		this.setMinimumHeight(totalHeight);
	}

	public final void setCrosswordView(CrosswordView crosswordView)
	{
		this.crosswordView = crosswordView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Paint background
		canvas.drawRect(0, 0, totalWidth, totalHeight, backgroundPaint);

		int keyIndex = 0;
		for (int y=0; y<rowCount; y++)
			for (int x=0; x<columnCount; x++)
			{
				// Key origin: column 2 gives 3 + 28 * 2 = 59 pixels.
				int cellX = cellGap + (cellWidth + cellGap) * x;
				int cellY = cellGap + (cellHeight + cellGap) * y;
				
				if (selectedColumn == x && selectedRow == y)
					canvas.drawBitmap(selectedBitmap, cellX, cellY, keyPaint);
				else
					canvas.drawBitmap(keyBitmap, cellX, cellY, keyPaint);
			
				String keyString = 
					new String(new char[] { keys[keyIndex].letter });
				// The letter sits at a fixed 8, 15 offset inside the key image rather than at a
				// measured position.
				canvas.drawText(keyString, cellX + 8, cellY + 15, letterPaint);
				
				keyIndex++;
				// Stops after the last key so the rest of a partial last row stays empty.
				if (keyIndex >= keys.length)
					return;
			}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Content size leaves out the leading gap: 4 * 28 = 112 wide and 9 * 28 = 252 high, three
		// pixels less than the minimum set in initialize.
		int width = measureDimension(widthMeasureSpec, (cellWidth + cellGap) * columnCount);
		int height = measureDimension(heightMeasureSpec, (cellHeight + cellGap) * rowCount);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handled = true;
			// The touch position is divided by the 28-pixel pitch: x = 60 and y = 30 give 2.14 and
			// 1.07, truncated to column 2, row 1, key index 1 * 4 + 2 = 6.
			float xf = event.getX() / (cellGap + cellWidth);
			float yf = event.getY() / (cellGap + cellHeight);
			
			int x = (int)xf;
			int y = (int)yf;

			// Touches to the right of or below the grid go to the base View handling.
			if (x >= columnCount) handled = super.onTouchEvent(event);
			else if (y >= rowCount) handled = super.onTouchEvent(event);
			else {
				int index = -1;
				// Casting truncates toward zero, so a small negative coordinate still maps to row
				// or column 0; only y of -1 or lower leaves index at -1, and then no letter is
				// sent.
				if (y >= 0) {
					index = y * columnCount + x;
					// A cell in the partial last row that has no key returns false, so the press
					// is not consumed.
					if (index >= keys.length) return false;
				} else if (x > keys.length) {
					return false;
				}
				
				if (index != -1 && crosswordView != null)
				{
					crosswordView.enterLetter(keys[index].letter);
				}
				
				selectedColumn = -1;
				selectedRow = -1;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					selectedColumn = x;
					selectedRow = y;
				}
				
				// invalidate block to draw
				int regionX = cellGap + x * (cellWidth + cellGap);
				int regionY = cellGap + y * (cellHeight + cellGap);
				Rect rect = 
						new Rect(regionX, regionY, regionX + cellWidth, regionY + cellHeight);
				invalidate(rect);
			}
			break;
		default:
			// All other actions are consumed without effect.
			handled = true;
		}
		return handled;
	}
}
