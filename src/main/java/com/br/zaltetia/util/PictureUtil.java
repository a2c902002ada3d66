/*
 * Computes a BitmapFactory sample size from image bounds already read into options.
 */
package com.br.zaltetia.util;

import android.graphics.BitmapFactory;

public class PictureUtil {

	/** 2的幂的采样率, 解码后的图片不小于要求的宽高 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Example: a 4000x3000 image asked for at 1000x700 goes to 2, then to 4 (1000x750), and
		// stops because 4000/8 = 500 is under 1000.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
