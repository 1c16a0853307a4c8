/*
 * Contract choice for spot series; getTypeFromString matches near, next or far ignoring case, and
 * maps null, blank or other text to UNKNOWN.
 */
package pro.app.chartdata;

import org.apache.commons.lang3.StringUtils;

public enum SpotPxDataType {
	UNKNOWN,
	NEAR,
	NEXT,
	FAR;
	public static final SpotPxDataType getTypeFromString(String spotPxDataType) {
		if (StringUtils.isBlank(spotPxDataType)) return UNKNOWN;
		if (spotPxDataType.equalsIgnoreCase("near")) return NEAR;
		if (spotPxDataType.equalsIgnoreCase("next")) return NEXT;
		if (spotPxDataType.equalsIgnoreCase("far"))  return FAR;
		else return UNKNOWN;
	}
}
