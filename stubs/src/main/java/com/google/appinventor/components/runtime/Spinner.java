/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.appinventor.components.runtime.util.YailList;

/** A drop-down list; the user choosing an item fires AfterSelecting. */
public class Spinner extends AndroidViewComponent {
  /** The position that the screen or the user chose last; Android reports it again on layout. */
  private int shown;

  public Spinner(ComponentContainer container) {
    super(container, new android.widget.Spinner(container.$context()));
    spinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != shown) {
          shown = position;
          AfterSelecting(Selection());
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
  }

  private android.widget.Spinner spinner() {
    return (android.widget.Spinner) getView();
  }

  public void Elements(YailList elements) {
    ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(
        container.$context(), android.R.layout.simple_spinner_item, elements);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner().setAdapter(adapter);
    shown = spinner().getSelectedItemPosition();
  }

  public String Selection() {
    return String.valueOf(spinner().getSelectedItem());
  }

  /** Counts from 1. */
  public int SelectionIndex() {
    return spinner().getSelectedItemPosition() + 1;
  }

  public void AfterSelecting(String selection) {
    EventDispatcher.dispatchEvent(this, "AfterSelecting", selection);
  }
}
