/*
 * Takes one screenshot through the MediaProjection API and turns it into a share image. onCreate
 * sizes an ImageReader to the screen and schedules the capture. captureScreen builds a
 * MediaProjection from the static projectionData and mirrors the screen into the reader through a
 * virtual display, while a handler polls the reader until a frame arrives. ScreenshotEncodeTask
 * converts that frame to a bitmap on a background thread. Back on the main thread it overlays a
 * dark strip with a logo and a QR code of shareUrl, saves the result, broadcasts its path, stores
 * the plain screenshot in the system gallery and stops the service. The static setters must supply
 * projectionData and shareUrl before the service starts, and onDestroy releases the display,
 * projection and reader and clears both statics.
 */
package com.obdario.common.globalscreenshot;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.DisplayUtil;

import java.nio.ByteBuffer;

@TargetApi(21)
public class FloatWindowsService extends Service {

    /**
     * Obtained in requestMediaProjection from projectionData; it stays null when no permission
     * result is available, which keeps virtualDisplay null too.
     */
    private MediaProjection mediaProjection;
    /**
     * Created once by setUpVirtualDisplay and released in onDestroy; while it exists, every
     * capture attempt reuses it.
     */
    private VirtualDisplay virtualDisplay;
    private WindowManager.LayoutParams layoutParams;
    private ImageReader imageReader;
    /**
     * Width and height come from DisplayUtil when the service is created and size both the
     * ImageReader and the virtual display, so frames match the screen.
     */
    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    /**
     * Static so it can be handed over before the service exists; it holds the screen capture
     * permission Intent and is cleared in onDestroy.
     */
    private static Intent projectionData;
    /**
     * Static text encoded into the QR code of each share image; it starts empty and is set to null
     * in onDestroy.
     */
    private static String shareUrl = "";

    /**
     * Turns one captured Image into a bitmap off the main thread, then builds the share image in
     * onPostExecute on the main thread, saves it and stops the service.
     */
    public class ScreenshotEncodeTask extends AsyncTask<Image, Void, Bitmap> {
        public ScreenshotEncodeTask() {
        }

        @Override // android.os.AsyncTask
        protected Bitmap doInBackground(Image[] imageArr) {
            Bitmap bitmap = null;
            // A missing or empty argument array leaves the result null, and onPostExecute then
            // skips all its work, including stopSelf.
            if (imageArr != null && imageArr.length >= 1 && imageArr[0] != null) {
                Image image = imageArr[0];
                int width = image.getWidth();
                int height = image.getHeight();
                Image.Plane[] planes = image.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                // the row stride may include padding, so the bitmap is created wide enough for it and cropped afterwards
                Bitmap createBitmap = Bitmap.createBitmap(((planes[0].getRowStride() - (pixelStride * width)) / pixelStride) + width, height, Bitmap.Config.ARGB_8888);
                createBitmap.copyPixelsFromBuffer(buffer);
                // Cropping to width by height drops those padding columns.
                Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, 0, 0, width, height);
                // Closing the image lets the reader, which holds at most one image, hand out the
                // next frame.
                image.close();
                if (createBitmap2 != null) {
                    bitmap = createBitmap2;
                }
            }
            return bitmap;
        }

