/*
 * Shows the wallet screen: a location fix picks the city, then the wallet data is downloaded and
 * shown as an image banner, a gift banner and two linked lists. onCreate shows a progress dialog
 * and starts location. The location callback saves position and city and calls getLeWalletData,
 * which on success saves the result in SPConfig and then sets up the screen. initData and
 * initBannerData read the data back from SPConfig rather than from the response, so the save must
 * come first. The isScroll flag and leWallet_data's selected index keep the left category list in
 * step with the right list's sections.
 */
package com.br.zaltetia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.br.zaltetia.R;
import com.br.zaltetia.adapter.GiftImagePagerAdapter;
import com.br.zaltetia.adapter.LeWalletLeftAdapter;
import com.br.zaltetia.adapter.LeWalletRightAdapter;
import com.br.zaltetia.adapter.MsgImagePagerAdapter;
import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.bannerview.CircleFlowIndicator;
import com.br.zaltetia.bannerview.ViewFlow;
import com.br.zaltetia.entity.AD_Data;
import com.br.zaltetia.entity.LeWallet_Data2;
import com.br.zaltetia.entity.MerChantCoorpationData;
import com.br.zaltetia.entity.RequestParam;
import com.br.zaltetia.util.Connect;
import com.br.zaltetia.util.LocationUtil;
import com.br.zaltetia.view.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * 乐钱包
 */
public class LeWalletActivity extends BaseActivity implements View.OnClickListener {

	private TextView head_text_title,// 头部
			head_text_time, left_tv;
	private ImageView head_img_left, head_img_left2, head_img_right,
			ad_iv,// 广告详情
			iv_close;
	private LinearLayout layout_gift;// 广告

