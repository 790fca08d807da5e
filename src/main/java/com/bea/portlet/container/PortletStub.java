/*
 * Construction registers the portlet context and builds the portlet info. It attaches a filter
 * description when any filter maps to this portlet, seeds the stored preferences with the
 * descriptor defaults, and then loads and initialises the portlet class. Each processAction,
 * render and serveResource call wraps the raw servlet objects in fresh portlet request and
 * response objects before calling the portlet.
 */
package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.*;
import com.bea.portlet.context.*;
import com.bea.portlet.prefs.Preference;

import java.io.IOException;
import java.util.*;

import javax.portlet.*;
import javax.servlet.ServletContext;
import javax.servlet.http.*;
import javax.xml.namespace.QName;

// Made by the portal for one portlet; the portlet's PortletConfig, keeping its stored preferences.
public class PortletStub implements PortletConfig {
	private final ServletContext servletContext;
	private final PortletAppDescriptor appDescriptor;
	private final PortletDescriptor descriptor;
	private final PortletInfoImpl portletInfo;
	private final Portlet portlet;
	/**
	 * storePreferences replaces the map as a whole instead of editing it, so a reader sees either
	 * the old map or the new one, complete.
	 */
	private volatile Map<String, String[]> preferences;

	public PortletStub(ServletContext servletContext, PortletAppDescriptor appDescriptor,
			PortletDescriptor descriptor) throws PortletException {
		this.servletContext = servletContext;
		this.appDescriptor = appDescriptor;
		this.descriptor = descriptor;
		PortletContextManager.ensurePortletContext(servletContext, appDescriptor);
		portletInfo = new PortletInfoImpl(descriptor, appDescriptor);
		FilterChainGenerator filters = new FilterChainGenerator(appDescriptor, descriptor.getPortletName());
		if (filters.size() > 0)
			portletInfo.setFilterChainGenerator(filters);
		// Must follow the portletInfo assignment, because getDefaultPreferences reads the
		// preferences from it.
		preferences = getDefaultPreferences();
		try {
			// Loaded and initialised through the web application's class loader, then created with
			// the no-argument constructor. Reflective failures become PortletException, and a
			// class that is not a Portlet fails the cast with ClassCastException.
			portlet = (Portlet) Class.forName(descriptor.getPortletClass(), true,
					servletContext.getClassLoader()).newInstance();
		} catch (ReflectiveOperationException e) {
			throw new PortletException(e);
		}
		portlet.init(this);
	}

	public PortletInfoImpl getPortletInfo() {
		return portletInfo;
	}

	public void processAction(ContainerActionRequest request, HttpServletRequest httpRequest,
			HttpServletResponse httpResponse) throws PortletException, IOException {
		portlet.processAction(new ActionRequestImpl(request, new HttpServletRequestImpl(httpRequest),
				servletContext, this), new ActionResponseImpl(new HttpServletResponseImpl(httpResponse)));
	}

	public void render(ContainerRequest request, ContainerRenderResponse response,
			HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws PortletException,
			IOException {
		RenderRequestImpl renderRequest = new RenderRequestImpl(request, new HttpServletRequestImpl(
				httpRequest), servletContext, this);
		// The response gets the same RenderRequestImpl, so both share one HTTP request wrapper.
		portlet.render(renderRequest, new RenderResponseImpl(response, renderRequest,
				new HttpServletResponseImpl(httpResponse)));
	}

	public void serveResource(ContainerActionRequest request, ContainerRenderResponse response,
			HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws PortletException,
			IOException {
		// Built like render, but the portlet is cast to ResourceServingPortlet, so a portlet that
		// doesn't implement it fails with ClassCastException.
		ResourceRequestImpl resourceRequest = new ResourceRequestImpl(request, new HttpServletRequestImpl(
				httpRequest), servletContext, this);
		((ResourceServingPortlet) portlet).serveResource(resourceRequest, new ResourceResponseImpl(
				response, resourceRequest, new HttpServletResponseImpl(httpResponse)));
	}

	/**
	 * Builds a new name-to-values map on each call, in the iteration order of the portlet info's
	 * preference map.
	 */
	Map<String, String[]> getDefaultPreferences() {
		Map<String, String[]> values = new LinkedHashMap<String, String[]>();
		for (Preference preference : portletInfo.getPortletPreferences().values())
			values.put(preference.getName(), preference.getValues());
		return values;
	}

	Map<String, String[]> getStoredPreferences() {
		return preferences;
	}

	void storePreferences(Map<String, String[]> values) {
		// Copies the map, so later edits to the caller's map don't reach the stored preferences.
		preferences = new LinkedHashMap<String, String[]>(values);
	}

	public String getPortletName() {
		return descriptor.getPortletName();
	}

	public PortletContext getPortletContext() {
		return PortletContextManager.getPortletContext(descriptor);
	}

	public ResourceBundle getResourceBundle(Locale locale) {
		// With a bundle name, the named bundle is loaded for the locale through the web
		// application's class loader. Otherwise a small bundle serves the descriptor's title,
		// short title and keywords for any locale. Asking that bundle for another key, or for one
		// whose value is null, makes getString throw MissingResourceException.
		if (descriptor.getResourceBundleName() != null)
			return ResourceBundle.getBundle(descriptor.getResourceBundleName(), locale,
					servletContext.getClassLoader());
		final Map<String, String> info = new HashMap<String, String>();
		info.put("javax.portlet.title", descriptor.getTitle());
		info.put("javax.portlet.short-title", descriptor.getShortTitle());
		info.put("javax.portlet.keywords", descriptor.getKeyWords());
		return new ResourceBundle() {
			protected Object handleGetObject(String key) {
				return info.get(key);
			}

			public Enumeration<String> getKeys() {
				return Collections.enumeration(info.keySet());
			}
		};
	}

	public String getInitParameter(String name) {
		return descriptor.getInitParameters().get(name);
	}

	public Enumeration<String> getInitParameterNames() {
		return Collections.enumeration(descriptor.getInitParameters().keySet());
	}

	public Enumeration<String> getPublicRenderParameterNames() {
		return Collections.enumeration(portletInfo.getSupportedPublicRenderParameters());
	}

	public String getDefaultNamespace() {
		return appDescriptor.getDefaultNamespace();
	}

	public Enumeration<QName> getPublishingEventQNames() {
		return Collections.enumeration(Arrays.asList(portletInfo.getPublishedEvents()));
	}

	public Enumeration<QName> getProcessingEventQNames() {
		return Collections.enumeration(Arrays.asList(portletInfo.getSupportedProcessingEvents()));
	}

	public Enumeration<Locale> getSupportedLocales() {
		return Collections.enumeration(Arrays.asList(portletInfo.getSupportedLocales()));
	}

	public Map<String, String[]> getContainerRuntimeOptions() {
		return portletInfo.getContainerRuntimeOptions();
	}
}
