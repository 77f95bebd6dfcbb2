package com.daltedex.ezalter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daltedex.abtest.ABTestMethod;
import com.daltedex.abtest.BalloonExperimentMethod;
import com.daltedex.abtest.BiuTestMethod;
import com.daltedex.abtest.TestAttribute;
import com.daltedex.noah.ararat.AbsAraratAssist;
import com.daltedex.noah.ararat.AraratData;
import com.daltedex.noah.ararat.AraratDatabase;
import com.daltedex.noah.ararat.DataChannel;
import com.daltedex.ezalter.server.ExperimentServer;
import com.daltedex.noah.ararat.DataResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Experiments: test methods, ezalter's experiment store, ararat's JSON rows. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsTest {

    private static Object runTest(ABTestMethod method, Object value) {
        Map<String, Object> results = new HashMap<>();
        for (TestAttribute attribute : method.getTestedAttributes()) {
            results.put(attribute.key, value);
        }
        return method.testMethod(results);
    }

    private static ChangedExpMeta meta(String name, ExpState state, ChangedExpMeta.ChangeType type, String... params) {
        ChangedExpMeta.ExpMeta expMeta = new ChangedExpMeta.ExpMeta();
        expMeta.expName = name;
        expMeta.expAttribute = ChangedExpMeta.ExpAttribute.TRIGGER;
        expMeta.expState = state;
        expMeta.diversionName = "div_" + name;
        for (int i = 0; i < params.length; i += 2) {
            expMeta.params.put(params[i], params[i + 1]);
        }
        return new ChangedExpMeta(expMeta, type);
    }

    private static String rows(SQLiteDatabase db, String sql) {
        StringBuilder out = new StringBuilder();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                out.append(cursor.isNull(i) ? "-" : cursor.getString(i)).append(i + 1 < cursor.getColumnCount() ? "," : ";");
            }
        }
        cursor.close();
        return out.toString();
    }

    @Test
    public void testMethodsAnswerTheirAttributes() {
        assertEquals(false, runTest(BalloonExperimentMethod.show_balloon, false));
        assertEquals(7, runTest(BalloonExperimentMethod.full_time, 7));
        assertEquals(1, runTest(BiuTestMethod.enableDownloadApp, 1));
        assertEquals(true, BalloonExperimentMethod.show_balloon.nonTestMethod());
        assertEquals(0, BiuTestMethod.enableDownloadApp.nonTestMethod());
        assertNull(BiuTestMethod.enableDownloadApp.testMethod(new HashMap<String, Object>()));
    }

    @Test
    public void modificationHandlerWritesChangedExperiments() {
        Context context = RuntimeEnvironment.getApplication();
        DBHelper dbHelper = new DBHelper(context);
        ModificationHandler handler = new ModificationHandler(context, dbHelper);

        HashMap<String, ChangedExpMeta> changes = new HashMap<>();
        changes.put("font", meta("font", ExpState.JOIN_NOT_SYNCED, ChangedExpMeta.ChangeType.NEW, "size", "12"));
        changes.put("color", meta("color", ExpState.NOT_JOINED, ChangedExpMeta.ChangeType.NEW, "hue", "red"));
        java.util.ArrayList<String> diversions = new java.util.ArrayList<>();
        diversions.add("div_font");
        handler.saveTriggerDiversionResult(diversions, changes);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        assertEquals("color,1,0,div_color,-;font,1,1,div_font,",
                rows(db, "SELECT exp_name, exp_attribute, sync_status, diversion_name, join_ts FROM exp_basic_info ORDER BY exp_name")
                        .replaceAll("div_font,\\d+;", "div_font,"));
        assertEquals("div_font;", rows(db, "SELECT * FROM exp_triggered_diversions"));

        changes.clear();
        changes.put("font", meta("font", ExpState.JOIN_AND_SYNCED, ChangedExpMeta.ChangeType.STATE_CHANGE));
        changes.put("color", meta("color", ExpState.NOT_JOINED, ChangedExpMeta.ChangeType.DELETE));
        handler.updateChangedExpMetas(changes);
        assertEquals("font,2;", rows(db, "SELECT exp_name, sync_status FROM exp_basic_info"));

        changes.clear();
        changes.put("font", meta("font", ExpState.JOIN_AND_SYNCED, ChangedExpMeta.ChangeType.PARAM_CHANGE, "weight", "bold"));
        HashMap<String, ChangedDefaultParam> defaults = new HashMap<>();
        defaults.put("theme", new ChangedDefaultParam(ChangedDefaultParam.ChangeType.ADD, "dark"));
        handler.savePrefetchResult(changes, defaults);
        assertEquals("color,hue,red;font,weight,bold;",
                rows(db, "SELECT exp_name, param_name, param_value FROM exp_param_info ORDER BY exp_name"));
        assertEquals("theme,dark;", rows(db, "SELECT * FROM exp_default_param_info"));
        dbHelper.close();
    }

    private static String startAndRead(File file, String experiments, String expected) throws Exception {
        Files.write(file.toPath(), ("{\"experiments\":[" + experiments + "]}").getBytes(StandardCharsets.UTF_8));
        EzAlter.initialize(RuntimeEnvironment.getApplication());
        long end = System.nanoTime() + 30_000_000_000L;
        while (!expected.equals(EzAlter.getParamValue("div_func_bar_ads", "1")) && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        return EzAlter.getParamValue("div_func_bar_ads", "1");
    }

    /** Each app start takes the server's changes: a new experiment, its changed value, its removal. */
    @Test
    public void appStartsSaveTheExperimentServersChanges() throws Exception {
        File file = File.createTempFile("experiments", ".json");
        try (ExperimentServer server = new ExperimentServer(file)) {
            System.setProperty(EzAlter.SERVER_PROPERTY, server.url());
            String bar = "{\"exp_name\":\"bar\",\"diversion\":\"div_bar\",\"params\":{\"div_func_bar_ads\":\"%s\"}}";
            assertEquals("2", startAndRead(file, String.format(bar, "2"), "2"));
            assertEquals("3", startAndRead(file, String.format(bar, "3"), "3"));
            assertEquals("1", startAndRead(file, "", "1"));
        } finally {
            System.clearProperty(EzAlter.SERVER_PROPERTY);
        }
    }

    @Test
    public void araratStoresAndReadsJsonRowsByDataName() {
        DataChannel.getInstance().setAssist(new AbsAraratAssist() {
            @Override
            protected Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            protected String getKey() {
                return "test";
            }
        });
        AraratData data = new AraratData("weather") {
            {
                result = new DataResult(tableName, "{\"default\":1}");
            }
        };
        AraratDatabase database = AraratDatabase.getInstance();
        database.syncTable(data);
        assertEquals("{\"default\":1}", data.getJson());

        database.insertJson("weather", "{\"t\":2}");
        database.insertJson("weather", "{\"t\":3}");
        assertEquals("{\"t\":3}", data.getJson());
        assertEquals(2, database.queryIdByIndex("weather", 2));

        database.deleteBefore("weather", 3);
        assertEquals(3, database.queryLatestId("weather"));
        database.deleteById("weather", 3);
        assertEquals("{\"default\":1}", database.queryLatestJson("weather"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ararat_test", 0).contains("weather"));
        database.clearTable("weather");
        assertFalse(database.queryLatestId("weather") > 0);
    }
}
