/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

/** A component of a form: its events go to that form. */
public interface Component {
  /** A Width that fills the room that the container leaves. */
  int LENGTH_FILL_PARENT = -2;

  /** The form that handles this component's events. */
  Form $form();
}
