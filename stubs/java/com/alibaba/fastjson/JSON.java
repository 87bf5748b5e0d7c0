/*
 * Parsing goes through Gson and beans bind by name alone, so fastjson's @JSONField names, orders
 * and formats and its parser and serializer features have no effect here.
 */
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for fastjson's entry point, handing the parsing and writing on to Gson. Beans fill the
 * way fastjson fills them: each key goes to the public setter of that property (so a setter taking
 * an int code or a text can convert it), else to a public field, else to a field of that name whose
 * class has no setter for it at all. Keys match property names exactly first, then ignoring case,
 * '_' and '-', then without an "is" prefix. Beans are written from their public getters and fields.
 */
public abstract class JSON {
    static final Gson GSON = new Gson();

    JSON() {
    }

    /** The Gson tree this object stands for. */
    abstract JsonElement tree();

    @Override
    public String toString() {
        return GSON.toJson(tree());
    }

    public static JSONObject parseObject(String text) {
        final JsonElement element = parse(text);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return new JSONObject(element.getAsJsonObject());
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(String text, Class<T> clazz) {
        final JsonElement element = parse(text);
        return element == null ? null : (T) convert(element, clazz);
    }

    public static String toJSONString(Object object) {
        return GSON.toJson(toTree(object, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>())));
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        // Malformed text throws Gson's JsonSyntaxException here, whereas fastjson throws its own
        // JSONException.
        return JsonParser.parseString(text);
    }

