/*
 * Shows a single ad image in a fragment and opens the ad's link on tap. The AdInfo arrives as a
 * Serializable argument under "data" in onCreate. onCreateView inflates the layout once, binds the
 * image view and loads the picture through the universal image loader. Taps do nothing until an ad
 * is present, and they only act when the ad has a non-empty URL.
 */
package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发现 广告 图片
 */
public class PictureFragment extends Fragment implements View.OnClickListener{

    ImageView adImageView;//广告图片
    AdInfo adInfo;//广告
    /**
     * Kept across view recreation, so the layout is inflated only once for each fragment instance.
     */
    View rootView;

    @Override
    public void onClick(View view) {
        if (adInfo == null) {
            return;
        }
        // Only the ad image registers this listener, so the id check limits handling to that view.
        if (view.getId() == R.id.iv_live_hot_ad) {
            if (!StringUtils2.isNullOrEmpty(adInfo.getUrl())) {
                DeepLinkHandler.handleUrl(adInfo.getUrl(), getActivity());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adInfo = (AdInfo) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_rootview, container, false);
        }
        // The image view is looked up again on every onCreateView, even when rootView is reused.
        adImageView = rootView.findViewById(R.id.iv_live_hot_ad);
        adImageView.setOnClickListener(this);
        loadAd();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void loadAd(){
        // Nothing is displayed without an ad, or before onCreateView has bound the image view.
        if (adInfo == null || adImageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(adInfo.getAdpic(), adImageView, ImageOptions2.rgb565CachedOptions);
    }

}
