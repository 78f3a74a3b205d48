/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** A screen: an activity that makes its components and hands their events to its blocks. */
public class Form extends Activity implements Component, ComponentContainer {
  /** Pairs of component name and event name, as EventDispatcher registered them. */
  final List<String[]> registeredEvents = new ArrayList<String[]>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    $define();
  }

  /** Makes the screen's components and registers its blocks; a plain form has none. */
  public void $define() {
  }

  /** Runs the handler of the form's blocks for the event; false when it has none. */
  public boolean dispatchEvent(Component component, String componentName, String eventName,
      Object[] args) {
    return false;
  }

  @Override
  public Activity $context() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }
}
