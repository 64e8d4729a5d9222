// Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect): the answer to a sign-in, share or query.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
