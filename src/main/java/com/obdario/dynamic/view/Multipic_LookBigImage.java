/*
 * Full-screen activity that pages through album pictures passed in the launching intent, in a mode
 * set by the integer extra "formIndex": 0 picks a picture, 1 views a blog's pictures with a
 * send/download/share/report menu, and 2 offers deleting the current picture. initIntentData must
 * run before the widgets are set up, because the mode, start page and photo list decide which
 * views show and how the pager adapter is built. onPageSelected keeps currentPage and
 * currentAlbumInfo in step with the pager and refreshes the counter, the choice icon and the
 * accost/praise view. A broadcast receiver, registered in onCreate and removed in onDestroy, plays
 * a heart animation at the touch point and posts a praise request whose success bumps the blog's
 * praise count and publishes an event.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BottomListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.common.JsonResponseCallback;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.adapter.MultiImagePagerAdapter;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.user.model.UserPhotos;
import com.obdario.callback.ParamsCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 多图预览详情
 * @ClassName: Multipic_LookBigImage
 *
 */
@Route(path = "/app/Multipic_LookBigImage")
public class Multipic_LookBigImage extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, ParamsCallback{

	private MyViewPager viewPager;
	private MultiImagePagerAdapter pagerAdapter;
	
	private Button rightButton;
	private ImageView rightImage;
	/**
	 * Picture at currentPage; a flag of 1 marks it as chosen, which selects the filled choice icon
	 * and, in mode 2, makes the done button broadcast its path.
	 */
	DragUserAlbumInfo currentAlbumInfo;
	
	private RelativeLayout titleLayout;
	private Button moreButton;

	private RelativeLayout bottomLayout;
	private Button totalCountButton;
	private TextView titleView;
	private TextView totalDoneText;

	/**
	 * Whether the title and bottom bars are shown; setOverlayVisible writes it and pager action 4
	 * flips it.
	 */
	private boolean overlayVisible;
	private LinearLayout rightLayout;
    /**
     * Filled by loadAccostInfo in onCreate and replaced whenever onResult receives index 111 with
     * an AccostInfo value.
     */
    public AccostInfo accostInfo;
	/**
	 * Read from the intent and may be null; the accost view, page-change task, praise and
	 * long-press report item all check or need it.
	 */
	BlogEntity blogEntity;
	AccostView accostView;
	
	/**
	 * Read from the intent; in select mode the done button may replace its list with a one-item
	 * list before handing it to the publish screen.
	 */
	UserPhotos userPhotos = null;
	
	int formIndex = 0;//0选择图片 1查看大图 2删除图片

	/**
	 * Zero at launch turns on selectMode in initIntentData; negative values are never written to
	 * the count views.
	 */
	int chooseSize = 0;//已选数量
	/**
	 * True only when chooseSize was 0 at launch; then the done button opens the publish screen
	 * with the current picture.
	 */
	private boolean selectMode = false;
	/**
	 * Zero-based index read from the "curretPage" extra; shown to the user as currentPage + 1.
	 */
	int currentPage = 0;
	private int photoCount = 0;//图片总数量

	/**
	 * Passed with the blog author's id to AccostTask on each page change.
	 */
	private String blogUserId = "";
	private String blogSource = "";

