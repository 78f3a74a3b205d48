/* Stand-in for App Inventor's runtime, which no registry serves: only what this project uses. */
package com.google.appinventor.components.runtime.util;

import java.util.ArrayList;
import java.util.Arrays;

/** A list as the blocks see it. */
public class YailList extends ArrayList<Object> {
  public YailList() {
  }

  /** A list of the given items, in their order. */
  public static YailList makeList(Object[] items) {
    // Builds a plain ArrayList of the items, unlike App Inventor's YailList, which is a Kawa pair
    // list headed by a list marker symbol.
    YailList list = new YailList();
    list.addAll(Arrays.asList(items));
    return list;
  }
}
