/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What a component is made in: the screen's activity, its form, and the place of its view. */
public interface ComponentContainer {
  Activity $context();

  Form $form();

  /** Lays out the view of a component made in this container, after those made before it. */
  void $add(AndroidViewComponent component);
}
