package com.obdario.gift.view.fragment;

import com.obdario.nearby.view.fragment.BaseLazyFragment;

public class GiftCommonFragment extends BaseLazyFragment {
}
