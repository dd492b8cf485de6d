package com.qualevex.fgelv.lib;

import java.lang.reflect.Field;

/**
 * Reflection helper.
 */
class ReflectionUtils {

	/**
	 * Sets the (possibly private) field named field, declared by cls, on target to value.
	 */
	static void setField(Class<?> cls, String field, Object target, Object value) {
		try {
			Field declared = cls.getDeclaredField(field);
			declared.setAccessible(true);
			declared.set(target, value);
		} catch (ReflectiveOperationException e) {
			// Any reflective failure, such as a misnamed field, is rethrown unchecked with the
			// cause kept.
			throw new IllegalStateException(e);
		}
	}
}
