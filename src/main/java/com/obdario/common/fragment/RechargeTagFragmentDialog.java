package com.obdario.common.fragment;

/**
 * The recharge dialog in its tag form: the same prices, pay modes and payment flow as
 * {@link RechargeFragmentDialog}, whose views and state its RechargeTag* listeners use.
 */
public class RechargeTagFragmentDialog extends RechargeFragmentDialog {
}
