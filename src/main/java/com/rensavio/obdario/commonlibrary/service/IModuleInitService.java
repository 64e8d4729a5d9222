package com.rensavio.obdario.commonlibrary.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A module's service that the router hands out by its path; the router calls init(Context) when
 * it first creates it.
 */
public interface IModuleInitService extends IProvider {
}
