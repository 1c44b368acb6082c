/*
 * Exposes one process-wide Stack of Activity objects through the raw List interface. Each List
 * method forwards to a named method that adds a guard before running the same operation on the
 * static stack. Null elements are refused by the add, insert and set paths. Get and remove by
 * index return null for an index at or past the end. Bulk calls return false without touching the
 * stack when CharStrategyFactory.isEmpty reports the argument collection empty. Because the stack
 * is static, every ActivityStack instance reads and writes the same contents.
 */
package com.prilabex.baselib.utils;

import android.app.Activity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Stack;

import toast.CharStrategyFactory;

public final class ActivityStack implements List {

    /**
     * Static, so all instances share it for as long as the class is loaded. Stack is a Vector, so
     * each single call is synchronized, but a size check followed by a get or remove, as below, is
     * two separate locked calls.
     */
    public static final Stack<Activity> activities = new Stack();


    /**
     * Each override forwards to the matching named method further down, so the guards and return
     * rules live there.
     */
    @Override
    public void add(int index, Object element) {
        insertActivity(index, element);
    }

    @Override
    public boolean add(Object element) {
        return addActivity(element);
    }

    @Override
    public boolean addAll(int index, Collection c) {
        return insertAllActivities(index, c);
    }

    @Override
    public boolean addAll(Collection c) {
        return addAllActivities(c);
    }

    @Override
    public void clear() {
        clearActivities();
    }

    @Override
    public boolean contains(Object o) {
        return containsActivity(o);
    }

    @Override
    public boolean containsAll(Collection c) {
        return containsAllActivities(c);
    }

    @Override
    public Object get(int index) {
        return getActivityAt(index);
    }

    @Override
    public int indexOf(Object o) {
        return indexOfActivity(o);
    }

    @Override
    public boolean isEmpty() {
        return isStackEmpty();
    }

    @Override
    public Iterator iterator() {
        return activityIterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return lastIndexOfActivity(o);
    }

    @Override
    public ListIterator listIterator() {
        return activityListIterator();
    }

    @Override
    public ListIterator listIterator(int index) {
        return activityListIteratorAt(index);
    }

    @Override
    public Object remove(int index) {
        return removeActivityAt(index);
    }

    @Override
    public boolean remove(Object o) {
        return removeActivity(o);
    }

    @Override
    public boolean removeAll(Collection c) {
        return removeAllActivities(c);
    }

    @Override
    public boolean retainAll(Collection c) {
        return retainActivities(c);
    }

    @Override
    public Object set(int index, Object element) {
        return setActivityAt(index, element);
    }

    @Override
    public int size() {
        return activityCount();
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return subActivities(fromIndex, toIndex);
    }

    @Override
    public Object[] toArray() {
        return toActivityArray();
    }

    @Override
    public Object[] toArray(Object[] a) {
        return toFilledActivityArray(a);
    }


    //======================================================================

    /**
     * 插入
     */
    public void insertActivity(int i, Object activity) {
        // A null element is ignored silently. Any other object is cast to Activity, so a
        // non-Activity throws ClassCastException, and an index outside 0..size throws from
        // Stack.add.
        if (activity == null) {
            return;
        }
        activities.add(i, (Activity) activity);
    }

    /**
     * 添加
     */
    public boolean addActivity(Object activity) {
        // Returns false for null instead of storing it. Otherwise it appends at the top of the
        // stack and returns true, as Stack.add does.
        if (activity == null) {
            return false;
        }
        return activities.add((Activity) activity);
    }

    /**
     * 插入全部
     */
    public boolean insertAllActivities(int i, Collection<Activity> activitiesList) {
        // Returns false without inserting when the collection counts as empty. Otherwise it
        // inserts all elements in iteration order, starting at index i.
        if (CharStrategyFactory.isEmpty(activitiesList)) {
            return false;
        }
        return activities.addAll(i, activitiesList);
    }

    /**
     *  增加全部
     */
    public boolean addAllActivities(Collection<Activity> activitiesList) {
        // Same empty-collection guard; the elements are appended at the top in the collection's
        // iteration order.
        if (CharStrategyFactory.isEmpty(activitiesList)) {
            return false;
        }
        return activities.addAll(activitiesList);
    }

    /**
     * 清空
     */
    public void clearActivities() {
        // Since the stack is static, this empties it for every holder at once.
        activities.clear();
    }

