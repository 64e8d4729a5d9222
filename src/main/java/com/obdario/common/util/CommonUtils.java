/*
 * Static helpers for the app's screens, grouped around a few jobs: launching the media picker,
 * tuning the beauty filter, turning level numbers into badge text, detecting the phone's ROM,
 * checking and requesting permissions, and converting to and from JSON. Every picker launcher
 * builds a PictureSelector request, and the result reaches the calling activity's onActivityResult
 * under request code 188, or under the caller's own code for openGalleryForResult. The badge
 * templates, the ROM name, the last read system property and the Gson instance are static fields
 * filled on first use and reused afterwards. Saved choices come from PrefsStore, and app-wide
 * objects come from ApplicationBase.
 */
package com.obdario.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.GiftBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.Fragment.LiveBeautyConfigFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.obdario.live.view.PermissionFragmentDialog;
import com.obdario.pushlib.RomUtils;
import com.obdario.view.activity.PermissionsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonUtils {

	/**
	 * Package-private so that other code in this package can store a running timer here for
	 * disposeTimer to stop; nothing in this class assigns it.
	 */
	static io.reactivex.disposables.Disposable timerDisposable;
	/**
	 * 打开相应的媒体
	 * @param activity
	 * @param type
     */
	public static void openMediaByType(Activity activity,String type, VideoConfig videoConfig) {
		// A String switch throws NullPointerException when type is null. Any code other than "1"
		// to "4" returns without opening anything, and only "2", "3" and "4" use videoConfig.
		switch (type) {
			/**
			 * 单一图片
			 */
			case "1":
				// "1" opens a single-image gallery with a 1:1 crop and ignores videoConfig.
				openSinglePictureSelector(activity);
				return;
			/**
			 * 多选视频
			 */
			case "2":
				openMultiplePictureSelector(activity,videoConfig);
				return;
			case "3":
				// "3" and "4" open the same mixed selector and differ only in the tab it shows
				// first: 0 for "3", 1 for "4".
				openVideoSelector(activity,videoConfig,0);
				return;
			case "4":
				openVideoSelector(activity,videoConfig,1);
				return;
			default:return;
		}
	}

	/**
	 * 打开视频选择器
	 * @param activity
	 * @param isSelectVideo 默认显示的标签页
	 */
	private static void openVideoSelector(Activity activity, VideoConfig videoConfig,int isSelectVideo) {
		// The base model comes from AppUtils.openImageGallery. The chain then forces single
		// selection, video preview, a 1:1 crop and compression, and forMultiResult passes
		// videoConfig along with request code 188. Unlike the other launchers, this one tags the
		// request with the activity's simple class name.
		PictureSelectionModel model = AppUtils.openImageGallery(PictureSelector.create(activity),R.style.picture_white_style,1,1,4);
		model.selectionMode(PictureConfig.SINGLE)
				.previewImage(false)
				.previewVideo(true)
				.isCamera(false)
				.isZoomAnim(true)
				.enableCrop(true)
				.compress(true)
				.setDefaultTab(isSelectVideo)
				.synOrAsy(true)
				.isUseAspect(true)
				.glideOverride(160, 160)
				.withAspectRatio(1, 1)
				.selectionMedia(null)
				.minimumCompressSize(100)
				.fromActivity(activity.getClass().getSimpleName())
				.forMultiResult(188,videoConfig);
	}
	/**
	 * 打开单张图片选择器
	 * @param activity
	 */
	private static void openSinglePictureSelector(Activity activity) {
		// Single image from the gallery, with no camera button and a 1:1 crop. Compression is on,
		// and images smaller than minimumCompressSize are left as they are. The result comes back
		// under request code 188 through forResult, with no video config.
		PictureSelector.create(activity)
				.openGallery(PictureMimeType.ofImage())
				.theme(R.style.picture_white_style)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(PictureConfig.SINGLE)
				.isCamera(false)
				.isZoomAnim(true)
				.isUseAspect(true)
				.enableCrop(true)
				.compress(true)
				.isUseAspect(true)
				.synOrAsy(true)
				.glideOverride(160,160)
				.withAspectRatio(1,1)
				.minimumCompressSize(100)
				.fromActivity(activity.getClass().getName())
				.forResult(188);
	}
	/**
	 * 打开视频选择器（多选）
	 * @param activity
	 */
	private static void openMultiplePictureSelector(Activity activity, VideoConfig videoConfig) {
		// Video only, with multiple selection and preview. The videoConfig travels with request
		// code 188 through forMultiResult, so the result arrives the same way as from
		// openVideoSelector.
		PictureSelector.create(activity)
				.openGallery(PictureMimeType.ofVideo())
				.theme(R.style.picture_white_style)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(PictureConfig.MULTIPLE)
				.isCamera(false)
				.isZoomAnim(true)
				.previewVideo(true)//是否可预览视频
				.onlyVideo(true)
				.enableCrop(true)
				.compress(true)
				.isUseAspect(true)
				.synOrAsy(true)
				.glideOverride(160,160)
				.withAspectRatio(1,1)
				.minimumCompressSize(100)
				.fromActivity(activity.getClass().getName())
				.forMultiResult(188,videoConfig);
	}

	/**
	 * 创建美颜效果监听
	 * @param fu_beauty
	 * @return
	 */
	public static ChatActionListener createBeautyProcessor(com.faceunity.nama.FURenderer fu_beauty) {
		// The returned listener keeps the renderer passed in, so that renderer must stay alive for
		// as long as the listener is in use.
		return new BeautyEffectListener(fu_beauty);
	}

	/**
	 * 设置美颜级别，level 为空时把美颜参数置 0
	 * @param fu_beauty
	 * @param level
	 */
	public static void applyBeautyLevel(com.faceunity.nama.FURenderer fu_beauty,BeautyLevel level) {
		// A null renderer makes the call a no-op. A null level resets eye enlarging, cheek
		// thinning, blur and color level to 0, which turns the effect off; any other level is
		// converted and applied in full through BeautyConfig.setBeautyData.
		if(fu_beauty!=null) {
			if(level!=null) {
				com.rensavio.im.data.avc.beauty.BeautyConfig.setBeautyData(fu_beauty, level.conver2BeautyLevelData());
			}else {
				fu_beauty.getFaceBeautyModule().setEyeEnlarging(0.0F);
				fu_beauty.getFaceBeautyModule().setCheekThinning(0.0F);
				fu_beauty.getFaceBeautyModule().setBlurLevel(0.0F);
				fu_beauty.getFaceBeautyModule().setColorLevel(0.0F);
			}
		}
	}

	public static void setBeautyModel(int model) {
		// The model is stored in AVChatManager. isAnchor later reads it back and treats the value
		// 3 as an anchor.
		AVChatManager.getInstance().setBeautyModel(model);
	}
	/**
	 * 打开裁剪容器，根据输出尺寸裁剪图片。并开启压缩
	 * @param activity
	 * @param outputX
	 * @param outputY
     */
	public static void openCropGallery(Activity activity,int outputX,int outputY) {
		// Arguments map positionally onto openPictureSelector: one image, image preview on, no
		// camera button, crop on at 1:1, no GIFs. outputX and outputY become the crop output size,
		// in that order, and the selection counter is shown.
		openPictureSelector(activity,1,false,true,true,true,1,1,false,outputX,outputY,true,4);
	}

	/**
	 * 选择单张图片
	 * @param activity
     */
	public static void openCameraPicker(Activity activity,boolean getSource) {
		// One image, with crop on at 1:1 and GIFs shown. getSource only decides whether video
		// preview is enabled. The camera button is off, and the 0, 0 crop size leaves the output
		// size unset.
		openPictureSelector(activity,1,getSource,true,false,true,1,1,true,0,0,true,4);
	}
	/**
	 * 相册选择
	 * @param activity
	 */
	public static void openGalleryWithOptions(Activity activity,boolean isCamera,boolean getSource) {
		// isCamera toggles the camera button and getSource toggles cropping. The crop ratio here
		// is 4:5, not the 1:1 used by the other callers.
		openPictureSelector(activity,1,false,true,isCamera,getSource,4,5,false,0,0,true,4);
	}
	/**
	 * 图片选择
	 * @param activity
	 */
	public static void openGalleryWithSpan(Activity activity,boolean isCamera,boolean getSource,int maxSelectNum,boolean isShow,int spanCount) {
		// Any maxSelectNum above 1 switches the picker to multiple selection. For example, 9
		// allows up to nine images, while 1 keeps single mode. isShow sets whether the selection
		// counter is displayed, and spanCount sets the number of grid columns.
		openPictureSelector(activity,maxSelectNum,false,false,isCamera,getSource,1,1,false,0,0,isShow,spanCount);
	}

	/**
	 * Created lazily by initGson and shared by both JSON helpers.
	 */
	private static Gson gson;
	/**
	 * Holds the raw value of whichever property isRom matched last, or the fallback text when none
	 * matched.
	 */
	private static String systemProp;
	/**
	 * The three level templates are cached after the first non-empty read from PrefsStore and
	 * reused without reading preferences again.
	 */
	private static String tuhaoTemplate;
	private static String xingguangTemplate;
	private static String charmTemplate;
	/**
	 * Stays null until isRom runs its probe once; after that it is the detection result for the
	 * rest of the process.
	 */
	private static String romName;

	/**
	 * Blank and "0" levels give an empty string. A template is taken from the cache, or else from
	 * PrefsStore key "charm_back". "{n}" becomes the level, and "{s}" becomes "man" when the
	 * user's gender is "1" and "girl" otherwise. For example, template "c_{s}_{n}" with level "5"
	 * and gender "1" gives "c_man_5". ApplicationBase.userInfo must be set whenever a template
	 * exists.
	 */
	public static String getCharmText(String charmLevel) {
		if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(charmLevel)) {
			return "";
		}
		if ("0".equals(charmLevel)) {
			return "";
		}
		if (StringUtils2.isNotNullOrEmpty(charmTemplate)) {
			return charmTemplate.replace("{n}", charmLevel).replace("{s}", "1".equals(ApplicationBase.userInfo.getGender()) ? "man" : "girl");
		}
		// An empty stored value is not cached, so every later call reads preferences again until a
		// template is saved.
		String charm_back = PrefsStore.getString("charm_back", "");
		if (StringUtils2.isNotNullOrEmpty(charm_back)) {
			charmTemplate = charm_back;
			return charmTemplate.replace("{n}", charmLevel).replace("{s}", "1".equals(ApplicationBase.userInfo.getGender()) ? "man" : "girl");
		}
		return "";
	}

	/**
	 * Runs the shell command getprop and returns the first line it prints. It returns null when
	 * the command cannot run, and also when there is no output, because readLine returns null at
	 * end of stream.
	 */
	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}

	/**
	 * Same template lookup as getCharmText but without the "{s}" part, using key "tuhao_back". For
	 * example, template "t{n}" with level "12" gives "t12".
	 */
	public static String getTuhaoText(String tuhaoLevel) {
		if ("0".equals(tuhaoLevel)) {
			return "";
		}
		if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(tuhaoLevel)) {
			return "";
		}
		if (StringUtils2.isNotNullOrEmpty(tuhaoTemplate)) {
			return tuhaoTemplate.replace("{n}", tuhaoLevel);
		}
		String tuhao_back = PrefsStore.getString("tuhao_back", "");
		if (StringUtils2.isNotNullOrEmpty(tuhao_back)) {
			tuhaoTemplate = tuhao_back;
			return tuhaoTemplate.replace("{n}", tuhaoLevel);
		}
		return "";
	}

	/**
	 * Only "0" is rejected here; blank is not checked. A null level with an available template
	 * makes String.replace throw NullPointerException. Key "xingguang_back" supplies the template,
	 * and it is logged when first loaded.
	 */
	public static String getXingguangText(String level) {
		if ("0".equals(level)) {
			return "";
		}
		if (StringUtils2.isNotNullOrEmpty(xingguangTemplate)) {
			return xingguangTemplate.replace("{n}", level);
		}
		String xingguang_back = PrefsStore.getString("xingguang_back", "");
		if (StringUtils2.isNotNullOrEmpty(xingguang_back)) {
			xingguangTemplate = xingguang_back;
			AppUtils.logAppendStringInt(AppUtils.newStringBuilder("xingguang_back_url=="), xingguangTemplate, 5, "Alex_");
			return xingguangTemplate.replace("{n}", level);
		}
		return "";
	}

	/**
	 * Builds the Gson instance on first use so that both JSON helpers share one instance.
	 */
	private static void initGson() {
		if (gson == null) {
			gson = new Gson();
		}
	}

	public static boolean isAnchor() {
		return 3 == AVChatManager.getInstance().getBeautyModel();
	}

	public static void loadImageAsync(View videoCoverImageContainer, ImageView albumArt) {
		new BlurBitmapTask(videoCoverImageContainer, albumArt).executeTask(new Void[0]);
	}

	/**
	 * Only text whose runtime class is exactly SpannableString or SpannedString is copied into the
	 * returned builder. Because the check compares exact classes, subclasses such as
	 * SpannableStringBuilder do not match, and those inputs return null. The context argument is
	 * not read.
	 */
	public static SpannableStringBuilder copyTextWithoutLinks(Context context, final TextView tvDynamic12) {
		SpannableString spannableString = null;
		if (tvDynamic12.getText().getClass().equals(SpannableString.class)) {
			spannableString = (SpannableString) tvDynamic12.getText();
		} else if (tvDynamic12.getText().getClass().equals(SpannedString.class)) {
			spannableString = new SpannableString(tvDynamic12.getText());
		} else if (tvDynamic12.getText().getClass().equals(CharSequence.class)) {
			spannableString = (SpannableString) Html.fromHtml(tvDynamic12.getText().toString());
		}
		SpannableStringBuilder spannableStringBuilder = null;
		if (null != spannableString) {
			spannableStringBuilder = new SpannableStringBuilder(spannableString);

			final URLSpan[] urls = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

			if (urls != null && urls.length > 0) {
				hasUrlSpans(urls);
			}
		}
		return spannableStringBuilder;
	}

	public static boolean removeTextLinks(Context context, final TextView tvDynamic12) {
		SpannableString spannableString = null;
		if (tvDynamic12.getText() instanceof SpannableString) {
			spannableString = (SpannableString) tvDynamic12.getText();
		} else if (tvDynamic12.getText() instanceof SpannedString) {
			spannableString = new SpannableString(tvDynamic12.getText());
		} else if (tvDynamic12.getText() instanceof SpannableStringBuilder) {
			SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) tvDynamic12.getText();
			URLSpan[] urls = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
			if (urls != null && urls.length > 0) {
				hasUrlSpans(urls);
			} else {
				return false;
			}
		} else if (tvDynamic12.getText() instanceof CharSequence) {//文本链接
			spannableString = new SpannableString(Html.fromHtml(tvDynamic12.getText().toString()));
		}
		if (null != spannableString) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

			URLSpan[] urls = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

			if (urls != null && urls.length > 0) {
				spannableStringBuilder = new SpannableStringBuilder(spannableString);
				if (hasUrlSpans(urls)) {
					return false;
				}
			} else {
				return false;//没有链接
			}
		}

		return false;
	}

	private static boolean hasUrlSpans(URLSpan[] urls) {
		if (urls != null && urls.length > 0) {

			for (URLSpan spanItem : urls) {
			}
		}
		return false;
	}

	/**
	 * 打开图片选择器 包括拍摄。单独一张图片
	 * @param activity
	 */
	public static void openGalleryForResult(Activity activity,int requestCode) {
		// Single image with a camera button and no crop. The caller chooses the request code that
		// onActivityResult will receive, and limitMinSize is turned off.
		PictureSelector.create(activity)
				.openGallery(PictureMimeType.ofImage())
				.theme(R.style.picture_white_style)
				.minSelectNum(1)
				.imageSpanCount(4) // 每行显示个数 int
				.selectionMode(PictureConfig.SINGLE)
				.isCamera(true)
				.isZoomAnim(true)
				.enableCrop(false)
				.compress(true)
				.synOrAsy(true)
				.glideOverride(160,160)
				.withAspectRatio(1,1)
				.minimumCompressSize(100)
				.limitMinSize(false)
				.fromActivity(activity.getClass().getName())
				.forResult(requestCode);
	}

	/**
	 * Returns the preset selected in LiveBeautyConfigFragment, or an empty BeautyLevelData when no
	 * preset resolves. When PrefsStore "seted_level__" is 1, the four custom values override the
	 * preset.
	 */
	public static BeautyLevelData getBeautyLevelData() {
		int modle_=PrefsStore.getInt("seted_level__",0);//1是自定义，0是级别美颜
		BeautyLevel level= LiveBeautyConfigFragment.selectBeautyLevel(LiveBeautyConfigFragment.getSavedLevel());
		if(level==null) {
			Logger.debug("BeautyUtils","获取数据异常...");
			return new BeautyLevelData();
		}
		int skincolor=-1;
		int bigeye=-1;
		int smallface=-1;
		float whiten=-1.0f;

		if(modle_==1) {
			// The custom values are stored as ints and divided by 100. For example, "dayan_"
			// stored as 40 becomes "0.4", and "meibai_" stored as 60 becomes 0.6. Missing keys
			// give -1.0 for whiten and -0.01 for the other three.
			whiten=	PrefsStore.getInt("meibai_",-100)/100.0f;
			bigeye=		PrefsStore.getInt("dayan_",-1);
			smallface=PrefsStore.getInt("shoulian_",-1);
			skincolor=PrefsStore.getInt("meiyan_",-1);
			if (AppContext.isDebug){
				Logger.debug("BeautyUtils","whiten:"+whiten+",bigeye:"+bigeye+",smallface:"+smallface+",skin:"+skincolor);
			}
		}
		BeautyLevelData beautyLevelData= level.conver2BeautyLevelData();
		// In preset mode, the converted preset is returned unchanged.
		if(modle_==1) {
			beautyLevelData.setWhiten(String.valueOf(whiten));
			beautyLevelData.setBeautify(String.valueOf((skincolor*1.0f / 100.0f)));
			beautyLevelData.setBigeye(String.valueOf((bigeye*1.0f / 100.0f)));
			beautyLevelData.setSmallface(String.valueOf((smallface*1.0f / 100.0f)));
		}
		return beautyLevelData;
	}

	/**
	 * 获取当前手机的系统名称
	 *
	 * @return 系统名称
	 */
	public static String getRomName() {
		// Running isRom with an empty string fills romName as a side effect; its boolean result is
		// ignored.
		if (romName == null) {
			isRom("");
		}
		return romName;
	}
	/**
	 * The first call probes a fixed list of build properties in order, and the first non-empty
	 * value decides the name; a null from getSystemProperty counts as empty. If none match,
	 * Build.DISPLAY is checked for "FLYME" after upper-casing, and after that the upper-cased
	 * Build.MANUFACTURER is used. Later calls only compare against the cached name, and the
	 * comparison is case-sensitive.
	 */
	public static boolean isRom(String rom) {
		if (romName != null) {
			return romName.equals(rom);
		} else {
			if (!TextUtils.isEmpty(systemProp = getSystemProperty("ro.miui.ui.version.name"))) {
				romName = "MIUI";
			} else if (!TextUtils.isEmpty(systemProp = getSystemProperty("ro.build.version.emui"))) {
				romName = "EMUI";
			} else if (!TextUtils.isEmpty(systemProp = getSystemProperty("ro.build.version.opporom"))) {
				romName = "OPPO";
			} else if (!TextUtils.isEmpty(systemProp = getSystemProperty("ro.vivo.os.version"))) {
				romName = "VIVO";
			} else if (!TextUtils.isEmpty(systemProp = getSystemProperty("ro.smartisan.version"))) {
				romName = "SMARTISAN";
			} else {
				systemProp = Build.DISPLAY;
				if (systemProp.toUpperCase().contains("FLYME")) {
					romName = "FLYME";
				} else {
					systemProp = "unknown";
					romName = Build.MANUFACTURER.toUpperCase();
				}
			}
			return romName.equals(rom);
		}
	}

	/**
	 * 美颜美型状态
	 * @return 0 关，1开
	 */
	public static int getBeautifyMode(){
		// Reads the static LiveListFragment.beautyConfig and returns 0 when it is null. A blank
		// mode counts as "0", and non-numeric text is caught and also gives 0. Any other integer
		// string is returned as parsed, so "2" gives 2.
		BeautyConfig beautyConfig=LiveListFragment.beautyConfig;
		if(beautyConfig!=null){
			int beautifymode=0;
			String beautifymode_s=beautyConfig.getBeautifymode();
			beautifymode_s=com.rensavio.android.sdk.helper.CommonUtils.isBlank(beautifymode_s)?"0":beautifymode_s;
			try{
				beautifymode= Integer.parseInt(beautifymode_s);
			}catch (Exception e){
				beautifymode=0;
			}
			return beautifymode;
		}
		return 0;
	}

	/**
	 * 显示权限设置框
	 *
	 * @param context
	 * @param modle         0 时按钮为“确定”，否则为“去设置”
	 * @param tips          框框主要描述信息，显示窗内
	 * @param permissionArr
	 */
	public static void showPermissionDialog(final Context context, final int modle, String tips, String[] permissionArr) {
		// context must be a FragmentActivity. Any other context throws ClassCastException at show,
		// which is caught and logged, so no dialog appears. A modle of 0 labels the button with
		// one text and any other value with the other. modle, context and the permissions go to
		// PermissionRequestCallback, which handles the click.
		try {
			final PermissionFragmentDialog permission=new PermissionFragmentDialog();
			permission.setTitle("权限申请");
			permission.setMessage(tips);
			permission.setSubTitle("");
			permission.setConfirmText(modle==0?"确定":"去设置");
			permission.setCallback(new PermissionRequestCallback(modle, context,  permissionArr));
			permission.show(((FragmentActivity)context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
		}catch (Exception e){
			AppUtils.logExceptionLocalized(e,AppUtils.newStringBuilder("权限弹框失败:"),"权限");
		}
	}

	/**
	 * Checks one permission name despite the parameter name, and returns PERMISSION_GRANTED or
	 * PERMISSION_DENIED.
	 */
	public static int checkPermission(Context context,String permissionArr){
		return ContextCompat.checkSelfPermission(context, permissionArr);
	}

	public static void requestPermissions(Activity context,String[] permissions,int requestCode){
		ActivityCompat.requestPermissions(context, permissions, requestCode);
	}
	/**
	 * 判断是否有后台弹出页面的权限，只支持华为，小米，vivo，OPPO，其他默认返回没有权限
	 * @return {@code true}有权限，{@code false} 没有权限。
	 */
	public static boolean hasBackgroundStartPermission() {
		// The ROM type string from RomUtils selects one of four checks. Any other type leaves mode
		// at -1 and the method returns false. In the three checks that read a state value, only 0
		// counts as granted. A failed query or reflection call leaves stateInt at -1, which also
		// gives false.
		boolean result=false;
		String type="";
		int stateInt=-1;
		int mode=-1;
		String sysModel=RomUtils.getRomType();
		switch (sysModel){
			case "sys_vivo":
				mode=0;
				break;
			case "sys_miui":
				mode=1;
				break;
			case "sys_emui":
				mode=2;
				break;
			case "sys_oppo":
				mode=3;
				break;
		}
		switch (mode){
			case 0:
				//vivo
				Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
				ContentResolver pm = ApplicationBase.instance.getContentResolver();
				Cursor cursor = null;
				try {
					cursor = pm.query(uri, null, " pkgname = ? ", new String[]{ApplicationBase.instance.getPackageName()}, null);
					if (cursor != null && cursor.moveToFirst()) {
						int currentStateIndex = cursor.getColumnIndex("currentstate");
						stateInt = cursor.getInt(currentStateIndex);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
				result= stateInt==0?true:false;
				type="VIVO";
				break;
			case 1:
				AppOpsManager ops = (AppOpsManager) ApplicationBase.instance.getSystemService(Context.APP_OPS_SERVICE);
				if (ops != null) {
					try {
						// checkOpNoThrow is called through reflection with a fixed op code, the
						// app's uid and its package name, and only an Integer result is accepted.
						Object modeResult=ops.getClass().getMethod("checkOpNoThrow",Integer.TYPE, Integer.TYPE, String.class).invoke(ops,10021, android.os.Process.myUid(), ApplicationBase.instance.getPackageName());
						if(modeResult instanceof Integer)
							stateInt=((Integer) modeResult).intValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				result= stateInt==0?true:false;
				type="小米";
				break;
			case 2:
				//判断android 6以上是否有添加其他应用上层覆盖的权限 6以下默认有
				boolean commonPermission= Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ? Settings.canDrawOverlays(ApplicationBase.instance):true;
				if(commonPermission){
					ops = (AppOpsManager) ApplicationBase.instance.getSystemService(Context.APP_OPS_SERVICE);
					try {
						Class<?> spClazz = Class.forName("com.huawei.android.app.AppOpsManagerEx");
						Method method = spClazz.getDeclaredMethod("checkHwOpNoThrow",new Class[]{AppOpsManager.class, int.class, int.class, String.class});
						Object object= method.invoke(ops,ops,100000, android.os.Process.myUid(), ApplicationBase.instance.getPackageName());
						if(object instanceof Integer)
							stateInt=((Integer) object).intValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					result= stateInt==0?true:false;
				}else {
					result= false;
				}
				type="华为";
				break;
			case 3:
				//OPPO 判断android 6以上是否有添加其他应用上层覆盖的权限 6以下默认有
				result= Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ? Settings.canDrawOverlays(ApplicationBase.instance):true;
				type="OPPO";
				break;
		}
		// An analytics event tagged with the ROM type is recorded only when permission is found.
		if(result){
			HashMap<String, Object> paramsMap = new HashMap<>();
			paramsMap.put("sys_model", type);
			EventTracker.track("call_start_on_background", paramsMap);
		}
		return result;
	}

	/**
	 * Emits once after delay milliseconds, and TickObserver receives the tick on the main thread.
	 * The subscription is not stored in timerDisposable, so disposeTimer does not cancel it.
	 */
	public static void runAfterDelay(long delay,TickListener tickListener){
		io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS)
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new TickObserver(tickListener));
	}

	/** Closes a screen shown as a dialog, unless it is already closing. */
	public static void dismissDialogActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/** Whether the app may record from the microphone. */
	public static boolean hasRecordAudioPermission() {
		return ContextCompat.checkSelfPermission(ApplicationBase.instance, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 安卓6.0以上弹出相应的权限对话框
	 * @param context
	 * @param isInitDialg
	 */
	public static void requestStartupPermissions(Context context, boolean isInitDialg,boolean onStart) {
		// Does nothing unless onStart is true and the context is an Activity. On API 23 and later,
		// a missing phone-state or storage permission opens PermissionsActivity, and its result
		// returns to the caller under request code 9911. When both permissions are already
		// granted, initWeihua runs if the "needInitWeihua" flag is set, and
		// PermissionsActivity.sRequestAllowed is set to true.
		if(!onStart){
			return;
		}
		if(context instanceof Activity){
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
						|| ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					Intent intent=new Intent(context, PermissionsActivity.class);
					intent.putExtra("KEY_REQUIRED", isInitDialg);
					intent.putExtra("KEY_HIDE_DISMISS", true);
					((Activity)context).startActivityForResult(intent, 9911);
				} else {
					if (PrefsStore.getBoolean("needInitWeihua", false)) {
						ApplicationBase.initWeihua();
					}
					PermissionsActivity.sRequestAllowed=true;
				}
			}else {
				// Below API 23, only the flag is set, and initWeihua is not called.
				PermissionsActivity.sRequestAllowed=true;
			}
		}
	}
	/**
	 * Repeats the permission check from requestStartupPermissions but never opens a screen or sets
	 * sRequestAllowed. initWeihua runs only on API 23 and later, only when both permissions are
	 * granted, and only if the flag is set.
	 */
	public static void initWeihuaIfGranted(Context context) {
		if(context instanceof  Activity){
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
						&& ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					if (PrefsStore.getBoolean("needInitWeihua", false)) {
						ApplicationBase.initWeihua();
					}
				}
			}
		}
	}

	/**
	 * Asks for the user agreement over the screen. Accepting (the dialog stores the answer)
	 * restarts the services that wait for it; refusing closes the dialog, and the screen asks again
	 * on its next resume.
	 */
	public static void showAgreementDialog(Activity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		final com.obdario.common.dialog.AgreementDialog dialog = new com.obdario.common.dialog.AgreementDialog(activity, 2);
		dialog.setListener(new com.obdario.common.dialog.AgreementDialog.AgreementListener() {
			@Override
			public void onAgreementDialogClick(boolean agreed) {
				// The dialog is dismissed for both answers, and services are restarted only after
				// the user agrees.
				dialog.dismiss();
				if (agreed) {
					ApplicationBase.restartServices();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Calling this again after the timer has been disposed, or when none was stored, does nothing.
	 */
	public static void disposeTimer(){
		if(timerDisposable!=null&&!timerDisposable.isDisposed()){//停止定时器
			timerDisposable.dispose();
		}
	}

	/**
	 * Nothing changes when param is blank. Otherwise gifts, if non-null, is cleared and then
	 * refilled from the parsed data. A parse that gives null still clears the list but leaves the
	 * image untouched.
	 */
	public static void showGiftBanner(Activity activity, String param, List<Gift> gifts, ImageView gift_img) {
		GiftBean giftBean=null;
		if(!com.rensavio.android.sdk.helper.CommonUtils.isBlank(param)){
			giftBean=AppUtils.parseJsonObject(param,GiftBean.class);
			if(gifts!=null){
				gifts.clear();
				if(giftBean!=null&&DisplayUtils.hasData(giftBean.getData())){
					gifts.addAll(giftBean.getData());
				}
			}
		}
		if(giftBean!=null) {
			// A banner with a non-blank image shows the view, loads the image with the shared
			// placeholder and makes a click open the banner. A missing banner hides the view.
			if (giftBean.getBanner() != null && !com.rensavio.android.sdk.helper.CommonUtils.isBlank(giftBean.getBanner().getImage())) {
				gift_img.setVisibility(View.VISIBLE);
				RensaVioImageLoader.getInstance().displayWithPlaceholder(gift_img.getContext(),(Object) giftBean.getBanner().getImage(),gift_img,RensaVioImageLoader.placeholderRes);
				gift_img.setOnClickListener(new GiftBannerClickListener(giftBean,activity));
			} else {
				gift_img.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The shared builder behind the four public picker methods; maxSelectNum above 1 selects
	 * multiple mode. The caller's two crop values are passed to cropWH in the order they were
	 * given, and 0, 0 leaves the crop output size unset.
	 */
	private static void openPictureSelector(Activity activity, int maxSelectNum, boolean ifPreviewVideo, boolean ifPerViewImage, boolean ifCamera, boolean enableCrop, int aspect_ratio_x, int aspect_ratio_y
			, boolean isGif, int cropHight, int cropWidth, boolean showShow, int spanCount){
		int selectMax = maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE;//根据最大选择数量，设置单选或多选
		PictureSelectionModel selectorBase = PictureSelector.create(activity)
				.openGallery(PictureMimeType.ofImage())
				.theme(R.style.picture_white_style)//主题样式
				.maxSelectNum(maxSelectNum)// 最大图片选择数量 int
				.isGif(isGif)// 是否显示gif图片? 是/否
				.minSelectNum(1)// 最小选择数量 int
				.imageSpanCount(spanCount)// 设置每行显示的列数
				.selectionMode(selectMax)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
				.previewImage(ifPerViewImage)// 是否可预览图片 是/否
				.previewVideo(ifPreviewVideo)// 是否可预览视频 是/否
				.isCamera(ifCamera)// 是否显示拍照按钮 是/否
				.isZoomAnim(true)// 图片列表点击 缩放效果
				.enableCrop(enableCrop)// 是否裁剪 是/否
				.compress(true)// 是否压缩
				.synOrAsy(true)// 同步true或异步false 压缩
				.glideOverride(160, 160)
				.selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.withAspectRatio(aspect_ratio_x, aspect_ratio_y)//图片裁剪比例 int x, int y
				.cropWH(cropHight, cropWidth) // 裁剪输出大小 int In_cropW, int In_cropH
				.fromActivity(activity.getClass().getName())
				.showNumber(showShow)
				.showCropGrid(false); //是否显示六宫格
		selectorBase.forResult(188);//结果回调onActivityResult code
	}


	/**
	 * 显示权限设置框，点击结果交给 callback 处理
	 * @param context
	 * @param modle
	 * @param tips
	 * @param permissionArr
	 */
	public static void showPermissionDialogWithCallback(Context context, int modle, String tips, String[] permissionArr, PermissionFragmentDialog.PermissionResultCallback callback) {
		// Builds the same dialog as showPermissionDialog, but ChainedPermissionCallback also
		// receives the caller's callback. The same FragmentActivity requirement applies, and a
		// failure is caught and logged in the same way.
		try {

	        final PermissionFragmentDialog permission=new PermissionFragmentDialog();
			permission.setTitle("权限申请");
			permission.setMessage(tips);
			permission.setSubTitle("");
			permission.setConfirmText(modle==0?"确定":"去设置");
			permission.setCallback(new ChainedPermissionCallback(modle, context,  permissionArr,callback));
			permission.show(((FragmentActivity)context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
		}catch (Exception e){
			AppUtils.logExceptionLocalized(e,AppUtils.newStringBuilder("权限弹框失败:"),"权限");
		}
	}

    // JSON工具方法（支持安全解析）
    public static String toJsonOrDefault(Object source, String defaultValue) {
        // A null source, or an exception during serialization, returns defaultValue. In the
        // exception case, the error is also logged, with the stack trace printed only in debug
        // builds.
        try {
            String json = null;
            if (null != source) {
                initGson();
                if (null != gson) {
                    json = gson.toJson(source);
                }
            }
            return json != null ? json : defaultValue;
        } catch (Exception e) {
            if (AppContext.isDebug) {
                e.printStackTrace();
            }
            AppUtils.logExceptionLocalized(e,AppUtils.newStringBuilder("异常:"),"Gson解析异常");
            return defaultValue;
        }
    }

    /**
     * A null json gives null without parsing. Malformed input is caught, logged and also gives
     * null, so callers cannot tell a parse error from an absent value.
     */
    public static <T> T fromJsonOrNull(String json, Class<T> type) {
        try {
            T data = null;
            if (null != json) {
                initGson();
                if (null != gson) {
                    data = gson.fromJson(json, type);
                }
            }
            return data;
        } catch (Exception e) {
            if (AppContext.isDebug) {
                e.printStackTrace();
            }
            AppUtils.logExceptionLocalized(e,AppUtils.newStringBuilder("异常:"),"Gson解析异常");
            return null;
        }
    }
}
