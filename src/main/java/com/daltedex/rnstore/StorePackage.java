package com.daltedex.rnstore;

import com.daltedex.rnstore.nativemodule.RCTNativeUtils;
import com.daltedex.rnstore.nativemodule.RCTPublicConstants;
import com.daltedex.rnstore.nativemodule.RCTStoreUserMenu;
import com.daltedex.rnstore.nativemodule.RCTToastModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

/** The store's native modules, handed to its React instance. */
public class StorePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new RCTNativeUtils(reactContext));
        modules.add(new RCTToastModule(reactContext));
        modules.add(new RCTStoreUserMenu(reactContext));
        modules.add(new RCTPublicConstants(reactContext));
        return modules;
    }
}
