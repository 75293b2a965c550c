/*
 * A FrameLayout holding a ProgressBar and an ImageView that it switches between: reset shows the
 * progress bar and hides the image, and showImage does the reverse and then calls the onImageSet
 * hook. setImageFromUrl loads through an AQuery bound to the inner ImageView. It shows a cached
 * bitmap at once or waits for a download callback, and falls back to imagePlaceholder when no
 * bitmap arrives. commonSetUp runs from every constructor and builds both children before any
 * other method uses them.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.miremex.R;

public class LoadingImageViewV2 extends FrameLayout
{
	protected ImageView mImageView			= null;
	protected ProgressBar mProgressBar		= null;
	protected int index						= -1;
	protected AQuery aq						= null;
	protected String url					= "";
	/**
	 * Shown while the image view is hidden during loading, and after a failed download.
	 */
	protected int imagePlaceholder			= R.drawable.no_image_found;
	
	public LoadingImageViewV2(Context context)
	{
		super(context);
		commonSetUp();
	}

	public LoadingImageViewV2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		commonSetUp();
	}

	public LoadingImageViewV2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		commonSetUp();
	}

	public void setImagePlaceholder(int imagePlaceholder)
	{
		this.imagePlaceholder = imagePlaceholder;
		// The new placeholder is shown now only if the image view exists; reset picks it up on
		// later loads either way.
		if(mImageView != null)
			mImageView.setImageResource(imagePlaceholder);
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	private void commonSetUp()
	{
		mImageView = new ImageView(getContext());
		FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(lp);
		mImageView.setImageResource(this.imagePlaceholder);

		RelativeLayout mRelativeLayout = new RelativeLayout(getContext());
		
		mProgressBar = new ProgressBar(getContext());
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		mProgressBar.setLayoutParams(lp1);
		// The progress bar is added before the image view, so the image sits above it in the
		// frame's drawing order.
		this.addView(mProgressBar);

		this.addView(mImageView);

		// Each instance starts in the loading state: progress bar visible, image hidden.
		reset();
	}

	private void setImage(int id)
	{
		mImageView.setImageResource(id);
		showImage();
	}

	private void showImage()
	{
		mProgressBar.setVisibility(View.INVISIBLE);		
		mImageView.setVisibility(View.VISIBLE);
		
		onImageSet();
	}

	public void reset()
	{
		mProgressBar.setVisibility(View.VISIBLE);
		mImageView.setImageResource(this.imagePlaceholder);
		mImageView.setVisibility(View.INVISIBLE);
	}

	public String getImageFromUrl()
	{
		return url;
	}

	public void setImageFromUrl(String pUrl)
	{
		reset();
		this.url = pUrl;
		
		// "".endsWith(s) is true only when s is empty, so after trim a blank URL skips loading and
		// shows the placeholder: "  " trims to "" and returns true, while "a" returns false.
		if(this.url == null || "".endsWith(this.url.trim()))
		{
			showImage();
			return;
		}

		if(aq == null)
			aq = new AQuery(mImageView);
		
		Bitmap bitmap = null;
		try{
		
		// Any exception from the cache lookup is swallowed and leaves bitmap null, so the code
		// falls through to a download.
		bitmap = aq.getCachedImage(pUrl);
		}catch(Exception ex) {}
		if(bitmap != null)
		{
			mImageView.setImageBitmap(bitmap);
			showImage();
		}
		else
		{
			aq.image(pUrl, false, true, 0, 0, new BitmapAjaxCallback()
			{
				@Override
				public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status)
				{
					if(bm != null)
					{
						iv.setImageBitmap(bm);
						showImage();
					}
					else
					{
						// With the placeholder at -1 nothing changes, and the progress bar stays
						// visible.
						if(imagePlaceholder > -1)
						{
							setImage(imagePlaceholder);
							onImageSet();
						}
					}
				}
			});
		}
	}

	public void setSize(int width, int height)
	{
		// The cast relies on the FrameLayout.LayoutParams set in commonSetUp; only the inner image
		// is resized.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mImageView.getLayoutParams();
		lp.width = width;
		lp.height = height;
		mImageView.setLayoutParams(lp);
	}

	/**
	 * An empty hook that runs whenever showImage reveals the image; subclasses override it to
	 * react.
	 */
	public void onImageSet()
	{}
}
