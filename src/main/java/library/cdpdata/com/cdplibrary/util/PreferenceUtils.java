/*
 * Static wrapper over one SharedPreferences instance that stores and reads values by their runtime
 * type. init must run before any other method, because every call goes through the static sp.
 * Writes go through ApplyHelper, which uses apply when it is available and commit otherwise.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PreferenceUtils {
    /**
     * Shared by all callers and replaced by each init call.
     */
    private static SharedPreferences sp;

    public static void init(SharedPreferences sp) {
        PreferenceUtils.sp = sp;
    }

    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();

        // The value's runtime type picks the setter, and any other type is saved as its toString
        // text. A null value reaches toString and throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        ApplyHelper.apply(editor);
    }

    public static Object get(String key, Object defaultObject) {
        // The default's type chooses the getter, so put("n", 5) followed by get("n", 0) gives 5.
        // get("n", "") throws ClassCastException, because the stored value is an int. A null
        // default, or a default of any other type, returns null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        ApplyHelper.apply(editor);
    }

    public static void clear(Context context) {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        ApplyHelper.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        return sp.getAll();
    }

    private static class ApplyHelper {
        /**
         * Looked up once, when ApplyHelper loads; null if Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class[] clsArgs = {};
                return SharedPreferences.Editor.class.getMethod("apply", clsArgs);
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                // apply queues the write in the background and returns. Any reflection failure
                // falls through to commit, which writes synchronously.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            editor.commit();
        }
    }
}
