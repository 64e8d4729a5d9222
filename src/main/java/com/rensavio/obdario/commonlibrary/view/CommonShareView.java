/*
 * Declares a framed view that inflates a share layout holding a five-column grid of share items,
 * plus a static helper that turns a cached JSON reply into share entries. getShareInfo reads the
 * stored "shareInfo" string, cuts the JSON object out of it, gives up when errno is nonzero and
 * maps the "data" array to ShareEntity objects with Gson. The one- and two-argument constructors
 * pass down to the three-argument one, which inflates the layout and sets up the grid adapter over
 * the items list.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.binder.ShareBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享弹窗
 */
@Deprecated
public class CommonShareView extends FrameLayout {

    public CommonShareView(@NonNull Context context) {
        this(context, null);
    }

    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;

    private Items items = new Items();

    /**
     * An empty list comes back when the preference is empty, when errno is nonzero or when Gson
     * conversion fails.
     */
    public static List<ShareEntity> getShareInfo() {
        List<ShareEntity> list = new ArrayList<>();
        String shareInfo = PreferenceHelper.getInstance().getStringOr("shareInfo", "");
        if (TextUtils.isEmpty(shareInfo)) {
            return list;
        }
        JSONObject datajson = null;
        try {
            // 截取第一个 { 到最后一个 } 之间的JSON内容
            int start = shareInfo.indexOf("{");
            int last = shareInfo.lastIndexOf("}");
            // For a wrapped reply such as cb({...}) only {...} is kept; with no "{" at all,
            // indexOf gives -1, substring throws, and datajson stays null.
            shareInfo = shareInfo.substring(start, last + 1);
            datajson = new JSONObject(shareInfo);
        } catch (Exception e) {
        }
        // A reply without errno skips this check; if errno cannot be read as an int it stays -1
        // and the empty list is returned.
        if (datajson != null && datajson.has("errno")) {
            int errno = -1;
            try {
                errno = datajson.getInt("errno");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (errno != 0) {
                return list;
            }
        }
        Gson gson = new Gson();
        try {
            if (datajson.has("data")) {
                JSONArray data = datajson.getJSONArray("data");
                // The anonymous TypeToken subclass carries the generic List<ShareEntity> type,
                // which a plain class literal would lose.
                list = gson.fromJson(data.toString(), new TypeToken<List<ShareEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public CommonShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.common_share_view, this);


        TextView tv_title = findViewById(R.id.tv_share_title);
        TextView tv_content = findViewById(R.id.tv_share_content);

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter shows the items list, and rows of type ShareBinder.ShareItem are bound by
        // ShareBinder.
        adapter = new MultiTypeAdapter(items);
        adapter.register(ShareBinder.ShareItem.class, new ShareBinder());
        // Grid of five columns, so each row holds up to five share targets.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        recyclerView.setAdapter(adapter);
    }
}
