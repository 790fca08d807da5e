/*
 * Holds one shared formatter whose methods build fixed English messages, inserting the content
 * type or the two class names where a message takes them. getContainerFormatter hands out that
 * same instance on every call.
 */
package com.bea.portlet.logging;

public class PortletLoggerFactory {
	/**
	 * The anonymous class has no fields, so one instance serves every caller and thread without
	 * any locking.
	 */
	private static final IPortletContainerExceptionTextFormatter containerFormatter = new IPortletContainerExceptionTextFormatter() {
		public String canNotSetCharacterEncoding() {
			return "The body was read already.";
		}

		public String canNotGetInputStreamAfterGettingReader() {
			return "The reader was got already.";
		}

		public String canNotGetInputStreamForThisContentType(String contentType) {
			return "No input stream for " + contentType;
		}

		public String canNotGetReaderAfterGettingInputStream() {
			return "The input stream was got already.";
		}

		public String canNotGetReaderForThisContentType(String contentType) {
			return "No reader for " + contentType;
		}

		public String dispatchRequestResponseMismatch(String requestClass, String responseClass) {
			return requestClass + " does not go with " + responseClass;
		}

		public String cannotForwardOnCommittedResponse() {
			return "The response is committed.";
		}
	};

	public static IPortletContainerExceptionTextFormatter getContainerFormatter() {
		return containerFormatter;
	}
}
