/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.annotations;

/** Marks a method that an app's blocks can call. */
public @interface SimpleFunction {
}
