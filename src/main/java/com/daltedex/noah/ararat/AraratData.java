package com.daltedex.noah.ararat;

/**
 * One named data set whose tableName is its SQLite table in AraratDatabase; getJson, update and
 * reset delegate to result and versionManager, which must be set first. The on* hooks are no-ops.
 */
public class AraratData {
    protected String tableName;
    protected DataRequest request;
    protected DataResult result;
    protected DataConf conf;
    protected DataVersionManager versionManager;

    public AraratData(String dataName) {
        tableName = dataName;
    }

    public String getJson(){
        return result.getJson();
    }

    public void update(){
        versionManager.update();
    }

    public void reset(){
        versionManager.reset();
    }

    public DataConf getConf(){
        return conf;
    }

    protected void onPreload(){}
    protected void onLoad(){}
    protected void onSave(){}
    protected void onClear(){}
}
