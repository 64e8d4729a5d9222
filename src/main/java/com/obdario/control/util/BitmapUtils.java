package com.obdario.control.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;

/**
 * 位图工具：解码、缩放、圆角、合成分享图、转字节与回收
 */
public class BitmapUtils {
	private static final String FILE_SCHEME = "file://";

	/** 位图为 null 或已回收 */
	public static boolean isRecycled(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled();
	}

	public static boolean isInvalid(Bitmap bitmap) {
		return isRecycled(bitmap);
	}

	public static boolean isEmpty(Bitmap bitmap) {
		return isRecycled(bitmap);
	}

	/** 回收位图（null 或已回收的不处理） */
	public static void recycle(Bitmap bitmap) {
		if (!isRecycled(bitmap)) {
			bitmap.recycle();
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		recycle(bitmap);
	}

	private static String toPath(String uri) {
		if (uri != null && uri.startsWith(FILE_SCHEME)) {
			return uri.substring(FILE_SCHEME.length());
		}
		return uri;
	}

	/** 解码文件 path（可带 file://），失败时为 null */
	public static Bitmap loadBitmap(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(toPath(path));
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeFile(String path) {
		return loadBitmap(path);
	}

	/** 按目标尺寸抽样解码文件 uri（可带 file://），解出的图不小于目标尺寸的一半 */
	public static Bitmap loadBitmap(ImageSize2 targetSize, String uri) {
		String path = toPath(uri);
		if (path == null || path.length() == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only reads the size; outWidth and outHeight are set to -1 when the file
		// cannot be read, which returns null below.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		if (targetSize != null && targetSize.width > 0 && targetSize.height > 0) {
			// Doubles the sample size while the next halving still covers the target. For example,
			// 4000x3000 with a 1000x700 target stops at 4 and decodes 1000x750, because 8 would
			// give only 500 wide.
			while (options.outWidth / (sampleSize * 2) >= targetSize.width
					&& options.outHeight / (sampleSize * 2) >= targetSize.height) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap decodeBitmap(ImageSize2 size, String path) {
		return loadBitmap(size, path);
	}

	/** 缩放为 width x height 的新位图 */
	public static Bitmap scaleBitmap(int width, int height, Bitmap source) {
		if (isRecycled(source) || width <= 0 || height <= 0) {
			return null;
		}
		Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
		// createScaledBitmap hands back the source itself when the size is unchanged; copying
		// keeps the result separate, so the source can be recycled.
		if (scaled == source) {
			scaled = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, true);
		}
		return scaled;
	}

	/** 按比例缩放为宽 width 的新位图，recycleSource 为 true 时回收原图 */
	public static Bitmap scaleBitmap(Bitmap source, int width, boolean recycleSource) {
		if (isRecycled(source) || width <= 0) {
			return null;
		}
		// Keeps the aspect ratio: 800x600 scaled to width 400 gives height 300. The height is at
		// least 1 for very wide images.
		int height = Math.max(1, Math.round((float) source.getHeight() * width / source.getWidth()));
		Bitmap scaled = scaleBitmap(width, height, source);
		if (recycleSource) {
			recycle(source);
		}
		return scaled;
	}

	/** 缩放为 size 的新位图 */
	public static Bitmap resizeBitmap(ImageSize2 size, Bitmap source) {
		// size must not be null; a width or height of 0 or less gives null.
		return scaleBitmap(size.width, size.height, source);
	}

	/** 圆角为 radius 像素的新位图，recycleSource 为 true 时回收原图 */
	public static Bitmap toRoundCorner(Bitmap source, float radius, boolean recycleSource) {
		if (isRecycled(source)) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		// The white rounded rectangle is the mask: with SRC_IN, the source drawn next keeps only
		// the pixels inside it, so the corners stay transparent.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		if (recycleSource) {
			recycle(source);
		}
		return output;
	}

	/** PNG 编码的字节，recycle 为 true 时随后回收位图 */
	public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
		if (isRecycled(bitmap)) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (recycle) {
			recycle(bitmap);
		}
		// compress has already written all the bytes, so the bitmap may be recycled before the
		// array is taken.
		return out.toByteArray();
	}

	public static byte[] compressToByteArray(Bitmap bitmap, boolean recycle) {
		return toByteArray(bitmap, recycle);
	}

	/**
	 * 合成分享图：在背景上画头像、二维码和两段文字，各自给出左上角（文字为基线起点）的坐标
	 */
	public static Bitmap composeShareImage(Context context, Bitmap background,
										   Bitmap avatar, int avatarX, int avatarY,
										   Bitmap code, int codeX, int codeY,
										   String text1, int text1X, int text1Y,
										   String text2, int text2X, int text2Y) {
		if (isRecycled(background)) {
			return null;
		}
		// Draws on a mutable ARGB_8888 copy, leaving background unchanged; avatar and code are
		// skipped when null or recycled, and texts when null.
		Bitmap output = background.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (!isRecycled(avatar)) {
			canvas.drawBitmap(avatar, avatarX, avatarY, paint);
		}
		if (!isRecycled(code)) {
			canvas.drawBitmap(code, codeX, codeY, paint);
		}
		paint.setColor(Color.WHITE);
		// 16sp is converted to pixels for this display, so the text size follows the display
		// density and font scale.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics()));
		if (text1 != null) {
			canvas.drawText(text1, text1X, text1Y, paint);
		}
		if (text2 != null) {
			canvas.drawText(text2, text2X, text2Y, paint);
		}
		return output;
	}

	/** composeShareImage 的同义写法 */
	public static Bitmap composePoster(Context context, Bitmap background,
									   Bitmap avatar, int avatarX, int avatarY,
									   Bitmap code, int codeX, int codeY,
									   String text1, int text1X, int text1Y,
									   String text2, int text2X, int text2Y) {
		return composeShareImage(context, background, avatar, avatarX, avatarY, code, codeX, codeY,
				text1, text1X, text1Y, text2, text2X, text2Y);
	}
}
