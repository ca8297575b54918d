/*
 * Reads the first type argument from the direct subclass's generic superclass; a subclass of a
 * subclass, or a raw subclass, makes the cast to ParameterizedType throw.
 */
package com.privinia.android.sizetool.plugins.json.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 子类写明类型参数，如 class ShoesListToken extends TypeTokenBase<List<LazyShoesBean>>，
 * getType() 即返回 List<LazyShoesBean>
 */
public abstract class TypeTokenBase<T> {

	public Type getType() {
		return ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}
}
