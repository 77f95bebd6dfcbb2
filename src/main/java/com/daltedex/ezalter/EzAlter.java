package com.daltedex.ezalter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The experiment client's start and its reads. At the app's start it asks the experiment server
 * (the system property ezalter.server names it) for the changes to the experiments it holds
 * (GET /ezalter/prefetch?exps=name,...), which ModificationHandler saves in ezalter.db; a
 * parameter's value is read from the experiments saved there.
 */
public class EzAlter {
    public static final String SERVER_PROPERTY = "ezalter.server";
    private static DBHelper sDbHelper;

    public static synchronized void initialize(Context context) {
        final DBHelper dbHelper = new DBHelper(context.getApplicationContext());
        final ModificationHandler handler = new ModificationHandler(context.getApplicationContext(), dbHelper);
        sDbHelper = dbHelper;
        final String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    prefetch(server, dbHelper, handler);
                }
            }, "ezalter-prefetch").start();
        }
    }

    private static void prefetch(String server, DBHelper dbHelper, ModificationHandler handler) {
        ArrayList<String> held = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT exp_name FROM exp_basic_info", null)) {
            while (cursor.moveToNext()) {
                held.add(cursor.getString(0));
            }
        }
        HashMap<String, ChangedExpMeta> changes = new HashMap<>();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server
                + "/ezalter/prefetch?exps=" + URLEncoder.encode(TextUtils.join(",", held), "UTF-8")).build()).execute()) {
            JSONArray exps = new JSONObject(response.body().string()).getJSONArray("exps");
            for (int i = 0; i < exps.length(); i++) {
                JSONObject exp = exps.getJSONObject(i);
                ChangedExpMeta.ExpMeta meta = new ChangedExpMeta.ExpMeta();
                meta.expName = exp.getString("exp_name");
                meta.expAttribute = ChangedExpMeta.ExpAttribute.PREFETCH;
                meta.expState = ExpState.NOT_JOINED;
                meta.diversionName = exp.optString("diversion");
                JSONObject params = exp.has("params") ? exp.getJSONObject("params") : new JSONObject();
                for (Iterator<String> names = params.keys(); names.hasNext(); ) {
                    String name = names.next();
                    meta.params.put(name, params.getString(name));
                }
                changes.put(meta.expName, new ChangedExpMeta(meta, ChangedExpMeta.ChangeType.valueOf(exp.getString("change"))));
            }
        } catch (Exception e) {
            TLog.printStackTrace(e);
            return;
        }
        handler.savePrefetchResult(changes, new HashMap<String, ChangedDefaultParam>());
    }

    /** The saved value of the parameter in the experiments held, or def. */
    public static synchronized String getParamValue(String name, String def) {
        if (sDbHelper == null) {
            return def;
        }
        try (Cursor cursor = sDbHelper.getReadableDatabase().rawQuery("SELECT p.param_value FROM exp_param_info p"
                + " JOIN exp_basic_info b ON p.exp_name = b.exp_name WHERE p.param_name = ?", new String[]{name})) {
            return cursor.moveToFirst() ? cursor.getString(0) : def;
        }
    }
}
