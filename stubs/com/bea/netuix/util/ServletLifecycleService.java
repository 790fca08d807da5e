// Stand-in for the portal framework's servlet lifecycle service: keeps the listeners in a servlet
// context attribute and, registered as a ServletContextListener, destroys them with the context.
package com.bea.netuix.util;

import java.util.*;

import javax.servlet.*;

public class ServletLifecycleService implements ServletContextListener {
	private static final String LISTENERS_ATTR = ServletLifecycleService.class.getName();

	@SuppressWarnings("unchecked")
	private static synchronized List<ServletLifecycleListener> listeners(ServletContext sc) {
		List<ServletLifecycleListener> list = (List<ServletLifecycleListener>) sc.getAttribute(LISTENERS_ATTR);
		if (list == null)
			sc.setAttribute(LISTENERS_ATTR, list = new ArrayList<ServletLifecycleListener>());
		return list;
	}

	public static void addServletLifecycleListener(ServletContext sc, ServletLifecycleListener listener)
			throws ServletException {
		listeners(sc).add(listener);
	}

	public void contextDestroyed(ServletContextEvent event) {
		for (ServletLifecycleListener listener : listeners(event.getServletContext()))
			listener.destroy(event.getServletContext());
	}
}
