/*
 * Shows the image file whose path arrives in the "kp" intent extra and lets the user drag it
 * around the screen with one finger.
 */
package com.melnozo.kutchHyd;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class SingleTouchImageViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView image = new ImageView(this);
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("kp")));
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setOnTouchListener(new View.OnTouchListener() {
			float lastX, lastY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Matrix matrix = new Matrix(image.getImageMatrix());
					matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					image.setImageMatrix(matrix);
				}
				// Every event, including the first ACTION_DOWN, records the finger position, so
				// each move shifts the image only by the distance since the previous event; a move
				// from (10,10) to (15,12) translates it by (5,2).
				lastX = event.getX();
				lastY = event.getY();
				return true;
			}
		});
		setContentView(image);
	}
}
