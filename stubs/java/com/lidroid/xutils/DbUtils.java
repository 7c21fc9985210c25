// Stand-in for xUtils 2 (not served by any registry): keeps beans in Android's SQLite, one table per class,
// one column per field (primitives, their boxes, String, enums); the int or long field "id" is the key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	private static final String ID = "id";
	/** Open databases by file path. */
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return create(context, "xUtils.db");
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		DbUtils dbUtils = INSTANCES.get(path);
		if (dbUtils == null || !dbUtils.database.isOpen()) {
			dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(path, dbUtils);
		}
		return dbUtils;
	}

	/** Inserts the bean as a new row and sets its id to the row's. */
	public synchronized void save(Object entity) throws DbException {
		try {
			long rowId = database.insertOrThrow(table(entity.getClass()), null, values(entity));
			// Unlike xUtils 2, whose save leaves the bean's id unset and only saveBindingId binds
			// it, this stub sets the id on every save.
			Field id = idField(entity.getClass());
			if (id.getType() == int.class || id.getType() == Integer.class) {
				id.set(entity, (int) rowId);
			} else {
				id.set(entity, rowId);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public boolean saveBindingId(Object entity) throws DbException {
		save(entity);
		// Always true here, since a failed insert throws DbException from save; xUtils 2 returns
		// false when it gets no new row id.
		return true;
	}

	/** Updates the row of the bean's id, or inserts the bean when there is none. */
	public synchronized void saveOrUpdate(Object entity) throws DbException {
		try {
			Object id = idField(entity.getClass()).get(entity);
			if (id == null || ((Number) id).longValue() == 0 || update(entity) == 0) {
				save(entity);
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Returns the number of rows changed. */
	public synchronized int update(Object entity) throws DbException {
		try {
			return database.update(table(entity.getClass()), values(entity), ID + "=?",
					new String[] { String.valueOf(idField(entity.getClass()).get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void delete(Object entity) throws DbException {
		try {
			database.delete(table(entity.getClass()), ID + "=?",
					new String[] { String.valueOf(idField(entity.getClass()).get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(List<?> entities) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				delete(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/** All the rows of the class's table, in the order they were saved. */
	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		List<T> result = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = database.query(table(entityType), null, null, null, null, null, ID);
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				result.add(entity);
			}
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/** The table name, creating the table on first use. */
	private String table(Class<?> entityType) throws DbException {
		String name = entityType.getName().replace('.', '_');
		if (!tables.contains(entityType)) {
			idField(entityType);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
					.append("\" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(entityType)) {
				if (!ID.equals(field.getName())) {
					sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
				}
			}
			database.execSQL(sql.append(")").toString());
			tables.add(entityType);
		}
		return name;
	}

	private static Field idField(Class<?> entityType) throws DbException {
		for (Field field : columns(entityType)) {
			Class<?> type = field.getType();
			// Only a field named id counts here; xUtils 2 also takes a field marked with its Id
			// annotation or one named _id.
			if (ID.equals(field.getName()) && (type == int.class || type == Integer.class
					|| type == long.class || type == Long.class)) {
				return field;
			}
		}
		throw new DbException(entityType.getName() + " has no int or long field \"id\"");
	}

	/** The stored fields of the class and its superclasses: not static, not transient, of a column type. */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> type = entityType; type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
						&& !field.isSynthetic() && sqlType(field.getType()) != null) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class || type.isEnum()) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class
				|| type == Byte.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		return null;
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			String name = field.getName();
			Object value = field.get(entity);
			if (ID.equals(name) && (value == null || ((Number) value).longValue() == 0)) {
				continue; // the database gives the id
			}
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Boolean) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (value instanceof Float || value instanceof Double) {
				values.put(name, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(name, ((Number) value).longValue());
			} else if (value instanceof Enum) {
				values.put(name, ((Enum<?>) value).name());
			} else {
				values.put(name, (String) value);
			}
		}
		return values;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type.isEnum()) {
			return Enum.valueOf((Class) type, cursor.getString(index));
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getLong(index) != 0;
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		}
		if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getDouble(index);
	}
}
