/*
 * Lets the user send several of one gift to light a medal. It shows the medal's name and icon, the
 * gift's icon and unit price, and a quantity field kept between 1 and gift.getNum() by the plus
 * and minus buttons and the send check. The total is recomputed as unit price times quantity. On
 * send it checks the stored gold coin balance: when the balance covers the total, it deducts and
 * saves it and hands a Gift and a LiveGift to the ContentFragment; otherwise it asks the fragment
 * to check the balance and recharge. setGift, setContentFragment and the icon, name and price
 * setters must run before the view is created, because onCreateView uses them directly.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.tools.SharePreferenceHelp;

import java.util.Map;

/**
 * 礼物点亮勋章弹窗
 */
public class OneGiftLightMedalDialog extends DialogFragment implements ParamsCallback {

    private ImageView closeButton;
    private DisplayImageOptions imageOptions;
    private String iconUrl;
    private String medalName,price;
    private Gift gift;
    private ContentFragment contentFragment;
    /**
     * Balance parsed from the "goldcoin" preference in onCreateView, 0 when absent, and lowered
     * locally after each send.
     */
    private int goldCoins = 0;
    private TextView medalNameText,totalPriceText,singlePriceText;
    private ImageView medalIcon,giftIcon,addButton,reduceButton;
    private EditText numberEdit;
    private RelativeLayout allBox;
    private Button sendButton;

    public void setIconUrl(String resIconUrl) {
        iconUrl = resIconUrl;
    }
    public void setMedalName(String resName){ medalName = resName;}
    public void setRemark(String resRemark){
    }
    public void setSubtitle( String resSubtitle){
    }
    public void setPrice( String resPrice){
        price = resPrice;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.adDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_onegiftlightmedal, container, false);


        if(!StringUtils2.isNullOrEmpty(PrefsStore.getString("goldcoin",""))){
            goldCoins = Integer.parseInt(PrefsStore.getString("goldcoin",""));
        }

        numberEdit = root.findViewById(R.id.number_et);
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, whether typed or set by code. Example: price "10" and
                // quantity "3" show " 30".
                totalPriceText.setText(" "+(StringUtils2.parseIntSafe(gift.getPrice()) * StringUtils2.parseIntSafe(numberEdit.getText().toString().trim())));
            }
        });
        closeButton = root.findViewById(R.id.close);
        giftIcon = root.findViewById(R.id.gift_ico);
        medalNameText = root.findViewById(R.id.medal_name);
        allBox = root.findViewById(R.id.allbox);
        medalIcon = root.findViewById(R.id.img_medal_icon);
        singlePriceText = root.findViewById(R.id.single_price);
        totalPriceText = root.findViewById(R.id.onekey_price);
        addButton = root.findViewById(R.id.addbutton);
        allBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the outer box hides the soft keyboard opened by the quantity field.
                InputMethodManager imm = (InputMethodManager) ApplicationBase.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one only while the result stays within gift.getNum(). With num "5" and a
                // field of "5", the step to 6 is refused.
                if((StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()) + 1) <= StringUtils2.parseIntSafe(gift.getNum())){
                    numberEdit.setText((StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()) + 1)+"");

                }
            }
        });
        reduceButton = root.findViewById(R.id.reducebutton);
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never goes below 1. From "1" the result 0 fails the check and the field stays
                // unchanged.
                if((StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()) - 1) > 0){
                    numberEdit.setText((StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()) - 1)+"");
                    totalPriceText.setText(" "+(StringUtils2.parseIntSafe(gift.getPrice()) * StringUtils2.parseIntSafe(numberEdit.getText().toString().trim())));
                }
            }
        });
        sendButton = root.findViewById(R.id.sendout_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        medalNameText.setText(medalName);
        // Starts the total from the price given to setPrice. The quantity setText below fires the
        // watcher, which replaces it with unit price times gift.getNum().
        AppUtils.setTextAppend(AppUtils.newStringBuilder(" "), price, totalPriceText);
        singlePriceText.setText(AppUtils.newStringBuilder(" ").append(gift.getPrice()).toString());
        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ImageLoader.getInstance().displayImage(iconUrl, medalIcon, imageOptions);
        ImageLoader.getInstance().displayImage(gift.getImage(), giftIcon, imageOptions);
        // The quantity starts at the largest allowed amount, gift.getNum().
        numberEdit.setText(gift.getNum());
        // Opens the number keypad so the user types digits.
        numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed values are checked here, since only the buttons enforce the bounds while
                // editing.
                if(StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()) < 1){
                    Toast.makeText(ApplicationBase.instance,"礼物数量不能小于1",Toast.LENGTH_SHORT).show();
                    return;
                }else if(StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()) > StringUtils2.parseIntSafe(gift.getNum())){
                    Toast.makeText(ApplicationBase.instance,AppUtils.newStringBuilder("礼物数量不能大于").append(gift.getNum()).toString(),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: 100 coins, price 10 and quantity 3 cost 30, so the gift is sent and a
                // balance of 70 is stored.
                if(goldCoins > 0 && goldCoins >= (Integer.parseInt(gift.getPrice()) * StringUtils2.parseIntSafe(numberEdit.getText().toString().trim()))){
                    //金币足够时赠送礼物
                    int giftAmount = StringUtils2.isNullOrEmpty(numberEdit.getText().toString().trim()) ? 1 : StringUtils2.parseIntSafe(numberEdit.getText().toString().trim());
                    goldCoins -= Integer.parseInt(gift.getPrice()) * giftAmount;
                    // The new balance goes both to the preference read in onCreateView and to the
                    // cached user info.
                    PrefsStore.saveString("goldcoin", AppUtils.newStringBuilder("").append(goldCoins).toString());
                    ApplicationBase.getUserInfo().setGold(AppUtils.newStringBuilder("").append(goldCoins).toString());
                    contentFragment.giftCount = AppUtils.concatIntString(giftAmount, "");
                    contentFragment.totalMultiGiftNum = giftAmount;
                    contentFragment.anchorMode = true;
                    gift.setDesc(contentFragment.roomInfo.getNickname());
                    contentFragment.sendGift(gift);
                    // A separate LiveGift carries the sender, receiver, count and visuals for the
                    // on-screen animation. The receiver id comes from getLiveTag and the name from
                    // the fragment's nickname text.
                    LiveGift liveGift = new LiveGift();
                    liveGift.setId(gift.getId());
                    liveGift.setPrice(gift.getPrice());
                    liveGift.setImage(gift.getImage());
                    liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
                    liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                    liveGift.setGiftCount(""+giftAmount);
                    liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                    liveGift.setName(gift.getName());
                    liveGift.setMulti(gift.getMulti());
                    liveGift.setAnim_type(gift.getAnim_type());
                    liveGift.setGiftNum("" + giftAmount);
                    liveGift.setGiftReceiverId(contentFragment.getLiveTag());
                    liveGift.setGiftReceiver(contentFragment.nicknameText.getText().toString());
                    contentFragment.sendGiftAnimation(liveGift);
                    // requestGoldCoin is called after the local deduction, then the dialog closes.
                    contentFragment.requestGoldCoin();
                    dismiss();
                } else {
                    // Not enough coins: the fragment handles recharging for anchorUid, and the
                    // dialog closes in this case too.
                    contentFragment.checkBalanceAndRecharge(contentFragment.anchorUid);
                    dismiss();
                }
            }
        });
        return root;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    @Override
    public void onResult(int status, Map<String, Object> result) {

    }
}