	/**
	 * Toggled by both lists' scroll and click handlers. A left click or left scroll resets it to
	 * false, and the right list only moves the left selection on callbacks that find it true.
	 */
	private boolean isScroll = false;
	private ViewFlow mViewFlow, gift_viewflow;
	private CircleFlowIndicator mFlowIndicator, gift_viewflowindic;
	private SPConfig spConfig;
	private ArrayList<String> imageUrlList = new ArrayList<String>();// 图片地址
	private ArrayList<String> giftUrlList = new ArrayList<String>();// 图片地址
	private ArrayList<String> linkUrlArray = new ArrayList<String>();// 点击轮播图的地址
	private ArrayList<String> giftLinkUrlArray = new ArrayList<String>();// 点击轮播图的地址
	private ArrayList<String> titleList = new ArrayList<String>();// 点击轮播信息
	private ArrayList<String> gift_titleList = new ArrayList<String>();// 点击轮播信息
	private ListView left_listview;// 左侧的listview
	private LeWalletLeftAdapter leftAdapter;// 左侧adapter
	private LeWalletRightAdapter rightAdapter;// 右侧adapter
	private PinnedHeaderListView pinnedheader_listview;// 右侧的listview
	/**
	 * Starts as an empty instance and is replaced in initData by the saved copy. It also holds the
	 * selected left index that the left adapter reads.
	 */
	private LeWallet_Data2 leWallet_data = new LeWallet_Data2();
	private ArrayList<LeWallet_Data2.DataBean.BannerBean> adlist;
	private ArrayList<LeWallet_Data2.DataBean.GiftAdBean> giftadlist;
	private ViewPager mViewPager;
	private Context mContext;
	public static boolean isSelected = false;
	private ProgressDialog pb;
	private String testJson = "{\"result\": {\"code\": \"10000\", \"msg\": \"\u8bf7\u6c42\u6210\u529f\"},\"link\": \"\",\"data\": {\"banner\": [{\"id\": \"1\",\"img\": \"1.png\",\"link\": \"www.baidu.com\"},{\"id\": \"2\",\"img\": \"2.png\",\"link\": \"www.baidu.com\"},{\"id\": \"3\",\"img\": \"3.png\",\"link\": \"www.baidu.com\"} ],\"menu\": [{\"id\": \"1\",\"title\": \"\u7f8e\u98df\u4e0e\u5916\u5356\",\"childs\": [{\"id\": \"11\",\"title\": \"\u8eab\u8fb9\u5916\u5356\",\"icon\": \"1.png\"},{\"id\": \"12\",\"title\": \"\u70b9\u9910\u5feb\u9001\",\"icon\": \"2.png\"},{\"id\": \"13\",\"title\": \"\u55d6\u55d6\u4ee3\u559d\",\"icon\": \"3.png\"},{\"id\": \"14\",\"title\": \"\u53a6\u95e8 \u9910\u996e\",\"icon\": \"4.png\"}]},{\"id\": \"2\",\"title\": \"\u51fa\u884c\u4e0e\u8dd1\u817f\",\"childs\": [{\"id\": \"21\",\"title\": \"\u624b\u673a\u53eb\u8f66\",\"icon\": \"1.png\"},{\"id\": \"22\",\"title\": \"\u6c7d\u8f66\u670d\u52a1\",\"icon\": \"2.png\"},{\"id\": \"23\",\"title\": \"\u65c5\u884c\u8ba2\u7968\",\"icon\": \"3.png\"},{\"id\": \"24\",\"title\": \"\u8dd1\u817f \u5feb\u9012\",\"icon\": \"4.png\"}]} ]}}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_le_wallet);
		spConfig = SPConfig.getInstance(this);
		mContext = this;
		initView();
		synchronized (this) {
			pb = new ProgressDialog(LeWalletActivity.this);// 创建
			pb.setMessage("数据加载中，请稍等...");
			pb.show();
			AMapLocationClient aMapLocationClient = LocationUtil.getInstance()
					.getAMapLocationClient(LeWalletActivity.this);
			aMapLocationClient.setLocationListener(new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation location) {
					// Position and city are saved only for a fix with error code 0. On any other
					// result the data request still runs, so the screen loads even without a
					// location.
					if (location != null && location.getErrorCode() == 0) {
						String city = location.getCity();
						double latitude = location.getLatitude();// 获取纬度
						double longitude = location.getLongitude();// 获取经度
						String address = location.getAddress();
						spConfig.saveLatLon(latitude, longitude, address);
						// An empty city falls back to "北京". The suffix "市" is stripped before
						// saving, e.g. "厦门市" is stored as "厦门", which initData then shows in the
						// header.
						if (city.equals(""))
							city = "北京";
						if (city.contains("市")) {
							city = city.replaceAll("市", "");
							spConfig.saveAddr(city);
						} else {
							spConfig.saveAddr(city);
						}
						getLeWalletData();
					} else {
						pb.dismiss();
						getLeWalletData();
					}
				}
			});
		}

	}

	private void getMerchantData() {
		RequestParam requestParam = new RequestParam(
				WebSite.Get_merchant_coorpration_Url, null,
				LeWalletActivity.this,
				61,
				AppConfig.PFID);
		Connect.getInstance().httpUtil(requestParam,
				new Connect.OnResponseListener() {

					@Override
					public void onSuccess(Object result) {
						if (result != null) {
							// The result is cast straight to MerChantCoorpationData, so Connect
							// must return that type for this request. A null result is ignored.
							MerChantCoorpationData coorpationData = (MerChantCoorpationData) result;
							spConfig.saveBNS_url(coorpationData);
						}
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(LeWalletActivity.this, message,
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * 获取乐钱包的内容
	 */
	private void getLeWalletData() {
		RequestParam requestParam = new RequestParam(
				WebSite.PUSH_LE_WALLET_DATA, null,
				LeWalletActivity.this,
				72, AppConfig.PFID);
		Connect.getInstance().httpUtil(requestParam,
				new Connect.OnResponseListener() {

					@Override
					public void onSuccess(Object result) {
						// The dialog is dismissed before the result is checked, so it also closes
						// when the server returns nothing.
						pb.dismiss();
						if (result != null) {
							LeWallet_Data2 dataBean = (LeWallet_Data2) result;
							// Saved before the calls below because initData and initBannerData
							// read from spConfig. With a null result they show whatever was saved
							// on an earlier run.
							spConfig.saveLeWallet_Data(dataBean);
						}
						// Screen setup runs only after a successful response. The order is:
						// adapters, then the ad request, banners, list listeners, and last the
						// merchant request.
						layout_gift.setVisibility(View.VISIBLE);
						initData();
						getBannerData();
						initBannerData();
						initListener();
						getMerchantData();
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(LeWalletActivity.this, message,
								Toast.LENGTH_SHORT).show();
						// On failure the lists keep the adapters built by onResume's initData, and
						// the banners and listeners are not set up.
						pb.dismiss();
					}
				});
	}

	/**
	 * Entries are appended to the lists without clearing them, so each call adds another copy of
	 * every banner. Any exception is logged, leaving the banners as far as they got.
	 */
	private void initBannerData() {
		try {
			// With no data section, each list gets one empty entry but neither banner is built.
			if (spConfig.getLeWallet_Data().getData() != null) {
				adlist = spConfig.getLeWallet_Data().getData().getBanner();
				giftadlist = spConfig.getLeWallet_Data().getData().getGiftAd();
				for (int i = 0; i < adlist.size(); i++) {
					imageUrlList.add(adlist.get(i).getImage());
					linkUrlArray.add(adlist.get(i).getUrl());
					titleList.add(adlist.get(i).getName());
				}
				for (int i = 0; i < giftadlist.size(); i++) {
					giftUrlList.add(giftadlist.get(i).getImage());
					giftLinkUrlArray.add(giftadlist.get(i).getUrl());
					gift_titleList.add(giftadlist.get(i).getName());
				}
				initBanner(imageUrlList);
				initGiftBanner(giftUrlList);
			} else {
				imageUrlList.add("");
				linkUrlArray.add("");
				titleList.add("");
				giftUrlList.add("");
				giftLinkUrlArray.add("");
				gift_titleList.add("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getBannerData() {
		// 获取广告信息
		RequestParam requestParam = new RequestParam(WebSite.AD_URL, null,
				LeWalletActivity.this, 55,
				AppConfig.PFID);
		Connect.getInstance().httpUtil(requestParam,
				new Connect.OnResponseListener() {

					@Override
					public void onSuccess(Object result) {
						// 广告
						if (result != null) {
							AD_Data ad_Data = (AD_Data) result;
							// The ad data is only saved here; nothing in this class reads it back.
							spConfig.saveAD_Data(ad_Data);
						}
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(LeWalletActivity.this, message,
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from city selection. This rebuilds the
		// adapters from saved data and picks up a newly saved city.
		initData();
	}

	private void initView() {
		head_text_title = (TextView) findViewById(R.id.head_text_title);
		head_text_time = (TextView) findViewById(R.id.head_text_time);
		left_tv = (TextView) findViewById(R.id.left_tv);
		left_tv.setText("钱包");
		head_text_title.setText("搜天下·");
		// Default header city, replaced by the saved address in initData when that address is
		// non-empty.
		head_text_time.setText("厦门");
		SPConfig.getInstance(this).getAddr();
		head_img_left = (ImageView) findViewById(R.id.head_img_left);
		head_img_left2 = (ImageView) findViewById(R.id.head_img_left2);
		head_img_right = (ImageView) findViewById(R.id.head_img_right);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		layout_gift = (LinearLayout) findViewById(R.id.layout_gift);
		head_img_left2.setOnClickListener(this);
		head_img_left.setVisibility(View.GONE);
		head_img_left2.setVisibility(View.VISIBLE);
		head_img_right.setVisibility(View.VISIBLE);
		left_tv.setVisibility(View.GONE);
		head_text_time.setVisibility(View.VISIBLE);
		head_text_time.setOnClickListener(this);
		layout_gift.setOnClickListener(this);
		left_tv.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		head_text_title.setTextColor(getResources().getColor(
				R.color.text_black_color));
		head_img_left2.setBackgroundResource(R.drawable.le_wallet_icon);
		head_img_right.setBackgroundResource(R.drawable.gift_icon);
		head_img_right.setOnClickListener(this);
		head_text_time
				.setTextColor(getResources().getColor(R.color.text_gray_color));
		RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
		head_top_bg.setBackgroundColor(getResources().getColor(R.color.white));
		mViewFlow = (ViewFlow) findViewById(R.id.le_viewflow);
		gift_viewflow = (ViewFlow) findViewById(R.id.gift_viewflow);
		mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		gift_viewflowindic = (CircleFlowIndicator) findViewById(R.id.gift_viewflowindic);
		left_listview = (ListView) findViewById(R.id.left_listview);
		pinnedheader_listview = (PinnedHeaderListView) findViewById(R.id.pinnedheader_listview);
	}

	private void initListener() {
		left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clearing the flag makes the right list's next scroll callback, fired by the
				// setSelection below, only set the flag. The jump therefore does not override the
				// left item just chosen.
				isScroll = false;
				setLeft(position);
				// Each earlier section adds its item count plus one header row. For example, with
				// sections of 3 and 5 items, clicking left position 2 selects row (3+1)+(5+1)=10,
				// the header of the third section.
				int rightSection = 0;
				for (int i = 0; i < position; i++) {
						rightSection += rightAdapter
								.getCountForSection(i) + 1;
				}
				pinnedheader_listview.setSelection(rightSection);
			}
		});

		left_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				isScroll = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				isScroll = false;
			}
		});

		pinnedheader_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Syncing happens on every other callback: a true flag maps the first visible row
				// to its section, updates the left list if that differs from the stored index, and
				// clears the flag. A false flag only sets it.
				if (isScroll) {

					int leftSection = rightAdapter
							.getSectionForPosition(firstVisibleItem);
					if (leWallet_data.getLeftPositionSelected() != leftSection) {
						setLeft(leftSection);
					}

					isScroll = false;

				} else {
					isScroll = true;
				}
			}
		});
	}

	/**
	 * 初始化广告数据
	 * 
	 * @param imageUrlList
	 */
	private void initBanner(ArrayList<String> imageUrlList) {
		// Infinite looping lets the ViewFlow move past the end of the list. The side buffer is set
		// to the real image count.
		mViewFlow.setAdapter(new MsgImagePagerAdapter(this, imageUrlList,
				linkUrlArray, titleList).setInfiniteLoop(true));
		mViewFlow.setmSideBuffer(imageUrlList.size()); // 实际图片张数
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(3000);
		// The start index is the image count times 1000, e.g. three images start at position 3000.
		// This leaves a large number of positions on both sides of the start.
		mViewFlow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
		mViewFlow.startAutoFlowTimer(); // 启动自动播放
	}

	/**
	 * 礼品数据
	 * 
	 * @param imageUrlList
	 */
	private void initGiftBanner(ArrayList<String> imageUrlList) {
		// Built like initBanner, but with the gift links, titles and indicator.
		gift_viewflow.setAdapter(new GiftImagePagerAdapter(this, imageUrlList,
				giftLinkUrlArray, gift_titleList).setInfiniteLoop(true));
		gift_viewflow.setmSideBuffer(imageUrlList.size()); // 实际图片张数
		gift_viewflow.setFlowIndicator(gift_viewflowindic);
		gift_viewflow.setTimeSpan(3000);
		gift_viewflow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
		// 礼品轮播不自动播放
	}

	private void initData() {
		// Keeps the initView default city when no address has been saved.
		String addr = SPConfig.getInstance(this).getAddr();
		if (addr != null && !addr.equals(""))
			head_text_time.setText(addr);
		leWallet_data = spConfig.getLeWallet_Data();
		// New adapters are created on every call, so the lists always reflect the latest saved
		// data. This also resets scroll positions.
		leftAdapter = new LeWalletLeftAdapter(this, leWallet_data);
		left_listview.setAdapter(leftAdapter);

		rightAdapter = new LeWalletRightAdapter(this, leWallet_data);
		pinnedheader_listview.setAdapter(rightAdapter);
	}

	private void setLeft(int index) {
		// The left adapter draws the highlight from this stored index, so the data must be updated
		// before notifyDataSetChanged.
		leWallet_data.setLeftPositionSelected(index);
		leftAdapter.notifyDataSetChanged();
		// Scrolls when the index is at or beyond either visible edge. For example, with rows 2 to
		// 8 visible, index 2 or 8 also scrolls, while 3 to 7 do not.
		if (index <= left_listview.getFirstVisiblePosition()
				|| index >= left_listview.getLastVisiblePosition()) {
			left_listview.smoothScrollToPosition(index);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			layout_gift.setVisibility(View.GONE);
			break;
		case R.id.head_img_left2:
			Intent intent = new Intent(LeWalletActivity.this,
					Main_Tab_Activity.class);
			startActivity(intent);
			break;
		case R.id.head_text_time:
			Intent intent3 = new Intent(LeWalletActivity.this,
					SeletCityActivity.class);
			// Opens city selection with request code 1001. The choice is picked up from SPConfig
			// by onResume, not from the result intent.
			startActivityForResult(intent3, 1001);
			break;
		case R.id.head_img_right:
			// Shows the gift panel again after iv_close has hidden it.
			layout_gift.setVisibility(View.VISIBLE);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only passes the result to the superclass; request 1001 gets no handling here.
		super.onActivityResult(requestCode, resultCode, data);
	}

}
