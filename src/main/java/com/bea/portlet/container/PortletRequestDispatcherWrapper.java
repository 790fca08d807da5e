package com.bea.portlet.container;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.*;
import java.util.stream.Stream;

import javax.portlet.*;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The portlet request as the dispatched servlet sees it: the portlet objects as javax.portlet.*
 * attributes, and the dispatcher's query string parameters ahead of the request's own.
 */
class PortletRequestDispatcherWrapper extends HttpServletRequestWrapper {
	private static final String[] ADDED_ATTRS = { "javax.portlet.request", "javax.portlet.response",
			"javax.portlet.config", PortletRequestDispatcherImpl.IS_NAMED_DISPATCHER_REQ_ATTR };

	private final Map<String, String[]> parameters = new LinkedHashMap<String, String[]>();

	PortletRequestDispatcherWrapper(PortletRequest request, PortletResponse response, String path,
			String queryString, boolean forward, boolean named) throws UnsupportedEncodingException {
		super(WrapperUtil.getBasePortletRequest(request).httpRequest);
		setAttribute("javax.portlet.request", request);
		setAttribute("javax.portlet.response", response);
		setAttribute("javax.portlet.config", WrapperUtil.getBasePortletRequest(request).portletStub);
		if (named)
			setAttribute(PortletRequestDispatcherImpl.IS_NAMED_DISPATCHER_REQ_ATTR, Boolean.TRUE);
		if (queryString != null)
			for (String pair : queryString.split("&")) {
				int eq = pair.indexOf('=');
				addParameter(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
			}
		for (Map.Entry<String, String[]> parameter : super.getParameterMap().entrySet())
			addParameter(parameter.getKey(), parameter.getValue());
	}

	private void addParameter(String name, String... values) {
		parameters.merge(name, values, (a, b) -> Stream.concat(Arrays.stream(a), Arrays.stream(b))
				.toArray(String[]::new));
	}

	void cleanUp() {
		for (String name : ADDED_ATTRS)
			removeAttribute(name);
	}

	public String getParameter(String name) {
		String[] values = parameters.get(name);
		return values == null ? null : values[0];
	}

	public String[] getParameterValues(String name) {
		return parameters.get(name);
	}

	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(parameters.keySet());
	}

	public Map<String, String[]> getParameterMap() {
		return Collections.unmodifiableMap(parameters);
	}
}
