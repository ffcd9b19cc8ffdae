/*
 * Passes an error message and its throwable to one shared SLF4J logger at error level.
 */
package com.ez.graphs.viewer.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Error log of the graphs plug-in.
 */
public class GraphsErrorLog {

   private static final Logger L = LoggerFactory.getLogger(GraphsErrorLog.class);

   private GraphsErrorLog() {
   }

   public static void err(String message, Throwable t) {
	L.error(message, t);
   }
}
