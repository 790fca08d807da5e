/*
 * Marker interface with no methods; it asks nothing of implementing classes.
 */
package com.bea.portlet.container;

public interface IPublicCacheControlFactory {
}
