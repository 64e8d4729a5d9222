package com.obdario.family.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.family.entity.FamilyMember;

import java.util.List;

/**
 * Members of a family's member list (the chat room member page): avatar and nickname; while a
 * search is shown, the searched text in the nickname is marked in the accent colour.
 */
public class MemberUserListAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {

    private final String familyId;
    private String searchKey;

    public MemberUserListAdapter(@Nullable List<FamilyMember> data, String familyId) {
        super(R.layout.item_family_member, data);
        this.familyId = familyId;
    }

    /**
     * The text searched for; blank marks nothing.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FamilyMember item) {
        ImageView avatar = helper.getView(R.id.iv_avatar);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), avatar, RensaVioImageLoader.placeholderRes);

        String nickname = item.getNickname() == null ? "" : item.getNickname();
        SpannableString text = new SpannableString(nickname);
        if (!TextUtils.isEmpty(searchKey)) {
            int start = nickname.indexOf(searchKey);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorAccent)),
                        start, start + searchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.tv_nickname, text);
        helper.setGone(R.id.tv_dedicate, false);
    }
}
