/*
 * Receives the cache scope and expiration seconds a render sets.
 */
package com.bea.portlet.context;

public interface ContainerRenderResponse {
	void setCacheScope(String scope);

	void setCacheExpiration(int seconds);
}
