/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;

/** Base of a visible component: an Android view that its container lays out. */
public abstract class AndroidViewComponent implements Component {
  protected final ComponentContainer container;
  private final View view;

  protected AndroidViewComponent(ComponentContainer container, View view) {
    this.container = container;
    this.view = view;
    container.$add(this);
  }

  public View getView() {
    return view;
  }

  @Override
  public Form $form() {
    return container.$form();
  }

  /** LENGTH_FILL_PARENT takes the room that the container has left; other widths are pixels. */
  public void Width(int width) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    if (width != LENGTH_FILL_PARENT) {
      params.width = width;
    } else if (((LinearLayout) view.getParent()).getOrientation() == LinearLayout.HORIZONTAL) {
      params.width = 0;
      params.weight = 1;
    } else {
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }
    view.setLayoutParams(params);
  }
}
