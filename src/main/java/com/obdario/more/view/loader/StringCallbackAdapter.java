/*
 * Forwards callback results to DataLoader.handleResult with the owning loader; a null or empty
 * string is dropped and nothing is called.
 */
package com.obdario.more.view.loader;

class StringCallbackAdapter implements DataLoader.Callback {
    final DataLoader loader;

    StringCallbackAdapter(DataLoader loader) {
        this.loader = loader;
    }

    public void onResult(String paramJsonData) {
        if (paramJsonData != null && paramJsonData.length() != 0) {
            DataLoader.handleResult(this.loader, paramJsonData);
        }
    }
}
