/*
 * Lists the container runtime options known under the javax.portlet URI with their allowed values;
 * any other URI yields an empty map.
 */
package com.bea.portlet.container.descriptor;

import java.util.*;

public class ContainerRuntimeOptionsUtil {
	private static final Map<String, String[]> OPTIONS = new HashMap<>();

	static {
		String[] b = { "true", "false" };
		OPTIONS.put("javax.portlet.escapeXml", b);
		OPTIONS.put("javax.portlet.renderHeaders", b);
		OPTIONS.put("javax.portlet.servletDefaultSessionScope", new String[] { "APPLICATION_SCOPE", "PORTLET_SCOPE" });
		OPTIONS.put("javax.portlet.actionScopedRequestAttributes", new String[] { "true", "false", "numberOfCachedScopes" });
	}

	public static Map<String, String[]> getDescription(String uri) {
		// The view is read-only, but its value arrays are the shared ones, so callers must not
		// change them.
		return "javax.portlet".equals(uri) ? Collections.unmodifiableMap(OPTIONS) : Collections.emptyMap();
	}
}
