// Part of the replacement for the platform library com.techcenter.dbcore.dbbase, which is not available here.
package com.techcenter.dbcore.dbbase;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model property <-> column mapping shared by BaseDAO and TableTemplateDAO: a property maps to the
 * column of the same name in upper case (numcontentid <-> NUMCONTENTID).
 */
final class ModelMapping {

	private static final Map<Class<?>, Map<String, PropertyDescriptor>> PROPERTIES = new ConcurrentHashMap<>();

	private ModelMapping() {
	}

	/** The properties with getter and setter of a model class, by upper-case column name. */
	static Map<String, PropertyDescriptor> properties(Class<?> type) {
		return PROPERTIES.computeIfAbsent(type, t -> {
			try {
				Map<String, PropertyDescriptor> map = new LinkedHashMap<>();
				for (PropertyDescriptor pd : Introspector.getBeanInfo(t, Object.class).getPropertyDescriptors()) {
					if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
						map.put(column(pd.getName()), pd);
					}
				}
				return Collections.unmodifiableMap(map);
			} catch (IntrospectionException e) {
				throw new DBRuntimeException("cannot read the properties of " + t.getName(), e);
			}
		});
	}

	static String column(String name) {
		return name.toUpperCase(Locale.ROOT);
	}

	/** Column -> value of every property of the model, in property order; with skipNulls the null ones are left out. */
	static Map<String, Object> values(Object model, boolean skipNulls) {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, PropertyDescriptor> e : properties(model.getClass()).entrySet()) {
			Object value = get(model, e.getValue());
			if (value != null || !skipNulls) {
				values.put(e.getKey(), value);
			}
		}
		return values;
	}

	static Object get(Object model, PropertyDescriptor pd) {
		try {
			return pd.getReadMethod().invoke(model);
		} catch (ReflectiveOperationException e) {
			throw new DBRuntimeException("cannot read property " + pd.getName(), e);
		}
	}

	/** Sets the property to the value converted to the property's type (a null is skipped for a primitive). */
	static void set(Object model, PropertyDescriptor pd, Object value) {
		Object converted = convert(value, pd.getPropertyType());
		if (converted == null && pd.getPropertyType().isPrimitive()) {
			return;
		}
		try {
			pd.getWriteMethod().invoke(model, converted);
		} catch (ReflectiveOperationException e) {
			throw new DBRuntimeException("cannot set property " + pd.getName(), e);
		}
	}

	static String insertSql(String table, Collection<String> columns) {
		StringJoiner names = new StringJoiner(", ", "INSERT INTO " + table + " (", ")");
		StringJoiner marks = new StringJoiner(", ", " VALUES (", ")");
		for (String c : columns) {
			names.add(c);
			marks.add("?");
		}
		return names.toString() + marks;
	}

	/** Binds the values from parameter 1 on; a java.util.Date goes to JDBC as a Timestamp. */
	static void bind(PreparedStatement ps, Collection<?> values) throws SQLException {
		int index = 1;
		for (Object value : values) {
			if (value != null && value.getClass() == Date.class) {
				value = new Timestamp(((Date) value).getTime());
			}
			ps.setObject(index++, value);
		}
	}

	/** One model per row; columns without a property are skipped. */
	static <T> List<T> readAll(ResultSet rs, Class<T> type) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		Map<String, PropertyDescriptor> properties = properties(type);
		PropertyDescriptor[] byColumn = new PropertyDescriptor[md.getColumnCount() + 1];
		for (int i = 1; i < byColumn.length; i++) {
			byColumn[i] = properties.get(column(md.getColumnLabel(i)));
		}
		List<T> result = new ArrayList<>();
		while (rs.next()) {
			T model;
			try {
				model = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new DBRuntimeException("cannot create " + type.getName(), e);
			}
			for (int i = 1; i < byColumn.length; i++) {
				PropertyDescriptor pd = byColumn[i];
				if (pd != null) {
					Object value = Date.class.isAssignableFrom(pd.getPropertyType()) ? rs.getTimestamp(i) : rs.getObject(i);
					set(model, pd, value);
				}
			}
			result.add(model);
		}
		return result;
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null) {
			return null;
		}
		if (type == Date.class && value instanceof Date) {
			return new Date(((Date) value).getTime());
		}
		if (type.isInstance(value)) {
			return value;
		}
		if (type == String.class) {
			return value.toString();
		}
		try {
			Number n = value instanceof Number ? (Number) value : new BigDecimal(value.toString().trim());
			if (type == Long.class || type == long.class) {
				return n.longValue();
			} else if (type == Integer.class || type == int.class) {
				return n.intValue();
			}
		} catch (NumberFormatException e) {
			throw new DBRuntimeException("cannot convert '" + value + "' to " + type.getName(), e);
		}
		throw new DBRuntimeException("cannot convert " + value.getClass().getName() + " to " + type.getName(), null);
	}
}
