/*
 * Shows an incoming image in a clip view, lets the user rotate it in 90-degree steps or reset it,
 * and returns the cropped result to the caller. onCreate reads the input URI, MIME type and
 * extras, and wires the listeners. If no bitmap came inline, it decodes one in the background, and
 * showBitmap hands it to the clip view. On save, the cropped bitmap can be downscaled and
 * recompressed for avatars. It is then returned either inline in the result Intent or written as
 * JPEG to outputUri. sourceBitmap is shared by the rotate, reset, load and display paths.
 */
package com.obdario.control.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.RensavioClipImageView;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.AppTool;
import com.weihua.tools.StringUtil;
import com.yalantis.ucrop.callback.BitmapLoadCallback;
import com.yalantis.ucrop.model.ExifInfo;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class CropPhoto extends BaseActivity {
	private Uri outputUri;
	private Bitmap sourceBitmap;
	/**
	 * When true, the cropped bitmap goes back inside the result extras instead of being written to
	 * outputUri.
	 */
	private boolean returnData = false;
	/**
	 * JPEG quality used when writing to outputUri; it can be overridden by the "quality" extra.
	 */
	private int quality = 100;
	private CropImageView cropImageView;

	/**
	 * 是否开始裁剪
	 */
	boolean saveStarted;

	private Uri inputUri;

	private String inputMimeType;

	/**
	 * 裁剪比例
	 */
	private String cropRatio = "RATION_1_1";

	/**
	 * 是否是头像Pic
	 */
	private boolean isAvatarPic;

	/**
	 * 裁剪工具
	 */
	private RensavioClipImageView clipImageView;


	/**
	 * Net rotation applied so far; each rotate tap subtracts 90, so after two taps it is -180.
	 */
	private int rotationDegrees = 0;
	private TextView resetView;
	/**
	 * 输出类型
	 * type_uri         通过Intent extra返回outputUri
	 * 其他             以outputUri作为Intent action返回
	 */
	private String outputType = "type_extras";

	@Override
	public void finish() {
		sourceBitmap = null;
		super.finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.control_crop_cropimage);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(getResources().getColor(R.color.black));
			getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}

		new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).showImageOnLoading(R.drawable.space)
				.showImageOnFail(R.drawable.space)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();


		cropImageView = findViewById(R.id.control_crop_cropImage);
		// Gives the crop view a back-reference to this activity.
		cropImageView.cropPage = this;
		ImageView centerImg = findViewById(R.id.control_crop_center_img);
		LinearLayout centerLayout = findViewById(R.id.control_crop_center_layout);
		clipImageView = findViewById(R.id.crop_view);
		resetView = findViewById(R.id.reset_tv);

		clipImageView.setOnRotationBtnClickListener(new RensavioClipImageView.RotationListener() {
			@Override
			public void onRotationBtnClick() {
				if (sourceBitmap == null) {
					return;
				}
				// rotateBitmap recycles the old bitmap, so sourceBitmap must be replaced with its
				// return value right away.
				sourceBitmap = rotateBitmap(sourceBitmap, -90);
				rotationDegrees -= 90;
				clipImageView.setImageBitmap(sourceBitmap);
				// Java's % keeps the sign, so -360 % 360 is 0 and reset turns off, while -90 or
				// -270 leave it on.
				if (rotationDegrees % 360 != 0) {//如果旋转角度是360度，就等于没旋转
					resetView.setEnabled(true);
				} else {
					resetView.setEnabled(false);
				}
			}
		});
		clipImageView.setMoveListener(new RensavioClipImageView.MoveListener() {
			@Override
			public void onMove() {
				resetView.setEnabled(true);
			}
		});
		resetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetView.setEnabled(false);
				// Undoes the net rotation in one step: with rotationDegrees at -180 this rotates
				// by +180.
				sourceBitmap = rotateBitmap(sourceBitmap, -rotationDegrees);
				rotationDegrees = 0;
				clipImageView.setImageBitmap(sourceBitmap);
			}
		});
		final Intent intent = getIntent();
		this.cropRatio = intent.getStringExtra("crop_ratio");
		this.outputType = intent.getStringExtra("output_type");
		final Bundle extras = intent.getExtras();
		inputUri = intent.getData();
		inputMimeType = intent.getType();
		if (inputUri == null || inputMimeType == null || inputMimeType.equals("")) {
			return;
		} else if (!inputMimeType.startsWith("image/")) {
			return;
		}
		if (extras != null) {
			// An inline "data" bitmap skips the background decode further down.
			sourceBitmap = extras.getParcelable("data");
			outputUri = extras.getParcelable("output");
			returnData = extras.getBoolean("return-data", false);
			quality = extras.getInt("quality", 100);
			extras.getString("cancelBtnText");
			extras.getString("confirmBtnText");
			extras.getInt("showindex");
			isAvatarPic = extras.getBoolean("isAvatarPic", false);
			extras.getBoolean("size-limit", false);
		}

		clipImageView.setCrop_ratio(cropRatio);

		findViewById(R.id.control_crop_discard).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		findViewById(R.id.control_crop_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EventTracker.trackEvent(103);
				// saveStarted blocks repeated taps from running the save path twice.
				if (!saveStarted) {
					saveStarted = true;
					Bitmap bitmap = clipImageView.getCroppedBitmap();

					//  1. 判断，如果获取的是头像图片，则需要做如下处理
					//  1.1. 判断：如果本地服务器返回的头像图最大宽度不为0（0作为标志位），直接进行图片压缩
					if (isAvatarPic && null != bitmap && (ApplicationBase.getCdeBean().getConfig()!=null?StringUtil.cInt(ApplicationBase.getCdeBean().getConfig().getAvatar_max_width()) :0) != 0) {

						//  1.2. 压缩图片的宽度，不超过1200
						int avaMaxWidth = 1200;
						Bitmap resBitmap = bitmap;
						try {
							//  1.2.1. 实现压缩：a. 可以不压缩 b. 等宽压缩 c. 等高压缩
							if (bitmap.getWidth() > avaMaxWidth) {
								int w = bitmap.getWidth();
								int h = bitmap.getHeight();
								float scale;

								//  a. 宽大于高，压缩宽
								if (w > h) {
									scale = avaMaxWidth / (float) w;
								} else {
									//  b. 宽小于高，压缩高，高不超过1200的1.25倍
									int maxHeight = (int) (avaMaxWidth * 1.25);
									scale = maxHeight / (float) h;
								}

								// A scale of 1 or more leaves the bitmap alone: 1300x1400 gives
								// 1500/1400, which is above 1, so it stays unscaled.
								if (!(scale >= 1f) && !(scale <= 0f)) {
									resBitmap = Bitmap.createScaledBitmap(bitmap, (int) (w * scale), (int) (h * scale), true);
									// The source is recycled only when createScaledBitmap returned
									// a new object.
									if (resBitmap != bitmap && !bitmap.isRecycled()) {
										bitmap.recycle();
									}
								} else {
									resBitmap = bitmap;
								}
							}
						} catch (Exception e) {
							AppLogs.logException(e);
							resBitmap = bitmap;
						}

						//  1.2.2. 实现压缩：a. 质量压缩 b. 如果图片大于1M，则进行压缩
						Bitmap newBitmap = resBitmap;
						// This local quality shadows the field only inside the avatar block; the
						// write to outputUri later uses the field.
						int quality = 100;
						int avaMaxSize = 1024;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
						int length = baos.toByteArray().length / 1024;
						// Sizes are whole kilobytes, so the loop runs while the JPEG is above 1024
						// KB. Its first pass re-encodes at 100, then at 95, 90 and so on.
						while (length > avaMaxSize) {
							baos.reset();
							newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
							quality -= 5;
							length = baos.toByteArray().length / 1024;
						}
						ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
						// The bitmap is decoded back from the final JPEG bytes, so the returned
						// bitmap carries that compression.
						bitmap = BitmapFactory.decodeStream(bais, null, null);
					}

					if (bitmap == null) {
						finish();
					}
					Bundle myExtras = new Bundle();
					if (returnData) {
						myExtras.putParcelable("data", bitmap);
						setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(myExtras));
					} else if (outputUri != null) {
						OutputStream outputStream = null;
						try {
							outputStream = getContentResolver().openOutputStream(outputUri);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
						if (outputStream != null && bitmap != null) {
							// Writes with the field quality, which is 100 unless the "quality"
							// extra set it.
							bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

							try {
								outputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// With "type_uri" the URI travels as an extra under the uCrop output key;
						// otherwise its string becomes the result Intent's action.
						if ("type_uri".equals(outputType)) {
							Intent resultIntent = new Intent();
							resultIntent.putExtra("com.yalantis.ucrop.OutputUri", outputUri);
							setResult(RESULT_OK, resultIntent);
						} else {
							setResult(RESULT_OK, new Intent().setAction(outputUri.toString()).putExtras(myExtras));
						}
					}
					finish();
					finish();
				}
			}
		});

		if (sourceBitmap == null && inputUri != null) {
			int maxBitmapSize = BitmapLoadUtils.calculateMaxBitmapSize(this);
			// The decode target is the screen width minus 56 dp, with a height of 5/4 of that: a
			// width of 900 gives 1125.
			int uiWidth =ApplicationBase.screenWidth - AppTool.dip2px(ApplicationBase.instance, 56);
			int uiHeight = uiWidth * 5 / 4;
			BitmapLoadUtils.decodeBitmapInBackground(this, inputUri, outputUri, maxBitmapSize, maxBitmapSize, uiWidth, uiHeight,
					new BitmapLoadCallback() {

						@Override
						public void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull String imageInputPath, @Nullable String imageOutputPath) {
							sourceBitmap = bitmap;
							showBitmap();
						}

						@Override
						public void onFailure(@NonNull Exception bitmapWorkerException) {
							AppLogs.logException(bitmapWorkerException);
							// A failed decode closes the screen without setting a result.
							finish();
						}
					});
		} else {
			showBitmap();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Closes the screen when no bitmap is available, so the clip view never gets null.
	 */
	private void showBitmap() {
		if (sourceBitmap == null) {
			finish();
			return;
		}
		clipImageView.updateAspectRatio(sourceBitmap);
		// setImageBitmap is posted to run after layout. The recycled check covers a rotation that
		// replaced the bitmap before the post ran.
		clipImageView.post(() -> {
			if (sourceBitmap != null && !sourceBitmap.isRecycled() && clipImageView != null) {
				clipImageView.setImageBitmap(sourceBitmap);
			}
		});
	}

	/**
	 * 旋转图片
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Bitmap oBitmap = bitmap;
		Matrix matrix = new Matrix();
		matrix.reset();
		matrix.postRotate(degrees);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// The input is recycled only when createBitmap returned a different object, as it can
		// return the source itself for a zero rotation such as a reset with nothing rotated.
		if (oBitmap != bitmap && !oBitmap.isRecycled()) {
			oBitmap.recycle();
		}
		return bitmap;
	}
}
