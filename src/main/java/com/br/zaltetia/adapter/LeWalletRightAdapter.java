package com.br.zaltetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.br.zaltetia.R;
import com.br.zaltetia.activity.LeWalletWebViewActivity;
import com.br.zaltetia.activity.LoginActivity;
import com.br.zaltetia.activity.MapActivity;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.entity.ChildsBeanNew;
import com.br.zaltetia.entity.LeWallet_Data2;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.util.DialogUtil;
import com.br.zaltetia.view.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the second menu level of a LeWallet_Data2 as a sectioned list: each top-level menu entry
 * is a section whose header shows its title, and each child becomes an item row with a title and
 * an icon loaded through Universal Image Loader. getItemView picks a top, middle or bottom
 * background for each row and, on the very last row, adds bottom space computed from screen and
 * dimension heights. A row click acts on the child's status: "0" opens the web view with a link or
 * a child list, "1" opens the map, "2" shows the remark as a toast, and "3" builds a link carrying
 * the access token and user id, or asks for login first.
 */
public class LeWalletRightAdapter extends SectionedBaseAdapter {

	private Context context;
	private LeWallet_Data2 leWallet_data;
	private DisplayImageOptions options;


	public LeWalletRightAdapter(Context context, LeWallet_Data2 leWallet_data) {
		this.context = context;
		this.leWallet_data = leWallet_data;

		// Initializes the library-wide loader with its default configuration each time an adapter
		// is constructed.
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// Shows the launcher icon while loading, for an empty URI and on failure, and caches icons
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher)
				.cacheInMemory(true).cacheOnDisc(true)
				.build();
	}

	@Override
	public ChildsBeanNew getItem(int section, int position) {
		// section indexes the top-level menu and position indexes that entry's child list.
		return leWallet_data.getData().getMenu().get(section).getChild().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		// Ids restart at zero in every section, so they are unique only within a section.
		return position;
	}

	@Override
	public int getSectionCount() {
		return leWallet_data.getData().getMenu().size();
	}

	@Override
	public int getCountForSection(int section) {
		return leWallet_data.getData().getMenu().get(section).getChild().size();
	}

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	@Override
	public View getItemView(final int section,final int position, View convertView, ViewGroup parent) {
		SectionItem sectionItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dish_right_list_item, parent, false);
			sectionItem = new SectionItem();
			sectionItem.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			sectionItem.line = convertView.findViewById(R.id.line);
			sectionItem.iv_item_right = (ImageView) convertView.findViewById(R.id.iv_item_right);
			sectionItem.layout_item= (LinearLayout) convertView.findViewById(R.id.layout_item);
			convertView.setTag(sectionItem);
		} else {
			sectionItem = (SectionItem) convertView.getTag();
		}
		// vheigh is the screen height minus the three fixed dimensions; if they resolve to 48, 135
		// and 48 px on a 1920 px screen, vheigh is 1920 - 231 = 1689.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 获取dimens中定义的控件高度
		float top_height = context.getResources().getDimension(
				R.dimen.y32);
		float button_height = context.getResources().getDimension(
				R.dimen.y90);
		float bottom_height = context.getResources().getDimension(
				R.dimen.y32);
		
		float blank_height = context.getResources().getDimension(
				R.dimen.y36);
		
		 float total_height=(top_height+button_height+bottom_height);//上下部分的高度
		 int deviceHeight=metrics.heightPixels;
		 float vheigh=deviceHeight-total_height;//中间显示部分的高度
	
		// New params are built on every bind and every branch sets its margins, so a recycled view
		// never keeps a bottom margin it was given as the last row; the 30 left margin is in
		// pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置margin
		
		
		
	
		
		// The first row is checked before the last, so a section with a single child gets the top
		// background and visible divider and is never given the bottom margin.
		if(position==0)
		{
			sectionItem.layout_item.setBackgroundResource(R.drawable.view_yuan_morelist_up);
			sectionItem.line.setVisibility(View.VISIBLE);
			lp.setMargins(30, 0, 0, 0);  
			sectionItem.layout_item.setLayoutParams(lp);
		}else if(position==leWallet_data.getData().getMenu().get(section).getChild().size()-1 ){
			sectionItem.layout_item.setBackgroundResource(R.drawable.view_yuan_morelist_down);
			sectionItem.line.setVisibility(View.INVISIBLE);
			if(section==leWallet_data.getData().getMenu().size()-1)
			{
 			    // Bottom space is vheigh minus the child count times blank_height, used only if it
 			    // is positive; with vheigh 1689, four children and blank_height 54, the margin is
 			    // 1689 - 216 = 1473.
 			    if( (vheigh-(leWallet_data.getData().getMenu().get(section).getChild().size())*blank_height)>0)
				{
	 			   lp.setMargins(30, 0, 0,(int)(vheigh-(leWallet_data.getData().getMenu().get(section).getChild().size())*blank_height));  
	 			   sectionItem.layout_item.setLayoutParams(lp);
				}else{
					lp.setMargins(30, 0, 0, 0);  
					sectionItem.layout_item.setLayoutParams(lp);
				}
			}else{
				lp.setMargins(30, 0, 0, 0);  
				sectionItem.layout_item.setLayoutParams(lp);
			}
			
			
		}else{
			lp.setMargins(30, 0, 0, 0);  
			sectionItem.layout_item.setLayoutParams(lp);
			sectionItem.layout_item.setBackgroundResource(R.drawable.view_yuan_morelist);
			sectionItem.line.setVisibility(View.VISIBLE);
			
		}

		// getItem is called twice here and resolves the same child both times.
		sectionItem.tv_item.setText(getItem(section, position).getTitle());
		imageLoader.displayImage(getItem(section, position).getIcon(), sectionItem.iv_item_right, options);

		// section and position are captured as final, and the menu is read again when the click
		// happens.
		sectionItem.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<LeWallet_Data2.DataBean.MenuBean> menu = leWallet_data.getData().getMenu();
				Bundle bundle = new Bundle();

				switch(	menu.get(section).getChild().get(position).getStatus()){
					case "0":
						// With an empty link, the child's own child list goes to the web view
						// instead of a url; this case uses the section's title, while cases "1"
						// and "3" use the child's title.
						if(menu.get(section).getChild().get(position).getLink().equals("")){
							// The cast needs getChild to return an ArrayList;
							// Bundle.putSerializable takes the list itself.
							ArrayList<ChildsBeanNew.ChildBean2> child = (ArrayList<ChildsBeanNew.ChildBean2>)menu.get(section).getChild().get(position).getChild();
							bundle.putSerializable("le_child",child);
							bundle.putString("status", menu.get(section).getChild().get(position).getStatus());
							bundle.putString("le_title", menu.get(section).getTitle());
						}else{
							bundle.putString("status", menu.get(section).getChild().get(position).getStatus());
							bundle.putString("le_url", menu.get(section).getChild().get(position).getLink());
							bundle.putString("le_title", menu.get(section).getTitle());
						}
						Intent intent = new Intent(context, LeWalletWebViewActivity.class);
						intent.putExtras(bundle);
						context.startActivity(intent);
						break;
					case "1":
						//地图
						bundle.putString("status", menu.get(section).getChild().get(position).getStatus());
						bundle.putString("le_title", menu.get(section).getChild().get(position).getTitle());
						Intent intent2 = new Intent(context, MapActivity.class);
						intent2.putExtras(bundle);
						context.startActivity(intent2);
						break;
					case "2":
						Toast.makeText(context,menu.get(section).getChild().get(position).getRemark(),Toast.LENGTH_LONG).show();
						break;
					case "3":
						//用户信息为null时为未登录
						LoginData loginBean= SPConfig.getInstance(context).getUserInfo();
						// A null stored user means no login, which shows the login dialog instead
						// of opening the page.
						if(loginBean!= null){
							Log.e("URLURLRUL",menu.get(section).getChild().get(position).getLink());
							// Nothing is inserted before "access_token/", so a link ending in
							// "page/" becomes "page/access_token/<token>/usid/<id>".
							bundle.putString("le_url",menu.get(section).getChild().get(position).getLink()+"access_token/"+SPConfig.getInstance(context).getUserInfo().getAccess_token()+"/usid/"+SPConfig.getInstance(context).getUserInfo().getProfile().getId());
							bundle.putString("le_title", menu.get(section).getChild().get(position).getTitle());
							bundle.putString("status", menu.get(section).getChild().get(position).getStatus());
							//加载自定义链接
							Intent intent3 = new Intent(context, LeWalletWebViewActivity.class);
							intent3.putExtras(bundle);
							context.startActivity(intent3);
						}else{
							ShowLoginDialog("请先登录");
						}

						break;
				// Any other status ignores the click.
				default:
					break;
				}
			}
		});

		return convertView;
	}

	/**
	 * The dialog's confirm opens LoginActivity; cancel does nothing.
	 */
	void ShowLoginDialog(String content){
		DialogUtil dialogUtil = new DialogUtil(context, "提示", 2,
				new DialogUtil.OnCancleAndConfirmListener() {

					@Override
					public void confirm() {
						Intent intent2 = new Intent(context, LoginActivity.class);
						context.startActivity(intent2);
					}

					@Override
					public void cancle() {

					}

				});
		TextView content2 = new TextView(context);
		content2.setText(content);
		dialogUtil.setContent(content2);
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		SectionHeaderItem sectionHeaderItem;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dish_right_list_header, parent, false);
			sectionHeaderItem = new SectionHeaderItem();
			sectionHeaderItem.tv_header = (TextView) convertView
					.findViewById(R.id.tv_header);
			convertView.setTag(sectionHeaderItem);
		} else {
			sectionHeaderItem = (SectionHeaderItem) convertView.getTag();
		}

		// The header shows the title of the menu entry at this section index.
		LeWallet_Data2.DataBean.MenuBean dish_menu = leWallet_data.getData().getMenu().get(section);
		sectionHeaderItem.tv_header.setText(dish_menu.getTitle());

		return convertView;
	}
	

	static class SectionItem {
		TextView tv_item;
		ImageView iv_item_right;
		LinearLayout layout_item;
		TextView blank;
		View line;
	}

	static class SectionHeaderItem {
		TextView tv_header;
	}

}
