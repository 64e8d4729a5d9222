/*
 * Renders one FormListBean of a verify-info dialog as HTML, with an optional reveal button, using
 * the item_verify_dialog_item_binder layout. Binding chooses the plaintext or ciphertext and
 * passes it to loadHtml. loadHtml records the requested HTML as the view's tag, sets HTML without
 * images directly, and queues HTML with images on a single-thread executor shared across
 * instances. loadImageHtml builds the spans there and posts them back only while the view's tag
 * still equals that HTML.
 */
package com.obdario.me.view.adapter.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceImageSpan;
import com.obdario.common.entity.VerifyInfoDialogBean;
import com.obdario.common.util.FaceConfig;
import com.obdario.common.view.HtmlImageGetter;
import com.obdario.control.init.ApplicationBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VerifyDialogItemBinder extends BaseItemBinder {
    /**
     * Created by whichever instance is constructed first and reused by all later ones; its single
     * thread runs queued image parses strictly one after another.
     */
    private static ExecutorService executor;
    /**
     * Pixel value of 15dp, handed to each HtmlImageGetter made during binding.
     */
    private int padding;

    public VerifyDialogItemBinder() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        padding = DisplayUtils.dp2px(ApplicationBase.instance, 15);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item) {
        final ViewHolder mHolder = (ViewHolder) holder;
        final VerifyInfoDialogBean.DataBean.FormListBean bean = (VerifyInfoDialogBean.DataBean.FormListBean) item;
        // Once the bean is clicked, or if it has no ciphertext, the plaintext is shown with no
        // button. For example, click true with ciphertext "x" still shows the plaintext.
        if (bean.isClick() || CommonUtils.isBlank(bean.getCiphertext())) {
            loadHtml(mHolder.content, CommonUtils.emptyIfNull(bean.getPlaintext()), new HtmlImageGetter(mHolder.content, padding));
            mHolder.button.setVisibility(View.GONE);
        } else {
            // Getting here means click is false and the ciphertext is non-blank.
            if (CommonUtils.isNotBlank(bean.getCiphertext())) {
                loadHtml(mHolder.content, CommonUtils.emptyIfNull(bean.getCiphertext()), new HtmlImageGetter(mHolder.content, padding));
            } else {
                loadHtml(mHolder.content, CommonUtils.emptyIfNull(bean.getPlaintext()), new HtmlImageGetter(mHolder.content, padding));
            }

            // Whether the button shows depends only on non-blank click text, because click is
            // already false on this path.
            if (CommonUtils.isNotBlank(bean.getClicktext()) && !bean.isClick()) {
                mHolder.button.setText(bean.getClicktext());
                mHolder.button.setVisibility(View.VISIBLE);
                mHolder.button.setOnClickListener(v -> {
                    // When a toast message exists it is shown and nothing else changes. Without
                    // one, the bean is marked clicked and the whole adapter is refreshed, so this
                    // row re-binds to its plaintext and the button is hidden.
                    if (CommonUtils.isNotBlank(bean.getToast())) {
                        ToastUtils.showToast(bean.getToast());
                    } else {
                        bean.setClick(true);
                        getAdapter().notifyDataSetChanged();
                    }
                });
            } else {
                // Needed for recycled holders that displayed the button for a previous bean.
                mHolder.button.setVisibility(View.GONE);
            }
        }
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_verify_dialog_item_binder, parent, false);
        return new ViewHolder(view);
    }

    public static
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView content, button;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_tv);
            button = itemView.findViewById(R.id.bnt_show);
        }
    }

    /**
     * 加载html
     */
    public void loadHtml(final TextView view, final String html, final Html.ImageGetter imgGetter) {
        if (view == null) {
            return;
        }
        // The tag stores the HTML most recently asked for on this view. The async path compares
        // against it so that a result for content the view no longer shows is discarded.
        view.setTag(R.id.content_tv, html);
        // Callers supply non-null html through emptyIfNull. Text without "<img" is converted
        // synchronously, and the image getter is not used.
        if (!html.contains("<img")) {
            view.setText(Html.fromHtml(CommonUtils.emptyIfNull(html)));
            return;
        }
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        // Only HTML that contains images takes this path; the parsed result returns to the view
        // through view.post.
        executor.execute(() -> loadImageHtml(html, context, imgGetter, view));
    }

    /**
     * 加载带图的html
     */
    public void loadImageHtml(final String html, final Context context, final Html.ImageGetter imgGetter,
                              final TextView view) {
        // Emoji text is converted before parsing, and FaceConfig serves as the tag handler for
        // Html.fromHtml. This work runs on the executor thread.
        Spanned spanned = Html.fromHtml(RensaVioEmojiManager.getInstance().textToEmoji(html), imgGetter,
                new FaceConfig(context));
        // Only a SpannableStringBuilder result is mutable, so the span swap happens only in that
        // case.
        if (spanned instanceof SpannableStringBuilder) {
            int end = spanned.length();
            ImageSpan[] spans = spanned.getSpans(0, end, ImageSpan.class);
            if (spans != null) {
                // getSpans returns its own array, so removing each ImageSpan while looping is
                // fine. Each replacement FaceImageSpan covers the same range with the same
                // drawable.
                for (ImageSpan span : spans) {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    Drawable drawable = span.getDrawable();
                    FaceImageSpan imageSpan = new FaceImageSpan(drawable, 2);
                    ((SpannableStringBuilder) spanned).setSpan(imageSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder) spanned).removeSpan(span);
                }
            }
        }
        try {
            // The final text is applied on the UI thread through post, because this method runs on
            // the executor thread.
            view.post(() -> {
                // The result applies only when the tag equals this html exactly; a null or
                // different tag drops it. For example, if a view now tagged "<p>b</p>" receives a
                // result for "<img a>", that result is discarded.
                if (!html.equals(view.getTag(R.id.content_tv))) {
                    return;
                }
                view.setText(spanned);
                view.setMovementMethod(LinkMovementMethod.getInstance());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
