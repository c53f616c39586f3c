/*
 * Holds a server reply of code, message and raw JSON data, with checks of the code against the
 * success and redirect values and a text form of the data.
 */
package cn.solrania.mobileshop.base;

import com.google.gson.JsonElement;

/**
 * 接口返回数据: {"code":"success|redirect|其它错误码","message":"提示信息","data":{...}}
 */
public class ApiResponse {
    public static final String CODE_SUCCESS = "success";
    public static final String CODE_REDIRECT = "redirect";

    private String code;
    private String message;
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * data 的JSON文本 (字符串值时为其内容, 无data时为"")
     */
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        // A primitive returns its plain value, so the JSON string "abc" gives abc without quotes;
        // objects and arrays return their JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public String getStringData() {
        return getData();
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(code);
    }

    /**
     * 登录失效, 需重新登录
     */
    public boolean isRedirect() {
        return CODE_REDIRECT.equals(code);
    }
}
