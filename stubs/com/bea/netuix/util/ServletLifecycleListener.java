// Stand-in for the portal framework's servlet lifecycle callback.
package com.bea.netuix.util;

import java.io.Serializable;

import javax.servlet.ServletContext;

public abstract class ServletLifecycleListener implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract void destroy(ServletContext servletContext);
}
