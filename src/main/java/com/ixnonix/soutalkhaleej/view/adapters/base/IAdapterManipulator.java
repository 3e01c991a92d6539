package com.ixnonix.soutalkhaleej.view.adapters.base;

import java.util.List;

/**
 * Lets a paging screen hand each loaded page to its adapter without knowing the adapter's type.
 */
public interface IAdapterManipulator<T> {
    void addAll(boolean clearCurrentData, List<T> items);
}
