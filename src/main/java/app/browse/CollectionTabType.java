/*
 * Lists the collection pager's tabs with fixed integer codes and maps a code back to its constant
 * through a table built once at class initialization; an unknown code yields null.
 */
package app.browse;

import java.util.HashMap;
import java.util.Map;

public enum CollectionTabType {
  Collection(0), TradeSell(1);

  private static final Map<Integer, CollectionTabType> intMap = new HashMap<>();

  static {
    for(final CollectionTabType legType : values()) {
      intMap.put(legType.getValue(), legType);
    }
  }

  private final int value;

  CollectionTabType(final int layoutType) {
    this.value = layoutType;
  }

  public static CollectionTabType fromInt(final int type) {
    return (CollectionTabType.intMap.get(type));
  }

  public int getValue() {
    return (this.value);
  }
}
