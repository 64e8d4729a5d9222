package com.obdario.common.asynctask;

import com.obdario.common.entity.VerifyIntroduceDialogBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

public class VerifyIntroduceAsyncTask extends BaseRequestTask {

	public VerifyIntroduceAsyncTask(ResultCallback callback) {
		super(callback);
	}

	@Override
	protected HttpNet.HttpResult requestResponse() {
		return ApiRequests.introduceVerify();
	}

	/**
	 * A nonzero errno is passed to netError.handle, but the bean is still returned; null
	 * comes back only when parsing yields null.
	 */
	@Override
	protected Object parse(String content) {
		VerifyIntroduceDialogBean result = jsonParser.parseJson(content, VerifyIntroduceDialogBean.class);
		if(result != null && result.getErrno() != 0)
			netError.handle(result);
		return result;
	}
}
