/*
 * Loads the rose balance and the exchangeable items, and sends exchange requests, each on its own
 * worker thread, then posts the outcome to the main thread for the view. A load counts as good
 * only when HTTP 200 and a zero errno both hold. A good load is stored as the raw body under the
 * cache key plus the user id, and it also becomes the bean that canExchange and its two aliases
 * read. After detach the posted results are dropped.
 */
package com.obdario.presenter;

import android.os.Handler;
import android.os.Looper;

import com.obdario.common.entity.MyRoseDataBean;
import com.obdario.common.entity.MyRoseExchangeBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.ExchangeSuccessBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;

/**
 * 玫瑰（积分）兑换：取回余额与可兑换的项（缓存为 KEY_BUY_ROSE_DATA + 用户 id），
 * 余额不低于某项的价格时可兑换，兑换结果交回页面
 */
public class RosePresenterImpl implements RosePresenter {
	/**
	 * Prefix only; the current user id is appended, so each user keeps a separate cached entry.
	 */
	private static final String CACHE_KEY = "KEY_BUY_ROSE_DATA";

	/**
	 * Both worker threads post through this handler, so every view call runs on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final GsonParser jsonParser = new GsonParser();
	private RoseView view;
	/**
	 * Last good list, from applyCachedBean or a load with errno 0; a failed load leaves it
	 * unchanged.
	 */
	private MyRoseExchangeBean bean;

	public RosePresenterImpl(RoseView view) {
		this.view = view;
		// Hands itself to the view, which is how the view reaches the presenter.
		view.setPresenter(this);
	}

	/** 用缓存的数据（页面先显示缓存时） */
	public void applyCachedBean(MyRoseExchangeBean cached) {
		this.bean = cached;
	}

	/** 取回余额与可兑换的项 */
	public void loadData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpNet.HttpResult result = ApiRequests.getExchangeList();
				// Any other response is never parsed and stays null, which is reported below as
				// errno -1 with null content.
				final MyRoseExchangeBean loaded = result.success && result.code == 200
						? jsonParser.parse(result.body, MyRoseExchangeBean.class) : null;
				if (loaded != null && loaded.getErrno() == 0) {
					// The raw body is cached only after errno 0, so a failed answer never
					// overwrites a good cached entry.
					CacheDatabase.getInstance().putString(CACHE_KEY + UserManager.getInstance().getUserId(), result.body);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The view is null after detach; a result that arrives late is then
						// discarded.
						if (view == null) {
							return;
						}
						if (loaded != null && loaded.getErrno() == 0) {
							bean = loaded;
							view.showMyRoseInfo(loaded);
						} else {
							view.onNetResult(new NetError(loaded != null ? loaded.getErrno() : -1,
									loaded != null ? loaded.getContent() : null));
						}
					}
				});
			}
		}).start();
	}

	public void load() {
		loadData();
	}

	/** 第 position 项能否兑换：余额不低于它的价格 */
	public boolean canExchange(int position) {
		if (bean == null || bean.getData() == null || position < 0 || position >= bean.getData().size()) {
			return false;
		}
		MyRoseDataBean item = bean.getData().get(position);
		// Example: balance "120", price "100" gives 120 >= 100, which is true; a null item gives
		// false.
		return item != null && StringUtils2.parseIntSafe(bean.getJifen()) >= StringUtils2.parseIntSafe(item.getPrice());
	}

	public boolean isExchangeEnabled(int position) {
		return canExchange(position);
	}

	public boolean isSelectable(int position) {
		return canExchange(position);
	}

	/** 兑换编号为 id 的项 */
	public void exchange(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpNet.HttpResult result = ApiRequests.exchangeItem(id, "");
				final ExchangeSuccessBean success = result.success && result.code == 200
						? jsonParser.parse(result.body, ExchangeSuccessBean.class) : null;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (view == null) {
							return;
						}
						if (success != null && success.getErrno() == 0) {
							view.onExchangeSuccess(success);
						} else {
							view.onNetResult(new NetError(success != null ? success.getErrno() : -1,
									success != null ? success.getContent() : null));
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void detach() {
		// The worker threads keep running; their posted callbacks then see a null view and return.
		view = null;
	}
}
