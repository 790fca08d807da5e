/*
 * Portlet context backed by a servlet context and a portlet application descriptor. Most methods
 * forward to the servlet context, the version is fixed at 2.0, and runtime option names come from
 * the descriptor. Either backing object can be replaced through the package-private setters. Every
 * public method reads the backing objects through the getters, so a subclass that overrides the
 * getters redirects the whole context.
 */
package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.PortletAppDescriptor;

import java.io.InputStream;
import java.net.*;
import java.util.*;

import javax.portlet.*;
import javax.servlet.*;

public class PortletContextImpl implements PortletContext {
	private ServletContext servletContext;
	private PortletAppDescriptor appDescriptor;

	PortletContextImpl(ServletContext servletContext, PortletAppDescriptor appDescriptor) {
		this.servletContext = servletContext;
		this.appDescriptor = appDescriptor;
	}

	void setServletContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	void setPortletAppDescriptor(PortletAppDescriptor appDescriptor) {
		this.appDescriptor = appDescriptor;
	}

	ServletContext getServletContext() {
		return servletContext;
	}

	PortletAppDescriptor getPortletAppDescriptor() {
		return appDescriptor;
	}

	/**
	 * Splits at the first ?: for /hello.jsp?who=view the dispatcher gets path /hello.jsp and query
	 * who=view, and without a ? the query is null. The servlet dispatcher is looked up with the
	 * full path, and null is returned when the servlet context has none.
	 */
	public PortletRequestDispatcher getRequestDispatcher(String path) {
		RequestDispatcher dispatcher = getServletContext().getRequestDispatcher(path);
		int query = path.indexOf('?');
		return dispatcher == null ? null : query < 0 ? new PortletRequestDispatcherImpl(dispatcher, path, null)
				: new PortletRequestDispatcherImpl(dispatcher, path.substring(0, query), path.substring(query + 1));
	}

	/**
	 * Wraps the servlet context's named dispatcher, or returns null when no servlet has that name.
	 */
	public PortletRequestDispatcher getNamedDispatcher(String name) {
		RequestDispatcher dispatcher = getServletContext().getNamedDispatcher(name);
		return dispatcher == null ? null : new PortletRequestDispatcherImpl(dispatcher);
	}

	public int getMajorVersion() {
		return 2;
	}

	public int getMinorVersion() {
		return 0;
	}

	public String getServerInfo() {
		return getServletContext().getServerInfo();
	}

	public String getPortletContextName() {
		return getServletContext().getServletContextName();
	}

	public InputStream getResourceAsStream(String path) {
		return getServletContext().getResourceAsStream(path);
	}

	public URL getResource(String path) throws MalformedURLException {
		return getServletContext().getResource(path);
	}

	public Set<String> getResourcePaths(String path) {
		return getServletContext().getResourcePaths(path);
	}

	public String getRealPath(String path) {
		return getServletContext().getRealPath(path);
	}

	public String getMimeType(String file) {
		return getServletContext().getMimeType(file);
	}

	public Object getAttribute(String name) {
		return getServletContext().getAttribute(name);
	}

	public Enumeration<String> getAttributeNames() {
		return getServletContext().getAttributeNames();
	}

	public void setAttribute(String name, Object value) {
		getServletContext().setAttribute(name, value);
	}

	public void removeAttribute(String name) {
		getServletContext().removeAttribute(name);
	}

	public String getInitParameter(String name) {
		return getServletContext().getInitParameter(name);
	}

	public Enumeration<String> getInitParameterNames() {
		return getServletContext().getInitParameterNames();
	}

	public void log(String message) {
		getServletContext().log(message);
	}

	public void log(String message, Throwable throwable) {
		getServletContext().log(message, throwable);
	}

	/**
	 * Lists only the option names, from a map the descriptor builds anew on every call.
	 */
	public Enumeration<String> getContainerRuntimeOptions() {
		return Collections.enumeration(getPortletAppDescriptor().getContainerRuntimeOptions().keySet());
	}
}
