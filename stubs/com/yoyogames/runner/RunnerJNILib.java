// Stand-in for the GameMaker runner's native bridge: the engine is not rebuilt. ds maps are kept in
// memory and each async event is queued, with its type and the map's keys and values, for the start
// to show.
package com.yoyogames.runner;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RunnerJNILib {
    /** True once the runner has loaded the game. */
    public static volatile boolean bool_loadLibrary;
    public static Context ms_context;

    private static final Map<Integer, Map<String, Object>> maps = new HashMap<>();
    private static int nextMap;
    private static final List<String> events = new ArrayList<>();
    private static Properties options;

    public static synchronized int jCreateDsMapTs(String[] keys, String[] strings, double[] doubles) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; keys != null && i < keys.length; i++) {
            map.put(keys[i], strings != null && strings[i] != null ? strings[i] : doubles[i]);
        }
        maps.put(nextMap, map);
        return nextMap++;
    }

    public static synchronized void DsMapAddStringTs(int map, String key, String value) {
        maps.get(map).put(key, value);
    }

    public static synchronized void DsMapAddDoubleTs(int map, String key, double value) {
        maps.get(map).put(key, value);
    }

    /** Sends the map to the game as an async event of the given type (66 IAP, 70 social). */
    public static synchronized void CreateAsynEventWithDSMapTs(int map, int type) {
        events.add(type + " " + maps.remove(map));
    }

    /** The events sent since the last call, oldest first. */
    public static synchronized List<String> takeEvents() {
        List<String> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }

    /** An extension option, as the game's settings give it (extension_options.properties). */
    public static synchronized String extOptGetString(String extension, String option) {
        if (options == null) {
            options = new Properties();
            try (InputStream in = RunnerJNILib.class.getResourceAsStream("/extension_options.properties")) {
                if (in != null) {
                    options.load(in);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return options.getProperty(extension + "." + option, "");
    }
}