    /**
     * 是否被包含
     */
    public boolean containsActivity(Object activity) {
        // Short-circuits to false on an empty stack. Otherwise Stack.contains compares with
        // equals.
        if (CharStrategyFactory.isEmpty(activities)) {
            return false;
        }
        return activities.contains(activity);
    }

    /**
     * 是否被全部包含
     */
    public boolean containsAllActivities(Collection<Activity> activitiesList) {
        // An empty argument collection gives false here, where List.containsAll would give true.
        if (CharStrategyFactory.isEmpty(activitiesList)) {
            return false;
        }
        return activities.containsAll(activitiesList);
    }

    /**
     * 获得
     */
    public Object getActivityAt(int i) {
        // Indexes at or beyond the size return null, while a negative index still reaches
        // Stack.get and throws. Example: with 3 entries, getActivityAt(3) is null and
        // getActivityAt(2) is the last element, the top of the stack.
        if (i >= activityCount()) {
            return null;
        }
        return activities.get(i);
    }

    /**
     * 索引
     */
    public int indexOfActivity(Object activity) {
        // null gives -1 at once. Otherwise this returns the lowest position holding an equal
        // element.
        if (activity == null) {
            return -1;
        }
        return activities.indexOf(activity);
    }

    /**
     * 是否空
     */
    public boolean isStackEmpty() {
        return CharStrategyFactory.isEmpty(activities);
    }

    /**
     * 迭代器
     */
    public Iterator activityIterator() {
        // The iterator is fail-fast: changing the stack other than through it during iteration
        // throws ConcurrentModificationException.
        return activities.iterator();
    }

    /**
     * 最后索引
     */
    public int lastIndexOfActivity(Object activity) {
        if (activity == null) {
            return -1;
        }
        // Searches from the top down, returning the highest index with an equal element, or -1.
        return activities.lastIndexOf(activity);
    }

    public ListIterator activityListIterator() {
        return activities.listIterator();
    }

    public ListIterator activityListIteratorAt(int i) {
        // i may range from 0 to size inclusive; other values throw IndexOutOfBoundsException.
        return activities.listIterator(i);
    }

    /**
     * 移除
     */
    public Object removeActivityAt(int i) {
        // Returns the removed Activity, or null for an index at or past the end, and entries above
        // it shift down by one. Example: removing index 0 of [A, B, C] returns A and leaves [B,
        // C].
        if (i >= activityCount()) {
            return null;
        }
        return activities.remove(i);
    }

    /**
     * 移除
     */
    public boolean removeActivity(Object activity) {
        // Removes only the lowest equal element and reports whether one was found; null returns
        // false.
        if (activity == null) {
            return false;
        }
        return activities.remove(activity);
    }

    public boolean removeAllActivities(Collection<Activity> activitiesList) {
        // Otherwise removes every element equal to any element of the argument.
        if (CharStrategyFactory.isEmpty(activitiesList)) {
            return false;
        }
        return activities.removeAll(activitiesList);
    }

    public boolean retainActivities(Collection<Activity> activitiesList) {
        // An empty argument returns false and keeps the stack as it is, whereas List.retainAll
        // would empty it. Otherwise this drops every element not in the collection.
        if (CharStrategyFactory.isEmpty(activitiesList)) {
            return false;
        }
        return activities.retainAll(activitiesList);
    }

    public Object setActivityAt(int i, Object activity) {
        // null leaves the slot unchanged and returns null. Otherwise this returns the Activity
        // previously at i, and a bad index throws from Stack.set.
        if (activity == null) {
            return null;
        }
        return activities.set(i, (Activity) activity);
    }

    public int activityCount() {
        return activities.size();
    }

    public List subActivities(int i, int j) {
        // The start must be below the size and the end no greater than it, otherwise this
        // returns null. Any other result is a view backed by the stack.
        if (i >= activityCount() || j > activityCount()) {
            return null;
        }
        // With 3 entries, subActivities(3, 3) has already returned null above even though the
        // range is empty. A negative i, or i greater than j, passes the guard and makes subList
        // throw.
        List<Activity> _activityList = activities.subList(i, j);
        return _activityList;
    }

    public Object[] toActivityArray() {
        // A new Object array in stack order, bottom first.
        return activities.toArray();
    }

    public Object[] toFilledActivityArray(Object[] a) {
        // A null array comes back as null. If a is large enough the activities are copied into it
        // and the slot after the last one is set to null; if not, a new array of a's runtime type
        // is returned.
        if (a == null) {
            return a;
        }
        return activities.toArray(a);
    }
}
