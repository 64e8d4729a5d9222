/*
 * Section that shows a grid of live entries, or an empty layout when there are none. The adapter
 * and GridLayoutManager are created on the first non-empty setFocusData and keep the column count
 * and list mode they had at that moment. Set both before that first call. Later updates refill the
 * same backing list in place and notify the adapter. setIsfirstpage also picks the empty layout's
 * background: translucent for mode 0 while translucentEnabled is true, white otherwise.
 */
package com.obdario.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.find.adapter.LiveGridAdapter;
import com.obdario.find.entity.LiveListEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveListFocusView extends LinearLayout {
    private Context context;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private LiveGridAdapter adapter;
    /**
     * The adapter holds this exact list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private List<LiveListEntity> liveList = new ArrayList<>();
    private int isFirstPage;
    private boolean translucentEnabled = true;
    /**
     * Defaults to 0. It must be set to at least 1 before the first data arrives, because
     * GridLayoutManager rejects a span count below 1.
     */
    private int numColumns;

    public LiveListFocusView(Context context) {
        this(context, null);
    }

    public LiveListFocusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveListFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = inflate(context, R.layout.ms_live_header_focus, this);
        emptyLayout = view.findViewById(R.id.layout_empty);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    public void setFocusData(List<LiveListEntity> liveListBeans){

        // On empty input the backing list is not cleared, so the adapter keeps its old items while
        // the grid is hidden.
        if(CommonUtils.isEmpty(liveListBeans)){
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            return;
        }else{
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        liveList.clear();
        liveList.addAll(liveListBeans);
        // The first non-empty data builds the adapter and layout manager. After that, changes to
        // isFirstPage or numColumns do not reach them.
        if(adapter == null){
            adapter = new LiveGridAdapter(liveList);
            adapter.setListMode(isFirstPage);
            recyclerView.setLayoutManager(new GridLayoutManager(context, numColumns));
            recyclerView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    public void setIsfirstpage(int isfirstpage) {
        this.isFirstPage = isfirstpage;
        if(emptyLayout != null && getContext() != null){
            // For example, setIsfirstpage(0) gives a translucent empty background, and any other
            // value, such as 1, gives white.
            if(translucentEnabled && isfirstpage == 0){
                emptyLayout.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            }else{
                emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

}
