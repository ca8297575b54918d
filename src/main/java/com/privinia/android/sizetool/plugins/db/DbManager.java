/*
 * Maps plain Java objects to SQLite tables by reflection. table() creates a class's table from its
 * instance fields the first time this instance uses that class. values() turns an object into
 * ContentValues for insert and update, and query() rebuilds objects by reading each field's column
 * by name. The database is opened writable once in create() and shared by all calls; an existing
 * table is not altered when a class gains fields, which is left to DbUpgradeListener.
 */
package com.privinia.android.sizetool.plugins.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库操作：每个实体类一张表（表名为类名），列为类中声明的字段
 * （int、float、String），id为主键；表在第一次使用时建立。
 */
public class DbManager {

	private final SQLiteDatabase db;
	private final boolean debug;
	/**
	 * Classes whose CREATE TABLE IF NOT EXISTS has already run on this instance; a table made
	 * elsewhere gets one extra CREATE here, which does nothing.
	 */
	private final Set<Class<?>> checkedTables = new HashSet<>();

	/**
	 * 数据库版本升级时调用
	 */
	public interface DbUpgradeListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private DbManager(SQLiteDatabase db, boolean debug) {
		this.db = db;
		this.debug = debug;
	}

	public static DbManager create(Context context, String dbName, boolean debug) {
		// This uses version 1 and no upgrade listener.
		return create(context, dbName, debug, 1, null);
	}

	/**
	 * @param debug 是否输出SQL日志
	 */
	public static DbManager create(Context context, String dbName, boolean debug,
			int version, final DbUpgradeListener upgradeListener) {
		// onCreate is empty because tables are created on first use by table().
		SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				if (upgradeListener != null) {
					upgradeListener.onUpgrade(db, oldVersion, newVersion);
				}
			}
		};
		// Opens the database immediately on the calling thread; this may run onUpgrade and throws
		// if the file cannot be opened.
		return new DbManager(helper.getWritableDatabase(), debug);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, null, null);
	}

	/**
	 * 无此记录时返回null
	 */
	public <T> T findById(Object id, Class<T> clazz) {
		// The id is bound as text, so 5 becomes "5", and SQLite converts it to match the INTEGER
		// key by column affinity.
		List<T> list = query(clazz, "id=?", new String[]{String.valueOf(id)});
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		// where is passed raw with no bound arguments, so any values must be written into the
		// string itself; a null where returns every row.
		return query(clazz, where, null);
	}

	/**
	 * 插入一条记录；id为0时由数据库生成。失败时抛出SQLException
	 */
	public void save(Object entity) {
		// A zero id is left out of values so SQLite assigns the next rowid; a non-zero id is
		// inserted as given, and a duplicate makes insertOrThrow throw.
		ContentValues values = values(entity);
		log("insert " + table(entity.getClass()) + " " + values);
		db.insertOrThrow(table(entity.getClass()), null, values);
	}

	/**
	 * 按id更新全部字段
	 */
	public void update(Object entity) {
		ContentValues values = values(entity);
		// This needs a non-zero id: values() drops a zero id, which leaves no value to bind for
		// id=?.
		update(entity, values, "id=?", new String[]{values.getAsString("id")});
	}

	/**
	 * where 原样使用
	 */
	public void updateByWhere(Object entity, String where) {
		// Every matching row receives all of the entity's field values, and a zero id leaves the
		// id column untouched.
		update(entity, values(entity), where, null);
	}

	private void update(Object entity, ContentValues values, String where, String[] args) {
		log("update " + table(entity.getClass()) + " " + values + " where " + where);
		// A where that matches no row changes nothing and raises no error.
		db.update(table(entity.getClass()), values, where, args);
	}

	private <T> List<T> query(Class<T> clazz, String where, String[] args) {
		log("select " + table(clazz) + " where " + where);
		List<T> list = new ArrayList<>();
		// Null columns select every column, and each field is found by name, so column order does
		// not matter.
		Cursor cursor = db.query(table(clazz), null, where, args, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// Needs a no-argument constructor; a missing one, or a failed field write, ends
				// the whole query with IllegalArgumentException, and finally still closes the
				// cursor.
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields(clazz)) {
					// A field with no column, for example one added after the table was created,
					// makes getColumnIndexOrThrow throw IllegalArgumentException.
					int i = cursor.getColumnIndexOrThrow(field.getName());
					Class<?> type = field.getType();
					if (type == int.class) {
						field.setInt(entity, cursor.getInt(i));
					} else if (type == float.class) {
						field.setFloat(entity, cursor.getFloat(i));
					} else {
						// Every other field type is set from getString, and a SQL NULL gives null.
						field.set(entity, cursor.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(clazz.getName(), e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 表名；第一次使用该类时建表
	 */
	private String table(Class<?> clazz) {
		String name = clazz.getSimpleName();
		// add returns true only the first time a class is seen, so the CREATE runs once per class
		// per DbManager.
		if (checkedTables.add(clazz)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
					+ " (id INTEGER PRIMARY KEY");
			for (Field field : fields(clazz)) {
				Class<?> type = field.getType();
				// id is already declared as INTEGER PRIMARY KEY, so an id field is skipped; any
				// other field that is neither String nor float, such as int uid, becomes INTEGER.
				if (!field.getName().equals("id")) {
					sql.append(", ").append(field.getName()).append(type == String.class ? " TEXT"
							: type == float.class ? " REAL" : " INTEGER");
				}
			}
			log(sql.append(")").toString());
			db.execSQL(sql.toString());
		}
		return name;
	}

	private ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(entity.getClass())) {
				String key = field.getName();
				Object value = field.get(entity);
				// The cast requires id to be numeric; 0 marks a new row, and dropping it lets
				// SQLite pick the key.
				if (key.equals("id") && ((Number) value).longValue() == 0) {
					continue;
				}
				if (value instanceof Float) {
					values.put(key, (Float) value);
				} else if (value instanceof Integer) {
					values.put(key, (Integer) value);
				} else {
					// Anything that is not Float or Integer is cast to String, and a null value is
					// stored as SQL NULL.
					values.put(key, (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(entity.getClass().getName(), e);
		}
		return values;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<>();
		for (Field field : clazz.getDeclaredFields()) {
			// Static fields, and synthetic fields such as an inner class's outer reference, are
			// not columns.
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				// setAccessible lets private fields be read and written; getDeclaredFields has no
				// guaranteed order, which is why columns are always matched by name.
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private void log(String msg) {
		if (debug) {
			Log.d("DbManager", msg);
		}
	}
}
