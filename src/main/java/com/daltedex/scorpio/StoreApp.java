package com.daltedex.scorpio;

import com.daltedex.scorpio.net.StoreRepository;

/**
 * The store's process-wide state: its repository, the component that hands screens their
 * presenters, and whether the input-method prompt is due on the next feeds screen.
 */
public class StoreApp {
    private static final StoreApp INSTANCE = new StoreApp();

    private final StoreRepository repository = new StoreRepository();
    private final AppComponent appComponent = new AppComponent(repository);
    private boolean needCheckIme = true;

    public static StoreApp getInstance() {
        return INSTANCE;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public StoreRepository getRepository() {
        return repository;
    }

    public boolean needCheckIme() {
        return needCheckIme;
    }

    public void setNeedCheckIme(boolean needCheckIme) {
        this.needCheckIme = needCheckIme;
    }
}