        @Override // android.os.AsyncTask
        protected void onPostExecute(Bitmap bitmap) {
            Bitmap bitmap2;
            super.onPostExecute(bitmap);
            if (bitmap != null && !BitmapUtils.isRecycled(bitmap)) {
                if (!BitmapUtils.isRecycled(bitmap)) {
                    // The QR code is made from shareUrl before drawing starts; if it comes back
                    // null, the QR step below is skipped and the rest of the share image is still
                    // built.
                    Bitmap qrBitmap = AppHelper.createQrCode(FloatWindowsService.this, FloatWindowsService.shareUrl, 78);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    try {
                        // ARGB_4444 uses 2 bytes per pixel instead of 4, which halves the memory
                        // of the composed copy; if creation throws, bitmap2 stays null and no
                        // drawing happens.
                        bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    } catch (Exception e) {
                        System.gc();
                        bitmap2 = null;
                    }
                    if (bitmap2 != null) {
                        Canvas canvas = new Canvas(bitmap2);
                        canvas.drawBitmap(bitmap, 0.0f, 0.0f, (Paint) null);
                        // dark strip at the bottom that holds the logo and the QR code
                        try {
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);
                            paint.setColor(Color.parseColor("#99000000"));
                            paint.setStyle(Paint.Style.FILL);
                            // The strip is 216 pixels high; for a height of 1920 it covers y 1704
                            // to 1920 across the full width.
                            canvas.drawRect(0.0f, height - 216, width, height, paint);
                        } catch (Exception e2) {
                            AppUtils.logExceptionMessage(e2, AppUtils.newStringBuilder("=====二维码带logo====e="));
                        }
                        try {
                            Bitmap logoBitmap = DrawableBitmapUtils.fromResource(R.drawable.live_share_logo);
                            if (logoBitmap != null) {
                                // The logo sits 50 pixels from the left and 28 pixels below the
                                // top of the strip.
                                canvas.drawBitmap(logoBitmap, 50.0f, height - 188, (Paint) null);
                            }
                        } catch (Exception e3) {
                            AppUtils.logExceptionMessage(e3, AppUtils.newStringBuilder("=====二维码带logo====e="));
                        }
                        if (qrBitmap != null) {
                            // Example: a width of 1080 with a QR 200 pixels wide gives width2 =
                            // 844, which leaves 36 pixels between the QR's right edge and the
                            // image edge.
                            int width2 = (width - qrBitmap.getWidth()) - 36;
                            try {
                                Paint paint2 = new Paint();
                                paint2.setAntiAlias(true);
                                paint2.setColor(Color.parseColor("#FFFFFF"));
                                paint2.setStyle(Paint.Style.FILL);
                                // The white backing runs from x = width2 + 22 to width - 60, and
                                // from 201 to 10 pixels above the bottom; with the example above
                                // that is x 866 to 1020.
                                canvas.drawRect(width2 + 22, height - 201, width - 60, height - 10, paint2);
                            } catch (Exception e4) {
                                AppUtils.logExceptionMessage(e4, AppUtils.newStringBuilder("=====二维码背景====e="));
                            }
                            // The QR is drawn after its white backing so it sits on top; y =
                            // height - 220 starts 4 pixels above the dark strip.
                            canvas.drawBitmap(qrBitmap, width2, height - 220, (Paint) null);
                        }
                        canvas.save();
                        canvas.restore();
                    }
                    // The composed image is written as Shot_<current millis>.jpg under
                    // StorageManager.imagesDir, and the returned path is what the broadcast
                    // carries.
                    String saveCompressedBitmap = StorageManager.saveCompressedBitmap(StorageManager.imagesDir, "/Shot_" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap2);
                    Intent intent = new Intent(BroadcastActions.ACTION_SCREEN_SHOT);
                    // Receivers must read the path under this exact extra key.
                    intent.putExtra("sreenimage", saveCompressedBitmap);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
                Context context = FloatWindowsService.this;
                // From here on the original screenshot, not the composed one, goes to the system
                // gallery; without write permission the app routes to its permissions screen
                // instead.
                if (!com.rensavio.obdario.commonlibrary.utils.PermissionUtils.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE");
                } else if (Environment.getExternalStorageState().equals("mounted")) {
                    if (!BitmapUtils.isRecycled(bitmap)) {
                        try {
                            // insertImage returns a content URI string. Querying its _data column
                            // confirms that a file path was recorded before the success toast,
                            // which says the image was saved to the system album.
                            String insertImage = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
                            String[] strArr = {"_data"};
                            Cursor query = context.getContentResolver().query(Uri.parse(insertImage), strArr, null, null, null);
                            try {
                                // A null cursor, an empty result or an empty path all fall through
                                // to the failure toast.
                                if (query == null || !query.moveToFirst() || StringUtil2.isNullOrEmpty(query.getString(query.getColumnIndexOrThrow(strArr[0])))) {
                                    Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                                } else {
                                    ToastUtils.showToast("已保存到系统相册");
                                }
                            } finally {
                                if (query != null) {
                                    query.close();
                                }
                            }
                        } catch (Exception e5) {
                            // Any exception in the insert or the query ends here and is only
                            // logged.
                            AppLogs.printStackTrace(e5);
                        }
                    } else {
                        Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "", Toast.LENGTH_LONG).show();
                }
                // Stopping the service runs onDestroy, which releases the virtual display, the
                // projection and the reader.
                FloatWindowsService.this.stopSelf();
            }
        }
    }

    /**
     * Must be called before the service starts, because onCreate already schedules the capture
     * that reads this Intent.
     */
    public static void setProjectionData(Intent intent) {
        projectionData = intent;
    }

    // Starts mirroring the screen, then polls the image reader until a frame is available.
    private void scheduleCapture() {
        // The Handler binds to the looper of the calling thread. onCreate calls this on the main
        // thread, and retries run from this handler's own runnable, so every delayed step runs
        // there too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                FloatWindowsService.this.captureScreen();
            }
        }, 5L);
        handler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Image acquireLatestImage = FloatWindowsService.this.imageReader.acquireLatestImage();
                if (acquireLatestImage == null) {
                    // Each retry calls captureScreen again; once the display exists,
                    // setUpVirtualDisplay returns at once and only the reader is polled.
                    FloatWindowsService.this.scheduleCapture();
                } else {
                    // The thread pool executor lets the encode run alongside other AsyncTasks
                    // instead of waiting in the serial queue.
                    new ScreenshotEncodeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, acquireLatestImage);
                }
            }
        }, 50L);
    }

    private void setUpVirtualDisplay() {
        // This guard keeps a single virtual display across repeated capture attempts.
        if (this.virtualDisplay != null) {
            return;
        }
        MediaProjection mediaProjection = this.mediaProjection;
        // Frames land on the reader's surface.
        // Without a projection, virtualDisplay becomes null.
        this.virtualDisplay = mediaProjection == null ? null : mediaProjection.createVirtualDisplay("screen-mirror", this.screenWidth, this.screenHeight, this.screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, this.imageReader.getSurface(), null, null);
    }

    /**
     * Reuses an existing projection; otherwise it first asks for one from projectionData. The
     * display is set up in both cases.
     */
    public void captureScreen() {
        if (this.mediaProjection != null) {
            setUpVirtualDisplay();
            return;
        }
        requestMediaProjection();
        setUpVirtualDisplay();
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        this.layoutParams = new WindowManager.LayoutParams();
        // Density in dots per inch, as createVirtualDisplay expects.
        this.screenDensity = getResources().getDisplayMetrics().densityDpi;
        this.screenWidth = DisplayUtil.screenWidth;
        this.screenHeight = DisplayUtil.screenHeight;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        // TYPE_SYSTEM_ALERT with these flags describes an overlay window that neither takes focus
        // nor blocks touches outside it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = this.screenWidth;
        layoutParams.y = 100;
        WindowManager.LayoutParams layoutParams2 = this.layoutParams;
        layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // RGBA_8888 is the byte order the ARGB_8888 copy expects; maxImages 1 keeps a single frame
        // at a time.
        this.imageReader = ImageReader.newInstance(this.screenWidth, this.screenHeight, PixelFormat.RGBA_8888, 1);
        // Must follow the reader's creation, since the scheduled steps use its surface and acquire
        // frames from it.
        scheduleCapture();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Releases the display before stopping the projection that backs it, then closes the
        // reader. The statics are cleared, so the next start needs fresh values from the setters.
        super.onDestroy();
        VirtualDisplay virtualDisplay = this.virtualDisplay;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            this.virtualDisplay = null;
        }
        MediaProjection mediaProjection = this.mediaProjection;
        if (mediaProjection != null) {
            mediaProjection.stop();
            this.mediaProjection = null;
        }
        if (this.imageReader != null) {
            this.imageReader.close();
        }
        projectionData = null;
        shareUrl = null;
    }

    public static void setShareUrl(String url) {
        shareUrl = url;
    }

    // Without the projection permission result the launcher activity is opened instead.
    public void requestMediaProjection() {
        Intent intent = projectionData;
        if (intent == null) {
            Intent intent2 = new Intent("android.intent.action.MAIN");
            // FLAG_ACTIVITY_NEW_TASK is required when a Service starts an activity.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addCategory("android.intent.category.LAUNCHER");
            startActivity(intent2);
            return;
        }
        // -1 is Activity.RESULT_OK, passed as the result code; "media_projection" is the
        // MediaProjectionManager system service name.
        this.mediaProjection = ((MediaProjectionManager) getSystemService("media_projection")).getMediaProjection(-1, intent);
    }
}
