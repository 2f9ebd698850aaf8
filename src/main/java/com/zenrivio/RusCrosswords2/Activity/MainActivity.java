/*
 * Start screen: it applies a font from the app assets to the title text and wires two buttons. The
 * activity itself handles the new-game button, and a separate listener handles the about button.
 */
package com.zenrivio.RusCrosswords2.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenrivio.RusCrosswords2.R;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button newButton;
	private Button aboutButton;

	@Override
	public void onClick(View v) {
		// Only newButton is given this listener, so every click here opens the crossword list with
		// the "CROSSWORD_LIST" extra set to "NEW".
		Intent intent = new Intent(this, CrosswordListActivity.class);
		intent.putExtra("CROSSWORD_LIST", "NEW");
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);	
        
        // The font file is read from the assets each time the screen is created.
        Typeface font = Typeface.createFromAsset(getResources().getAssets(), "Comic_Sans_MS.ttf");
        TextView tv = findViewById(R.id.textView1);
        tv.setTypeface(font);
        
        newButton = findViewById(R.id.newButton);
        newButton.setOnClickListener(this);
        aboutButton = findViewById(R.id.aboutButton);
        aboutButton.setOnClickListener(new AboutClickListener(this));
	}
}
