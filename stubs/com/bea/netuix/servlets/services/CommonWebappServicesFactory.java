// Stand-in for the portal framework's web application services: sets and removes the
// javax.servlet.include.* attributes of an included request.
package com.bea.netuix.servlets.services;

import javax.servlet.http.HttpServletRequest;

public class CommonWebappServicesFactory {
	private static final CommonWebappServicesFactory services = new CommonWebappServicesFactory();
	private static final String[] INCLUDE_ATTRS = { "request_uri", "context_path", "servlet_path",
			"path_info", "query_string" };

	public static CommonWebappServicesFactory getCommonServices() {
		return services;
	}

	public void fixupTomcatIncludeRequest(HttpServletRequest request, String contextPath, String path,
			String queryString, String pathInfo) {
		String[] values = { contextPath + path, contextPath, path, pathInfo, queryString };
		for (int i = 0; i < INCLUDE_ATTRS.length; i++)
			request.setAttribute("javax.servlet.include." + INCLUDE_ATTRS[i], values[i]);
	}

	public void cleanupFixedTomcatIncludeRequest(HttpServletRequest request) {
		for (String name : INCLUDE_ATTRS)
			request.removeAttribute("javax.servlet.include." + name);
	}
}