    private static Object convert(JsonElement element, Type type) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        final Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return plain(element);
        }
        if (element.isJsonPrimitive() && !isValueType(raw)) {
            // a text holding JSON, as fastjson accepts it for objects and lists
            element = parse(element.getAsString());
            if (element == null || element.isJsonNull()) {
                return null;
            }
        }
        if (raw == JSONObject.class) {
            return new JSONObject(element.getAsJsonObject());
        }
        if (raw == JSONArray.class) {
            return new JSONArray(element.getAsJsonArray());
        }
        if (raw == String.class) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            final String text = element.getAsString().trim();
            return text.isEmpty() ? null : ("true".equalsIgnoreCase(text) || "1".equals(text));
        }
        if (raw == char.class || raw == Character.class) {
            final String text = element.getAsString();
            return text.isEmpty() ? null : text.charAt(0);
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw)) {
            return element.getAsString().trim().isEmpty() ? null : GSON.fromJson(element, raw);
        }
        if (raw == Date.class) {
            return new Date(element.getAsLong());
        }
        if (raw.isEnum()) {
            return enumConstant(raw, element.getAsJsonPrimitive());
        }
        if (raw.isArray()) {
            final Type component = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            final JsonArray items = element.getAsJsonArray();
            final Object array = Array.newInstance(raw.getComponentType(), items.size());
            for (int i = 0; i < items.size(); i++) {
                final Object item = convert(items.get(i), component);
                if (item != null) {
                    Array.set(array, i, item);
                }
            }
            return array;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            @SuppressWarnings("unchecked")
            final Collection<Object> collection = isAbstract(raw)
                    ? (Set.class.isAssignableFrom(raw) ? new LinkedHashSet<Object>() : new ArrayList<Object>())
                    : (Collection<Object>) newInstance(raw);
            for (JsonElement item : element.getAsJsonArray()) {
                collection.add(convert(item, typeArgument(type, 0)));
            }
            return collection;
        }
        if (Map.class.isAssignableFrom(raw)) {
            @SuppressWarnings("unchecked")
            final Map<String, Object> map = isAbstract(raw)
                    ? new LinkedHashMap<String, Object>() : (Map<String, Object>) newInstance(raw);
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), convert(entry.getValue(), typeArgument(type, 1)));
            }
            return map;
        }
        return bind(element.getAsJsonObject(), raw);
    }

    private static Object bind(JsonObject object, Class<?> type) {
        final Object bean = newInstance(type);
        final Map<String, java.util.List<Method>> setters = new LinkedHashMap<>();
        for (Method method : type.getMethods()) {
            if (isSetter(method)) {
                final String property = property(method.getName(), 3);
                if (!setters.containsKey(property)) {
                    setters.put(property, new ArrayList<Method>());
                }
                setters.get(property).add(method);
            }
        }
        final Set<String> anySetter = new LinkedHashSet<>();
        final Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (isSetter(method)) {
                    anySetter.add(property(method.getName(), 3));
                }
            }
            for (Field field : c.getDeclaredFields()) {
                final int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !Modifier.isTransient(modifiers)
                        && !field.isSynthetic() && !fields.containsKey(field.getName())) {
                    fields.put(field.getName(), field);
                }
            }
        }
        try {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                final JsonElement value = entry.getValue();
                final String setterName = match(setters.keySet(), entry.getKey());
                if (setterName != null) {
                    final Method setter = pick(setters.get(setterName), value);
                    final Object converted = convert(value, setter.getGenericParameterTypes()[0]);
                    if (converted != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.setAccessible(true);
                        setter.invoke(bean, converted);
                    }
                    continue;
                }
                final String fieldName = match(fields.keySet(), entry.getKey());
                if (fieldName == null) {
                    continue;
                }
                final Field field = fields.get(fieldName);
                if (Modifier.isPublic(field.getModifiers()) || !anySetter.contains(property(fieldName, 0))) {
                    final Object converted = convert(value, field.getGenericType());
                    if (converted != null || !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(bean, converted);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot fill " + type.getName(), e);
        }
        return bean;
    }

    private static boolean isSetter(Method method) {
        return method.getName().startsWith("set") && method.getName().length() > 3
                && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers());
    }

    /** With more than one setter of a name, a text goes to the one taking String, anything else to another. */
    private static Method pick(java.util.List<Method> candidates, JsonElement value) {
        final boolean text = value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
        for (Method method : candidates) {
            if ((method.getParameterTypes()[0] == String.class) == text) {
                return method;
            }
        }
        return candidates.get(0);
    }

    private static String match(Set<String> names, String key) {
        if (names.contains(key)) {
            return key;
        }
        final String wanted = normalize(key);
        for (String name : names) {
            if (normalize(name).equals(wanted)) {
                return name;
            }
        }
        if (key.length() > 2 && key.startsWith("is")) {
            return match(names, key.substring(2));
        }
        return null;
    }

    private static String normalize(String name) {
        return name.replace("_", "").replace("-", "").toLowerCase(java.util.Locale.ROOT);
    }

    /** The bean property of an accessor name after its prefix, e.g. setUserId gives userId. */
    private static String property(String name, int prefix) {
        final String rest = name.substring(prefix);
        return rest.isEmpty() ? rest : Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Object enumConstant(Class<?> type, JsonPrimitive value) {
        final Object[] constants = type.getEnumConstants();
        if (value.isNumber()) {
            final int ordinal = value.getAsInt();
            return ordinal >= 0 && ordinal < constants.length ? constants[ordinal] : null;
        }
        for (Object constant : constants) {
            if (((Enum<?>) constant).name().equals(value.getAsString())) {
                return constant;
            }
        }
        return null;
    }

    /** What fastjson gives for an untyped value: JSONObject, JSONArray, text, number or boolean. */
    static Object plain(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return new JSONObject(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return new JSONArray(element.getAsJsonArray());
        }
        final JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        final String number = primitive.getAsString();
        if (number.contains(".") || number.contains("e") || number.contains("E")) {
            return primitive.getAsBigDecimal();
        }
        final java.math.BigInteger value = primitive.getAsBigInteger();
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        return value.bitLength() < 64 ? (Object) value.longValue() : value;
    }

    private static boolean isValueType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class || type == Character.class
                || Number.class.isAssignableFrom(type) || type.isEnum() || type == Date.class;
    }

    private static boolean isAbstract(Class<?> type) {
        return type.isInterface() || Modifier.isAbstract(type.getModifiers());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            final Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    /** No-argument constructor (an inner class gets a null outer instance), else an empty allocation as Gson makes. */
    private static Object newInstance(Class<?> type) {
        try {
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                final Class<?>[] parameters = constructor.getParameterTypes();
                if (parameters.length == 0 || (parameters.length == 1 && type.isMemberClass()
                        && !Modifier.isStatic(type.getModifiers()) && parameters[0] == type.getEnclosingClass())) {
                    constructor.setAccessible(true);
                    return parameters.length == 0 ? constructor.newInstance() : constructor.newInstance((Object) null);
                }
            }
            final Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            final Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private static JsonElement toTree(Object value, Set<Object> path) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JSON) {
            return ((JSON) value).tree();
        }
        if (value instanceof CharSequence || value instanceof Character) {
            return new JsonPrimitive(value.toString());
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Enum) {
            return new JsonPrimitive(((Enum<?>) value).name());
        }
        if (value instanceof Date) {
            return new JsonPrimitive(((Date) value).getTime());
        }
        // fastjson by default writes a repeated reference as a "$ref" object. Here a reference
        // back into an object still being written is dropped from a map or bean, or becomes null
        // in an array. An object met twice, but not inside itself, is written in full each time.
        if (!path.add(value)) {
            // a reference back to an object being written is left out
            return JsonNull.INSTANCE;
        }
        try {
            if (value instanceof Map) {
                final JsonObject object = new JsonObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putIfPresent(object, String.valueOf(entry.getKey()), toTree(entry.getValue(), path));
                }
                return object;
            }
            if (value instanceof Iterable || value.getClass().isArray()) {
                final JsonArray array = new JsonArray();
                if (value instanceof Iterable) {
                    for (Object item : (Iterable<?>) value) {
                        array.add(toTree(item, path));
                    }
                } else {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        array.add(toTree(Array.get(value, i), path));
                    }
                }
                return array;
            }
            final Map<String, JsonElement> properties = new TreeMap<>();
            for (Method method : value.getClass().getMethods()) {
                final String name = method.getName();
                final boolean getter = name.startsWith("get") && name.length() > 3 && !name.equals("getClass");
                final boolean is = name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class);
                if ((getter || is) && method.getParameterTypes().length == 0 && !Modifier.isStatic(method.getModifiers())
                        && method.getReturnType() != void.class) {
                    method.setAccessible(true);
                    properties.put(property(name, getter ? 3 : 2), toTree(method.invoke(value), path));
                }
            }
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !properties.containsKey(field.getName())) {
                    properties.put(field.getName(), toTree(field.get(value), path));
                }
            }
            final JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : properties.entrySet()) {
                putIfPresent(object, entry.getKey(), entry.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot write " + value.getClass().getName(), e);
        } finally {
            path.remove(value);
        }
    }

    private static void putIfPresent(JsonObject object, String name, JsonElement value) {
        if (!value.isJsonNull()) {
            object.add(name, value);
        }
    }
}