	/**
	 * Intentionally empty; only the final page selection matters here.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * 刷新选择状态
	 */
	final void refreshChooseState(){
		// Picks the filled or empty choice icon from currentAlbumInfo.flag, then writes chooseSize
		// into the count button and done text; the null checks let this run before or without
		// those views.
		if (rightButton != null) {
		    rightButton.setBackgroundDrawable(ResourceUtils
                    .getDrawable2((currentAlbumInfo != null && currentAlbumInfo.flag == 1) ? R.drawable.ms_dynamic_photo_choice
                            : R.drawable.ms_dynamic_photo_choice_n));
		}
		if(totalCountButton != null && 0<= chooseSize){
			totalCountButton.setText(String.valueOf(chooseSize));
		}
		if (totalDoneText != null && 0<= chooseSize) {
			totalDoneText.setText(ResourceUtils.formatString(R.string.dynampic_done, chooseSize));
		}
	}
	/**
	 * Sets immersive-sticky flags on the decor view so status and navigation bars stay hidden and
	 * come back only briefly after an edge swipe; onCreate calls it before setting the content
	 * view.
	 */
	public void hideSystemBars() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			int flags = 
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
					getWindow().getDecorView()
				.setSystemUiVisibility(flags);
		}
	}

	/**
	 * Reacts only to ACTION_BLOG_PRAISE; the float extras "x" and "y" default to 0 and are
	 * truncated to the pixel point where the heart is drawn.
	 */
	private BroadcastReceiver praiseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLogs.logWarn("action = " + intent.getAction());

			if (intent.getAction().equals(BroadcastActions.ACTION_BLOG_PRAISE)) {
				int x = (int) intent.getFloatExtra("x", 0);
				int y = (int) intent.getFloatExtra("y", 0);

				// Set before the request so that, in praiseBlog, a nonzero errno reply does not
				// show its content toast for a praise that came through this receiver.
				praiseSent = true;
				showPraiseAnimation(x, y);
				if (blogEntity != null) {
					praiseBlog(blogEntity.getId());
				}
			}
		}
	};

	/**
	 * Once set by the receiver it stays true for the life of the activity.
	 */
	public boolean praiseSent = false;
	/**
	 * 注册广播
	 */
	public void registerPraiseReceiver(){
		IntentFilter filter = new IntentFilter();

		filter.addAction(BroadcastActions.ACTION_BLOG_PRAISE);

		registerReceiver(praiseReceiver, filter);
	}

	/**
	 * 初始化数据
	 */
	public void initViewPager(){
		if (userPhotos != null && photoCount > 0) {
			if(formIndex == 2){
				pagerAdapter = new MultiImagePagerAdapter(this,
						userPhotos.getAlbumInfos(), 0,1, pagerListener,
						blogEntity);
			} else if (formIndex == 1) {
				pagerAdapter = new MultiImagePagerAdapter(this,
						userPhotos.getAlbumInfos(), 2,3, pagerListener,
						blogEntity);
			} else {
				pagerAdapter = new MultiImagePagerAdapter(this,
						userPhotos.getAlbumInfos(), 0,0, pagerListener,
						blogEntity);
			}
			viewPager.setAdapter(pagerAdapter);
			// The page listener is added after setCurrentItem, so no onPageSelected fires for the
			// start page; the direct updateAccostView call below covers that first page instead.
			viewPager.setCurrentItem(currentPage);
			viewPager.addOnPageChangeListener(this);
			if (currentPage >= 0) {
				updateAccostView(currentPage);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
			case R.id.rl_leftButton:
				finish();
				break;
			// Count and done views: in modes 0 and 2 they hand the choice on before closing, and
			// every mode ends in finish().
			case R.id.layout_total_count:
			case R.id.id_total_done:
				if(formIndex == 0 || formIndex == 2){
					if (selectMode) {
						if (userPhotos == null) {
							userPhotos = new UserPhotos();
						}
						ArrayList<DragUserAlbumInfo> dragUserAlbumInfoList = new ArrayList<DragUserAlbumInfo>();
						// If the current picture has no save name, userPhotos keeps its original
						// list and is passed on unchanged.
						if (currentAlbumInfo != null && !StringUtils2.isNullOrEmpty(currentAlbumInfo.m_saveName)) {
							DragUserAlbumInfo dit = new DragUserAlbumInfo();
							dit.m_saveName = currentAlbumInfo.m_saveName;
							dit.flag = 1;
							dragUserAlbumInfoList.add(dit);
							userPhotos.setAlbumInfos(dragUserAlbumInfoList);
						}
						Intent intent = new Intent(this, Dynamic_PublicActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("userPhotos", userPhotos);
						startActivity(intent);
					}
					
					// Mode 2 broadcasts the current picture's path with event_tag 1 only when it
					// is flagged as chosen; mode 0 always broadcasts an album refresh, whether or
					// not select mode opened the publish screen.
					if(formIndex == 2 && currentAlbumInfo != null && currentAlbumInfo.flag == 1){
						Intent intent = new Intent(BroadcastActions.ACTION_PHOTO_SELECTED);
						intent.putExtra("pic_path", currentAlbumInfo.m_saveName);
						intent.putExtra("event_tag", 1);
						ApplicationBase.appContext.sendBroadcast(intent);
					}else if(formIndex == 0){
						Intent intent = new Intent(BroadcastActions.ACTION_REFRESH_ALBUM);
						ApplicationBase.appContext.sendBroadcast(intent);
					}
				}
				finish();
				break;
			// The delete icon is only shown in mode 2; confirming returns RESULT_OK with
			// "current_num" set to the zero-based page so the caller can remove that picture, and
			// cancelling leaves the screen open.
			case R.id.iv_right:
				if(formIndex == 2){
					final CustomDialog dialog_Custom = new CustomDialog(this);
					dialog_Custom.setTitle("提示");
					dialog_Custom.setMessage("确定删除这张照片吗？");
					dialog_Custom.setCancelable(true);
					dialog_Custom.setButtonTexts("确定", "取消", null);
					dialog_Custom.setDialogTypeWithListener(
							DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
								@Override
								public void EventActivated(DialogEnum.DialogPick pick,
														   CustomDialog dialog, Object Sender, Object Param) {
									if (DialogEnum.DialogPick.ok.equals(pick)) {
										Intent intent = new Intent();
										intent.putExtra("current_num", currentPage);
										setResult(Activity.RESULT_OK, intent);
										finish();
									}
								}
							});
					dialog_Custom.show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before content is added, since Android throws if a window feature is requested
		// after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		//隐藏底部虚拟按钮
		hideSystemBars();
		setContentView(R.layout.activity_lookbigphoto);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 无状态栏
		// Runs before any widget setup because formIndex, currentPage, photoCount and blogEntity
		// drive the branches below.
		initIntentData();
		accostView = (AccostView) findViewById(R.id.accostView);
		// The accost view appears only for a blog whose author id is present and differs from the
		// signed-in user.
		if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getUserid()) && !AppUtils.isCurrentUserId(blogEntity.getUserid())) {
			accostView.setVisibility(View.VISIBLE);
		} else {
			accostView.setVisibility(View.GONE);
		}
		// frameLayout is also the parent that praise hearts are added to, so it must be found
		// before any praise broadcast arrives.
		frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
		frameLayout.setOnClickListener(new CloseClickListener(this));

		titleView = (TextView) findViewById(R.id.titleTextView);
		rightLayout = (LinearLayout) findViewById(R.id.layout_rightButton);
		rightLayout.setVisibility(View.VISIBLE);
		rightImage = (ImageView) findViewById(R.id.iv_right);
		rightImage.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.rightButton);
		titleView.setText("预览");

		viewPager = (MyViewPager) findViewById(R.id.pager);

		titleLayout = (RelativeLayout) findViewById(R.id.layout_title_multi_lookbigphoto);
		moreButton = (Button) findViewById(R.id.look_img_btn_more);
		bottomLayout = (RelativeLayout) findViewById(R.id.layout_id_bottom);
		totalCountButton = (Button) findViewById(R.id.id_total_count);
		totalDoneText = (TextView) findViewById(R.id.id_total_done);

		// Mode 1: transparent title bar, no back or right buttons, a white "page/total" title and
		// the more button for downloading.
		if (formIndex == 1) {
			titleLayout.setBackgroundResource(0);
			findViewById(R.id.leftButton).setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			// The zero-based page becomes a prefix such as "1/" for page 0, and photoCount is
			// passed alongside it for the total.
			AppUtils.setTextAppendInt(new StringBuilder().append(currentPage + 1).append("/"), photoCount, titleView);
			titleView.setTextColor(ResourceUtils.getColorRes(R.color.white));
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setOnClickListener(new MultipicDownloadClickListener(this));
		} else if (formIndex == 2) {
			rightButton.setVisibility(View.GONE);
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setImageResource(R.drawable.ms_top_delete_icon_n);
		}else if(formIndex == 0){
			setOverlayVisible(true);
			refreshChooseState();
			SelectPicClickListener rightOnClickListener = new SelectPicClickListener(this);
			rightLayout.setOnClickListener(rightOnClickListener);
			rightButton.setOnClickListener(rightOnClickListener);
		}else{
			// Any other mode shows a counter on the right button, e.g. page index 2 of 5 photos
			// reads "3/5".
			rightButton.setText(((currentPage + 1) + "/" + photoCount));
		}
		// Runs after accostView is found, since initViewPager calls updateAccostView for the start
		// page.
		initViewPager();
		loadAccostInfo();
		registerPraiseReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration at the end of onCreate.
		unregisterReceiver(praiseReceiver);
	}

	/**
	 * This method will be invoked when a new page becomes selected.
	 * 
	 * @param position
	 *            Position index of the new selected page.
	 */
	@Override
	public void onPageSelected(int position) {
		// userPhotos is non-null here because the adapter, and so any page change, exists only
		// when initViewPager built it from that list.
		currentPage = position;
		currentAlbumInfo = userPhotos.getAlbumInfos().get(currentPage);
		// Mode 0 only redraws the choice icon; the counts stay untouched because paging does not
		// change what is chosen.
		if(formIndex == 0){
			rightButton.setBackgroundDrawable(ResourceUtils
                    .getDrawable2((currentAlbumInfo != null && currentAlbumInfo.flag == 1) ? R.drawable.ms_dynamic_photo_choice
                            : R.drawable.ms_dynamic_photo_choice_n));
		}else if(formIndex == 1){
			AppUtils.setTextAppendInt(new StringBuilder().append(currentPage + 1).append("/"), photoCount, titleView);
		}else {
			rightButton.setText(((currentPage + 1) + "/" + photoCount));
		}

		// Each page change on someone else's blog starts an AccostTask with the author id,
		// blogUserId, blogSource and the scene "blog".
		if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getUserid()) && !AppUtils.isCurrentUserId(blogEntity.getUserid())) {
			new AccostTask(this).execute(blogEntity.getUserid(), blogUserId, blogSource, "blog");
		}
		// Passes the new position so the praise view shows the picture now on screen.
		updateAccostView(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sends an accost to the blog's author only when the blog and its user id exist; an error with
	 * text is toasted and success needs no action here.
	 */
	public void sendAccost() {
	    if (blogEntity != null && blogEntity.getUserid() != null) {
            new AccostSender(this, blogEntity.getUserid(), "blog").sendAccostRequest(new AccostResultCallback() {
                @Override
                public void onError(int errCode, String errStr) {
                    if (!TextUtils.isEmpty(errStr)) {
                        ToastUtils.showError(errStr);
                    }
                }

                @Override
                public void onSuccess(Object accost) {

                }
            });
        }
	}

	/**
	 * Posts blog_id with the app's request headers via xUtils. On errno 0 the praise count goes up
	 * by one, the blog is marked praised, the view is rebound, event EVENT_CODE_0020 carries the
	 * updated blog to other listeners and a guide message may follow; other errno values toast the
	 * server's content only when praiseSent is false.
	 */
	public void praiseBlog(String blog_id) {
		RequestParams params = new RequestParams(AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://blognew."), "/blog_praises.php"));
		HttpNet.applyXutilsHeaders(params);
		params.addBodyParameter("blog_id", blog_id);
		org.xutils.x.http().post(params, new JsonResponseCallback<String>() {
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Failures are only turned into an error code; no message reaches the user.
				HttpNet.getXutilsErrorCode(ex);
			}

			@Override
			public void onSuccess2(String response) {
				if (StringUtils2.isNotNullOrEmpty(response)) {
					JSONObject json = CommonUtils.parseJsonObject(response, false);
					if (json != null) {
						int errCode = json.optInt("errno");
						if (errCode == 0) {
							// Count is stored as a string, e.g. "12" parses to 12 and is written
							// back as "13".
							blogEntity.setPraises("" + (StringUtils2.parseIntSafe(blogEntity.getPraises()) + 1));
							updateAccostView(currentPage);
							blogEntity.setIs_praise("1");
							EventMessage<BlogEntity> eventMessage = new EventMessage<>("EVENT_CODE_0020", blogEntity);
							EventPublisher.getInstance().sendEvent(eventMessage);

							CommonUtils2.maybeSendGuideMessage(Multipic_LookBigImage.this, json, blogEntity, "1");
						} else {
							if (!praiseSent) {
								String content = json.optString("content");
								DensityUtil.dpToPx(ApplicationBase.appContext, 100);
								com.google.android.gms.internal.AppHelper.showCenterToast(content);
							}
						}
					}
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Inclusive range by modulus: for -36..36 the modulus is 73, so a remainder from 0 to 72
	 * shifts to an angle from -36 to 36.
	 */
	public static int randomInRange(int min, int max) {
		Random random = new Random();
		return Math.abs(random.nextInt()) % (max - min + 1) + min;
	}

	/**
	 * Stores the flag and shows or hides both bars together; the null checks allow a call before
	 * the bars are found.
	 */
	private void setOverlayVisible(boolean visible) {
		if (!visible) {
			overlayVisible = false;
			if(titleLayout != null) {
				titleLayout.setVisibility(View.GONE);
			}
			if(bottomLayout != null) {
				bottomLayout.setVisibility(View.GONE);
			}
		} else {
			overlayVisible = true;
			if(titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
			if(bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
		}
	}


	/**
	 * Binds the praise view only when the list is non-empty, the index is within it and a blog
	 * exists, so an out-of-range page is ignored rather than read.
	 */
	private void updateAccostView(int currentPage) {
		if (userPhotos != null && DisplayUtils.isNotEmpty(userPhotos.getAlbumInfos()) && userPhotos.getAlbumInfos().size() > currentPage && blogEntity != null) {
			accostView.bindPraise(
					userPhotos.getAlbumInfos(),
					userPhotos.getAlbumInfos().get(currentPage),
					blogEntity, currentPage);
		}
	}

	/**
	 * Initial value only; onResult with index 111 may replace it later.
	 */
	public void loadAccostInfo() {
		accostInfo = CommonUtils2.getAccostInfo();
	}

	/**
	 * Reads each extra with a default of 0 or null; photoCount is taken once from the list size
	 * and is not refreshed later.
	 */
	public void initIntentData(){
		Intent intent = getIntent();
		currentPage = intent.getIntExtra("curretPage", 0);
		formIndex = intent.getIntExtra("formIndex", 0);
		chooseSize = intent.getIntExtra("chooseSize", 0);
		blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
		// Nothing chosen at launch means the done button will open the publish screen.
		selectMode = (0 == chooseSize);

		userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
		if (userPhotos!= null) {
			photoCount = userPhotos.getAlbumInfos().size();
			if (userPhotos != null && photoCount > 0) 
			currentAlbumInfo = userPhotos.getAlbumInfos().get(currentPage);
		}
	}

    /**
     * Draws a 50dp heart whose bottom centre sits on (x, y): at density 3 that is 150px, so x=500,
     * y=800 gives leftMargin 425 and topMargin 650.
     */
    public void showPraiseAnimation(int x, int y) {
        // 先生成新的imageView，并添加到界面上
        final ImageView heart = new ImageView(this);
        heart.setImageResource(R.drawable.heart_icon);
        int length = DensityUtil.dpToPx(ApplicationBase.appContext, 50);
        int width = DensityUtil.dpToPx(ApplicationBase.appContext, 50);
        FrameLayout.LayoutParams heartParams = new FrameLayout.LayoutParams(length, width);
        heartParams.leftMargin = x - length / 2;
        heartParams.topMargin = y - width;
        // One random tilt is shared by both animation stages so the heart keeps the same angle
        // throughout.
        final int randomAngle = randomInRange(-36, 36);
        // From and to angles are equal, and with fill-after the 10ms rotation simply holds a fixed
        // tilt, pivoted at the heart's bottom centre.
        RotateAnimation ra = new RotateAnimation(randomAngle, randomAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        ra.setDuration(10);// 设置动画持续时间
        ra.setFillAfter(true);
        // 第一个动画，带旋转、缩小效果
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(ra);// 添加旋转效果

        // Shrinks from 2.3x to 1.7x over 300ms around the bottom centre, so the heart seems to
        // land on the touch point.
        ScaleAnimation scale = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scale.setDuration(300);
        scale.setFillAfter(true);
        set.addAnimation(scale);
        set.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                heart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // 第一个动画结束后直接开始第二个动画

                // 第二个动画，上移、透明度变化
                AnimationSet set2 = new AnimationSet(true);
                // Holds the heart for 300ms before it fades out, grows back to 2.3x and rises two
                // of its own heights over 400ms.
                set2.setStartOffset(300); // 延迟300毫秒开始
                AlphaAnimation alpha2 = new AlphaAnimation(1, 0);
                alpha2.setDuration(400);
                ScaleAnimation scale2 = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scale2.setDuration(400);
                TranslateAnimation translate2 = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                        , TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                        , TranslateAnimation.RELATIVE_TO_SELF, 0.0f
                        , TranslateAnimation.RELATIVE_TO_SELF, -2.0f
                );
                translate2.setDuration(400);

                // Starting a new animation set replaces the first one's transform, so the tilt is
                // reapplied here or the heart would snap upright.
                RotateAnimation ra1 = new RotateAnimation(randomAngle, randomAngle,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 1.0f);
                ra1.setDuration(10);// 设置动画持续时间
                ra1.setFillAfter(true);
                set2.addAnimation(ra1);// 添加旋转效果

                set2.addAnimation(alpha2);
                set2.addAnimation(scale2);
                set2.addAnimation(translate2);
                set2.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // 第二个动画结束后，隐藏并删除爱心
                        heart.setVisibility(View.GONE);
                        // Removal is posted to the next loop pass so the view is not taken out of
                        // the hierarchy while its own animation callback is running.
                        frameLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                frameLayout.removeView(heart);
                            }
                        });

                    }
                });
                heart.startAnimation(set2);// 开始第二个动画
            }

        });

        // The heart must be attached before its animation starts, or nothing is drawn.
        frameLayout.addView(heart, heartParams);
        heart.startAnimation(set);// 开始第一个动画
    }

	//举报帖子
	public void reportBlog(long blogId, String avatar){
		// blogEntity is read without a check, so this needs a blog to be present.
		ReportParamsBean reportBean = new ReportParamsBean(Multipic_LookBigImage.this);
		reportBean.setUserid(blogEntity.getUserid());
		reportBean.setBlogId(blogId);
		reportBean.setReportScene("blog");
		// A null or empty avatar goes through emptyToDefault before becoming the report image.
		reportBean.setImageUrl(StringUtils2.emptyToDefault(avatar));
		CommonUtils2.showReportDialog(reportBean);
	}

	@Override
	public void onResult(int index, Map<String, Object> paramMap) {
		switch (index) {
			case 111:
				Object accostInfoValue = paramMap.get("accostInfo");
				if (accostInfoValue instanceof AccostInfo) {
					accostInfo = (AccostInfo) accostInfoValue;
				}
				break;
			default:
				break;
		}
	}

	//分享帖子
	public void shareBlog(BlogEntity blogEntity, String photo_url){
		if (blogEntity != null && blogEntity.getShare() != null) {
			ShareEntity shareEntity = blogEntity.getShare();
			if (shareEntity != null) {
				shareEntity.setBlog_id(blogEntity.getId());
			}
			// A static callback on BlogShareView is set before the launch so the share screen can
			// pick up the source tag, class name and image URL.
			BlogShareView.shareCallback = new ShareHelper();
			BlogShareView.shareCallback.setSourceTag(blogEntity.getUserid());
			BlogShareView.shareCallback.setSourceName(Multipic_LookBigImage.class.getName());
			BlogShareView.shareCallback.setImageUrl(photo_url);
			Intent intent = new Intent(this,
					BlogShareView.class);
			intent.putExtra("fromView", "blog");
			intent.putExtra("blogEntity", shareEntity);
			startActivity(intent);
		}
	}

	/**
	 * 图片点击、长按监听
	 */
	private ChatActionListener pagerListener = new ChatActionListener() {

		@Override
		public void onAction(int actionId, Object paramObject1, Object paramObject2,
                        Object paramObject3) {
			
		}
		@Override
		public void onAction(int actionId, Object paramObject) {
			if (actionId == 3) {//退出图片预览
				finish();
			} else if(actionId == 4) {// 切换标题栏和底部栏显示

				if (formIndex == 0) {
					boolean visible = !overlayVisible;
					setOverlayVisible(visible);
				} else {
					setOverlayVisible(!overlayVisible);
				}
			} else if (actionId == 12) {//长按图片
				// Expects the long-pressed view to be a PhotoView whose tag holds the picture URL.
				final String url = (String) ((PhotoView) paramObject).getTag();
				if (formIndex == 1) {// 发送、下载、分享和举报菜单
					BottomListDialog bDialog = new BottomListDialog(Multipic_LookBigImage.this);
					ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<ListDialogBinder.ListDialogBean>();
					ListDialogBinder.ListDialogBean sendEasterEggs = new ListDialogBinder.ListDialogBean(0, "发送给车缘好友");
					ListDialogBinder.ListDialogBean download = new ListDialogBinder.ListDialogBean(1, "下载保存");
					ListDialogBinder.ListDialogBean share = new ListDialogBinder.ListDialogBean(2, "分享");
					list.add(sendEasterEggs);
					list.add(download);
					list.add(share);

					// The report item with id 3 is added only when a blog exists and belongs to
					// someone else; the menu listener receives item ids 0 to 3 along with the URL.
					if (blogEntity != null && !UserManager.getInstance().getUserid().equals(blogEntity.getUserid())) {
					    AppUtils.addListItem(3, "举报", list);
					}

					bDialog.setItems(list);
					bDialog.setItemClickListener(new MultipicMenuItemClickListener(Multipic_LookBigImage.this, url));
					bDialog.show();
				}
			}
		}
		
	};

	/**
	 * Root container for the praise hearts; assigned in onCreate, so showPraiseAnimation needs
	 * onCreate to have run.
	 */
	private FrameLayout frameLayout;

	/**
	 * Saves the picture at url (the download button): as the long-press menu's "download" item,
	 * without storage permission only the permission screen opens (request code 9911); else the
	 * picture is saved through the watermark task of the current user.
	 */
	static void downloadImage(Multipic_LookBigImage activity, String url) {
		// Without write permission only the permission screen is opened for result code 9911 and
		// nothing is saved, so saving needs a later call once permission is granted.
		if (!com.rensavio.obdario.commonlibrary.utils.PermissionUtils.hasPermissions(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", android.Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(activity, 9911);
		} else if (!TextUtils.isEmpty(url)) {
			ShareHelper shareHelper = new ShareHelper();
			shareHelper.setActivity(activity);
			shareHelper.setSourceTag(ApplicationBase.getUserInfo().getUserid());
			shareHelper.setShareType(0); // 0: only saved, no platform to go on to
			shareHelper.setImageUrl(url);
			shareHelper.startWatermarkTask(ApplicationBase.getUserInfo().getUserid(), "");
		}
	}
}
