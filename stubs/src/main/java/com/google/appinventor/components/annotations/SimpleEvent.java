/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.annotations;

/** Marks an event that a component fires to its form's blocks. */
public @interface SimpleEvent {
}
