/*
 * Checks RingDialogBinder outside any list: a ring info reply is parsed with Gson, its first
 * show_list line is bound into a holder the binder creates, and the holder's two text views are
 * read back.
 */
package com.obdario.ring.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.obdario.ring.entity.RingInfoDataBean;
import com.obdario.ring.entity.ShowListBean;
import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ring page lists the lines of the ring's show_list (as the ring info answer sends them) with
 * RingDialogBinder: a label followed by "：" and its HTML text shown as styled text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RingDialogBinderTest {

    @Test
    public void bindsAShowListLineOfTheRingAnswer() {
        // The first line's content holds a <b> tag; the bound text must drop the markup and keep
        // 520 钻.
        String body = "{\"errno\":0,\"data\":{\"rid\":\"7\",\"name\":\"Ring\",\"show_list\":["
                + "{\"title\":\"价格\",\"content\":\"<b>520</b> 钻\"},{\"title\":\"来源\",\"content\":\"商城\"}]}}";
        RingInfoDataBean answer = new Gson().fromJson(body, RingInfoDataBean.class);
        ShowListBean line = answer.getData().getShow_list().get(0);

        RingDialogBinder binder = new RingDialogBinder();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A bare FrameLayout serves as the parent, so the row can be inflated without a
        // RecyclerView.
        RecyclerView.ViewHolder holder = binder.onCreateViewHolder(
                LayoutInflater.from(parent.getContext()), parent);
        binder.onBindViewHolder(holder, line);

        assertEquals(2, answer.getData().getShow_list().size());
        // The title gets a full-width colon appended: 价格 becomes 价格：.
        assertEquals("价格：", ((TextView) holder.itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("520 钻", ((TextView) holder.itemView.findViewById(R.id.content_tv)).getText().toString());
    }
}
