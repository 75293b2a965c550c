/*
 * Compresses a Bitmap into a file directly under external storage, choosing the format from the
 * file name's extension.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves images to the external storage for sharing.
 */
public class ImgUploadUtility {

	/**
	 * Writes the bitmap to the external storage root under the given name, replacing any file of
	 * that name. A name ending in ".png" is written as PNG, any other as JPEG.
	 */
	public static void saveBitmapToSDCard(Activity activity, Bitmap bitmap, String imageName) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), imageName);
		// The check ignores case: "logo.PNG" is written as PNG, while "logo.jpg" or a name with no
		// extension is written as JPEG.
		Bitmap.CompressFormat format = imageName.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 100 is the highest JPEG quality; PNG is lossless and ignores it.
			bitmap.compress(format, 100, out);
			out.flush();
		} finally {
			// Runs even when compress or flush throws, so the stream is not left open; a failure
			// to open the file throws before the try.
			out.close();
		}
	}
}
