/*
 * Keeps one process-wide portlet context for the web application, built on the first
 * ensurePortletContext call and refreshed in place with the new descriptor and servlet context on
 * later calls. A servlet lifecycle listener clears all four static fields when the servlet context
 * is destroyed. getPortletContext rebuilds the context lazily and returns either the raw context
 * or its wrapper, depending on the portlet descriptor.
 */
package com.bea.portlet.container;

import com.bea.netuix.util.ServletLifecycleListener;
import com.bea.netuix.util.ServletLifecycleService;
import com.bea.portlet.container.descriptor.PortletAppDescriptor;
import com.bea.portlet.container.descriptor.PortletDescriptor;

import javax.portlet.PortletContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

final class PortletContextManager {

	private static PortletContextImpl context = null;

	private static PortletContext jsr168Context = null;

	private static PortletAppDescriptor _appDescriptor = null;

	private static ServletContext _servletContext = null;

	/**
	 * Only the first call, or the first call after a reset, creates the context and wrapper and
	 * registers the listener. Later calls update the existing context, so holders of it see the
	 * new descriptor.
	 */
	static final void ensurePortletContext(ServletContext servletContext,
			PortletAppDescriptor appDescriptor) {
		synchronized (PortletContextManager.class) {
			if (context == null) {
				context = new PortletContextImpl(servletContext, appDescriptor);
				try {
					ServletLifecycleService.addServletLifecycleListener(
							servletContext, new ServletLifecycleListenerImpl());
				} catch (ServletException e) {
					// without the listener the context is not reset when the
					// servlet context is destroyed, but it stays usable
				}
				jsr168Context = new PortletContextWrapper(context, 1);
			} else {
				context.setPortletAppDescriptor(appDescriptor);
				context.setServletContext(servletContext);
			}
		}
		_appDescriptor = appDescriptor;
		_servletContext = servletContext;
	}

	private static void destroyInternal() {
		synchronized (PortletContextManager.class) {
			context = null;
			_appDescriptor = null;
			_servletContext = null;
			jsr168Context = null;
		}
	}

	/**
	 * Synchronized on the class, the same monitor the blocks above use, so the nested
	 * ensurePortletContext call re-enters it without blocking.
	 */
	static final synchronized PortletContext getPortletContext(PortletDescriptor desc) {
		if (context == null) {
			ensurePortletContext(_servletContext, _appDescriptor);
		}
		// A null descriptor, or one not marked JSR 168 compatible, gets the unwrapped context.
		if ((desc != null) && desc.isJsr168Compatible()) {
			return jsr168Context;
		}
		return context;
	}

	private static final class ServletLifecycleListenerImpl extends
			ServletLifecycleListener {
		private static final long serialVersionUID = 1L;

		@Override
		public void destroy(ServletContext servletContext) {
			destroyInternal();
		}
	}
}
