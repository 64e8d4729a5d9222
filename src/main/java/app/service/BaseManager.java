package app.service;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.entity.AppLogResult;

/**
 * Hears how an upload of app log entries by the module service ended, and notes it in the debug
 * log.
 */
public class BaseManager implements AsyncTaskCallback<AppLogResult> {

    private static final String TAG = "ObdarioModuleServiceImple";

    /** service: the module service whose log entries were sent. */
    public BaseManager(ObdarioModuleServiceImpl service) {
    }

    @Override
    public void doAfterAscTaskSuccess(AppLogResult result) {
        Logger.debug(TAG, "app log uploaded");
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        Logger.debug(TAG, "app log upload failed: " + (error == null ? "" : error.getMessage()));
    }
}
