// Stand-in for the maker's local store (mdl): SQLite on ApplicationCache.context, schema from assets/schema.sql,
// entities mapped by name (table = snake_case of the class name, column = snake_case of the field).
package com.galmetra.android.mdl.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galmetra.android.mc.storage.ApplicationCache;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MDL extends SQLiteOpenHelper {
    private static MDL mdl;
    private final Context context;
    private final Map<String, Set<String>> columns = new java.util.concurrent.ConcurrentHashMap<>();

    private MDL(Context context) {
        super(context, "mdl.db", null, 1);
        this.context = context;
    }

    /** The store of the current application context. */
    public static synchronized MDL getMDL() {
        if (mdl == null || mdl.context != ApplicationCache.context) {
            mdl = new MDL(ApplicationCache.context);
        }
        return mdl;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("schema.sql")) {
            String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "");
            for (String statement : sql.split(";")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("assets/schema.sql unreadable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts or replaces one entity, or each entity of a List. */
    public void saveOrReplace(Object entity) {
        write(entity instanceof List ? (List<?>) entity : java.util.Collections.singletonList(entity),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insert(List<?> entities) {
        write(entities, SQLiteDatabase.CONFLICT_NONE);
    }

    private void write(List<?> entities, int conflict) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object e : entities) {
                String table = snake(e.getClass().getSimpleName());
                db.insertWithOnConflict(table, null, values(db, table, e), conflict);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void execSql(String sql, String[] args) {
        if (args == null) getWritableDatabase().execSQL(sql);
        else getWritableDatabase().execSQL(sql, args);
    }

    /** The first row as an entity, or null. */
    public <T> T getEntitie(String sql, String[] args, Class<T> cls) {
        List<T> list = getEntities(sql, args, cls);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> getEntities(String sql, String[] args, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) list.add(read(c, cls));
        }
        return list;
    }

    /** The first column of the first row, or null when there is none. */
    public Integer getCount(String sql, String[] args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : null;
        }
    }

    private ContentValues values(SQLiteDatabase db, String table, Object e) {
        Set<String> cols = columns.get(table);
        if (cols == null) {
            cols = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) cols.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
            columns.put(table, cols);
        }
        ContentValues cv = new ContentValues();
        for (Field f : fields(e.getClass())) {
            String col = snake(f.getName());
            if (!cols.contains(col)) continue;
            Object v;
            try {
                v = f.get(e);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
            if (v == null) cv.putNull(col);
            else if (v instanceof String) cv.put(col, (String) v);
            else if (v instanceof Integer || v instanceof Long || v instanceof Short) cv.put(col, ((Number) v).longValue());
            else if (v instanceof Double || v instanceof Float) cv.put(col, ((Number) v).doubleValue());
            else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
            else if (v instanceof Date) cv.put(col, ((Date) v).getTime());
            else if (v instanceof Enum) cv.put(col, ((Enum<?>) v).name());
        }
        return cv;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T read(Cursor c, Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            T o = ctor.newInstance();
            Map<String, Field> byColumn = new HashMap<>();
            for (Field f : fields(cls)) byColumn.putIfAbsent(snake(f.getName()), f);
            for (int i = 0; i < c.getColumnCount(); i++) {
                Field f = byColumn.get(c.getColumnName(i).toLowerCase());
                if (f == null || c.isNull(i)) continue;
                Class<?> t = f.getType();
                Object v;
                if (t == String.class) v = c.getString(i);
                else if (t == Integer.class || t == int.class) v = c.getInt(i);
                else if (t == Long.class || t == long.class) v = c.getLong(i);
                else if (t == Short.class || t == short.class) v = c.getShort(i);
                else if (t == Double.class || t == double.class) v = c.getDouble(i);
                else if (t == Float.class || t == float.class) v = c.getFloat(i);
                else if (t == Boolean.class || t == boolean.class) v = c.getInt(i) != 0;
                else if (t == Date.class) v = new Date(c.getLong(i));
                else if (t.isEnum()) v = Enum.valueOf((Class) t, c.getString(i));
                else continue;
                f.set(o, v);
            }
            return o;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot map a row to " + cls.getName(), e);
        }
    }

    /** Instance fields of cls and its superclasses. */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** appSquareOrder -> app_square_order, MobileApp -> mobile_app. */
    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
