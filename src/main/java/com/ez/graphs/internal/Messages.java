package com.ez.graphs.internal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Localized strings of the graphs plug-in: each package keeps its keys in its own
 * messages.properties.
 */
public class Messages {

   private Messages() {
   }

   public static String getString(Class<?> cls, String key) {
	return ResourceBundle.getBundle(cls.getPackageName() + ".messages").getString(key); //$NON-NLS-1$
   }

   public static String getString(Class<?> cls, String key, Object[] args) {
	return MessageFormat.format(getString(cls, key), args);
   }
}
