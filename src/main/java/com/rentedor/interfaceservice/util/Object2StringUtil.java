/*
 * Renders any object's fields by reflection as a one-line string in commons-lang's short-prefix
 * style.
 */
package com.rentedor.interfaceservice.util;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class Object2StringUtil 
{
	public static String object2String(Object object) 
	{
		return new ReflectionToStringBuilder(object,ToStringStyle.SHORT_PREFIX_STYLE).toString();
	}
}
