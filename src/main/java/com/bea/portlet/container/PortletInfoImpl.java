/*
 * Answers metadata queries about one portlet by reading two descriptors given at construction. The
 * portlet descriptor supplies names, titles, modes, states, presentation settings, preferences and
 * init parameters. The application descriptor supplies the default event namespace, event aliases
 * and event payload types. Beyond delegation the class keeps its own state: an expiration value,
 * an opaque event-subscription object stored for callers, and an optional filter chain generator
 * described through getAdditionalDescription. The setters for expiry and filters are protected, so
 * they are called from this package or from subclasses after construction.
 */
package com.bea.portlet.container;

import com.bea.portlet.container.descriptor.ContainerRuntimeOptionsUtil;
import com.bea.portlet.container.descriptor.EventPayloadType;
import com.bea.portlet.container.descriptor.PortletAppDescriptor;
import com.bea.portlet.container.descriptor.PortletDescriptor;
import com.bea.portlet.context.PortletInfo;
import com.bea.portlet.prefs.Preference;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.portlet.PortletMode;
import javax.portlet.WindowState;
import javax.xml.namespace.QName;

/**
 * Nearly every getter returns whatever the portlet descriptor returns, with no copying or checking
 * here, so nulls, array contents and map contents are exactly the descriptor's.
 */
public class PortletInfoImpl implements PortletInfo {
	/**
	 * Every delegating getter dereferences this, so a null descriptor makes each of them throw
	 * NullPointerException.
	 */
	private PortletDescriptor portletDescriptor;

	/**
	 * Consulted only for event data: the default namespace, the alias map and the payload type
	 * map.
	 */
	private PortletAppDescriptor portletAppDescriptor;

	/**
	 * Null until setFilterChainGenerator runs; getAdditionalDescription treats null and an empty
	 * generator the same way.
	 */
	private FilterChainGenerator filters = null;

	/**
	 * Starts at -1 and changes only through setExpires; this class stores it but never interprets
	 * it.
	 */
	private long expires;

	/**
	 * Opaque slot for event-subscription data; stored and returned without being inspected.
	 */
	private Object eventSubscriptionHelper;

