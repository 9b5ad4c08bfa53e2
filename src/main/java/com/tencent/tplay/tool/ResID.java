package com.tencent.tplay.tool;

import android.content.res.Resources;

import java.lang.reflect.Field;

/**
 * Looks resources up by name, so the ids come from whatever package holds them at runtime.
 */
public class ResID {

	/**
	 * Returns 0 when no resource of that name and type exists in packageName.
	 */
	public static int loadIdentifierResource(Resources res, String name, String type, String packageName) {
		return res.getIdentifier(name, type, packageName);
	}

	/**
	 * Declare-styleable arrays are not resources, so the array is read from the field of the same
	 * name in packageName's R.styleable. Returns null when the class or the field is missing.
	 */
	public static int[] getResourceDeclareStyleableIntArray(String packageName, String name) {
		try {
			Class<?> styleable = Class.forName(packageName + ".R$styleable");
			Field field = styleable.getField(name);
			return (int[]) field.get(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
