/*
 * Lazily created singleton holding engine options in a map seeded with debug defaults. Values may
 * be any object. getStringOption converts them with toString, and getDebugNoCache is true only
 * when that string is "1". releaseInstance empties the map and drops the singleton, so the next
 * getInstance starts again from the defaults.
 */
package org.egret.egretframeworknative.engine;

import android.util.Log;

import java.util.HashMap;

/**
 * 该类提供一些可供配置的引擎配置。
 *
 * 其具体配置项为：
 *
 * debug. 调试配置项，仅用于调试使用
 *
 */
public class OptionLab {
    private static final String TAG = "OptionLab";

    /**
     * 禁用缓存选项。默认为 1。
     * 1 关闭资源缓存
     * 0 启动资源缓存
     */
    public static final String DEBUG_NO_CACHE = "debug.no_cache";

    /**
     * Debug参数，显示虚拟机日志
     * 1 启动
     * 0 关闭
     */
    public static final String DEBUG_VM_SHOW_LOG = "debug.vm_show_log";

    /**
     * Debug参数，虚拟机内存限制
     */
    public static final String DEBUG_MAX_VM_MEMORY = "debug.max_vm_memory";

    /**
     * Debug参数，显存内存限制
     */
    public static final String DEBUG_MAX_GPU_MEMORY = "debug.max_gpu_memory";


    /**
     * Raw map of string keys to arbitrary values; setOptions replaces it wholesale, which drops
     * the defaults unless the new map carries them.
     */
    private HashMap options = new HashMap();

    private static OptionLab instance = null;

    private OptionLab() {
        options.put(DEBUG_NO_CACHE , "1");
        // 是否开启日志显示
        options.put(DEBUG_VM_SHOW_LOG , "1");
        // 虚拟机内存控制
        options.put(DEBUG_MAX_VM_MEMORY , "0");
        // 显存内存控制
        options.put(DEBUG_MAX_GPU_MEMORY , "0");
    }

    public static OptionLab getInstance() {
        if (instance == null) {
            instance = new OptionLab();
        }
        return instance;
    }

    /**
     * If setOptions installed a caller's map, clear empties that caller's map too.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.options.clear();
            instance = null;
        }
    }

    /**
     * set an option by key.
     */
    public void setOption(String key , Object value) {
        options.put(key , value);
    }

    /**
     * set option map.
     */
    public void setOptions(HashMap options) {
        // Stores the caller's map by reference, so later changes on either side are shared.
        // Passing null here makes later lookups throw NullPointerException.
        this.options = options;
    }

    /**
     * get an option by key.
     */
    public Object getOption(String key) {
        // A missing key and a key mapped to null both yield null.
        if (options.containsKey(key)) {
            return options.get(key);
        }
        return null;
    }

    public String getStringOption(String key) {
        Log.d(TAG , "getStringOption: " + key);
        Object o = getOption(key);
        return (o != null) ? o.toString() : null;
    }

    /**
     * no_cache debug param.
     */
    public boolean getDebugNoCache() {
        // Compares strings, so an Integer 1 set through setOption also counts: its toString is
        // "1".
        return "1".equals(getStringOption(DEBUG_NO_CACHE));
    }
}
