// Stand-in for Firestore's DocumentReference, and the database behind it: documents by path, in memory for the process.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.model.ResourcePath;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DocumentReference {
    static final TreeMap<String, Map<String, Object>> DB = new TreeMap<>();
    static final Map<String, List<Consumer<DocumentSnapshot>>> LISTENERS = new HashMap<>();
    private final ResourcePath path;

    DocumentReference(ResourcePath path) { this.path = path; }

    public static DocumentReference forPath(ResourcePath path, FirebaseFirestore firestore) { return new DocumentReference(path); }

    public String getId() { return path.getLastSegment(); }
    public String getPath() { return path.canonicalString(); }

    String path() { return getPath(); }

    public CollectionReference collection(String collection) { return new CollectionReference(path() + "/" + collection); }

    /** A raw Task (of DocumentSnapshot), so raw listeners fit it in Kotlin too. */
    public Task get(Source source) { return Tasks.forResult(snap(path())); }

    /** Replaces the document, or with SetOptions.merge() merges into it (maps field by field). */
    public Task<Void> set(Object data, SetOptions options) {
        return write(cur -> {
            Map<String, Object> doc = options.merge && cur != null ? cur : new LinkedHashMap<>();
            merge(doc, (Map<String, Object>) enc(data));
            return doc;
        });
    }
    public Task<Void> set(Object data) { return set(data, SetOptions.OVERWRITE); }

    /** update(field, value, field2, value2, ...); a field may be a dotted path into maps. */
    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(field, value);
        // With an odd count the last field is dropped silently here, while Firestore throws
        // IllegalArgumentException.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) m.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(m);
    }

    /** Takes any map of field paths, as the app hands it string maps too. */
    public Task<Void> update(Map<String, ?> fields) {
        return write(cur -> {
            if (cur == null) throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path());
            fields.forEach((k, v) -> put(cur, k, v));
            return cur;
        });
    }

    public Task<Void> delete() { return write(cur -> null); }

    /** Calls the listener now and after every change of this document. */
    public ListenerRegistration addSnapshotListener(Executor executor, MetadataChanges changes, EventListener<DocumentSnapshot> listener) {
        Consumer<DocumentSnapshot> c = s -> executor.execute(() -> listener.onEvent(s, null));
        synchronized (DB) { LISTENERS.computeIfAbsent(path(), k -> new ArrayList<>()).add(c); }
        c.accept(snap(path()));
        return () -> { synchronized (DB) { LISTENERS.get(path()).remove(c); } };
    }

    interface Op { Map<String, Object> apply(Map<String, Object> current) throws Exception; }

    Task<Void> write(Op op) {
        String p = path();
        List<Consumer<DocumentSnapshot>> ls;
        try {
            synchronized (DB) {
                Map<String, Object> doc = op.apply((Map<String, Object>) copy(DB.get(p)));
                if (doc == null) DB.remove(p); else DB.put(p, doc);
                ls = new ArrayList<>(LISTENERS.getOrDefault(p, List.of()));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        DocumentSnapshot s = snap(p);
        ls.forEach(c -> c.accept(s));
        return Tasks.forResult(null);
    }

    static DocumentSnapshot snap(String p) {
        synchronized (DB) { return new DocumentSnapshot(ResourcePath.fromString(p), (Map<String, Object>) copy(DB.get(p))); }
    }

    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<String, Object>) v).forEach((k, x) -> m.put(k, copy(x)));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) v) l.add(copy(x));
            return l;
        }
        return v;
    }

    static Object get(Map<String, Object> doc, String path) {
        Object v = doc;
        for (String s : path.split("\\.")) v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        return v;
    }

    static void put(Map<String, Object> doc, String path, Object v) {
        String[] p = path.split("\\.");
        for (int i = 0; i < p.length - 1; i++) {
            Object n = doc.get(p[i]);
            if (!(n instanceof Map)) doc.put(p[i], n = new LinkedHashMap<String, Object>());
            doc = (Map<String, Object>) n;
        }
        String last = p[p.length - 1];
        doc.put(last, resolve(doc.get(last), enc(v)));
    }

    static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey()), v = e.getValue();
            if (!(v instanceof Map)) into.put(e.getKey(), resolve(old, v));
            else {
                if (!(old instanceof Map)) into.put(e.getKey(), old = new LinkedHashMap<String, Object>());
                merge((Map<String, Object>) old, (Map<String, Object>) v);
            }
        }
    }

    static Object resolve(Object old, Object v) {
        // Only arrayUnion is applied here, and any other FieldValue is stored as the object
        // itself, while Firestore carries out delete, increment, arrayRemove and serverTimestamp.
        if (!(v instanceof FieldValue.ArrayUnionFieldValue)) return v;
        List<Object> l = old instanceof List ? (List<Object>) old : new ArrayList<>();
        for (Object x : ((FieldValue.ArrayUnionFieldValue) v).elements) if (!l.contains(enc(x))) l.add(enc(x));
        return l;
    }

    /** Turns a value into what the database stores: maps, lists, String, Boolean, Long, Double; objects by public fields and getters. */
    static Object enc(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double || v instanceof FieldValue) return v;
        if (v instanceof Float) return ((Float) v).doubleValue();
        // Any other Number, such as a Short or a BigDecimal, is cut to a long here, while
        // Firestore's mapper rejects those types.
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<?>) v) l.add(enc(x));
            return l;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (v instanceof Map) {
            ((Map<?, ?>) v).forEach((k, x) -> m.put(String.valueOf(k), enc(x)));
            return m;
        }
        // Arrays, Dates, Timestamps, GeoPoints and DocumentReferences fall through to reflection
        // here and become maps, while Firestore stores the last four natively and throws for
        // arrays.
        try {
            for (Field f : v.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers())) m.put(f.getName(), enc(f.get(v)));
            for (Method g : v.getClass().getMethods()) {
                String n = g.getName();
                int i = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
                if (i > 0 && n.length() > i && g.getParameterCount() == 0 && !Modifier.isStatic(g.getModifiers()) && g.getDeclaringClass() != Object.class)
                    m.put(Character.toLowerCase(n.charAt(i)) + n.substring(i + 1), enc(g.invoke(v)));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return m;
    }
}
