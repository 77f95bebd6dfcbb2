package com.daltedex.smartinput5.ui.skinappshop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.AttachedPackageInfo;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.SkinInfo;
import com.daltedex.smartinput5.func.SkinManager;

import java.util.ArrayList;
import java.util.List;

/** The store's plain screen, used where the React store cannot run: the skins the user has. */
public class StoreActivity extends Activity {
    private ArrayAdapter<String> skinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FuncManager.init(this);
        setContentView(R.layout.skin_store);
        skinAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.store_skin_list)).setAdapter(skinAdapter);
        refreshSkinList();
    }

    public void refreshSkinList() {
        SkinManager skinManager = FuncManager.getInstance().getSkinManager();
        skinManager.reloadSkins();
        List<String> titles = new ArrayList<String>();
        for (AttachedPackageInfo info : skinManager.getAttachedSkins()) {
            titles.add(((SkinInfo) info).title);
        }
        for (AttachedPackageInfo info : skinManager.getInstalledSkins()) {
            titles.add(((SkinInfo) info).title);
        }
        skinAdapter.clear();
        skinAdapter.addAll(titles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FuncManager.release();
    }
}
