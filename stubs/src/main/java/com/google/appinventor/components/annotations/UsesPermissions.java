/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.annotations;

/** The Android permissions that a component needs, separated by commas. */
public @interface UsesPermissions {
  String permissionNames();
}
