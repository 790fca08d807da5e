/*
 * Parses portlet.xml with a namespace-aware DOM parser, along with an optional presentation
 * document whose entries are matched to portlets by name. Portlets, event aliases and payload
 * types are read once in the constructor. The default namespace, runtime options, filters and
 * filter mappings are read from the kept root element on each call. The static helpers look only
 * at direct children, by local name, so deeper elements and namespace prefixes don't affect them.
 */
package com.bea.portlet.container.descriptor;

import java.io.InputStream;
import java.util.*;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.*;

public class PortletAppDescriptor {
	private Element root;

	private List<PortletDescriptor> portlets = new ArrayList<>();

	private Map<QName, QName[]> aliases = new HashMap<>();

	private Map<QName, EventPayloadType> types = new HashMap<>();

	public PortletAppDescriptor(InputStream portletXml, InputStream presentationXml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		root = f.newDocumentBuilder().parse(portletXml).getDocumentElement();
		List<Element> pres = presentationXml == null ? new ArrayList<>()
				: children(f.newDocumentBuilder().parse(presentationXml).getDocumentElement(), "portlet");
		for (Element p : children(root, "portlet")) {
			Element m = null;
			// When several presentation entries share the name the last one wins, and with none
			// the portlet gets null.
			for (Element q : pres)
				if (text(q, "portlet-name").equals(text(p, "portlet-name")))
					m = q;
			portlets.add(new PortletDescriptor(this, p, m));
		}
		for (Element e : children(root, "event-definition")) {
			// An event given by plain name gets the default namespace; one given as a qname
			// resolves its prefix from the XML.
			QName q = qname(e, getDefaultNamespace());
			aliases.put(q, children(e, "alias").stream().map(a -> qname(a, null)).toArray(QName[]::new));
			if (text(e, "value-type") != null)
				types.put(q, new EventPayloadType(text(e, "value-type")));
		}
	}

	static List<Element> children(Element p, String n) {
		List<Element> l = new ArrayList<>();
		for (Node c = p.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element && n.equals(c.getLocalName()))
				l.add((Element) c);
		return l;
	}

	static String text(Element p, String n) {
		List<Element> l = children(p, n);
		// Uses the first matching child only, trimmed, and returns null when there is none.
		return l.isEmpty() ? null : l.get(0).getTextContent().trim();
	}

	static String[] texts(Element p, String n) {
		return children(p, n).stream().map(e -> e.getTextContent().trim()).toArray(String[]::new);
	}

	static Map<String, String[]> options(Element p, Map<String, String[]> options) {
		for (Element o : children(p, "container-runtime-option"))
			options.put(text(o, "name"), texts(o, "value"));
		return options;
	}

	/**
	 * For <qname>ev:done</qname> with ev bound to a URI, the result has that URI, local part done
	 * and prefix ev. A plain done uses the default namespace in scope, and an unbound prefix gives
	 * the empty URI.
	 */
	static QName qname(Element e, String ns) {
		String n = text(e, "name");
		if (n != null)
			return new QName(ns, n);
		List<Element> l = children(e, "qname");
		// an <alias> holds "prefix:local" itself
		Element q = l.isEmpty() ? e : l.get(0);
		String[] s = q.getTextContent().trim().split(":", 2);
		String p = s.length > 1 ? s[0] : "";
		String u = q.lookupNamespaceURI(p.isEmpty() ? null : p);
		return new QName(u == null ? "" : u, s[s.length - 1], p);
	}

	public List<PortletDescriptor> getPortlets() {
		return portlets;
	}

	public String getDefaultNamespace() {
		String ns = text(root, "default-namespace");
		return ns == null ? XMLConstants.NULL_NS_URI : ns;
	}

	public boolean isJsr168Compatible() {
		// Only an exact version attribute of 1.0 counts; a missing attribute reads as empty and
		// fails.
		return "1.0".equals(root.getAttribute("version"));
	}

	public Map<QName, QName[]> getEventAliasMap() {
		return aliases;
	}

	public Map<QName, EventPayloadType> getEventPayloadTypeMap() {
		return types;
	}

	public Map<String, String[]> getContainerRuntimeOptions() {
		return options(root, new LinkedHashMap<String, String[]>());
	}

	public Map<String, String> getFilters() {
		Map<String, String> m = new LinkedHashMap<>();
		for (Element f : children(root, "filter"))
			m.put(text(f, "filter-name"), text(f, "filter-class"));
		return m;
	}

	public List<String[]> getFilterMappings() {
		List<String[]> l = new ArrayList<>();
		// Adds one pair per portlet-name child, so a mapping that names two portlets yields two
		// entries with the same filter name.
		for (Element f : children(root, "filter-mapping"))
			for (Element p : children(f, "portlet-name"))
				l.add(new String[] { text(f, "filter-name"), p.getTextContent().trim() });
		return l;
	}
}
