/*
 * Checks ImageLoader's lookup order against the MemoryCache and FileCache singletons, which the
 * tests share. One test fetches a real 64-pixel tile from WebSite.BASE_URL and finds it in both
 * caches. The others use a loopback port where nothing answers, so any bitmap shown must have come
 * from a cache.
 */
package com.br.zaltetia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.br.zaltetia.AppTest;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.util.FileCache;
import com.br.zaltetia.util.MemoryCache;

import org.junit.Test;

public class ImageLoaderTest extends AppTest {

	/** Nothing answers there, so these images can only come from the caches. */
	private static final String OFFLINE = "http://127.0.0.1:1/";

	/**
	 * Waits until the loader has set a drawable, then unwraps it; the cast assumes a
	 * BitmapDrawable and throws ClassCastException otherwise.
	 */
	private Bitmap shown(ImageView view) {
		await("the image", () -> view.getDrawable() != null);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void downloadsAnImageAndKeepsItInMemoryAndOnFile() {
		// The "?loader" query makes this cache key differ from the plain tile URL.
		String url = WebSite.BASE_URL + "img/tile2.png?loader";
		ImageView view = new ImageView(app);
		ImageLoader.getInstance(app).loadImage(url, view);
		Bitmap bitmap = shown(view);
		assertEquals(64, bitmap.getWidth());
		// Same object, not an equal copy: the bitmap shown is the one stored in memory.
		assertSame(bitmap, MemoryCache.getInstance().getBitmapFromCache(url));
		assertEquals(64, FileCache.getInstance().getImageFromLocal(url).getHeight());
	}

	@Test
	public void takesMemoryBeforeTheFileAndTheFileBeforeTheNetwork() {
		// The 3x3 memory bitmap and the 5x7 file bitmap differ in size, so the bitmap shown tells
		// which cache answered.
		Bitmap inMemory = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		MemoryCache.getInstance().addBitmapToCache(OFFLINE + "both.png", inMemory);
		FileCache.getInstance().saveBmpToSd(Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888), OFFLINE + "both.png");
		ImageView view = new ImageView(app);
		ImageLoader.getInstance(app).loadImage(OFFLINE + "both.png", view);
		assertSame(inMemory, shown(view));

		// Only the file cache holds "file.png", so a height of 7 proves the file was read, and the
		// memory check after it proves the read copied it into memory.
		FileCache.getInstance().saveBmpToSd(Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888), OFFLINE + "file.png");
		view = new ImageView(app);
		ImageLoader.getInstance(app).loadImage(OFFLINE + "file.png", view);
		assertEquals(7, shown(view).getHeight());
		assertNotNull(MemoryCache.getInstance().getBitmapFromCache(OFFLINE + "file.png"));
	}

	@Test
	public void getLocalImageShowsACachedOne() {
		// A 6x2 bitmap, so a width of 6 shows that the file entry was displayed.
		FileCache.getInstance().saveBmpToSd(Bitmap.createBitmap(6, 2, Bitmap.Config.ARGB_8888), OFFLINE + "local.png");
		ImageView view = new ImageView(app);
		ImageLoader.getInstance(app).getLocalImage(OFFLINE + "local.png", view);
		assertEquals(6, shown(view).getWidth());
	}
}
