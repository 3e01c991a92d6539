package com.ixnonix.soutalkhaleej.view.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that owns its items and pages them in through addAll. Subclasses inflate the row in
 * onCreateView and bind it in onBindViewHolder; the view holder is made here from the VH type
 * argument, through its (View) constructor.
 */
public abstract class BaseRvDynamicAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements IAdapterManipulator<T> {

    /**
     * Never null; subclasses read and change it directly.
     */
    protected List<T> data = new ArrayList<>();

    /**
     * Size in pixels forced on every row; -1 leaves the inflated size.
     */
    private int itemWidth = -1;
    private int itemHeight = -1;

    private Constructor<?> viewHolderConstructor;

    public BaseRvDynamicAdapter() {
    }

    public BaseRvDynamicAdapter(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateView(parent, viewType);

        if (itemWidth != -1 || itemHeight != -1) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null)
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (itemWidth != -1)
                params.width = itemWidth;
            if (itemHeight != -1)
                params.height = itemHeight;
            view.setLayoutParams(params);
        }

        return createViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    private VH createViewHolder(View view) {
        try {
            if (viewHolderConstructor == null) {
                Class<?> vhClass = getViewHolderClass();
                // An inner (non-static) holder takes its enclosing adapter first.
                if (vhClass.isMemberClass() && !Modifier.isStatic(vhClass.getModifiers()))
                    viewHolderConstructor = vhClass.getDeclaredConstructor(vhClass.getEnclosingClass(), View.class);
                else
                    viewHolderConstructor = vhClass.getDeclaredConstructor(View.class);
                viewHolderConstructor.setAccessible(true);
            }

            if (viewHolderConstructor.getParameterTypes().length == 2)
                return (VH) viewHolderConstructor.newInstance(this, view);
            return (VH) viewHolderConstructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Can't create the view holder of " + getClass().getName(), e);
        }
    }

    /**
     * The VH type argument given where the subclass chain extends this class.
     */
    private Class<?> getViewHolderClass() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != BaseRvDynamicAdapter.class)
            cls = cls.getSuperclass();

        Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType)
            type = ((ParameterizedType) type).getRawType();
        return (Class<?>) type;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void addAll(boolean clearCurrentData, List<T> items) {
        if (clearCurrentData)
            reset();
        if (items != null)
            data.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Clears the items without notifying; the caller notifies.
     */
    public void reset() {
        data.clear();
    }

    public void resetWithNotify() {
        reset();
        notifyDataSetChanged();
    }

    /**
     * Removes every item equal to item and adds it at the end, so it stays last.
     */
    public void removeAndAdd(T item) {
        data.removeAll(Collections.singletonList(item));
        data.add(item);
        notifyDataSetChanged();
    }
}
