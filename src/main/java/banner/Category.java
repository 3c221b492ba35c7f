/*
 * Lists the browsable item categories and maps each one to its database type, menu image and label
 * string.
 */
package banner;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;

/**
 * Enum for all available categories.
 */
public enum Category {
  Games,
  Systems,
  Peripherals,
  ToysToLife,
  PrintMedia;

  /**
   * Systems and Peripherals map to the singular DBTypes names; the other constants keep matching
   * names.
   */
  public DBTypes toDBType() {
    switch (this) {
      case Games:
        return DBTypes.Games;
      case Systems:
        return DBTypes.System;
      case Peripherals:
        return DBTypes.Peripheral;
      case ToysToLife:
        return DBTypes.ToysToLife;
      case PrintMedia:
        return DBTypes.PrintMedia;
      // Reached only by a constant with no case. The result is null here, and 0 from the two
      // resource getters below.
      default:
        return null;
    }
  }

  public int getImageResource() {
    switch (this) {
      case Games:
        return R.drawable.menu_games;
      case Systems:
        return R.drawable.menu_systems;
      case Peripherals:
        return R.drawable.menu_peripherals;
      case ToysToLife:
        return R.drawable.menu_toys_to_life;
      case PrintMedia:
        return R.drawable.menu_paper_media;
      default:
        return 0;
    }
  }

  public int getTextResource() {
    switch (this) {
      case Games:
        return R.string.games;
      case Systems:
        return R.string.systems;
      case Peripherals:
        return R.string.peripherals;
      case ToysToLife:
        return R.string.toysToLife;
      case PrintMedia:
        return R.string.printMedia;
      default:
        return 0;
    }
  }
}
