/*
 * Stores and reads bitmaps as PNG files under zaltetia/images on external storage. Each URL
 * becomes one file name through URLEncoder, so the same URL always maps to the same file, and its
 * slashes are encoded and cannot create subfolders.
 */
package com.br.zaltetia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * 图片的本地缓存: 外部存储上的文件, 以图片地址命名
 */
public class FileCache {

	private static FileCache instance = new FileCache();

	public static FileCache getInstance() {
		return instance;
	}

	private File getFile(String url) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "zaltetia/images");
		return new File(dir, URLEncoder.encode(url, "UTF-8"));
	}

	public Bitmap getImageFromLocal(String url) {
		try {
			File file = getFile(url);
			// A missing file gives null, and decodeFile also returns null for a file it cannot
			// decode.
			return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}

	public void saveBmpToSd(Bitmap bitmap, String url) {
		try {
			File file = getFile(url);
			// Creates the folder on the first save; the result is ignored because mkdirs also
			// returns false when the folder already exists.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
