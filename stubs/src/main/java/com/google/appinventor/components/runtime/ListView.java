/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.widget.ArrayAdapter;

import com.google.appinventor.components.runtime.util.YailList;

/** A list of items; a tap on one makes it the Selection and fires AfterPicking. */
public class ListView extends AndroidViewComponent {
  private String selection = "";

  public ListView(ComponentContainer container) {
    super(container, new android.widget.ListView(container.$context()));
    ((android.widget.ListView) getView()).setOnItemClickListener((parent, view, position, id) -> {
      selection = String.valueOf(parent.getItemAtPosition(position));
      AfterPicking();
    });
  }

  public void Elements(YailList elements) {
    ((android.widget.ListView) getView()).setAdapter(new ArrayAdapter<Object>(
        container.$context(), android.R.layout.simple_list_item_1, elements));
  }

  public String Selection() {
    return selection;
  }

  public void AfterPicking() {
    EventDispatcher.dispatchEvent(this, "AfterPicking");
  }
}
