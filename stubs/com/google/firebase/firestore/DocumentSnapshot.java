// Stand-in for Firestore's DocumentSnapshot: one document's id and data as read, mapped onto the app's classes on request.
package com.google.firebase.firestore;

import com.google.firebase.firestore.model.ResourcePath;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DocumentSnapshot {
    private final ResourcePath path;
    /** The stored fields; null when the document does not exist. */
    private final Map<String, Object> data;

    DocumentSnapshot(ResourcePath path, Map<String, Object> data) { this.path = path; this.data = data; }

    public String getId() { return path.getLastSegment(); }

    public boolean exists() { return data != null; }

    public Map<String, Object> getData() { return (Map<String, Object>) DocumentReference.copy(data); }

    public Object get(String field) { return data == null ? null : DocumentReference.copy(DocumentReference.get(data, field)); }

    public <T> T toObject(Class<T> type) {
        try {
            return data == null ? null : (T) dec(data, type);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map " + path.canonicalString() + " onto " + type.getName(), e);
        }
    }

    /** Maps a stored value onto a type: numbers converted, lists and maps element by element, objects through setters or public fields. */
    static Object dec(Object v, Type t) throws ReflectiveOperationException {
        Class<?> k = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : t instanceof Class ? (Class<?>) t : Object.class;
        Type[] args = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments() : null;
        if (v instanceof Number) {
            Number n = (Number) v;
            // Numbers are narrowed by a plain cast, so 2.7 stored into an int gives 2, unlike
            // Firestore, which fails to map a fractional number onto an integer type.
            if (k == int.class || k == Integer.class) return n.intValue();
            if (k == long.class || k == Long.class) return n.longValue();
            if (k == double.class || k == Double.class) return n.doubleValue();
            if (k == float.class || k == Float.class) return n.floatValue();
        }
        if (v instanceof String && k.isEnum()) return Enum.valueOf((Class) k, (String) v);
        if (v instanceof List && args != null) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) v) l.add(dec(x, args[0]));
            return l;
        }
        if (!(v instanceof Map) || k.isInstance(v)) {
            if (!(v instanceof Map) || args == null) return v;
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), dec(e.getValue(), args[1]));
            return m;
        }
        Constructor<?> ctor = k.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object o = ctor.newInstance();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
            // Setters and public fields are matched by the stored key alone, so Firestore's
            // PropertyName and Exclude annotations have no effect here, unlike in Firestore's own
            // mapping.
            String n = e.getKey(), setter = "set" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
            Method m = null;
            for (Method x : k.getMethods()) if (x.getName().equals(setter) && x.getParameterCount() == 1) m = x;
            if (m != null) {
                Object x = dec(e.getValue(), m.getGenericParameterTypes()[0]);
                if (x != null || !m.getParameterTypes()[0].isPrimitive()) m.invoke(o, x);
                continue;
            }
            try {
                Field f = k.getField(n);
                Object x = dec(e.getValue(), f.getGenericType());
                if (!Modifier.isStatic(f.getModifiers()) && (x != null || !f.getType().isPrimitive())) f.set(o, x);
            } catch (NoSuchFieldException ignored) {
                // Like Firestore, a stored field the class lacks is left out.
            }
        }
        return o;
    }
}
