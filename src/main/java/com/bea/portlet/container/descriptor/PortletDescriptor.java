/*
 * Answers questions about one portlet by reading its portlet element and, when present, its
 * presentation element, walking the DOM again on every call so nothing is cached. Localized texts
 * are keyed by xml:lang. Mode and window-state lists join fixed defaults to those declared under
 * supports for one MIME type. Presentation getters find a supports entry for the MIME type in the
 * presentation element, then a titlebar, content, portlet-mode or window-state child, and read
 * either an attribute or a localized child text. The app descriptor supplies app-wide runtime
 * options and the JSR 168 flag.
 */
package com.bea.portlet.container.descriptor;

import static com.bea.portlet.container.descriptor.PortletAppDescriptor.*;
import static javax.xml.XMLConstants.XML_NS_URI;

import com.bea.portlet.prefs.Preference;

import java.util.*;

import javax.portlet.*;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public class PortletDescriptor {
	/**
	 * Owning application descriptor, consulted only for runtime options and the JSR 168 flag.
	 */
	private PortletAppDescriptor app;

	private Element portlet;

	/**
	 * May be null, in which case every presentation getter answers null through find.
	 */
	private Element presentation;

	/**
	 * Package-private, so only code in this package creates descriptors.
	 */
	PortletDescriptor(PortletAppDescriptor app, Element portlet, Element presentation) {
		this.app = app;
		this.portlet = portlet;
		this.presentation = presentation;
	}

	/**
	 * Keeps document order. An element with no xml:lang is stored under "en", since getAttributeNS
	 * gives an empty string for a missing attribute. A later element with the same key replaces
	 * the earlier one, so an untagged description followed by one tagged en leaves only the
	 * second.
	 */
	private Map<String, String> byLang(String element) {
		Map<String, String> texts = new LinkedHashMap<>();
		for (Element e : children(portlet, element)) {
			String lang = e.getAttributeNS(XML_NS_URI, "lang");
			texts.put(lang.isEmpty() ? "en" : lang, e.getTextContent().trim());
		}
		return texts;
	}

	/**
	 * Exact key lookup: asking for "de-DE" does not fall back to "de", and a language with no
	 * entry gives null.
	 */
	public String getDescription(String lang) {
		return byLang("description").get(lang);
	}

	public String getDescription() {
		return getDescription("en");
	}

	public Map<String, String> getAllDescriptions() {
		return byLang("description");
	}

	/**
	 * Reads only the "en" entry, which an untagged display-name also fills; null if neither
	 * exists.
	 */
	public String getDisplayName() {
		return byLang("display-name").get("en");
	}

	public Map<String, String> getAllDisplayNames() {
		return byLang("display-name");
	}

	public String getPortletName() {
		return text(portlet, "portlet-name");
	}

	public String getPortletClass() {
		return text(portlet, "portlet-class");
	}

	public String getResourceBundleName() {
		return text(portlet, "resource-bundle");
	}

	/**
	 * Reads only the first portlet-info element; without one, every info getter gives null.
	 */
	private String info(String element) {
		List<Element> info = children(portlet, "portlet-info");
		return info.isEmpty() ? null : text(info.get(0), element);
	}

	public String getTitle() {
		return info("title");
	}

	public String getShortTitle() {
		return info("short-title");
	}

	public String getKeyWords() {
		return info("keywords");
	}

	/**
	 * Gives one entry per supports element, so a MIME type declared twice appears twice.
	 */
	public String[] getSupportedMimeTypes() {
		return children(portlet, "supports").stream().map(s -> text(s, "mime-type")).toArray(String[]::new);
	}

	/**
	 * Starts from the always-present names, then adds the kind's texts from every supports element
	 * whose mime-type equals mimeType exactly. The linked set keeps first-seen order and drops
	 * repeats: the default view plus a text/html entry listing edit and view gives view, edit. An
	 * undeclared MIME type still gets the defaults, and a null mimeType throws
	 * NullPointerException.
	 */
	private Set<String> supported(String mimeType, String kind, String... always) {
		Set<String> names = new LinkedHashSet<>(Arrays.asList(always));
		for (Element e : children(portlet, "supports"))
			if (mimeType.equals(text(e, "mime-type")))
				names.addAll(Arrays.asList(texts(e, kind)));
		return names;
	}

	public PortletMode[] getSupportedModes(String mimeType) {
		return supported(mimeType, "portlet-mode", "view").stream().map(PortletMode::new).toArray(PortletMode[]::new);
	}

	/**
	 * Rebuilds the mode array on each call and compares with PortletMode.equals.
	 */
	public boolean isPortletModeSupported(PortletMode mode, String mimeType) {
		return Arrays.asList(getSupportedModes(mimeType)).contains(mode);
	}

	/**
	 * normal, maximized and minimized are always present, ahead of any declared states.
	 */
	public WindowState[] getSupportedStates(String mimeType) {
		return supported(mimeType, "window-state", "normal", "maximized", "minimized").stream().map(WindowState::new).toArray(WindowState[]::new);
	}

	public boolean isWindowStateSupported(WindowState state, String mimeType) {
		return Arrays.asList(getSupportedStates(mimeType)).contains(state);
	}

	/**
	 * A missing expiration-cache gives 0; text that is not an integer throws
	 * NumberFormatException.
	 */
	public int getCacheExpireInterval() {
		String s = text(portlet, "expiration-cache");
		return s == null ? 0 : Integer.parseInt(s);
	}

	public String getCacheScope() {
		String s = text(portlet, "cache-scope");
		return s == null ? "private" : s;
	}

	/**
	 * Underscores become hyphens, so a descriptor value such as de_DE parses as the language tag
	 * de-DE.
	 */
	public Locale[] getSupportedLocales() {
		return Arrays.stream(texts(portlet, "supported-locale")).map(l -> Locale.forLanguageTag(l.replace('_', '-'))).toArray(Locale[]::new);
	}

	/**
	 * Keyed by preference name across all portlet-preferences blocks, so a later duplicate
	 * replaces the earlier one. A preference is read-only only for the exact text "true", so
	 * "TRUE" or a missing element means writable.
	 */
	public Map<String, Preference> getPreferences() {
		Map<String, Preference> m = new LinkedHashMap<>();
		for (Element s : children(portlet, "portlet-preferences"))
			for (Element p : children(s, "preference"))
				m.put(text(p, "name"), new Preference(text(p, "name"), texts(p, "value"), "true".equals(text(p, "read-only"))));
		return m;
	}

	/**
	 * defaultNamespace is passed to qname for each element, in document order.
	 */
	public QName[] getSupportedProcessingEvents(String defaultNamespace) {
		return children(portlet, "supported-processing-event").stream().map(e -> qname(e, defaultNamespace)).toArray(QName[]::new);
	}

	public QName[] getSupportedPublishingEvents(String defaultNamespace) {
		return children(portlet, "supported-publishing-event").stream().map(e -> qname(e, defaultNamespace)).toArray(QName[]::new);
	}

	public Set<String> getSupportedPublicRenderParameterSet() {
		return new LinkedHashSet<>(Arrays.asList(texts(portlet, "supported-public-render-parameter")));
	}

	/**
	 * Combines, through options, this portlet's entries with the app descriptor's runtime options.
	 */
	public Map<String, String[]> getContainerRuntimeOptions() {
		return options(portlet, app.getContainerRuntimeOptions());
	}

	/**
	 * A repeated init-param name keeps the last value.
	 */
	public Map<String, String> getInitParameters() {
		Map<String, String> m = new LinkedHashMap<>();
		for (Element e : children(portlet, "init-param"))
			m.put(text(e, "name"), text(e, "value"));
		return m;
	}

	/**
	 * Maps each role-name to its role-link; a repeated role-name keeps the last link.
	 */
	public Map<String, String> getSystemRoleLinks(String lang) {
		Map<String, String> m = new LinkedHashMap<>();
		for (Element e : children(portlet, "security-role-ref"))
			m.put(text(e, "role-name"), text(e, "role-link"));
		return m;
	}

	public boolean isJsr168Compatible() {
		return app.isJsr168Compatible();
	}

	/**
	 * Returns the first match in document order across all supports entries for the MIME type. A
	 * null name takes the first child of that kind whatever its name attribute, which is how the
	 * titlebar and content getters read their single element.
	 */
	private Element find(String mimeType, String kind, String name) {
		if (presentation != null)
			for (Element s : children(presentation, "supports"))
				if (mimeType.equals(text(s, "mime-type")))
					for (Element e : children(s, kind))
						if (name == null || name.equals(e.getAttribute("name")))
							return e;
		return null;
	}

	/**
	 * An attribute that is missing or empty comes back as null, since getAttribute gives an empty
	 * string in both cases.
	 */
	private String attr(String mimeType, String kind, String name, String attribute) {
		Element e = find(mimeType, kind, name);
		return e == null || e.getAttribute(attribute).isEmpty() ? null : e.getAttribute(attribute);
	}

	/**
	 * Tries each requested locale in order and, for each one, scans the child texts, matching
	 * xml:lang against the full tag or the bare language. With locales de_DE then en, a child
	 * tagged de wins through the language check before any en child is tried. The text is trimmed,
	 * and null means nothing matched.
	 */
	private String alt(String mimeType, String kind, String name, String child, Enumeration<?> locales) {
		Element e = find(mimeType, kind, name);
		if (e == null)
			return null;
		// Collections.list consumes the caller's enumeration into a copy so ROOT can be appended;
		// every element must be a Locale or the cast below throws ClassCastException.
		List<Object> tried = new ArrayList<>(Collections.list(locales));
		// ROOT last: its language "" matches the child without xml:lang
		tried.add(Locale.ROOT);
		for (Object locale : tried)
			for (Element text : children(e, child)) {
				String lang = text.getAttributeNS(XML_NS_URI, "lang");
				if (lang.equals(((Locale) locale).toLanguageTag()) || lang.equals(((Locale) locale).getLanguage()))
					return text.getTextContent().trim();
			}
		return null;
	}

	/**
	 * The titlebar getters pass a null name, so they read the first titlebar element for the MIME
	 * type.
	 */
	public String getTitlebarPresentationId(String mimeType) {
		return attr(mimeType, "titlebar", null, "presentation-id");
	}

	public String getTitlebarPresentationStyle(String mimeType) {
		return attr(mimeType, "titlebar", null, "presentation-style");
	}

	public String getTitlebarPresentationClass(String mimeType) {
		return attr(mimeType, "titlebar", null, "presentation-class");
	}

	public String getTitlebarSkeletonUri(String mimeType) {
		return attr(mimeType, "titlebar", null, "skeleton-uri");
	}

	public String getTitlebarProperties(String mimeType) {
		return attr(mimeType, "titlebar", null, "properties");
	}

	public String getTitlebarIconUrl(String mimeType) {
		return attr(mimeType, "titlebar", null, "icon-url");
	}

	public String getContentPresentationStyle(String mimeType) {
		return attr(mimeType, "content", null, "presentation-style");
	}

	public String getContentPresentationClass(String mimeType) {
		return attr(mimeType, "content", null, "presentation-class");
	}

	/**
	 * portletMode is compared with the name attribute exactly as given, so case matters.
	 */
	public String getPortletModePresentationId(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "presentation-id");
	}

	public String getPortletModePresentationStyle(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "presentation-style");
	}

	public String getPortletModePresentationClass(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "presentation-class");
	}

	public String getPortletModeSkeletonUri(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "skeleton-uri");
	}

	public String getPortletModeProperties(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "properties");
	}

	public String getPortletModeActivateImage(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "activate-image");
	}

	public String getPortletModeDeactivateImage(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "deactivate-image");
	}

	public String getPortletModeActivateRolloverImage(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "activate-rollover-image");
	}

	public String getPortletModeDeactivateRolloverImage(String mimeType, String portletMode) {
		return attr(mimeType, "portlet-mode", portletMode, "deactivate-rollover-image");
	}

	/**
	 * Uses the same search order as alt: the requested locales first, then an untagged text.
	 */
	public String getPortletModeActivateAltText(String mimeType, String portletMode, Enumeration locales) {
		return alt(mimeType, "portlet-mode", portletMode, "activate-alt-text", locales);
	}

	public String getPortletModeDeactivateAltText(String mimeType, String portletMode, Enumeration locales) {
		return alt(mimeType, "portlet-mode", portletMode, "deactivate-alt-text", locales);
	}

	/**
	 * windowState is matched against the name attribute exactly, as in the mode getters.
	 */
	public String getWindowStatePresentationId(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "presentation-id");
	}

	public String getWindowStatePresentationStyle(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "presentation-style");
	}

	public String getWindowStatePresentationClass(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "presentation-class");
	}

	public String getWindowStateSkeletonUri(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "skeleton-uri");
	}

	public String getWindowStateProperties(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "properties");
	}

	public String getWindowStateActivateImage(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "activate-image");
	}

	public String getWindowStateDeactivateImage(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "deactivate-image");
	}

	public String getWindowStateActivateRolloverImage(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "activate-rollover-image");
	}

	public String getWindowStateDeactivateRolloverImage(String mimeType, String windowState) {
		return attr(mimeType, "window-state", windowState, "deactivate-rollover-image");
	}

	public String getWindowStateActivateAltText(String mimeType, String windowState, Enumeration locales) {
		return alt(mimeType, "window-state", windowState, "activate-alt-text", locales);
	}

	public String getWindowStateDeactivateAltText(String mimeType, String windowState, Enumeration locales) {
		return alt(mimeType, "window-state", windowState, "deactivate-alt-text", locales);
	}
}
