/*
 * Shows web pages in a WebView under a header bar, choosing what to load from the "status" extra
 * of the launching intent. For status "0" it fills a horizontal tab strip from the le_child list
 * and loads the first child's link; tapping a tab loads that tab's link and marks it selected.
 * Status "1" loads nothing, and any other status hides the strip and loads le_url. Each load shows
 * the progress dialog, which the web view client dismisses two seconds after a page finishes, and
 * the back key walks back through web history before it closes the screen.
 */
package com.br.zaltetia.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.br.zaltetia.R;
import com.br.zaltetia.adapter.LeWalletHorizontalAdapter;
import com.br.zaltetia.entity.ChildsBeanNew;
import com.br.zaltetia.util.BaseTools;
import com.br.zaltetia.view.HorizontalListView;
import com.br.zaltetia.view.ProgressWebView;

import java.util.ArrayList;

public class LeWalletWebViewActivity extends BaseActivity implements
		View.OnClickListener {

	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_VALID = 0;

	private ProgressWebView webView;
	ProgressDialog pb;

	private TextView text_title;

	/**
	 * le_child_titles and le_child_img are parallel lists built from le_child in the same order,
	 * so an index in the adapter is also an index into le_child.
	 */
	private ArrayList<ChildsBeanNew.ChildBean2> le_child = new ArrayList<ChildsBeanNew.ChildBean2>();
	private ArrayList<String> le_child_titles = new ArrayList<String>();
	private ArrayList<String> le_child_img = new ArrayList<String>();
	private HorizontalListView hListView;
	private LeWalletHorizontalAdapter hListViewAdapter;
	Intent intent;
	/**
	 * Screen width in pixels, handed to the adapter when the tab strip is built.
	 */
	private int mScreenWidth = 0;
	/**
	 * Holds the le_url extra at start-up and is overwritten with the link of the last tapped tab.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lewalletwebview);
		pb = new ProgressDialog(this);
		pb.setMessage("数据加载中，请稍等...");
		mScreenWidth = BaseTools.getWindowsWidth(this);
		// bindEvent needs the layout already set because it looks views up, and pb must exist
		// first because bindEvent may show it.
		bindEvent();

	}

	private void initListener() {
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									final int position, long id) {
				// position maps straight into le_child because the adapter's lists were filled
				// from it index by index.
				url = le_child.get(position).getLink();
				loadUrl(url);
				hListViewAdapter.setSelectIndex(position);
				hListViewAdapter.notifyDataSetChanged();

				// Scrolls the strip to the tapped tab 300 ms later rather than right after the
				// data-change notification.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						hListView.setSelection(position);
					}
				}, 300);

			}
		});
	}

	private void loadUrl(String url) {
		// Every load goes through the dialog, and onPageFinished is what hides it again.
		pb.show();
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_img_left: {
				this.finish();
				break;
			}

			default:
				break;
		}
	}

	private void bindEvent() { // 控件初始化
		findViewById(R.id.head_img_left).setOnClickListener(this);
		text_title = (TextView) findViewById(R.id.head_text_title);
		text_title.setTextColor(getResources().getColor(R.color.text_black_color));
		findViewById(R.id.head_img_left).setBackgroundDrawable(getResources().getDrawable(R.drawable.back_icon));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
		webView = (ProgressWebView) findViewById(R.id.mywebview);

		WebSettings webSettings = webView.getSettings();
		// 设置WebView属性，能够执行Javascript脚本
		webSettings.setJavaScriptEnabled(true); // 支持js

		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true); // 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭缓存
		// Registers this activity with page scripts under the name WebViewJavascriptBridge.
		webView.addJavascriptInterface(this, "WebViewJavascriptBridge");

		// 获取焦点
		webView.setOnTouchListener(new View.OnTouchListener() {
			// Requests focus so inputs in the page can take the keyboard, and returns false so the
			// WebView still handles the touch itself.
			public boolean onTouch(View v, MotionEvent event) {
				webView.requestFocus();
				return false;
			}
		});

		webView.setWebViewClient(new LeonWebViewClient());

		hListView = (HorizontalListView) findViewById(R.id.horizon_listview);
		intent = getIntent();
		if (le_child_titles.size() > 0) {
			le_child_titles.clear();
		}
		text_title.setText(getIntent().getExtras().getString("le_title"));
		if (!intent.equals(null)) {
			url = getIntent().getExtras().getString("le_url");
		}
		// Status is compared as a string, so an extra of "0" builds the tabs, while the number 0
		// or any other value falls through to the last branch.
		if (getIntent().getExtras().getSerializable("status").equals("0")) {
			le_child = (ArrayList<ChildsBeanNew.ChildBean2>) getIntent().getExtras().getSerializable("le_child");

			for (int i = 0; i < le_child.size(); i++) {
				le_child_titles.add(le_child.get(i).getTitle());
				le_child_img.add(le_child.get(i).getIcon());
			}
			hListViewAdapter = new LeWalletHorizontalAdapter(getApplicationContext(), le_child_titles, le_child_img, mScreenWidth);
			hListView.setAdapter(hListViewAdapter);
			hListView.setSelected(true);
			initListener();

			hListView.setVisibility(View.VISIBLE);
			pb.show();
			webView.setVisibility(View.VISIBLE);
			webView.clearView();
			// Loads the first child's link and selects index 0, so the highlighted tab matches the
			// page shown.
			webView.loadUrl(le_child.get(0).getLink());
			hListViewAdapter.setSelectIndex(0);
		} else if (getIntent().getExtras().getSerializable("status").equals("1")) {
			// status "1": nothing is loaded
		} else if (getIntent().getExtras().getSerializable("status").equals("2")) {
			hListView.setVisibility(View.GONE);
			pb.show();
			webView.setVisibility(View.VISIBLE);
			webView.clearView();
			webView.loadUrl(url);
		} else if (getIntent().getExtras().getSerializable("status").equals("3")) {
			hListView.setVisibility(View.GONE);
			pb.show();
			webView.setVisibility(View.VISIBLE);
			webView.clearView();
			webView.loadUrl(url);
		} else {
			hListView.setVisibility(View.GONE);
			pb.show();
			webView.setVisibility(View.VISIBLE);
			webView.clearView();
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one step back in the WebView while it has history; only then is the key
		// handled by the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class LeonWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}


		// html加载完成时调用
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Each finished page posts its own dismiss, so redirects or frames that finish several
			// times post several dismissals, each 2000 ms after its page.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pb.dismiss();
				}
			}, 2000);
		}

		// 在开始加载网页时会回调
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Links with the mqqwpa or weixin prefix stop loading here and go to an outside app
			// through ACTION_VIEW; if no app takes them, the exception is swallowed and the page
			// simply stays stopped.
			if (url.startsWith("mqqwpa")) {// 点击QQ加号超链接时应用qq打开

				view.stopLoading();
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(in);
				} catch (ActivityNotFoundException e) {// 未安装该应用
				}
			} else if (url.startsWith("weixin")) {
				view.stopLoading();
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(in);
				} catch (ActivityNotFoundException e) {// 未安装该应用
				}
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// the default handling cancels loading on certificate errors
			super.onReceivedSslError(view, handler, error);
		}

		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);

		}
	}

	private class LeonWebChromeClient extends WebChromeClient {
	}
}
