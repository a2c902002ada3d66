/*
 * Builds the wallet tab: a rotating ad banner, a row of payment shortcuts, a grid of account
 * features and a grid of server-configured project icons, and routes each tap to another screen
 * based on the stored user's profile. onCreate wires views and listeners, fills the banner from
 * cached ad data and, when a user is stored, requests account data. onResume copies the user's
 * status, merchant status and MM card status into fields that the merchant and MM card jump
 * methods read later, and fetches project icons while the grid holds three or fewer items. Project
 * icon replies go to mHandler, which rebuilds the custom grid on the main thread. Most feature
 * taps first call isPay, which sets the shared isJump flag that the caller checks right after.
 */
package com.br.zaltetia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.br.zaltetia.util.log;
import com.br.zaltetia.R;
import com.br.zaltetia.adapter.ImagePagerAdapter;
import com.br.zaltetia.adapter.MyGridTopAdapter;
import com.br.zaltetia.adapter.MyGridViewCustomAdapter;
import com.br.zaltetia.adapter.MyGridViewOneAdapter;
import com.br.zaltetia.adapter.MyGridViewTwoAdapter2;
import com.br.zaltetia.adapter.WalletAdapter;
import com.br.zaltetia.appconfig.AppConfig;
import com.br.zaltetia.appconfig.SPConfig;
import com.br.zaltetia.appconfig.WebSite;
import com.br.zaltetia.application.YunfuApplication;
import com.br.zaltetia.bannerview.CircleFlowIndicator;
import com.br.zaltetia.bannerview.ViewFlow;
import com.br.zaltetia.entity.AD_DataInfo;
import com.br.zaltetia.entity.Account_Info;
import com.br.zaltetia.entity.GetUserSconCode;
import com.br.zaltetia.entity.LoginData;
import com.br.zaltetia.entity.MM_Card;
import com.br.zaltetia.entity.RequestParam;
import com.br.zaltetia.entity.User_account_paytypeInfo;
import com.br.zaltetia.entity.WalletDataInfo;
import com.br.zaltetia.util.BaseTools;
import com.br.zaltetia.util.Connect;
import com.br.zaltetia.util.DialogUtil;
import com.br.zaltetia.util.GetMap;
import com.br.zaltetia.util.GsonRequest;
import com.br.zaltetia.view.MyGridView;
import com.br.zaltetia.view.MyScrollView;
import com.br.zaltetia.zxing.qrcodescan.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 钱包tab页
 */
@SuppressLint("InflateParams")
public class Wallet_Activity extends BaseActivity {

    private TextView text_total_profit, text_total_money, text_get_profit, text_get_money;
    /**
     * Grids looked up in initView: top_gridview holds the payment shortcuts, gridview_one the
     * account features and wallet_gridview_custom the server-configured project icons.
     */
    private MyGridView top_gridview, gridview_one, gridview_two,wallet_gridview_custom;
    private MyGridViewTwoAdapter2 gridViewTwoAdapter;
    private MyGridViewCustomAdapter gridViewCustomAdapter;
    private MyScrollView scrollview_layout;
    private ListView listview;

    /**
     * Payment labels, index-aligned with imgs1. The top grid listener switches on the label at the
     * tapped position, so a label and its icon must share an index, and a renamed label must be
     * renamed in that switch too.
     */
    public String[] img_text1 = {"当面付",  "微信支付", "支付宝"};
    /**
     * Feature labels, index-aligned with imgs2. The gridview_one listener matches the label at the
     * tapped position by text, so the order may change freely, but a text change must also be made
     * in that listener. Otherwise a signed-in user's tap falls through to the 该功能暂未开放 dialog.
     */
    public String[] img_text2 = {"账户余额",  "分润明细", "会员管理", "账单查询","我的费率", "我要升级",  "新手入门", "商户版","MM卡"};
    /**
     * Items shown in the custom grid and read by position in its click listener. It starts as
     * three placeholders from initView and is rebuilt from projectlist by mHandler; its size
     * decides in onResume whether icons are fetched again.
     */
    private ArrayList<WalletDataInfo> img_textlist = new ArrayList<>();//定制化
    private ArrayList<String> titleList = new ArrayList<>();

    public int[] imgs1 = {R.drawable.face_to_face_pay_icon,  R.drawable.weixin_pay_icon, R.drawable.alipay_icon_wallet };
    public int[] imgs2 = {R.drawable.account_balance_icon,  R.drawable.earning_detials_icon, R.drawable.lower_level_mer_icon,
            R.drawable.bill_check_icon, R.drawable.my_fate_icon_wallet, R.drawable.want_to_updata_icon,
            R.drawable.new_hander_indoor_icon, R.drawable.wallet_merchant_iocn, R.drawable.qrcode_card_icon};

    /**
     * Banner image URLs. They are filled in step with linkUrlArray and titleList, so index i of
     * all three lists belongs to the same ad.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();

    ArrayList<String> linkUrlArray = new ArrayList<>();

    private CircleFlowIndicator mFlowIndicator;
    private ViewFlow mViewFlow;

    private SPConfig spConfig;
    private String split_usable;
    private WalletAdapter adapter;
    /**
     * Pay type entries from the last successful setData reply. It stays null until that reply
     * arrives, and jumpShareProfit opens nothing while it is null.
     */
    private ArrayList<User_account_paytypeInfo> paytype;

