/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.common;

/** The designer's palette groups. */
public enum ComponentCategory {
  /**
   * Only EXTENSION is defined, unlike App Inventor's enum, which has a constant for each palette
   * group.
   */
  EXTENSION
}
