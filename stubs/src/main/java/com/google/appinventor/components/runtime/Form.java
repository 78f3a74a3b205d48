/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen: an activity that lays its components out top to bottom and hands their events to its
 * blocks.
 */
public class Form extends Activity implements Component, ComponentContainer {
  /** The name of the value in the Intent that closeScreenWithValue hands back. */
  public static final String RESULT_NAME = "result";

  /** Pairs of component name and event name, as EventDispatcher registered them. */
  final List<String[]> registeredEvents = new ArrayList<String[]>();
  private LinearLayout layout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  /** Makes the screen's components and registers its blocks; a plain form has none. */
  public void $define() {
  }

  /** Runs the handler of the form's blocks for the event; false when it has none. */
  public boolean dispatchEvent(Component component, String componentName, String eventName,
      Object[] args) {
    return false;
  }

  /** Back runs BackPressed, and closes the screen only when no handler ran. */
  @Override
  public void onBackPressed() {
    if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
      finish();
    }
  }

  public void Title(String title) {
    setTitle(title);
  }

  /** Closes the screen and hands value back to the one that started it. */
  public void closeScreenWithValue(Object value) {
    // This stub stores String.valueOf(value), whereas App Inventor JSON-encodes the value before
    // handing it back.
    setResult(RESULT_OK, new Intent().putExtra(RESULT_NAME, String.valueOf(value)));
    finish();
  }

  @Override
  public Activity $context() {
    return this;
  }

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(AndroidViewComponent component) {
    layout.addView(component.getView(), new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
  }
}