	/**
	 * Creates a PortletInfoImpl
	 * 
	 * @param pd
	 *            the portlet descriptor of the Portlet.
	 * @param pad
	 *            the portlet application descriptor.
	 */
	protected PortletInfoImpl(PortletDescriptor pd, PortletAppDescriptor pad) {
		portletDescriptor = pd;
		this.portletAppDescriptor = pad;
		expires = -1;
		this.eventSubscriptionHelper = null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getDescription()
	 */
	public String getDescription() {
		return portletDescriptor.getDescription();
	}

	/**
	 * The language string is passed straight through, and how an unknown lang is handled is left
	 * to the descriptor.
	 */
	public String getDescription(String lang) {
		return portletDescriptor.getDescription(lang);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getAllDescriptions()
	 */
	public Map<String, String> getAllDescriptions() {
		return portletDescriptor.getAllDescriptions();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getPortletName()
	 */
	public String getPortletName() {
		return portletDescriptor.getPortletName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getDisplayName()
	 */
	public String getDisplayName() {
		return portletDescriptor.getDisplayName();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getAllDisplayNames()
	 */
	public Map<String, String> getAllDisplayNames() {
		return portletDescriptor.getAllDisplayNames();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getPortletClass()
	 */
	public String getPortletClass() {
		return portletDescriptor.getPortletClass();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getSupportedMimeTypes()
	 */
	public String[] getSupportedMimeTypes() {
		return portletDescriptor.getSupportedMimeTypes();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getSupportedModes(String)
	 */
	public PortletMode[] getSupportedModes(String mimeType) {
		return portletDescriptor.getSupportedModes(mimeType);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#isPortletModeSupported(PortletMode, String)
	 */
	public boolean isPortletModeSupported(PortletMode mode, String mimeType) {
		return portletDescriptor.isPortletModeSupported(mode, mimeType);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getSupportedStates(String)
	 */
	public WindowState[] getSupportedStates(String mimeType) {
		return portletDescriptor.getSupportedStates(mimeType);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#isWindowStateSupported(WindowState, String)
	 */
	public boolean isWindowStateSupported(WindowState windowState, String mimeType) {
		return portletDescriptor.isWindowStateSupported(windowState, mimeType);
	}

	public String getTitle() {
		return portletDescriptor.getTitle();
	}

	public String getShortTitle() {
		return portletDescriptor.getShortTitle();
	}

	public String getKeywords() {
		return portletDescriptor.getKeyWords();
	}

	/**
	 * Comes from the descriptor and is independent of the expires field, which is never derived
	 * from it.
	 */
	public int getCacheExpirationInterval() {
		return portletDescriptor.getCacheExpireInterval();
	}

	public String getCacheScope() {
		return portletDescriptor.getCacheScope();
	}

	public Locale[] getSupportedLocales() {
		return portletDescriptor.getSupportedLocales();
	}

	public Map<String, Preference> getPortletPreferences() {
		return portletDescriptor.getPreferences();
	}

	/**
	 * Returns the value from setExpires, or -1 if it was never called; the descriptor is not read.
	 */
	public long getExpires() {
		return expires;
	}

	protected void setExpires(long expires) {
		this.expires = expires;
	}

	/**
	 * The presentation getters from here on each take the MIME type, so the descriptor can give
	 * different settings per content type; no lookup or default is added in this class.
	 */
	public String getTitlebarPresentationId(String mimeType) {
		return portletDescriptor.getTitlebarPresentationId(mimeType);
	}

	public String getTitlebarPresentationStyle(String mimeType) {
		return portletDescriptor.getTitlebarPresentationStyle(mimeType);
	}

	public String getTitlebarPresentationClass(String mimeType) {
		return portletDescriptor.getTitlebarPresentationClass(mimeType);
	}

	public String getTitlebarSkeletonUri(String mimeType) {
		return portletDescriptor.getTitlebarSkeletonUri(mimeType);
	}

	public String getTitlebarProperties(String mimeType) {
		return portletDescriptor.getTitlebarProperties(mimeType);
	}

	public String getTitlebarIconUrl(String mimeType) {
		return portletDescriptor.getTitlebarIconUrl(mimeType);
	}

	public String getContentPresentationStyle(String mimeType) {
		return portletDescriptor.getContentPresentationStyle(mimeType);
	}

	public String getContentPresentationClass(String mimeType) {
		return portletDescriptor.getContentPresentationClass(mimeType);
	}

	public String getPortletModePresentationId(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModePresentationId(mimeType, portletMode);
	}

	public String getPortletModePresentationStyle(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModePresentationStyle(mimeType, portletMode);
	}

	public String getPortletModePresentationClass(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModePresentationClass(mimeType, portletMode);
	}

	public String getPortletModeSkeletonUri(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModeSkeletonUri(mimeType, portletMode);
	}

	public String getPortletModeProperties(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModeProperties(mimeType, portletMode);
	}

	public String getPortletModeActivateImage(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModeActivateImage(mimeType, portletMode);
	}

	public String getPortletModeDeactivateImage(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModeDeactivateImage(mimeType, portletMode);
	}

	public String getPortletModeActivateRolloverImage(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModeActivateRolloverImage(mimeType, portletMode);
	}

	public String getPortletModeDeactivateRolloverImage(String mimeType, String portletMode) {
		return portletDescriptor.getPortletModeDeactivateRolloverImage(mimeType, portletMode);
	}

	/**
	 * The raw locale enumeration is forwarded unchanged, and the descriptor chooses among those
	 * locales.
	 */
	public String getPortletModeActivateAltText(String mimeType, String portletMode, Enumeration locales) {
		return portletDescriptor.getPortletModeActivateAltText(mimeType, portletMode, locales);
	}

	public String getPortletModeDeactivateAltText(String mimeType, String portletMode, Enumeration locales) {
		return portletDescriptor.getPortletModeDeactivateAltText(mimeType, portletMode, locales);
	}

	public String getWindowStatePresentationId(String mimeType, String windowState) {
		return portletDescriptor.getWindowStatePresentationId(mimeType, windowState);
	}

	public String getWindowStatePresentationStyle(String mimeType, String windowState) {
		return portletDescriptor.getWindowStatePresentationStyle(mimeType, windowState);
	}

	public String getWindowStatePresentationClass(String mimeType, String windowState) {
		return portletDescriptor.getWindowStatePresentationClass(mimeType, windowState);
	}

	public String getWindowStateSkeletonUri(String mimeType, String windowState) {
		return portletDescriptor.getWindowStateSkeletonUri(mimeType, windowState);
	}

	public String getWindowStateProperties(String mimeType, String windowState) {
		return portletDescriptor.getWindowStateProperties(mimeType, windowState);
	}

	public String getWindowStateActivateImage(String mimeType, String windowState) {
		return portletDescriptor.getWindowStateActivateImage(mimeType, windowState);
	}

	public String getWindowStateDeactivateImage(String mimeType, String windowState) {
		return portletDescriptor.getWindowStateDeactivateImage(mimeType, windowState);
	}

	public String getWindowStateActivateRolloverImage(String mimeType, String windowState) {
		return portletDescriptor.getWindowStateActivateRolloverImage(mimeType, windowState);
	}

	public String getWindowStateDeactivateRolloverImage(String mimeType, String windowState) {
		return portletDescriptor.getWindowStateDeactivateRolloverImage(mimeType, windowState);
	}

	public String getWindowStateActivateAltText(String mimeType, String windowState, Enumeration locales) {
		return portletDescriptor.getWindowStateActivateAltText(mimeType, windowState, locales);
	}

	public String getWindowStateDeactivateAltText(String mimeType, String windowState, Enumeration locales) {
		return portletDescriptor.getWindowStateDeactivateAltText(mimeType, windowState, locales);
	}

	public String getResourceBundleName() {
		return portletDescriptor.getResourceBundleName();
	}

	public QName[] getSupportedProcessingEvents() {
		// Passes the application's default namespace so the descriptor can qualify event names
		// with it; getPublishedEvents below uses the same namespace.
		return portletDescriptor
				.getSupportedProcessingEvents(portletAppDescriptor.getDefaultNamespace());
	}

	public QName[] getPublishedEvents() {
		return portletDescriptor
				.getSupportedPublishingEvents(portletAppDescriptor.getDefaultNamespace());
	}

	public Set<String> getSupportedPublicRenderParameters() {
		return portletDescriptor.getSupportedPublicRenderParameterSet();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#setEventSubscriptionHelper(Object)
	 */
	public void setEventSubscriptionHelper(Object data) {
		this.eventSubscriptionHelper = data;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getEventSubscriptionHelper()
	 */
	public Object getEventSubscriptionHelper() {
		return this.eventSubscriptionHelper;
	}

	// container runtime options

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getContainerRuntimeOptions()
	 */
	public Map<String, String[]> getContainerRuntimeOptions() {
		// Returns only this portlet's options; getContainerRuntimeOptionDescription below is
		// looked up by uri instead.
		return portletDescriptor.getContainerRuntimeOptions();
	}

	// events

	public Map<QName, QName[]> getEventAliasMap() {
		// Comes from the application descriptor, not the portlet descriptor, and is returned as
		// is.
		return (portletAppDescriptor.getEventAliasMap());
	}

	/**
	 * Looks the QName up in the application's payload type map. A QName with no entry gives ept ==
	 * null, so the method returns null instead of throwing.
	 */
	public Class<?> getEventPayloadJavaType(QName qname) {
		EventPayloadType ept;
		// The map is raw, so each value is cast to EventPayloadType, and a value of any other type
		// would throw ClassCastException.
		Map eptMap = portletAppDescriptor.getEventPayloadTypeMap();
		ept = (EventPayloadType) eptMap.get(qname);
		if (ept == null)
			return null;
		else
			return (ept.getClassType());
	}

	/**
	 * PortletContextManager reads this same descriptor flag to choose between the wrapped and the
	 * raw portlet context.
	 */
	public boolean isJsr168Compatible() {
		return portletDescriptor.isJsr168Compatible();
	}

	public Map<String, String> getInitParameters() {
		return portletDescriptor.getInitParameters();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getContainerRuntimeOptionDescription(String)
	 */
	public Map<String, String[]> getContainerRuntimeOptionDescription(String uri) {
		// Ignores both descriptors; the result depends only on uri and comes from the static
		// ContainerRuntimeOptionsUtil.
		return ContainerRuntimeOptionsUtil.getDescription(uri);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see PortletInfo#getSystemRoleLinks(String)
	 */
	public Map<String, String> getSystemRoleLinks(String lang) {
		return portletDescriptor.getSystemRoleLinks(lang);
	}

	/**
	 * Stored as given; a later call replaces the earlier generator.
	 */
	protected void setFilterChainGenerator(FilterChainGenerator filters) {
		this.filters = filters;
	}

	/**
	 * Returns null rather than an empty map when there are no filters, so callers must check for
	 * null. With at least one filter it returns a one-entry map keyed "Portlet Filters" whose
	 * value is the generator's toDescription result.
	 */
	public Map<String, Object> getAdditionalDescription() {
		if ((filters == null) || (filters.size() == 0)) {
			return null;
		} else {
			Map<String, Object> desc;
			desc = new LinkedHashMap<String, Object>();
			desc.put("Portlet Filters", filters.toDescription());
			return desc;
		}
	}

}
