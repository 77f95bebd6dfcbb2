package com.daltedex.rnstore;

import com.daltedex.smartinput5.func.FuncManager;

/** The store service's data is extracted and FuncManager holds it: the service must release it. */
class AssetExtractCallback implements FuncManager.IExtractAssetsCallback {
    final StoreService service;

    AssetExtractCallback(StoreService service) {
        this.service = service;
    }

    @Override
    public void onExtractFinished() {
        service.mInitialized = true;
    }
}
