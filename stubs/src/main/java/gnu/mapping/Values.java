/* Stand-in for Kawa's API: the served Kawa 1.7 and 3.1.1 lack it. Only what this project uses. */
package gnu.mapping;

/** The result of a procedure that returns nothing. */
public final class Values {
  public static final Values empty = new Values();

  private Values() {
  }
}
