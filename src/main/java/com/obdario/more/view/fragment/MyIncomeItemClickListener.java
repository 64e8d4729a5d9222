/*
 * Routes taps in a list dialog by menu id and opens the help screen through the owning fragment.
 * Id 1 opens it in withdraw mode "wx" only when the fragment's coin entity reports a "wx" binding;
 * otherwise it hands off to the fragment's not-bound handler. Id 2 opens it with "alipay" and no
 * check. Any other id does nothing.
 */
package com.obdario.more.view.fragment;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.control.util.StringUtil2;
import com.obdario.view.activity.SetHelpActivity;

 class MyIncomeItemClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
     /**
      * The owning fragment. It supplies the coin entity and the context, and it starts every
      * activity launched here.
      */
     final MoreMyIncomeFragment fragment;

     MyIncomeItemClickListener(MoreMyIncomeFragment moreMyIncomeFragment) {
        this.fragment = moreMyIncomeFragment;
    }

    @Override
    public void OnItemClick(View v, ListDialogBinder.ListDialogBean item) {
        Intent intent;
        switch (item.getMenuId()) {
            case 1: {
                // Without the coin entity the binding can't be checked, so the tap does nothing.
                if (fragment.goldCoinJiFenEntity == null) {
                    return;
                }
                // The emptiness check runs before equals, so an empty binding goes to the
                // not-bound handler, as does any value other than "wx".
                if (StringUtil2.isNotEmpty(fragment.goldCoinJiFenEntity.getBound()) && fragment.goldCoinJiFenEntity.getBound().equals("wx")) {
                    intent = new Intent(fragment.getActivity(), SetHelpActivity.class);
                    intent.putExtra("helpName", "income");
                    intent.putExtra("withdraw_type", "wx");
                    fragment.startActivity(intent);
                } else {
                    fragment.handleWxNotBound();
                }
            }
            break;
            // This branch reads no state from the fragment, so it works even before the coin
            // entity has loaded.
            case 2: {
                intent = new Intent(fragment.getActivity(), SetHelpActivity.class);
                intent.putExtra("helpName", "income");
                intent.putExtra("withdraw_type", "alipay");
                fragment.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }
}
