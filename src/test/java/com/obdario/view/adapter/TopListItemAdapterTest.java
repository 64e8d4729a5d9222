/*
 * Checks TopListItemAdapter with CountBean rows that Gson parses from server-style JSON: the item
 * count, and that binding the first row fills its value, description and hidden-text views. A null
 * list and an empty list must both give zero rows.
 */
package com.obdario.view.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.CountBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TopListItemAdapterTest {

    @Test
    public void aServerCountRowIsShownInItsCell() {
        // The second object has no invisiableText or icon field, so only the first, complete row
        // is bound and checked.
        List<CountBean> items = new Gson().fromJson(
                "[{\"value\":\"128\",\"desc\":\"累计邀请\",\"invisiableText\":\"***\",\"icon\":\"\"},"
                        + "{\"value\":\"6.5\",\"desc\":\"今日收益\"}]",
                new TypeToken<List<CountBean>>() { }.getType());
        TopListItemAdapter adapter = new TopListItemAdapter(RuntimeEnvironment.getApplication(), items);
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // createHolder gets a bare FrameLayout as parent; no RecyclerView is needed to inflate and
        // bind a row.
        TopListItemAdapter.TopListItemViewHolder holder = adapter.createHolder(parent);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("128", ((TextView) holder.itemView.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("累计邀请", ((TextView) holder.itemView.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("***", ((TextView) holder.itemView.findViewById(R.id.invisible_tv)).getText().toString());
    }

    @Test
    public void aNullListHasNoRows() {
        // A null list must give a count of 0 rather than throw.
        assertEquals(0, new TopListItemAdapter(RuntimeEnvironment.getApplication(), null).getItemCount());
        assertEquals(0, new TopListItemAdapter(RuntimeEnvironment.getApplication(), Arrays.asList()).getItemCount());
    }
}
