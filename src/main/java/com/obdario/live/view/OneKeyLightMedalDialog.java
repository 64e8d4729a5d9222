package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.seldalia.jinzuan.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Lights a medal of the anchor at one go: the medal's picture and name, its first gift, the total
 * price of all the gifts it needs, and a send button. Sending asks the server to give all of them
 * (the medal id comes as the subtitle); afterwards the balance is loaded again. When the server
 * refuses, the room's balance check runs.
 */
public class OneKeyLightMedalDialog extends DialogFragment {
    private String roomId = "";
    private String iconUrl;
    private String medalId = "";
    private String liveTag = "";
    private String medalName;
    private List<Gift> giftList;
    private ContentFragment contentFragment;
    private String totalPrice;
    private String showName;
    private String prestige;
    private String desc;
    private boolean hideChat;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** The id of the medal to light. */
    public void setSubtitle(String medalId) {
        this.medalId = medalId;
    }

    /** The anchor whose medal is lit. */
    public void setLiveTag(String liveTag) {
        this.liveTag = liveTag;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setGiftList(List<Gift> giftList) {
        this.giftList = giftList;
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    /** The total price of the gifts. */
    public void setRemark(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /** The medal's picture (as setIconUrl). */
    public void setImage(String image) {
        this.iconUrl = image;
    }

    /** The id of the medal to light (as setSubtitle). */
    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    /** The name of the user whose medal is lit. */
    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** The user whose medal is lit (as setLiveTag). */
    public void setToUserId(String toUserId) {
        this.liveTag = toUserId;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /** The total price of the gifts (as setRemark). */
    public void setSumGold(String sumGold) {
        this.totalPrice = sumGold;
    }

    /** Set when the dialog is opened outside a chat (the medal list screen). */
    public void setHideChat(boolean hideChat) {
        this.hideChat = hideChat;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_onegiftlightmedal, container, false);
        ((TextView) root.findViewById(R.id.medal_name)).setText(medalName);
        ((TextView) root.findViewById(R.id.onekey_price)).setText(" " + (totalPrice != null ? totalPrice : ""));
        root.findViewById(R.id.single_price).setVisibility(View.GONE);
        root.findViewById(R.id.number_et).setVisibility(View.GONE);
        root.findViewById(R.id.addbutton).setVisibility(View.GONE);
        root.findViewById(R.id.reducebutton).setVisibility(View.GONE);
        ImageView medalIcon = root.findViewById(R.id.img_medal_icon);
        ImageView giftIcon = root.findViewById(R.id.gift_ico);
        if (iconUrl != null && !iconUrl.isEmpty()) {
            ImageLoader.getInstance().displayImage(iconUrl, medalIcon);
        }
        if (giftList != null && !giftList.isEmpty() && giftList.get(0).getImage() != null) {
            ImageLoader.getInstance().displayImage(giftList.get(0).getImage(), giftIcon);
        }
        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.sendout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightUp();
            }
        });
        return root;
    }

    private void lightUp() {
        new AsyncTask<String, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... params) {
                HttpNet.HttpResult result = ApiRequests.onekeyLitUpMedal(params[0], params[1], params[2]);
                if (result == null || !result.success || result.code != 200 || result.body == null) {
                    return null;
                }
                try {
                    return new JSONObject(result.body);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject answer) {
                if (answer != null && answer.optInt("errno", -1) == 0) {
                    String content = answer.optString("content");
                    if (!content.isEmpty()) {
                        Toast.makeText(ApplicationBase.instance, content, Toast.LENGTH_SHORT).show();
                    }
                    if (contentFragment != null) {
                        contentFragment.requestGoldCoin();
                    }
                } else if (contentFragment != null) {
                    contentFragment.checkBalanceAndRecharge(contentFragment.anchorUid);
                }
                dismiss();
            }
        }.execute(medalId, liveTag, roomId);
    }
}
