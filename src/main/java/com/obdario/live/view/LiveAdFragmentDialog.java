/*
 * Shows a web page in a centred card that covers 8/9 of the screen. Tapping outside the card or on
 * the close icon dismisses the dialog. setAdUrl must be called before the view is created, because
 * onCreateView loads adUrl right away. The page asks for gift animations through a JavaScript
 * bridge that calls onGiftPlay with JSON. A valid request starts a GiftAsyncTask on the UI thread
 * with a GiftResultCallback bound to this dialog. loadGiftBitmap downloads a gift image and lays
 * an animation view over the dialog window. Each animation view is tracked in animationViews, and
 * it is removed when its animation ends or when the dialog pauses.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.seldalia.jinzuan.R;
import com.obdario.chat.asynctask.GiftAsyncTask;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.interfaces.JsCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.model.entity.H5GiftBean;
import com.obdario.network.api.NetworkUtil;
import com.obdario.web.RensaVioWebView;

import java.util.ArrayList;
import java.util.List;

public class LiveAdFragmentDialog extends DialogFragment implements View.OnClickListener {
    private ImageView closeButton;
    private View rootView;
    private String adUrl;
    private View cardView;
    /**
     * Created in onCreateView, then destroyed and set to null in onDestroy.
     */
    RensaVioWebView webView;
    /**
     * Animation views added to the dialog window; onPause detaches all of them and empties the
     * list.
     */
    private List<View> animationViews = new ArrayList<>();

    /**
     * True between onResume and onPause.
     */
    boolean resumed;
    void loadUrl(String url) {
        webView.loadUrlWithDefaultHeaders(url);
    }
    /**
     * Clears the animation's listener first so it no longer calls back into the dialog. Any view
     * that is not a ChatGiftAnimation is cast to GiftAnimationView.
     */
    private void removeGiftAnimationView(View view) {
        if (view != null) {
            if (view instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) view).animationCallback = null;
            } else {
                ((GiftAnimationView) view).setAnimationListener(null);
            }

            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                // The removal runs as a later message on this thread's looper instead of inside
                // the animation's own callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
    }
    /**
     * Must be set before onCreateView, which loads this URL.
     */
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.iv_ad_close) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the adDialog style instead of the default dialog theme.
        return new Dialog(getActivity(), R.style.adDialog) ;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.live_ad_dialog_layout_fragment, container, false);
        webView = (RensaVioWebView) rootView.findViewById(R.id.webview_live_ad);
        cardView = rootView.findViewById(R.id.cardView);
        // Web settings are restored and the cache is cleared before the first load.
        webView.loadWebModelFromPrefs();
        webView.clearWebCache();

        closeButton = (ImageView) rootView.findViewById(R.id.iv_ad_close);
        closeButton.setOnClickListener(this);
        AppUtils.logAppendStringInt(new StringBuilder().append("act_url:"), adUrl, 5, "LiveAdFragmentDialog");
        loadUrl(adUrl);
        webView.setFocusable(true);

        // When offline, LOAD_CACHE_ELSE_NETWORK lets a page cached earlier still show.
        if(NetworkUtil.isNetworkAvailable()) {
            webView.setCacheMode(WebSettings.LOAD_DEFAULT);  //默认的缓存使用模式
        }else {
            webView.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //优先使用缓存
        }

        // Exposed to page script as window.android; its calls reach giftCallback.
        jsInterface = new JsAndroidInterface(webView, giftCallback);
        webView.addJavascriptInterface(jsInterface, "android");


        webView.setRensaVioWebViewClient(new LiveAdWebViewClient(this));
        return rootView;
    }
    private JsAndroidInterface jsInterface;
    /**
     * Only onGiftPlay acts; the other callbacks ignore their events.
     */
    private JsCallback giftCallback = new JsCallback() {
        @Override
        public void onFinish() {
        }

        @Override
        public void onToast(String toastText) {

        }

        @Override
        public void onFinishToSingle() {

        }

        @Override
        public void onJoinComplete() {

        }

        @Override
        public void onRestartComplete() {

        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onGiftPlay(String message) {

            final H5GiftBean giftBean = AppUtils.parseJsonObject(message, H5GiftBean.class);


            // An unparseable message ends the call here.
            if (giftBean == null) return;


            // Requests with a blank gift id or a count of 0 or less are dropped.
            if (CommonUtils.isBlank(giftBean.getGiftId()) || StringUtil2.toInt(giftBean.getGiftCount()) <= 0) {
                return;
            }

            // Bridge methods run on a WebView background thread, so the task is started on the UI
            // thread. The request is dropped if the fragment is no longer attached.
            if(getActivity()!=null) {
                getActivity().runOnUiThread(() -> new GiftAsyncTask(giftBean.getGiftId(), new GiftResultCallback(LiveAdFragmentDialog.this, giftBean)).executeTask(new String[0]));
            }

        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // An empty URL is loaded before destroy so the page stops its current content.
        webView.loadUrlWithDefaultHeaders("");
        webView.destroy();
        webView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Every attached animation view is detached when the dialog pauses, with the removal
        // deferred through a Handler as in removeGiftAnimationView.
        for (int i = 0; i < animationViews.size(); i++) {
            final View view = animationViews.get(i);
            final ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        }
        animationViews.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //modify dialog width and height
        DisplayMetrics dm = new DisplayMetrics();
        // Full display size in pixels, used for both the root and the card.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = dm.heightPixels;
        layoutParams.width = dm.widthPixels;
        rootView.setLayoutParams(layoutParams);

        // The root fills the screen, so a tap anywhere outside the card dismisses the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup.LayoutParams cardViewLayoutParams = cardView.getLayoutParams();
        // On a 1080×1920 display, integer division gives a card of 960×1706.
        cardViewLayoutParams.width = dm.widthPixels*8/9;
        cardViewLayoutParams.height = dm.heightPixels*8/9;
        cardView.setLayoutParams(cardViewLayoutParams);
        // The empty listener makes the card consume taps so they do not reach the root's dismiss
        // listener.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * Does nothing for a blank image URL; a failed download shows nothing.
     */
    final void loadGiftBitmap(String giftImage, String giftCount) {

        if (CommonUtils.isNotBlank(giftImage)) {
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(giftImage, new ImageDownloadCallback() {
                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, @NonNull Object object, View view) {
                    Bitmap gift = (Bitmap) object;
                    int count = StringUtil2.toInt(giftCount);
                    if (getContext() != null) {
                        // A count of 1 or less plays a single ChatGiftAnimation. A count such as 5
                        // uses GiftAnimationView with that count.
                        if (count <= 1) {
                            ChatGiftAnimation giftAnimation = new ChatGiftAnimation(getContext());
                            giftAnimation.setGiftResource(gift);
                            // The view removes itself only when the callback reports tag 1.
                            giftAnimation.animationCallback = (tag, animation) -> {
                                if (tag == 1 && animation instanceof ChatGiftAnimation) {
                                    removeGiftAnimationView((ChatGiftAnimation) animation);
                                }
                            };
                            // Playback is queued with post, so it runs from the view's message
                            // queue after the view has been added below.
                            giftAnimation.post(() -> giftAnimation.playAnimation(true));
                            animationViews.add(giftAnimation);
                            if (getDialog() != null && getDialog().getWindow() != null) {
                                // The view covers the window at ApplicationBase's screen size.
                                // Without a dialog window it is tracked in the list but never
                                // shown.
                                getDialog().getWindow().addContentView(giftAnimation, new FrameLayout.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
                            }
                        } else {
                            GiftAnimationView giftAnimation = new GiftAnimationView(getContext(), gift, count, true);
                            // When the multi-gift animation ends, its view is detached the same
                            // way.
                            giftAnimation.setAnimationListener(() -> removeGiftAnimationView(giftAnimation));
                            giftAnimation.post(() -> giftAnimation.startAnimation());
                            animationViews.add(giftAnimation);
                            if (getDialog() != null && getDialog().getWindow() != null) {
                                getDialog().getWindow().addContentView(giftAnimation, new FrameLayout.LayoutParams(ApplicationBase.screenWidth, ApplicationBase.screenHeight));
                            }
                        }

                    }


                }
            });


        }

    }
}
