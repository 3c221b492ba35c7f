/*
 * Supplies the collection screen's tab pages, one per CollectionTabType constant. Each page is a
 * CollectionReportFragment that is built on first request and then cached in fragments, so later
 * calls return the same instance. Position 0 shows Owned records and position 1 shows ForSale
 * records, both for the database type given at construction. The argument keys match the ones
 * CollectionReportFragment.onCreate reads back.
 */
package app.browse;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

public final class CollectionPagerAdapter extends FragmentPagerAdapter {

  /**
   * Sized from the tab enum so it always matches getCount; a slot stays null until getItem fills
   * it.
   */
  public final Fragment[] fragments = new Fragment[CollectionTabType.values().length];
  public final DBTypes dbType;

  public CollectionPagerAdapter(final FragmentManager fm, final DBTypes type) {
    super(fm, 0);

    this.dbType = type;
  }

  @Override
  public Fragment getItem(final int position) {
    if(this.fragments[position] != null) {
      return (this.fragments[position]);
    }

    Fragment f = null;
    UserRecordTypes rt;
    Bundle args;

    switch(position) {
      case 0:
        // owned tab
        rt = UserRecordTypes.Owned;
        f = new CollectionReportFragment();
        args = new Bundle();
        args.putSerializable("com.example.obnerix.DatabaseTypeMSG", this.dbType);
        args.putSerializable("com.example.obnerix.UserRecordTypeMSG", rt);
        f.setArguments(args);
        break;

      case 1:
        // sale tab
        rt = UserRecordTypes.ForSale;
        f = new CollectionReportFragment();
        args = new Bundle();
        args.putSerializable("com.example.obnerix.DatabaseTypeMSG", this.dbType);
        args.putSerializable("com.example.obnerix.UserRecordTypeMSG", rt);
        f.setArguments(args);
        break;

      // Any other position leaves f null and caches null, so the switch runs again on the next
      // request.
      default:
        break;
    }

    this.fragments[position] = f;

    return (f);
  }

  @Override
  public int getCount() {
    return (CollectionTabType.values().length);
  }
}
