/*
 * Holds an event payload class name and resolves it on demand with the thread's context class
 * loader, without initialising the class.
 */
package com.bea.portlet.container.descriptor;

public class EventPayloadType {
	private String className;

	public EventPayloadType(String className) {
		this.className = className;
	}

	public Class<?> getClassType() {
		try {
			return Class.forName(className, false, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