    /**
     * Values copied in onResume from the stored profile. startjumpMerchant and startjumpMMCard
     * read these fields rather than the stored profile, so they reflect the state at the last
     * resume.
     */
    private String state, mer_status,mm_status;
    private ArrayList<AD_DataInfo> adlist;
    /**
     * True while the hint dialog from onResume is showing, so a repeated resume does not open a
     * second one. Both dialog buttons reset it.
     */
    private boolean isSure;//false 未确定 true已确定

    /**
     * Project icons from the last successful initProjectData reply; a null reply keeps the
     * previous list.
     */
    private ArrayList<WalletDataInfo> projectlist = new ArrayList<>();//定制化项目图标列表

    /**
     * Scratch holder used while building img_textlist. Each loop pass assigns a new instance
     * before adding it, so earlier entries are not overwritten.
     */
    private WalletDataInfo info;

    /**
     * Answers false to the BaseActivity slide-back hook for this screen.
     */
    @Override
    public boolean supportSlideBack() {
        return false;
    }

    /**
     * initView must run before initListener, because the listeners attach to grids that initView
     * looks up. initView also seeds img_textlist with the three placeholders that onResume later
     * checks. The banner is built before any account request, so it appears even when no user is
     * stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        spConfig = SPConfig.getInstance(this);
        initView();
        initListener();
        // Copies each cached ad's image, link and name into the three banner lists; with two
        // cached ads, each list gets two entries.
        if (spConfig.getAD_Data() != null) {
            if (spConfig.getAD_Data().getList() != null) {
                adlist = spConfig.getAD_Data().getList();
                for (int i = 0; i < adlist.size(); i++) {
                    imageUrlList.add(adlist.get(i).getImage());
                    linkUrlArray.add(adlist.get(i).getUrl());
                    titleList.add(adlist.get(i).getName());
                }

            } else {
                // Without ad data the banner still gets one empty page: each of the three lists
                // holds a single empty string rather than nothing.
                imageUrlList.add("");
                linkUrlArray.add("");
                titleList.add("");
            }
        } else {
            imageUrlList.add("");
            linkUrlArray.add("");
            titleList.add("");
        }
        initBanner(imageUrlList);
        // Account data is requested only for a stored user, because setData reads that user's
        // level id.
        if (spConfig.getUserInfo() != null) {
            setData();
        }
        scrollview_layout.smoothScrollTo(0, 20);
    }

    /**
     * Requests the project icon list for the platform id. On success the reply replaces
     * projectlist unless it is null, and message 1001 is posted to mHandler so the grid is rebuilt
     * on the main thread. On failure only a toast appears, the grid keeps its items, and the next
     * onResume asks again if the grid still holds three or fewer.
     */
    private void initProjectData() {
        RequestParam param = new RequestParam(WebSite.Get_Projcet_Url, null, this, 62, AppConfig.PFID);
        Connect.getInstance().httpUtil(param, new Connect.OnResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    projectlist = (ArrayList<WalletDataInfo>) result;
                }
                // Posted even when result is null, so the grid is rebuilt from whatever
                // projectlist currently holds.
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFailure(String msg) {
                Toast.makeText(Wallet_Activity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Attaches the three grid tap handlers. Feature and payment taps need a stored user and
     * otherwise open a login prompt, while project icons with need_token "0" open for anyone.
     */
    private void initListener() {
        gridview_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a stored user, the tapped label picks the target. 账户余额 and 分润明细 first check
                // review status, the plain screens open directly, and 商户版 and MM卡 first pass
                // through isPay.
                if (spConfig.getUserInfo() != null) {
                    //用户中心
                    if (img_text2[position].equals("账户余额")) {
                        jumpBenefit();
                    }else if (img_text2[position].equals("分润明细")) {
                        jumpShareProfit();
                    }else if (img_text2[position].equals("账单查询")) {
                        startIntent(Wallet_Activity.this, BillActivity.class);
                    }else if (img_text2[position].equals("我的费率")) {
                        startIntent(Wallet_Activity.this, My_fateActivity.class);
                    }else if (img_text2[position].equals("我要升级")) {
                        startIntent(Wallet_Activity.this, Update_Activity.class);
                    }else if (img_text2[position].equals("会员管理")) {
                        startIntent(Wallet_Activity.this, MerchantActivity.class);
                    }else if(img_text2[position].equals("新手入门")) {
                        // Builds the guide page URL by appending the user id to the configured
                        // developerworks address, e.g. ...?a=1 becomes ...?a=1&usid=42. The help
                        // title is passed as the share text.
                        Bundle bundle_user_link = new Bundle();
                        bundle_user_link.putString("url", spConfig.getUserInfo().getGlobal().getDeveloperworks() + "&usid=" + spConfig.getUserInfo().getProfile().getId());
                        bundle_user_link.putString("title", "新手入门");
                        bundle_user_link.putString("share_text",spConfig.getUserInfo().getGlobal().getHelp_title());
                        startIntentPost(Wallet_Activity.this, ShareH5WebViewActivity.class, bundle_user_link);
                    }else if (img_text2[position].equals("商户版")) {
                        // When isPay blocks, it has already shown a dialog or opened another
                        // screen, so nothing more happens here. Merchant access also needs
                        // if_up_mer equal to "1"; any other value shows the same prompt to
                        // maintain the one-code payment.
                        isPay("2");
                        if (isJump) {
                            // A missing merchant record counts as "0", so startjumpMerchant is
                            // reached only when a merchant record exists and mer_status can be
                            // read.
                            String if_up_mer = spConfig.getUserInfo().getProfile().getMerchant() == null ? "0" : spConfig.getUserInfo().getProfile().getMerchant().getIf_up_mer();
                            if (if_up_mer.equals("1")) {
                                startjumpMerchant();
                            } else if (if_up_mer.equals("0")) {
                                ShowDialog2("请维护商家版一码付");
                            } else {
                                ShowDialog2("请维护商家版一码付");
                            }
                        }
                    }else if (img_text2[position].equals("MM卡")) {
                        // MM卡 uses the same isPay gate as 商户版, with user type "2"; startjumpMMCard
                        // then picks the screen from mm_status.
                        isPay("2");
                        if (isJump) {
                            startjumpMMCard();
                        }
                    }else if (img_text2[position].equals("龙虎榜")) {
                        Bundle bundle = new Bundle();
                        String url = spConfig.getBNS_url().getReplace_url()+"wap.php?m=index&a=rank&pfid="+ AppConfig.PFID;
                        log.e("url="+url);
                        bundle.putString("url", url);
                        bundle.putString("title", "龙虎榜");
                        startIntentPost(Wallet_Activity.this, LongHuBangActivity.class, bundle);
                    }else{
                        ShowDialog2("该功能暂未开放");
                    }
                }else{
                    // Without a stored user, only the ranking entry still opens. Its URL is built
                    // from the stored BNS address, and any exception while building it is
                    // swallowed, so the tap then does nothing.
                    if (img_text2[position].equals("龙虎榜")) {
                        Bundle bundle = new Bundle();
                        try {
                            String url = spConfig.getBNS_url().getReplace_url() + "wap.php?m=index&a=rank&pfid="+ AppConfig.PFID;
                            log.e("url=" + url);
                            bundle.putString("url", url);
                            bundle.putString("title", "龙虎榜");
                            startIntentPost(Wallet_Activity.this, LongHuBangActivity.class, bundle);
                        } catch (Exception e) {
                        }
                    }else{
                        ShowLoginDialog("请先登录");
                    }
                }
            }
        });
        // Each payment shortcut goes through isPay with user type "1". If allowed, it opens
        // InputMoneyActivity with a pay_type code: 1 for face-to-face, 3 for WeChat Pay and 4 for
        // Alipay.
        top_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoginData data = spConfig.getUserInfo();
                if (data != null) {
                    //快捷支付
                    switch (img_text1[position]) {
                        case "当面付":
                            isPay("1");
                            if (isJump) {
                                //未交保证金 体验用户
                                if (data.getProfile().getTaste_status().equals("1") && data.getProfile().getStatus().equals("2")) {
                                    // Face-to-face is refused for a user whose taste_status is "1"
                                    // while status is still "2"; the dialog buttons do nothing.
                                    BaseTools.ShowDialog(Wallet_Activity.this, "您为体验用户，不能使用当面付功能", new DialogUtil.OnCancleAndConfirmListener() {
                                        @Override
                                        public void confirm() {
                                        }

                                        @Override
                                        public void cancle() {
                                        }
                                    });
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pay_type", "1");
                                    startIntentPost(Wallet_Activity.this, InputMoneyActivity.class, bundle);
                                }
                            }
                            break;
                        case "微信支付":
                            isPay("1");
                            if (isJump) {
                                Bundle bundle = new Bundle();
                                bundle.putString("pay_type", "3");
                                startIntentPost(Wallet_Activity.this, InputMoneyActivity.class, bundle);
                            }
                            break;
                        case "支付宝":
                            isPay("1");
                            if (isJump) {
                                Bundle bundle = new Bundle();
                                bundle.putString("pay_type", "4");
                                startIntentPost(Wallet_Activity.this, InputMoneyActivity.class, bundle);
                            }
                            break;
                        case "商户版":
                            // Same merchant gate as the feature grid, with user type "2" and the
                            // if_up_mer check.
                            isPay("2");
                            if (isJump) {
                                String if_up_mer = data.getProfile().getMerchant() == null ? "0" : data.getProfile().getMerchant().getIf_up_mer();
                                if (if_up_mer.equals("1")) {
                                    startjumpMerchant();
                                } else if (if_up_mer.equals("0")) {
                                    ShowDialog2("请维护商户版一码付");
                                } else {
                                    ShowDialog2("请维护商户版一码付");
                                }
                            }
                            break;
                        case "MM卡":
                            isPay("2");
                            if (isJump) {
                                startjumpMMCard();
                            }
                            break;
                        // A label without a case, including one added to img_text1 without a
                        // matching case, shows the not-yet-open dialog.
                        default:
                            ShowDialog2("该功能暂未开放");
                            break;
                    }
                } else {
                    ShowLoginDialog("请先登录");
                }
            }
        });

        /**************************************定制化图标***********************************************/
        wallet_gridview_custom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Project icon taps are handled as follows. Placeholders with image "1" do nothing,
            // and the 精彩待续... entry shows its own text. Entries with an empty URL show the
            // not-yet-open dialog, and the rest open TestWebViewActivity, with login details added
            // to the URL when need_token is "1". need_token values other than "1" and "0" open
            // nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LoginData data = spConfig.getUserInfo();
                String url = img_textlist.get(position).getUrl();
                String need_token = img_textlist.get(position).getNeed_token();
                if (img_textlist.size() > 0) {
                    // The name check comes first because the 精彩待续... item also has an empty URL
                    // and would otherwise get the not-yet-open dialog.
                    if(img_textlist.get(position).getName().equals("精彩待续...")) {
                        ShowDialog2("精彩待续...");
                    }else if(url.equals("") && !img_textlist.get(position).getImage().equals("1")) {
                        ShowDialog2("该功能暂未开放");
                    }else if(!img_textlist.get(position).getImage().equals("1")){
                        Bundle bundle_link = new Bundle();
                        if (need_token.equals("1")) {
                            if (spConfig.getUserInfo() != null) {
                                HashMap<String, String> map = spConfig.getVersionNameInfo();
                                String versionname = map.get("versionname");
                                // Appends path segments for the token, user id, platform id, OS
                                // plus app version, and device id from the stored version map. For
                                // example, .../game becomes
                                // .../game/access_token/T/usid/U/pfid/P/os/Android1.2/machine_code/I.
                                bundle_link.putString("url", img_textlist.get(position).getUrl() + "/access_token/" + data.getAccess_token() + "/usid/" + data.getProfile().getId() +
                                        "/pfid/" + AppConfig.PFID + "/os/Android" + versionname
                                        + "/machine_code/" + map.get("imei"));
                                bundle_link.putString("title", img_textlist.get(position).getName());
                                startIntentPost(Wallet_Activity.this, TestWebViewActivity.class, bundle_link);
                            } else {
                                ShowLoginDialog("请先登录");
                            }
                        }else if (need_token.equals("0")) {
                            // Token-free links open with the configured URL unchanged, even
                            // without a stored user.
                            bundle_link.putString("url", img_textlist.get(position).getUrl());
                            bundle_link.putString("title", img_textlist.get(position).getName());
                            startIntentPost(Wallet_Activity.this, TestWebViewActivity.class, bundle_link);
                        }
                    }
                }
            }
        });

    }
    /**
     * Result of the last isPay call, read by the tap handlers right after they call it. It is only
     * meaningful immediately after isPay, and starts as true.
     */
    private boolean isJump = true;

    /**
     * 是否允许跳转
     */
    void isPay(String user_type) {
        // Maps the profile status to isJump. "1" allows; "0", "3" and "-1" block with a dialog,
        // and the "3" dialog's confirm opens the profile list. "2" and unknown codes block only
        // when taste_status is "0" and otherwise allow. user_type is forwarded as upload_user_type
        // to the screen opened for a blocked "2" or unknown status.
        String state = spConfig.getUserInfo().getProfile().getStatus();
        switch (state) {
            case "1"://正常
                isJump = true;
                break;
            case "0"://认证中
                isJump = false;
                BaseTools.ShowDialog(this, "您的资料正在审核中，请耐心等待", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                    }
                    @Override
                    public void cancle() {
                    }
                });
                break;
            case "2"://未认证
                // For "2" the block opens NewUserReminderActivity at once with no dialog. For
                // unknown codes, a dialog leads to MyDataNewActivity only on confirm.
                if (spConfig.getUserInfo().getProfile().getTaste_status().equals("0")){
                    isJump = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", user_type);
                    startIntentPost(this, NewUserReminderActivity.class, bundle);
                }else {
                    isJump = true;
                }
                break;
            case "3"://未通过
                isJump = false;
                BaseTools.ShowDialog(this, "您的资料未通过，请先完善资料", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                        startIntent(Wallet_Activity.this, My_Info_ListActivity.class);
                    }
                    @Override
                    public void cancle() {
                    }
                });
                break;
            case "-1"://冻结
                isJump = false;
                BaseTools.ShowDialog(this, "您的账号已冻结，请联系客服", new DialogUtil.OnCancleAndConfirmListener() {
                    @Override
                    public void confirm() {
                    }
                    @Override
                    public void cancle() {
                    }
                });
                break;
            default:
                if (spConfig.getUserInfo().getProfile().getTaste_status().equals("0")){
                    isJump = false;
                    BaseTools.ShowDialog(this, "请完善基本信息", new DialogUtil.OnCancleAndConfirmListener() {
                        @Override
                        public void confirm() {
                            Bundle bundle = new Bundle();
                            bundle.putString("upload_user_type", user_type);
                            startIntentPost(Wallet_Activity.this, MyDataNewActivity.class, bundle);
                        }
                        @Override
                        public void cancle() {
                        }
                    });
                }else {
                    isJump = true;
                }
                break;
        }
    }

    /**
     * Checks run in order. Status "2" with neither info nor images submitted goes to the new-user
     * reminder. Status "3" with info 0 gets a dialog whose confirm opens MyDataNewActivity.
     * Otherwise open_taste "1" opens BalanceProActivity and "0" the reminder; any other open_taste
     * does nothing.
     */
    private void jumpBenefit() {
    	String status = spConfig.getUserInfo().getProfile().getStatus();
        if (status.equals("2") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
            startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
        } else if (status.equals("3") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0) {
            ShowDialog("您的基本信息审核不通过，请重新提交审核");
        } else if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("1")) {
             startIntent(this, BalanceProActivity.class);
        } else if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("0")) {
            startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
        }
    }

    /**
     * Same checks as jumpBenefit, but the allowed case opens ProfitShareActivity only after
     * setData has filled paytype.
     */
    private void jumpShareProfit() {
        String status = spConfig.getUserInfo().getProfile().getStatus();
        if (status.equals("2") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
            startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
        } else if (status.equals("3") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0) {
            ShowDialog("您的基本信息审核不通过，请重新完善资料");
        } else if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("1")) {
            if (paytype != null) {
                Intent intent = new Intent();
                intent.setClass(this, ProfitShareActivity.class);
                startActivity(intent);
            }
        } else if (spConfig.getUserInfo().getProfile().getOpen_taste().equals("0")) {
            startIntent(Wallet_Activity.this, NewUserReminderActivity.class);
        }
    }

    /**
     * 广告轮播
     */
    private void initBanner(ArrayList<String> imageUrlList2) {
        // Creates an infinite-loop adapter over the three banner lists, then starts far into the
        // loop so the user can swipe back as well as forward; with 3 ads the first selection is
        // 3000. The side buffer equals the ad count, and a time span of 3000 is passed for
        // auto-advance.
        mViewFlow.setAdapter(new ImagePagerAdapter(this, imageUrlList2, linkUrlArray, titleList).setInfiniteLoop(true));
        int size = imageUrlList2.size();
        mViewFlow.setmSideBuffer(size);
        mViewFlow.setFlowIndicator(mFlowIndicator);
        mViewFlow.setTimeSpan(3000);
        mViewFlow.setSelection(size * 1000);
        mViewFlow.startAutoFlowTimer();
    }

    /**
     * Used after a rejected review. Confirm opens My_Info_ListActivity when status_data info is 1
     * and MyDataNewActivity otherwise.
     */
    void ShowDialog(String str) {
        DialogUtil dialogUtil = new DialogUtil(Wallet_Activity.this, "提示", 1, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1) {
                    startIntent(Wallet_Activity.this, My_Info_ListActivity.class);
                }else{
                    startIntent(Wallet_Activity.this, MyDataNewActivity.class);
                }
            }

            @Override
            public void cancle() {
            }
        });
        TextView content = new TextView(Wallet_Activity.this);
        content.setText(str);
        dialogUtil.setContent(content);
    }

    /**
     * Prompt shown wherever a stored user is required; confirm opens LoginActivity.
     */
    void ShowLoginDialog(String str) {
        DialogUtil dialogUtil = new DialogUtil(Wallet_Activity.this, "提示", 2, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
                startIntent(Wallet_Activity.this, LoginActivity.class);
            }
            @Override
            public void cancle() {
            }
        });
        TextView content = new TextView(Wallet_Activity.this);
        content.setText(str);
        dialogUtil.setContent(content);
    }
    /**
     * Plain notice whose buttons do nothing. The message is added as a TextView after the dialog
     * is built.
     */
    void ShowDialog2(String str) {
        DialogUtil dialogUtil = new DialogUtil(Wallet_Activity.this, "提示", 1, new DialogUtil.OnCancleAndConfirmListener() {
            @Override
            public void confirm() {
            }

            @Override
            public void cancle() {
            }
        });
        TextView content = new TextView(Wallet_Activity.this);
        content.setText(str);
        dialogUtil.setContent(content);
    }

    /**
     * Looks up the header, banner and grids, sizes the top grid to one column per payment label,
     * seeds img_textlist with placeholders and attaches the fixed adapters. The custom grid gets
     * its adapter only when mHandler rebuilds it.
     */
    void initView() {
        TextView header = ((TextView) findViewById(R.id.head_text_middle));
        header.setText("钱包");
        ImageView head_img_left = (ImageView) findViewById(R.id.head_img_left);
        head_img_left.setVisibility(View.GONE);
        head_img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wallet_Activity.this.finish();
            }
        });

        mViewFlow = (ViewFlow) findViewById(R.id.viewflow);
        mFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

        top_gridview = (MyGridView) findViewById(R.id.wallet_gridview_top);
        gridview_one = (MyGridView) findViewById(R.id.wallet_gridview_one);
        gridview_two = (MyGridView) findViewById(R.id.wallet_gridview_two);
        wallet_gridview_custom = (MyGridView) findViewById(R.id.wallet_gridview_custom);
        scrollview_layout = (MyScrollView) findViewById(R.id.scrollview_layout);
        scrollview_layout.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);// 取消ScrollView的阴影效果


        top_gridview.setHaveScrollbar(false);
        // Three payment labels give three columns.
        top_gridview.setNumColumns(img_text1.length);
        gridview_one.setHaveScrollbar(false);
        gridview_two.setHaveScrollbar(false);
        wallet_gridview_custom.setHaveScrollbar(false);
        MyGridTopAdapter gridAdapter = new MyGridTopAdapter(Wallet_Activity.this, img_text1, imgs1);
        MyGridViewOneAdapter gridViewAdapter = new MyGridViewOneAdapter(Wallet_Activity.this, img_text2, imgs2);

        /**************************************定制化图标***********************************************/
        for (int i = 0; i < 3; i++) {
            // Placeholder layout: index 0 is the 精彩待续... item with image "2", and indexes 1 and 2
            // are blank items with image "1", which the click listener ignores. All three have
            // need_token "-1".
            info = new WalletDataInfo();
            if(i == 0){//默认第1个为空图标
                info.setName("精彩待续...");
                info.setImage("2");
                info.setUrl("");
                info.setNeed_token("-1");
            }else if(i == 1){
                info.setName("");
                info.setImage("1");
                info.setUrl("");
                info.setNeed_token("-1");
            }else if(i == 2){
                info.setName("");
                info.setImage("1");
                info.setUrl("");
                info.setNeed_token("-1");
            }
            img_textlist.add(info);
        }
        gridViewCustomAdapter = new MyGridViewCustomAdapter(Wallet_Activity.this,img_textlist);

        if(projectlist.size() > 0){
            projectlist.clear();//清除上次项目列表 防重复添加覆盖
        }
        top_gridview.setAdapter(gridAdapter);
        gridview_one.setAdapter(gridViewAdapter);
        top_gridview.setFocusable(false);
        gridview_one.setFocusable(false);
        wallet_gridview_custom.setFocusable(false);

        RelativeLayout head_top_bg = (RelativeLayout) findViewById(R.id.head_top_bg);
        head_top_bg.setBackgroundColor(getResources().getColor(R.color.bill_bule));
    }

    private void initVerticalScrollView(ScrollView scrollView) {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    private View inflate(int fragmentUpdateHead, Object o) {
        return null;
    }

    private Object from(Wallet_Activity fragmentUpdateHead) {
        return null;
    }

    /**
     * Posts the map from GetMap.getMap plus the user's level id to the account URL. On result code
     * 10000 it keeps paytype and split_usable, which jumpShareProfit depends on. Network errors
     * show the error text as a toast.
     */
    @SuppressWarnings("deprecation")
    private void setData() {
        RequestQueue queue = Connect.getInstance().getQueue(this);
        Map<String, String> map = GetMap.getMap(this);
        map.put("lfid", spConfig.getUserInfo().getProfile().getLevel().getId());
        GsonRequest<Account_Info> request = new GsonRequest<>(Request.Method.POST, WebSite.AccountUrl, Account_Info.class,
                new Response.Listener<Account_Info>() {
                    @Override
                    public void onResponse(Account_Info response) {
                        if (response.getResult().getCode() == 10000) {
                            paytype = response.getData().getPaytype();
                            split_usable = response.getData().getTotal().getSplit_usable();
                            List<String> ptids = new ArrayList<String>();
                            List<User_account_paytypeInfo> pay_list = response.getData().getPaytype();
                            Float money = 0f;
                            for (int i = 0; i < pay_list.size(); i++) {
                                if (!pay_list.get(i).getPtid().equals("-1")) {
                                    money += Float.parseFloat(pay_list.get(i).getMoney());
                                }
                            }
                        } else {
                            // Only a message containing 登录失效 clears the stored user, so later taps
                            // ask for login. Other failure codes change nothing.
                            if (response.getResult().getMsg().contains("登录失效")) {
                                spConfig.clearUserInfo();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ShowToast(Wallet_Activity.this, error.toString());
            }
        }, map);
        queue.add(request);
    }

    /**
     * Created on the thread that constructs the activity, so messages posted from network
     * callbacks are handled on the main thread. Message 1001 rebuilds img_textlist from
     * projectlist; other codes are ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://渲染定制化图标
                    int size = projectlist.size();
                    Log.e("长度",size+"");
                    img_textlist.clear();
                    // An empty project list leaves a single 精彩待续... entry. The grid size is then
                    // 1, so onResume requests icons again.
                    if (projectlist.size() == 0) {
                        for (int i = 0; i < 1; i++) {
                            info = new WalletDataInfo();
                            if (i == 0) {
                                info.setName("精彩待续...");
                                info.setImage("2");
                                info.setUrl("");
                                info.setNeed_token("-1");
                            }
                            img_textlist.add(info);
                        }
                        Log.e("img_textlist1111", img_textlist.toString());
                    }else{
                        // One extra pass appends the 精彩待续... entry after the projects. With 2
                        // projects, indexes 0 and 1 copy name, image, URL and need_token, and
                        // index 2 is the placeholder, giving 3 items.
                        for (int i = 0; i < projectlist.size()+1; i++) {
                            info = new WalletDataInfo();
                            if(i == projectlist.size()){//最后一个为空图标
                                info.setName("精彩待续...");
                                info.setUrl("");
                                info.setImage("2");
                                info.setNeed_token("-1");
                            }else{
                                info.setName(projectlist.get(i).getName());
                                info.setImage(projectlist.get(i).getImage());
                                info.setUrl(projectlist.get(i).getUrl());
                                info.setNeed_token(projectlist.get(i).getNeed_token());
                            }

                            img_textlist.add(info);
                        }
                    }
                    // A fresh adapter is set on each rebuild, so the grid shows the list just
                    // built.
                    gridViewCustomAdapter = new MyGridViewCustomAdapter(Wallet_Activity.this,img_textlist);
                    wallet_gridview_custom.setAdapter(gridViewCustomAdapter);
                    gridViewCustomAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on every return to the tab. It calls checkVersion, refreshes the status fields, syncs
     * merchant status, reloads project icons while the grid holds three or fewer items, and may
     * show the global hint dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        synchronized (Wallet_Activity.this) {
            /** 版本更新 */
            checkVersion(Wallet_Activity.this, false);
        }
        if(spConfig.getUserInfo()!=null){
            state = spConfig.getUserInfo().getProfile().getStatus();
            LoginData.Merchant merchant = spConfig.getUserInfo().getProfile().getMerchant();
            // A missing merchant record leaves mer_status null; startjumpMerchant is reached only
            // when the record exists.
            mer_status = merchant == null ? null : merchant.getMer_status();
            MM_Card mmcard = spConfig.getUserInfo().getProfile().getMmcard();
            mm_status = mmcard.getMm_status();
            // Merchant status is refreshed from the server only when a merchant record exists,
            // because changeMerStatus writes into it.
            if (spConfig.getUserInfo().getProfile().getMerchant()!=null){
                checkMerStatus();
            }
        }
		/*定制化图标展示*/
        if(img_textlist.size()<=3){
            // The initial three placeholders trigger a request. With 5 projects the grid holds 6
            // items and no new request is made; with 2 projects it holds 3, so icons are requested
            // again on each resume.
            initProjectData();//获取图标
        }
        // Shows the server hint while the app-wide YunfuApplication.isDiglog flag is true. Confirm
        // clears that flag so the hint stops appearing, while cancel only clears isSure, so the
        // hint returns on the next resume.
        if (spConfig.getUserInfo() != null && spConfig.getUserInfo().getGlobal().getHint().equals("1") && YunfuApplication.isDiglog == true
                && isSure == false){
            isSure = true;
            BaseTools.ShowDialog(this, spConfig.getUserInfo().getGlobal().getHint_msg(), spConfig.getUserInfo().getGlobal().getHint_title(),
                    spConfig.getUserInfo().getGlobal().getHint_btn(), new DialogUtil.OnCancleAndConfirmListener() {
                        @Override
                        public void confirm() { YunfuApplication.isDiglog = false;isSure = false;}
                        @Override
                        public void cancle() {isSure = false;}
                    });
        }
    }

    /**
     * Skips the server call when the MM card status is "4" or "0"; otherwise getQrcodeUrl
     * refreshes the merchant status. The condition reads the MM card status, not mer_status.
     */
    private void checkMerStatus(){
        if (!spConfig.getUserInfo().getProfile().getMmcard().getMm_status().equals("4") && !spConfig.getUserInfo().getProfile().getMmcard().getMm_status().equals("0")){
            getQrcodeUrl();
        }
    }

    /**
     * Writes the new merchant status into the stored user and saves it. It needs a non-null
     * merchant record, which onResume checks before this path runs.
     */
    private void changeMerStatus(String content){
        LoginData info = spConfig.getUserInfo();
        info.getProfile().getMerchant().setMer_status(content);
        spConfig.saveUserInfo(info);
    }

    /**
     * On result code 10000, a reply mer_status of "0" to "4" is saved to the stored profile. The
     * mer_status field keeps its old value until the next onResume copies it. Other codes clear
     * the stored user when the message contains 登录失效, and network errors show a generic toast.
     */
    private void getQrcodeUrl (){
        RequestQueue queue= Connect.getInstance().getQueue(this);
        Map<String,String> param = GetMap.getMap(this);
        GsonRequest<GetUserSconCode> request = new GsonRequest<GetUserSconCode>(Request.Method.POST, WebSite.Get_User_Scan_Code,
                GetUserSconCode.class, new Response.Listener<GetUserSconCode>() {
            @Override
            public void onResponse(GetUserSconCode response) {
                if(response.getResult().getCode() == 10000){
                    String url = response.getData().getShort_url();
                    if (response.getData().getMer_status().equals("4")){
                        changeMerStatus("4");
                    }else if (response.getData().getMer_status().equals("3")){
                        changeMerStatus("3");
                    }else if (response.getData().getMer_status().equals("2")){
                        changeMerStatus("2");
                    }else if (response.getData().getMer_status().equals("1")){
                        changeMerStatus("1");
                    }else if (response.getData().getMer_status().equals("0")){
                        changeMerStatus("0");
                    }

                }else{
                    if(response.getResult().getMsg().contains("登录失效")){//登录过期
                        spConfig.clearUserInfo();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.ShowToast(Wallet_Activity.this, "数据获取异常");
            }
        },param);

        queue.add(request);
    }

    /**
     * 跳转到商家版界面
     */
    private void startjumpMerchant() {
        // User type "3" with any status except "0" skips the review checks: merchant status "4"
        // opens the scan code screen, and any other status opens the code application list.
        // Everyone else is routed by status and by which profile data was submitted.
        if (spConfig.getUserInfo().getProfile().getUser_type().equals("3") && !state.equals("0")) {
            if (!mer_status.equals("4")) {
                Intent intent = new Intent(Wallet_Activity.this, ApplyCommercialCodeListActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(Wallet_Activity.this, MerchantScanCodeActivity.class));
            }
        } else {
            // Status "2" with neither info nor images submitted opens the new-user reminder with
            // upload type "2".
            if (state.equals("2") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
                Bundle bundle_idcard = new Bundle();
                bundle_idcard.putString("upload_user_type", "2");
                startIntentPost(Wallet_Activity.this, NewUserReminderActivity.class, bundle_idcard);
            } else if (state.equals("0")) {
                // Under review and frozen accounts only get a notice.
                ShowDialog2("您的资料正在审核，请耐心等待");
            } else if (state.equals("-1")) {
                ShowDialog2("您的账号已冻结，请联系客服");
            } else if (state.equals("3") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
                // This branch is entered only with info 0, so it ends in MyDataNewActivity with
                // upload type "2".
                int img = spConfig.getUserInfo().getProfile().getStatus_data().getImg();
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1 && img == 0) {
                    Intent intent = new Intent(Wallet_Activity.this, IDCardAndBankTakePhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0) {
                    Intent intent = new Intent(Wallet_Activity.this, MyDataNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (state.equals("1") ) {
                        if (!mer_status.equals("4")) {
                            Intent intent = new Intent(Wallet_Activity.this, ApplyCommercialCodeListActivity.class);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(Wallet_Activity.this, MerchantScanCodeActivity.class));
                        }
                    }
                }

            } else {
                // All remaining cases, including status "1", land here. Info and images both at 1
                // lead to the merchant screens; anything else leads to the ID card and bank photo
                // screen with upload type "2".
                int img = spConfig.getUserInfo().getProfile().getStatus_data().getImg();
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1 && img == 1) {
                    if (!mer_status.equals("4")) {
                        Intent intent = new Intent(Wallet_Activity.this, ApplyCommercialCodeListActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Wallet_Activity.this, MerchantScanCodeActivity.class));
                    }
                } else {
                    Intent intent = new Intent(Wallet_Activity.this, IDCardAndBankTakePhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * MM卡跳转
     */
    private void startjumpMMCard() {
        // Same type "3" gate as startjumpMerchant, then the MM card status picks the screen. "0"
        // opens the scanner tagged MMcard "3", "2" or "3" the result page, and "1" or "4" the
        // input page; any other value shows a toast that the status is unknown.
        if (spConfig.getUserInfo().getProfile().getUser_type().equals("3") && !state.equals("0")) {

            if (mm_status.equals("0")) {
                Intent intent = new Intent(Wallet_Activity.this, MipcaActivityCapture.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("MMcard","3");
                bundle2.putString("MMcardName","MM卡");
                intent.putExtras(bundle2);
                startActivity(intent);
            } else if (mm_status.equals("2") || mm_status.equals("3")) {
                startActivity(new Intent(Wallet_Activity.this, MMCardResultInfoActivity.class));
            } else if (mm_status.equals("1") || mm_status.equals("4")) {
                startActivity(new Intent(Wallet_Activity.this, MMCardInputInfoActivity.class));
            }else {
                ShowToast(this,"未获取到该用户状态");
            }

        } else {
            // Users outside the type "3" gate follow the same status routing as startjumpMerchant,
            // with the MM card screens in place of the merchant screens.
            if (state.equals("2") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data().getImg() == 0) {
                Bundle bundle_idcard = new Bundle();
                bundle_idcard.putString("upload_user_type", "2");
                startIntentPost(Wallet_Activity.this, NewUserReminderActivity.class, bundle_idcard);
            } else if (state.equals("0")) {
                ShowDialog2("您的资料正在审核，请耐心等待");
            } else if (state.equals("-1")) {
                ShowDialog2("您的账号已冻结，请联系客服");
            } else if (state.equals("3") && spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0 && spConfig.getUserInfo().getProfile().getStatus_data()
                    .getImg() == 0) {
                // As in startjumpMerchant, info is 0 here, so MyDataNewActivity opens.
                int img = spConfig.getUserInfo().getProfile().getStatus_data().getImg();
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1 && img == 0) {
                    Intent intent = new Intent(Wallet_Activity.this, IDCardAndBankTakePhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 0) {
                    Intent intent = new Intent(Wallet_Activity.this, MyDataNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (state.equals("1")) {
                        if (mm_status.equals("0")) {
                            Intent intent = new Intent(Wallet_Activity.this, MipcaActivityCapture.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("MMcard","3");
                            bundle2.putString("MMcardName","MM卡");
                            intent.putExtras(bundle2);
                            startActivity(intent);
                        } else if (mm_status.equals("2") || mm_status.equals("3")) {
                            startActivity(new Intent(Wallet_Activity.this, MMCardResultInfoActivity.class));
                        } else if (mm_status.equals("1") || mm_status.equals("4")) {
                            startActivity(new Intent(Wallet_Activity.this, MMCardInputInfoActivity.class));
                        }else {
                            ShowToast(this,"未获取到该用户状态");
                        }
                    }
                }

            } else {
                // Remaining cases need both info and images at 1 to reach the MM card screens;
                // otherwise the ID card and bank photo screen opens.
                int img = spConfig.getUserInfo().getProfile().getStatus_data().getImg();
                if (spConfig.getUserInfo().getProfile().getStatus_data().getInfo() == 1 && img == 1) {
                    if (mm_status.equals("0")) {
                        Intent intent = new Intent(Wallet_Activity.this, MipcaActivityCapture.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("MMcard","3");
                        bundle2.putString("MMcardName","MM卡");
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    } else if (mm_status.equals("2") || mm_status.equals("3")) {
                        startActivity(new Intent(Wallet_Activity.this, MMCardResultInfoActivity.class));
                    } else if (mm_status.equals("1") || mm_status.equals("4")) {
                        startActivity(new Intent(Wallet_Activity.this, MMCardInputInfoActivity.class));
                    }else {
                        ShowToast(this,"未获取到该用户状态");
                    }
                } else {
                    Intent intent = new Intent(Wallet_Activity.this, IDCardAndBankTakePhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("upload_user_type", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes account data when the user returns to this activity, since onCreate covers only
     * the first start. No request is made without a stored user.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (spConfig.getUserInfo() != null) {
            setData();
        }
    }

}
