/*
 * A panel inflated from view_no_vip that shows a horizontal strip of visitors, two lines of text
 * that each have one highlighted part, and a button. setData copies the visitor list into the list
 * the MultiTypeAdapter was built with. It then adds a trailing entry carrying the total count,
 * notifies the adapter and rebuilds the texts. The button opens the data's buy tag through
 * DeepLinkHandler.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.view.adapter.binder.VisitorMeBinder;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VisitMeNoVip extends FrameLayout implements View.OnClickListener {
    private TextView                             okButton;
    private TextView                             descText;
    private TextView                             tipsText;
    private GetVisitorListAsynacTaskNew.GetVisitorListBean data;
    RecyclerView recyclerView;
    /**
     * This same list instance is given to the adapter, so setData changes it in place rather than
     * replacing it.
     */
    List visitorList = new ArrayList<>();
    private MultiTypeAdapter adapter;

    public VisitMeNoVip(@NonNull Context context) {
        this(context, null);
    }

    public VisitMeNoVip(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitMeNoVip(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_no_vip,this);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);

        descText = findViewById(R.id.tv_desc);
        tipsText = findViewById(R.id.tv_tips);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new VisitMeItemDecoration(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Only VisitorEntity is registered, so items of any other class in visitorList have no
        // binder.
        adapter = new MultiTypeAdapter(visitorList);
        adapter.register(VisitorEntity.class, new VisitorMeBinder());

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_ok){
            // Taps do nothing unless the current data carries a non-blank buy tag.
            if(data != null && CommonUtils.isNotBlank(data.getShow_level_buy_tag())){
                DeepLinkHandler.handleUrl(data.getShow_level_buy_tag(), getContext());
            }

        }
    }

    public void setData(GetVisitorListAsynacTaskNew.GetVisitorListBean data){
        // The field is stored before the null checks, so passing null, or data without a list,
        // clears the button action but leaves the shown list and texts unchanged.
        this.data = data;
        if(data != null && data.getData() != null){
            visitorList.clear();
            visitorList.addAll(data.getData());
            // The extra entry at the end carries only the count text; for example, a total of 12
            // gives "+12".
            VisitorEntity visitorEntity = new VisitorEntity();
            visitorEntity.setVisitorUserCountDesc(AppUtils.newStringBuilder("+").append(data.getTotal()).toString());
            visitorList.add(visitorEntity);
            adapter.notifyDataSetChanged();

            String examName = CommonUtils.emptyIfNull(data.getTotal());
            String text = AppUtils.concatThree("哇，有", examName,"人默默关注我，对我感兴趣！");
            SpannableStringBuilder textSB = new SpannableStringBuilder(text);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.common_c_feca77));
            // The highlight span covers the first occurrence of the count text inside the built
            // sentence.
            int start = text.indexOf(examName);
            textSB.setSpan(fcs, start, start + examName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descText.setText(textSB);

            String examName2 = CommonUtils.emptyIfNull(data.getShow_level_text());
            String text2 = AppUtils.concatThree("开通", examName2,"查看所有访客信息");
            SpannableStringBuilder textSB2 = new SpannableStringBuilder(text2);
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(getResources().getColor(R.color.common_c_feca77));
            // The tip line gets the same highlighting, here for the level name.
            int start2 = text2.indexOf(examName2);
            textSB2.setSpan(fcs2, start2, start2 + examName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(textSB2);

            okButton.setText(CommonUtils.emptyIfNull(data.getBuy_nobility_button_text()));
        }

    }
}
