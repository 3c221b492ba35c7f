package banner;

/**
 * Pairs a fixed category with two mutable counters that start at zero.
 */
public final class CategoryState {

  public int primaryCount = 0;
  public int secondaryCount = 0;
  public final Category category;

  public CategoryState(Category category) {
    this.category = category;
  }
}
