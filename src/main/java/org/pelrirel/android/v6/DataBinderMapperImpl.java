/*
 * Supplies the data-binding framework with this module's lookup tables: LayoutIds turns a layout
 * tag into a layout id, BrIds turns a binding-resource id into a name, and tagRequiredIds lists
 * layouts whose root view must carry a tag. Both getDataBinder overloads only run that tag check
 * and then return null. collectDependencies gives the framework the base-adapters mapper as well,
 * so it can consult that mapper too.
 */
package org.pelrirel.android.v6;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray tagRequiredIds;
  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String localizedName = BrIds.brNames.get(localId);
    return localizedName;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so only a layout stored with a positive
    // value makes a missing tag throw.
    if (tagRequiredIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets from the lookup below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array has no root view to check, so it yields null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static final class LayoutIds {
    public static final HashMap<String, Integer> layoutIdsByName;
    static {
      layoutIdsByName = new HashMap<String, Integer>(0);
    }
  }

  public static final class BrIds {
    public static final SparseArray<String> brNames;
    static {
      brNames = new SparseArray<String>(1);
      // Id 0 named _all is the only entry, so convertBrIdToString returns null for any other id.
      brNames.put(0, "_all");
    }
  }
}
