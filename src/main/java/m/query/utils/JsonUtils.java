package m.query.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import m.query.manager.MQGenericityManager;

/**
 * <h2>JSON 工具</h2>
 * Objects go through plain Gson (transient fields are skipped); parse(String) gives an org.json
 * object.
 */
public class JsonUtils {

    private static JsonUtils jsonUtils;

    Gson gson = new Gson();

    private JsonUtils() {
    }

    public static synchronized JsonUtils instance() {
        if (jsonUtils == null)
            jsonUtils = new JsonUtils();

        return jsonUtils;
    }

    /**
     * 解析为 JSONObject, 为 null 或不是 JSON 对象时返回 null
     */
    public JSONObject parse(String json) {
        if (json == null)
            return null;

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 解析为对象
     */
    public <T> T parse(Class<T> clazz, String json) {
        return gson.fromJson(json, clazz);
    }

    /**
     * 解析 JSON 数组为列表
     */
    public <T> List<T> parseList(Class<T> clazz, String json) {
        return gson.fromJson(json, MQGenericityManager.instance(List.class).getType(clazz));
    }

    /**
     * 转为 JSON 字符串
     */
    public String stringify(Object object) {
        return gson.toJson(object);
    }
}
