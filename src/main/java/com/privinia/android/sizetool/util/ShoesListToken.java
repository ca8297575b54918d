/*
 * Captures the generic type List<LazyShoesBean> so DataManager can decode stored JSON into that
 * list type.
 */
package com.privinia.android.sizetool.util;

import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.plugins.json.reflect.TypeTokenBase;

import java.util.List;

class ShoesListToken extends TypeTokenBase<List<LazyShoesBean>> {
	
}
