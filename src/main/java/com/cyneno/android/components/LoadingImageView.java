/*
 * An ImageView that shows a rotating loading drawable while an image is fetched by URL through
 * AQuery, then swaps in the bitmap. The rotation animation is loaded from an Activity, so init or
 * setActivity must run before startCustomAnimation does anything; without one the loading drawable
 * stays still. setImageFromUrl uses a cached bitmap at once when there is one. Otherwise it starts
 * a download whose callback resets the view and shows the result or the placeholder. drawBorder,
 * set on either path, decides whether onDraw paints backgroundColor behind the image.
 */
package com.cyneno.android.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.miremex.R;

public class LoadingImageView extends ImageView
{
	private Animation rotateContinuously	= null;
	private Activity parentActivity			= null;
	/**
	 * Stays -1 until setIndex; the class only stores it for callers.
	 */
	private int index						= -1;
	private AQuery aq						= null;
	private String url						= "";
	private boolean drawBorder				= false;
	/**
	 * Applied on all four sides in commonSetUp; onDraw uses half of it as a stroke width, 5/2 = 2
	 * in integer division.
	 */
	private int padding						= 5;
	private int backgroundColor				= Color.BLACK;
	/**
	 * -1 means no placeholder; the download callback only applies it when it is above -1.
	 */
	private int imagePlaceholder			= -1;
	
	public LoadingImageView(Context context)
	{
		super(context);
		commonSetUp();
	}

	public LoadingImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		commonSetUp();
	}

	public LoadingImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		commonSetUp();
	}
	
	@Override
	public void setBackgroundColor(int color)
	{
		// Kept for onDraw rather than set as the view background.
		backgroundColor = color;
	}

	public void setImagePlaceholder(int imagePlaceholder)
	{
		this.imagePlaceholder = imagePlaceholder;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	/**
	 * Run by every constructor, so each instance starts padded and showing the loading drawable.
	 */
	private void commonSetUp()
	{
		setPadding(padding, padding, padding, padding);
		setImageResource(R.drawable.loading1);
	}

	public void setLoadingImageResource(int id)
	{
		setImageResource(id);
	}
	
	/**
	 * clearAnimation stops any rotation before the loading drawable is restored; both image paths
	 * call this first and then replace the drawable with the real bitmap.
	 */
	public void reset()
	{
		clearAnimation();
		setImageResource(R.drawable.loading1);
	}

	/**
	 * Starts rotating at once and keeps the activity so startCustomAnimation can reload the
	 * animation later.
	 */
	public void init(Activity activity)
	{
		parentActivity = activity;
		
		rotateContinuously = AnimationUtils.loadAnimation(parentActivity,R.anim.rotate_continuously);
		rotateContinuously.setInterpolator(new LinearInterpolator());
		startAnimation(rotateContinuously);
	}

	public void startCustomAnimation()
	{
		// Without an activity the animation cannot be loaded, so the call does nothing.
		if(parentActivity != null)
		{
			setImageResource(R.drawable.loading1);
			rotateContinuously = AnimationUtils.loadAnimation(parentActivity,R.anim.rotate_continuously);
			rotateContinuously.setInterpolator(new LinearInterpolator());
			startAnimation(rotateContinuously);
		}
	}
	
	public void setActivity(Activity activity)
	{
		parentActivity = activity;
	}
	
	public void setImageFromUrl(String pUrl)
	{
		url = pUrl;
		// Created once on first use and reused for later URLs.
		if(aq == null)
			aq = new AQuery(this);
		
		Bitmap bitmap = aq.getCachedImage(pUrl);
		if(bitmap != null)
		{
			// Stops any rotation left from an earlier load before the cached bitmap is shown.
			this.reset();
			drawBorder = true;
			this.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.setImageBitmap(bitmap);
		}
		else
		{
			drawBorder = false;
			aq.image(pUrl, false, true, 0, 0, new BitmapAjaxCallback()
			{
				@Override
				public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
				{
					drawBorder = true;
					// The cast holds because the AQuery was built on this view, so the callback
					// receives it.
					LoadingImageView imageView = (LoadingImageView)iv; 
					imageView.reset();
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					if(bm != null)
					{
						iv.setImageBitmap(bm);
					}
					else
					{
						// With no placeholder set, the loading drawable restored by reset stays
						// visible after a failed download.
						if(imagePlaceholder > -1)
							iv.setImageResource(imagePlaceholder);
					}
				}
			});

			// CENTER_INSIDE while loading; both paths switch to FIT_CENTER when a result is shown.
			this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			startCustomAnimation();

		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// drawRect uses the default fill style, so it covers the whole canvas and the padded edge
		// around the image shows backgroundColor; the stroke width does not change a fill.
		if(drawBorder)
		{
			Paint paint = new Paint();
			paint.setColor(backgroundColor);
			paint.setStrokeWidth(padding/2);
			canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		}
		super.onDraw(canvas);
	}

}
