/*
 * Thin static wrappers that forward to t, a and c. The first method returns a string read through
 * t, or null after calling a.驶 when that string is empty, and the other overloads pass their
 * arguments on to c.
 */
package com.vivo.unionsdk.d;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.t;

import java.util.HashMap;

public class d {
    /**
     * TextUtils.isEmpty is true for both null and "", so the caller never receives an empty
     * string: either a non-empty value or null.
     */
    public static String 始(Context context, String key) {
        String result = t.驶(context).始();
        if (TextUtils.isEmpty(result)) {
            a.驶(context, key);
            result = null;
        }
        return result;
    }

    public static void 驶(Context context) {
        c.驶(context);
    }

    public static void 驶(Context context, String key) {}

    public static void 驶(HashMap params, Context context, int code, String name, String value) {
        驶(params, context, code, name, value, true);
    }

    /**
     * c.驶(context) runs before the parameter call on every path, and the five-argument overload
     * reaches it with flag fixed to true.
     */
    public static void 驶(HashMap params, Context context, int code, String name, String value, boolean flag) {
        c.驶(context);
        c.驶(params, context, code, name, value, flag);
    }
}
