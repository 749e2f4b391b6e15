/*
 * Persists arbitrary objects as Base64 text of their Java serialization in one private
 * SharedPreferences file named by SHAREDPREFERENCES_KEY. Writing null deletes the key. Reading a
 * missing, blank or unreadable entry returns null, so null also means "not stored". Every method
 * catches its own exceptions; propExist then reports false, and the other methods print the
 * exception.
 */
package m.query.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import m.query.main.MQUtility;

/**
 * <Br> 功能概要：属性管理
 */
public class MQPropManager {
    private MQPropManager(Context context) {
        this.context = context;
    }

    public static MQPropManager create(Context context) {
        return new MQPropManager(context);
    }

    private static final String SHAREDPREFERENCES_KEY = "SHAREDPREFERENCES_KEY";

    Context context;

    /**
     * @param key   Key
     * @param clazz Class
     * @return T
     */
    public <T> T prop(String key, Class<T> clazz) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KEY, Context.MODE_PRIVATE);
            // A missing key reads as an empty string, which the blank check turns into null.
            String value = sharedPreferences.getString(key, "");
            if (MQUtility.instance().str().isNotBlank(value)) {
                byte[] mapBytes = MQUtility.instance().base64().decode(value.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(mapBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // The cast is unchecked, so a stored type that differs from T fails at the
                // caller's assignment, not here.
                return (T) ois.readObject();
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    public void prop(String key, Object val) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A value that cannot be serialized makes writeObject throw; the exception is printed
            // and nothing is committed.
            if (val != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(val);
                editor.putString(key, MQUtility.instance().base64().encodeStr(baos.toByteArray()));
            } else {
                editor.remove(key);
            }
            // commit writes synchronously and returns once the file has been saved.
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean propExist(String key) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KEY, Context.MODE_PRIVATE);
            // A key that is present but blank counts as absent. The else branch returns
            // contains(key) only when the key is missing, so it is always false.
            if (sharedPreferences.contains(key)) {
                String value = sharedPreferences.getString(key, "");
                return MQUtility.instance().str().isNotBlank(value);
            } else {
                return sharedPreferences.contains(key);
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public void propRemove(String key) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREDPREFERENCES_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
