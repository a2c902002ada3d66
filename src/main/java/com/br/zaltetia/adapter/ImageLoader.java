/*
 * Fetches bitmaps for ImageViews by trying an in-memory cache, then a file cache, then an HTTP
 * download, and hands each result to a Handler that sets it on the view. loadImage queues a
 * TaskWithResult on a five-thread pool, whose call runs getBitmap off the calling thread.
 * getBitmap sends the bitmap through a TaskHandle bound to the caller's Looper, so the view is
 * touched on that thread. getLocalImage is a lighter path that checks only the two caches and
 * never touches the network. The singleton shares one pool and the cache instances across all
 * callers.
 */
package com.br.zaltetia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.br.zaltetia.util.FileCache;
import com.br.zaltetia.util.GetImageFromNetwork;
import com.br.zaltetia.util.MemoryCache;
import com.br.zaltetia.util.PictureUtil;
import com.br.zaltetia.util.log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private MemoryCache memoryCache;
	private FileCache fileCache;
	private GetImageFromNetwork getImageFromNetwork;
	/**
	 * A fixed pool of five threads, so at most five getBitmap calls run at once and later
	 * loadImage calls wait in the pool's queue.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(5);//线程池
	private static ImageLoader instance = null;
	private Context context = null;
	private ImageLoader(Context context) {
		memoryCache = MemoryCache.getInstance();
		fileCache = FileCache.getInstance();
		getImageFromNetwork= GetImageFromNetwork.getInstance();
		this.context = context;
	}
	/**
	 * Lazy creation with a second null check inside the lock, so two racing first calls build only
	 * one instance; only the first call's context is stored and later arguments are ignored.
	 */
	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(context);
				}
			}
		}
		return instance;
	}
	
	public void loadImage(String url, ImageView imageView){
		// The TaskHandle is built here on the caller's thread, and a no-argument Handler binds to
		// that thread's Looper, so calling from the main thread makes the image get set there.
		executorService.submit(new TaskWithResult(new TaskHandle(url, imageView), url));
	}
	
	public void getLocalImage(final String url,final ImageView imageView){
		// Bound to the calling thread's Looper, so the file-cache thread below can pass its bitmap
		// back for handleMessage to set on the view.
		final Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Bitmap bitmap=(Bitmap)msg.obj;
				imageView.setImageBitmap(bitmap);
				
				
			}
		};
		
		// A memory hit is set at once on the caller's thread; on a miss a new thread reads the
		// file cache, and if that also misses nothing is set and no download is tried.
		Bitmap bitmap=memoryCache.getBitmapFromCache(url);
		//判断内存里面有没有缓存图片
		if(bitmap==null){
			//判断本地有没有缓存图片
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Bitmap bitmap=fileCache.getImageFromLocal(url);
					if (bitmap!=null) {
						//有的话就添加到内存缓存中
						memoryCache.addBitmapToCache(url, bitmap);
						Message message=new Message();
						message.obj=bitmap;
						handler.sendMessage(message);

					}
					
					
				}
			}).start();
		}else{
			imageView.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Runs on a pool thread and sends at most one message per call, in this order: a memory hit is
	 * sent as is, a file hit is sent and copied into memory, and a download is sent, then saved to
	 * both caches. Any exception is printed and nothing is sent, so the view keeps whatever it
	 * showed before.
	 */
	public void getBitmap(String url, TaskHandle handler){
		Message msg = new Message();
		Bitmap bitmap = memoryCache.getBitmapFromCache(url);
		log.i("memory:" + bitmap);
		if (bitmap == null) {
			bitmap = fileCache.getImageFromLocal(url); // 从本地缓存中读取图片  
			log.i("filecache:" + bitmap);
			log.i("url:" + url);
			if (bitmap == null) { // 本地也无数据
				URL imgUrl;
				HttpURLConnection conn = null;int response;
				InputStream inputStream=null;
				try {
					imgUrl = new URL(url);
					conn =(HttpURLConnection) imgUrl.openConnection();
					/** 设置下载方式 */
					conn.setRequestMethod("GET");
					/** 设置读取超时时间 */
					conn.setReadTimeout(6000);
					// getResponseCode performs the request, and only a 200 reply is read; any
					// other code ends the call without a message.
					response=conn.getResponseCode();
					if(response==HttpURLConnection.HTTP_OK){
						
						inputStream = conn.getInputStream();
						byte[] datas = getByte(inputStream);
						BitmapFactory.Options ops = new BitmapFactory.Options();
						// The first decode only fills in the image's width and height in ops; the
						// sample size computed from them for a 480 by 800 target is then used by
						// the second, real decode.
						ops.inJustDecodeBounds = true;
						BitmapFactory.decodeByteArray(datas, 0,
						datas.length, ops);
						
						ops.inSampleSize = PictureUtil.calculateInSampleSize(ops, 480, 800);
						ops.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeByteArray(datas, 0,
								datas.length, ops);

						// decodeByteArray returns null for bytes it cannot decode, in which case
						// nothing is sent or cached.
						if(bitmap != null){
						msg.obj = bitmap;
						handler.sendMessage(msg);// 发送图片到Handler中
						// 加入内存缓存
						memoryCache.addBitmapToCache(url, bitmap);
						fileCache.saveBmpToSd(bitmap, url); // 缓存到本地
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				

			} else {
				msg.obj = bitmap;
				handler.sendMessage(msg);// 发送图片到Handler中
				// 加入内存缓存
				memoryCache.addBitmapToCache(url, bitmap);
			}
		} else {
			msg.obj = bitmap;
			handler.sendMessage(msg);// 发送图片到Handler中
		}
	}
	
// 把字节数写入数组的方法
	
	private byte[] getByte(InputStream inputStream) throws Exception {
	// Copies the stream into memory in 1024-byte reads until read returns -1; a 2500-byte body is
	// read as 1024, 1024 and 452 bytes. The input stream is closed once the loop ends.
	byte[] buffer = new byte[1024];
	int len = 0;
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	while ((len = inputStream.read(buffer)) != -1) {
	baos.write(buffer, 0, len);
	}
	baos.close();
	inputStream.close();
	return baos.toByteArray();
	}
	
	////////////////////////////////////////////////////内部类//////////////////////////////////////
	// 实现Callable接口的下载任务
	private class TaskWithResult implements Callable<String> {
		// 构造参数
		private String url;
		private TaskHandle handler;

		// 构造函数
		public TaskWithResult(TaskHandle handler, String url) {
			this.url = url;
			this.handler = handler;
		}

		@Override
		public String call() throws Exception {
			// The returned url is not read, because loadImage does not keep the Future.
			getBitmap(url, handler);// 调用获取位图的方法
			return url;
		}

	}
	
	// 将位图设置给图片的Handler
		private class TaskHandle extends Handler {
			// 获取构造参数
			private String url;
			private ImageView imageView;

			public TaskHandle(String url, ImageView imageView) {
				this.url = url;
				this.imageView = imageView;
			}

			@Override
			public void handleMessage(Message msg) {
				// 判断url是否与imageView指定的图片地址相同,如果相同则设置图片,不同则不设置
				if (imageView.getTag() == null || imageView.getTag().equals(url)) {
					if (msg.obj != null) {
						Bitmap bitmap = (Bitmap) msg.obj;
						imageView.setImageBitmap(bitmap);
					}
				}
			}
		}
	
}
