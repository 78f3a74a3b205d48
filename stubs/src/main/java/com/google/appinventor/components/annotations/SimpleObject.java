/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.annotations;

/** Marks a class as a component; external for an extension. */
public @interface SimpleObject {
  /**
   * external has no default here, unlike App Inventor's, where it defaults to false.
   */
  boolean external();
}
