// Stand-in for the Cocos2d-x engine's Cocos2dxLuaJavaBridge (native in the engine, which is not
// rebuilt here): Lua function references are ints; it keeps each string handed to a function and
// each function's retain count, so the host's part (Lua, or a test playing it) can read them.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    /** Every call, in order, as "handler:value". */
    public static final List<String> calls = new ArrayList<>();
    /** Retain count of each Lua function reference still held by Java. */
    public static final Map<Integer, Integer> retained = new HashMap<>();

    /**
     * Runs no Lua and always returns 0; the engine's native method calls the function and returns
     * its result.
     */
    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        calls.add(luaFunctionId + ":" + value);
        return 0;
    }

    public static synchronized int retainLuaFunction(int luaFunctionId) {
        int count = retained.getOrDefault(luaFunctionId, 0) + 1;
        retained.put(luaFunctionId, count);
        return count;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        int count = retained.getOrDefault(luaFunctionId, 0) - 1;
        if (count <= 0) {
            retained.remove(luaFunctionId);
            return 0;
        }
        retained.put(luaFunctionId, count);
        return count;
    }
}
