package com.obdario.discover.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CustomWebView;
import com.obdario.nearby.entity.AdInfo;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows one web ad row. State covers only the last bound holder. loaded stops a reload on every
 * rebind, and layoutShown records whether the row currently has its height.
 */
public class AdWebBinder extends ItemViewBinder {

    private ViewHolder holder;
    private boolean    loaded;
    private AdInfo     info;
    private boolean    layoutShown;

    public AdWebBinder() {
        loaded      = false;
        layoutShown = false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ad_webinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder holder1 = (ViewHolder) holder;
        AdInfo adInfo = (AdInfo) item;
        holder1.itemView.getContext();
        this.info     = adInfo;
        this.holder   = holder1;
        holder1.webView.setDefaultStatus(true);
        updateAd();
    }

    /**
     * Returns early when nothing would change. layoutShown changes only when the params carry
     * margins, so otherwise a later call tries again.
     */
    private void setAdLayoutVisible(boolean visible) {
        if (layoutShown == visible)
            return;

        if (holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Shown means an 11dp bottom margin and 50dp height. Hidden means zero for both, which
            // collapses the row without removing the item.
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, visible ? DisplayUtils.dpToPx(holder.itemView.getContext(), 11) : 0);
            lp.height = visible ? DisplayUtils.dpToPx(holder.itemView.getContext(), 50) : 0;
            holder.itemView.setLayoutParams(lp);
            layoutShown = visible;
        }
    }

    public void updateAd() {
        if (holder == null) {
            return;
        }

        // errno 0 means the ad can be shown. A null info or any other errno hides the web view.
        if (info != null && info.getErrno() == 0) {
            // An empty url is replaced with a fixed address before the check below.
            if (StringUtils2.isNullOrEmpty(info.getUrl())) {
                info.setUrl("https://tv.discoverads.example/ad_nearlist.php");
            }

            if (!StringUtils2.isNullOrEmpty(info.getUrl())) {
                if (holder.webView != null) {
                    holder.webView.setVisibility(View.VISIBLE);
                    setAdLayoutVisible(true);
                    // Loads only while loaded is false. A rebind therefore does not reload until a
                    // progress callback clears the flag.
                    if (!loaded) {
                        if (holder.webView.getWebview() != null) {
                            holder.webView.getWebview().setVisibility(View.VISIBLE);
                        }
                        holder.webView.loadUrl(info.getUrl());
                        loaded = true;
                    }
                    
                    // The listener is set again on every update. Each progress event hides the web
                    // view, collapses the row if isWallEmpty, and clears loaded so the next update
                    // loads again.
                    holder.webView.setOnLoadListener(new CustomWebView.OnLoadListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (holder.webView != null) {
                                holder.webView.hideWebView();
                                if (holder.webView.isWallEmpty()) {
                                    setAdLayoutVisible(false);
                                }
                            }
                            loaded = false;
                        }
                    });
                }
            }
        } else {
            holder.webView.setVisibility(View.GONE);
        }
    }

    /**
     * Start is skipped while already running. Stop runs without that check.
     */
    public void setWebActive(boolean active) {
        if (holder == null) {
            return;
        }
        if (active) {
            if (holder.webView != null) {
                if (holder.webView.isRunning()) {
                    return;
                }
                holder.webView.startData();
            }
        } else {
            if (holder.webView != null) {
                holder.webView.stopData();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CustomWebView webView;
        ViewHolder(View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.webView_custom);
        }
    }
}
