/*
 * Reads the signed-in user's stored messages for one chat, turns each into a picture address with
 * imageUrl, and keeps those addresses in urls from oldest to newest. ImagePagerAdapter builds one
 * ImageView per address when the pager asks for a page and hands the address to ImageLoader. The
 * start page is the index the requested message took in urls, so messages without a picture do not
 * count toward it. With no friend id or no signed-in user, the pager gets no pages.
 */
package com.obdario.chat.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures of a chat, full screen, one per page from the oldest to the newest, opened at the
 * picture of the message "msgID" of the chat with "friendId". A picture shows from its local file
 * when that is still there, else from the server; a tap closes the screen.
 */
public class ChatImagePagerActivity extends Activity {

    /**
     * Picture addresses in page order. They are filled only in onCreate, before the adapter is
     * attached, and the adapter reads them for its count and for each page.
     */
    private final List<String> urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String friendId = getIntent().getStringExtra("friendId");
        String msgID = getIntent().getStringExtra("msgID");
        int current = 0;
        if (!StringUtils2.isNullOrEmpty(friendId) && ApplicationBase.getUserInfo() != null) {
            // Copied into a new list so that the in-place reverse below reorders this screen's own
            // list.
            List<ChatMessage> messages = new ArrayList<>(ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getChatMessages(friendId));
            // the dao gives the newest first
            Collections.reverse(messages);
            for (ChatMessage message : messages) {
                String url = imageUrl(message);
                if (url == null) {
                    continue;
                }
                // current takes the index the picture is about to get. For example, if two earlier
                // messages had pictures, current becomes 2. A matching message without a picture
                // was already skipped above, which leaves current at 0.
                if (msgID != null && msgID.equals(message.getMsgID())) {
                    current = urls.size();
                }
                urls.add(url);
            }
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xff000000);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(current);
        setContentView(pager);
    }

    /**
     * Prefers the local file when its path is set and the file still exists, giving a file URI.
     * Otherwise a non-empty body is used as the id for the server address. With neither, null is
     * returned and the message is left out of the pager.
     */
    private static String imageUrl(ChatMessage message) {
        String local = message.getLocalFileName();
        if (!StringUtils2.isNullOrEmpty(local) && new File(local).exists()) {
            return Uri.fromFile(new File(local)).toString();
        }
        if (!StringUtils2.isNullOrEmpty(message.getBody())) {
            return ApiRequests.getMessageUrlById(message.getBody());
        }
        return null;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ChatImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on any page closes the whole screen, not just that page.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Local file URIs and server addresses both come from imageUrl and go to the same
            // loader call.
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the ImageView returned by instantiateItem, which is why
            // isViewFromObject can compare by identity.
            container.removeView((View) object);
        }
    }
}
