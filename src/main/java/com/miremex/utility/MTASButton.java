/*
 * A Button that paints an extra bitmap on top of its normal drawing. setImageResId loads a
 * drawable resource, casts it to BitmapDrawable and keeps its bitmap; onDraw then draws that
 * bitmap after the button's own content. A resource that is not a BitmapDrawable throws
 * ClassCastException.
 */
package com.miremex.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class MTASButton extends Button {

	private Context context;
	private int imageResId;
	private Bitmap bmpImage = null;

	public MTASButton(Context context) {
		super(context);
		this.context = context;
	}

	public MTASButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MTASButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();

		if (bmpImage != null) {
			// The left edge sits 100 px in from the right edge and the bitmap is centred
			// vertically. For example, width 300, height 80 and a bitmap height of 40 give x=200
			// and y=20.
			canvas.drawBitmap(bmpImage, width - 100, (height - bmpImage.getHeight()) / 2, new Paint());
		}
	}

	public int getImageResId() {
		return imageResId;
	}

	public void setImageResId(int imageResId) {
		this.imageResId = imageResId;
		Drawable drawable = this.context.getResources().getDrawable(imageResId);
		bmpImage = ((BitmapDrawable) drawable).getBitmap();
	}

}
