/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

/** Delivers a component's events to the handlers that its form registered. */
public final class EventDispatcher {
  private EventDispatcher() {
  }

  /** The form handles eventName for the component that it knows as componentName. */
  public static void registerEventForDelegation(Form form, String componentName, String eventName) {
    form.registeredEvents.add(new String[] {componentName, eventName});
  }

  /** Runs the handler that the component's form registered for it; false when none ran. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    Form form = component.$form();
    for (String[] registered : form.registeredEvents) {
      if (registered[1].equals(eventName)
          && form.dispatchEvent(component, registered[0], eventName, args)) {
        return true;
      }
    }
    return false;
  }
}
