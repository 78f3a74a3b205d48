/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What a component is made in: the screen's activity and its form. */
public interface ComponentContainer {
  Activity $context();

  Form $form();
}
