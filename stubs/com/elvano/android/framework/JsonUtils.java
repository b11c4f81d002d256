// Stand-in for the maker's com.elvano.android.framework library (not available): fastjson-1-like JSON entry points.
// Parsing goes through Android's own org.json tokenizer; nested values become fw JSONObject/JSONArray; writing is done here.
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONException;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.android.framework.json.annotation.JSONField;

import org.json.JSONTokener;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** null for null/blank text or the text "null"; malformed or non-object text throws the unchecked JSONException. */
    public static JSONObject parseObject(String text) {
        Object v = parse(text);
        if (v == null || v instanceof JSONObject) {
            return (JSONObject) v;
        }
        throw new JSONException("not a JSON object: " + text);
    }

    /** Maps the JSON onto clazz: JSONObject/Map/List types, boxed scalars, String, or a bean (setters or fields, @JSONField names). */
    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Class<T> clazz) {
        Object v = parse(text);
        return v == null ? null : (T) toJava(v, clazz);
    }

    public static <T> T parseObject(byte[] utf8, Class<T> clazz) {
        return utf8 == null ? null : parseObject(new String(utf8, StandardCharsets.UTF_8), clazz);
    }

    public static JSONArray parseArray(String text) {
        Object v = parse(text);
        if (v == null || v instanceof JSONArray) {
            return (JSONArray) v;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    /** JSON text of a value or bean (getters, @JSONField name/serialize, transient skipped, null members left out). */
    public static String toJSONString(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    // ---------------------------------------------------------------- parsing

    private static Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object v = tokener.nextValue();
            if (tokener.nextClean() != 0) {
                throw new JSONException("unexpected text after the JSON value: " + text);
            }
            return fromOrgJson(v);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    private static Object fromOrgJson(Object v) {
        if (v instanceof org.json.JSONObject) {
            org.json.JSONObject o = (org.json.JSONObject) v;
            JSONObject r = new JSONObject();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                r.put(k, fromOrgJson(o.opt(k)));
            }
            return r;
        }
        if (v instanceof org.json.JSONArray) {
            org.json.JSONArray a = (org.json.JSONArray) v;
            JSONArray r = new JSONArray();
            for (int i = 0; i < a.length(); i++) {
                r.add(fromOrgJson(a.opt(i)));
            }
            return r;
        }
        return v == org.json.JSONObject.NULL ? null : v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toJava(Object v, Type type) {
        Class<?> c = rawClass(type);
        if (v == null || c == Object.class) {
            return v;
        }
        if (c == String.class) {
            return v instanceof String ? v : (v instanceof Map || v instanceof List) ? toJSONString(v) : v.toString();
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class || c == Character.class) {
            return toScalar(v, c);
        }
        if (v instanceof String) {
            v = parse((String) v); // fastjson also accepts a JSON text where an object/array is expected; "" -> null
            if (v == null) {
                return null;
            }
        }
        if (Collection.class.isAssignableFrom(c) && v instanceof List) {
            Collection r = c.isInterface() || Modifier.isAbstract(c.getModifiers())
                    ? (Set.class.isAssignableFrom(c) ? new LinkedHashSet() : new ArrayList()) : (Collection) newInstance(c);
            for (Object e : (List<?>) v) {
                r.add(toJava(e, typeArg(type, 0)));
            }
            return r;
        }
        if (Map.class.isAssignableFrom(c) && v instanceof Map) {
            Map r = c.isInterface() || Modifier.isAbstract(c.getModifiers()) ? new JSONObject() : (Map) newInstance(c);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                r.put(e.getKey(), toJava(e.getValue(), typeArg(type, 1)));
            }
            return r;
        }
        if (v instanceof JSONObject && !c.isInterface() && !c.isArray() && !Collection.class.isAssignableFrom(c)
                && !Map.class.isAssignableFrom(c)) {
            return toBean((JSONObject) v, c);
        }
        throw new JSONException("can not map " + v.getClass().getSimpleName() + " onto " + type);
    }

    private static Object toScalar(Object v, Class<?> c) {
        String s = v.toString().trim();
        if (v instanceof String && (s.isEmpty() || "null".equals(s))) {
            return null;
        }
        if (c == boolean.class || c == Boolean.class) {
            return v instanceof Number ? ((Number) v).intValue() != 0 : "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        if (c == char.class || c == Character.class) {
            return s.isEmpty() ? null : s.charAt(0);
        }
        try {
            Number n = v instanceof Number ? (Number) v
                    : v instanceof Boolean ? Integer.valueOf((Boolean) v ? 1 : 0) : new BigDecimal(s);
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == byte.class || c == Byte.class) return n.byteValue();
            return c == BigDecimal.class ? new BigDecimal(n.toString()) : n;
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast \"" + s + "\" to " + c.getSimpleName(), e);
        }
    }

    private static Object toBean(JSONObject o, Class<?> c) {
        Object bean = newInstance(c);
        Map<String, AccessibleObject> props = properties(c);
        for (Map.Entry<String, Object> e : o.entrySet()) {
            AccessibleObject p = props.get(e.getKey());
            if (p == null) {
                p = props.get("~" + smart(e.getKey()));
            }
            if (p == null) {
                continue;
            }
            Type t = p instanceof Method ? ((Method) p).getGenericParameterTypes()[0] : ((Field) p).getGenericType();
            Object val = toJava(e.getValue(), t);
            if (val == null && rawClass(t).isPrimitive()) {
                continue;
            }
            try {
                p.setAccessible(true);
                if (p instanceof Method) {
                    ((Method) p).invoke(bean, val);
                } else {
                    ((Field) p).set(bean, val);
                }
            } catch (Exception ex) {
                throw new JSONException("can not set " + c.getSimpleName() + "." + e.getKey(), ex);
            }
        }
        return bean;
    }

    /** JSON key -> field or setter; "~"+smart(key) entries allow camelCase/snake_case/case-insensitive matching. */
    private static Map<String, AccessibleObject> properties(Class<?> c) {
        Map<String, AccessibleObject> m = new HashMap<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !Modifier.isFinal(mod)) {
                    String key = key(f.getAnnotation(JSONField.class), f.getName());
                    m.putIfAbsent(key, f);
                    m.putIfAbsent("~" + smart(key), f);
                }
            }
        }
        for (Method mt : c.getMethods()) {
            String n = mt.getName();
            if (n.length() > 3 && n.startsWith("set") && mt.getParameterTypes().length == 1
                    && !Modifier.isStatic(mt.getModifiers())) {
                String prop = decapitalize(n.substring(3));
                Field f = field(c, prop);
                if (f != null && Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                JSONField a = mt.getAnnotation(JSONField.class);
                String key = key(a != null ? a : f != null ? f.getAnnotation(JSONField.class) : null, prop);
                m.put(key, mt);
                m.put("~" + smart(key), mt);
            }
        }
        return m;
    }

    private static String key(JSONField a, String prop) {
        return a != null && !a.name().isEmpty() ? a.name() : prop;
    }

    private static String smart(String key) {
        return key.replace("_", "").replace("-", "").toLowerCase();
    }

    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getName().equals(name)) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new JSONException("can not create " + c.getName() + " (no usable no-arg constructor)", e);
        }
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return rawClass(((ParameterizedType) t).getRawType());
        if (t instanceof TypeVariable) return rawClass(((TypeVariable<?>) t).getBounds()[0]);
        if (t instanceof WildcardType) return rawClass(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArg(Type t, int i) {
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[i] : Object.class;
    }

    // ---------------------------------------------------------------- writing

    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof String || v instanceof Character) {
            quote(sb, v.toString());
        } else if (v instanceof Enum) {
            quote(sb, ((Enum<?>) v).name());
        } else if (v instanceof Number || v instanceof Boolean) {
            boolean bad = (v instanceof Double && (((Double) v).isNaN() || ((Double) v).isInfinite()))
                    || (v instanceof Float && (((Float) v).isNaN() || ((Float) v).isInfinite()));
            sb.append(bad ? "null" : v.toString());
        } else if (v instanceof org.json.JSONObject || v instanceof org.json.JSONArray) {
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() == null) {
                    continue; // fastjson leaves null members out
                }
                sb.append(first ? "" : ",");
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Iterable || v.getClass().isArray()) {
            sb.append('[');
            if (v instanceof Iterable) {
                int i = 0;
                for (Object e : (Iterable<?>) v) {
                    sb.append(i++ > 0 ? "," : "");
                    write(sb, e);
                }
            } else {
                for (int i = 0; i < Array.getLength(v); i++) {
                    sb.append(i > 0 ? "," : "");
                    write(sb, Array.get(v, i));
                }
            }
            sb.append(']');
        } else {
            write(sb, beanToMap(v));
        }
    }

    /** Getter-based (getX/isX) like fastjson, plus public fields; keys sorted like fastjson's default. */
    private static Map<String, Object> beanToMap(Object bean) {
        Class<?> c = bean.getClass();
        Map<String, Object> out = new TreeMap<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            Class<?> r = m.getReturnType();
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || r == void.class
                    || n.equals("getClass")) {
                continue;
            }
            String prop = n.startsWith("get") && n.length() > 3 ? n.substring(3)
                    : n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class) ? n.substring(2) : null;
            if (prop == null) {
                continue;
            }
            prop = decapitalize(prop);
            Field f = field(c, prop);
            JSONField a = m.getAnnotation(JSONField.class);
            if (a == null && f != null) {
                a = f.getAnnotation(JSONField.class);
            }
            if ((f != null && Modifier.isTransient(f.getModifiers())) || (a != null && !a.serialize())) {
                continue;
            }
            try {
                m.setAccessible(true);
                out.put(key(a, prop), m.invoke(bean));
            } catch (Exception e) {
                throw new JSONException("can not read " + c.getSimpleName() + "." + n + "()", e);
            }
        }
        for (Field f : c.getFields()) {
            int mod = f.getModifiers();
            JSONField a = f.getAnnotation(JSONField.class);
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && (a == null || a.serialize())) {
                try {
                    out.putIfAbsent(key(a, f.getName()), f.get(bean));
                } catch (IllegalAccessException e) {
                    throw new JSONException("can not read " + c.getSimpleName() + "." + f.getName(), e);
                }
            }
        }
        return out;
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        sb.append('"');
    }
}
