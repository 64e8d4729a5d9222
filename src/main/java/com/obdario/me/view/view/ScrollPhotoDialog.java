/*
 * Shows a list of photo URLs at full width, centred vertically, in a cancellable dialog that holds
 * a ViewPager. The constructor inflates the layout and sizes the window. When there is more than
 * one photo, it styles the pager so the neighbouring pages peek in at the sides. It then installs
 * an adapter whose pages are ImageViews filled through RensaVioImageLoader. The adapter keeps the
 * ImageViews the pager removes and reuses them for new pages, loading the image for the new
 * position each time. Page clicks go to a listener built with this dialog, and touches on the root
 * layout go to another.
 */
package com.obdario.me.view.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;

import java.util.LinkedList;
import java.util.List;

public class ScrollPhotoDialog extends Dialog {
    ViewPager viewPager;

    /**
     * A marker type with no methods; the dialog and the adapter only work with PhotoUrlList.
     */
    public static interface PhotoSource {
    }

    public static class PhotoUrlList implements PhotoSource {
        private List<String> urls;

        public PhotoUrlList(List<String> urls) {
            this.urls = urls;
        }

        public int getSize() {
            return urls.size();
        }

        /**
         * index must lie in 0..getSize()-1, since urls.get throws otherwise.
         */
        public void loadImage(ImageView target, int index) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(target.getContext(), (Object) urls.get(index), target, 0);
        }
    }

    public ScrollPhotoDialog(Context context, PhotoSource pDs) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_scroll_photo_dialog, null);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        viewPager = findViewById(R.id.view_pager);
        // The source must be a PhotoUrlList: any other PhotoSource fails this cast with
        // ClassCastException, and a null source fails at getSize.
        PhotoUrlList uds = (PhotoUrlList) pDs;
        // With several photos, the pager is narrowed by 62 dp on each side, with 26 dp between
        // pages and child clipping turned off, so parts of the neighbouring pages show at the
        // edges. A single photo keeps the full width.
        if(uds.getSize() > 1) {
            FrameLayout.LayoutParams mp = (FrameLayout.LayoutParams)viewPager.getLayoutParams();
            mp.rightMargin = mp.leftMargin = DisplayUtils.dpToPx(getContext(), 62);
            viewPager.setLayoutParams(mp);
            viewPager.setPageMargin(DisplayUtils.dpToPx(getContext(), 26));
            // Keeps three pages on each side of the current one, so neighbours are already laid
            // out before they scroll into view.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setClipChildren(false);
        }
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getContext(), uds);
        adapter.setItemClickListener(new PromoteDismissListener(this));
        viewPager.setAdapter(adapter);

        layout.setOnTouchListener(new HostTouchListener(this));
    }

    private static class PhotoPagerAdapter extends PagerAdapter implements View.OnClickListener {
        private Context context;
        PhotoSource dataSource;
        /**
         * Holds the ImageViews the pager has removed, waiting to be reused by instantiateItem in
         * first-in, first-out order.
         */
        private LinkedList<ImageView> recycledViews;
        private View.OnClickListener itemClickListener;

        public PhotoPagerAdapter(Context context, PhotoSource dataSource) {
            this.context = context;
            this.dataSource = dataSource;
            this.recycledViews = new LinkedList<>();
        }

        public void setItemClickListener(View.OnClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void destroyItem( @NonNull ViewGroup container, int position, @NonNull Object object) {
            if(object instanceof ImageView) {
                ImageView iv =(ImageView) object;
                container.removeView(iv);
                // Removed views are kept for reuse rather than thrown away.
                recycledViews.addLast(iv);
            }
        }

        @Override
        public int getCount() {
            // A null source yields an empty pager.
            return dataSource == null ? 0 : ((PhotoUrlList)dataSource).getSize();
        }

        @Override
        public boolean isViewFromObject( @NonNull View view, @NonNull Object object) {
            // The page object is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem( @NonNull ViewGroup container, int position) {
            ImageView iv = null;
            if(recycledViews.size() > 0) {
                iv = recycledViews.removeFirst();
            } else {
                iv = new ImageView(context);
            }
            if(dataSource != null) {
                ((PhotoUrlList)dataSource).loadImage(iv, position);
            }
            container.addView(iv);
            // The adapter itself is each page's click listener and forwards to itemClickListener,
            // which is read on every click, so that listener can be set after pages exist.
            iv.setOnClickListener(this);
            return iv;
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        }
    }
}
