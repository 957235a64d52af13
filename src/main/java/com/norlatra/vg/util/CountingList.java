package com.norlatra.vg.util;

import com.badlogic.gdx.utils.Array;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A list that can keep track of a number
 * of copies of each item contained
 */
public class CountingList<T> implements List<T> {
	// Creates an item comparator once when the class loads; the instance is not kept
	static {
		new ItemComparator();
	}
	/**
	 * items keeps every entry in insertion order; uniqueItems holds one representative per equal
	 * group, and counts maps that representative to its copy total.
	 */
	public CountingList(String name) {
		this(name, 0);
	}
	public CountingList(String name, int maxSize) {
		this(name, maxSize, 0);
	}
	private CountingList(String name, int maxSize, int maxDupes) {
		this(name, maxSize, 0, (byte) 0);
	}
	/**
	 * @param maxSize Size limit. 0 to make it have no limit
	 * @param maxDupes Maximum number of times an item can appear. 0 to ignore
	 */
	public CountingList(String name, int maxSize, int maxDupes, byte nothing) {
		// Integer.MAX_VALUE means unlimited, so no capacity is preallocated for it; ordered arrays
		// keep insertion order.
		items = new Array<>(true, (maxSize == Integer.MAX_VALUE) ? 0 : maxSize);
		uniqueItems = new Array<>(true, (maxSize == Integer.MAX_VALUE) ? 0 : maxSize);
		counts = new HashMap<>();
		this.maxPerItem = maxDupes;
		// Any non-positive limit is stored as Integer.MAX_VALUE, so add's size check never trips
		// for it.
		this.maxSize = (maxSize > 0) ? maxSize : Integer.MAX_VALUE;
		this.name = name;
	}
	/////////////////////////////////Manage Counting System///////////////////////////////////
	private void countItem(Object item) {
		//Check if item is already known to system.
		Object hasItem = findUnique(item);
		//If it isnt, add it to the list of items we've seen
		if (hasItem == null) { hasItem = item; uniqueItems.add(item); }
		//Save this count
		counts.put(hasItem, countOf(hasItem) + 1);
	}
	/**
	 * Matches by equals, not identity, and returns the stored representative, so counts keys stay
	 * the first-added instance of each equal group.
	 */
	private Object findUnique(Object invertory) {
		int index = uniqueItems.indexOf(invertory, false);
		return index != -1 ? uniqueItems.get(index) : null;
	}

	//////////////////////////////Implementation/////////////////////////////////////
	@Override
	public boolean add(T item) {
		// A refused add returns false and leaves items and counts untouched; e.g. maxPerItem 2
		// with two equal items held refuses a third.
		if (size() >= maxSize) return false;
		if (maxPerItem > 0 && countOf(item) >= maxPerItem) return false;
		items.add(item);
		//Update inventory counter
		countItem(item);
		return true;
	}
	/**
	 * Returns true even when some or all copies were refused by the limits; countOf shows how many
	 * landed.
	 */
	public final boolean addCopies(T item, int count) {
		for (int index = 0; index < count; index++) {
			add(item);
		}
		return true;
	}
	@Override
	public boolean remove(Object item) {
		// indexOf matches by identity, so an equal but different object gives -1, nothing is
		// removed and false is returned. Removing a stored null also reports false.
		item = remove(indexOf(item));
		return item != null;
	}
	@Override
	public T remove(int index) {
		T removedItem = null;
		if (index >= 0 && index < items.size) {
			removedItem = (T) items.removeIndex(index);
			// The group count drops by one; at zero the representative leaves uniqueItems but
			// counts keeps a 0 entry. If the removed instance was the representative and equal
			// copies remain, it stays the key.
			Object unique = findUnique(removedItem);
			if (unique != null) {
				int count = countOf(unique) - 1;
				counts.put(unique, count);
				//If the count hits zero, remove the reference to it in the inventory listing
				if (count == 0) uniqueItems.removeValue(unique, true);
			}
		}
		return removedItem;
	}
	/**
	 * Does the object exist in this inventory?
	 */
	@Override
	public boolean contains(Object item) {
		// Identity search, unlike countOf, which matches by equals.
		return containsItem(item, true);
	}
	///////////////////////////////////SecondaryActions////////////////////////////////////////
	/**
	 * @param identityCheck When true, this inventory will search for the exact object passed.<br>
	 * When false, it will check for objects that are equal to it
	 */
	public final boolean containsItem(Object item, boolean identityCheck) {
		return items.contains(item, identityCheck);
	}

	@Override
	public boolean addAll(Collection collection) {
		Iterator iterator = collection.iterator();
		Object next;
		while(iterator.hasNext()) {
			next = iterator.next();
			// Each element goes through add, so the limits apply per element; the result is true
			// regardless.
			add((T) next);
		}
		return true;
	}

	@Override
	public void clear() {
		items.clear();
		counts.clear();
		uniqueItems.clear();
	}

	@Override
	public boolean containsAll(Collection collection) {
		Iterator iterator = collection.iterator();
		while(iterator.hasNext()) {
			if (!contains(iterator.next())) return false;
		}
		return true;
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public Iterator iterator() {
		return items.iterator();
	}

	@Override
	public boolean removeAll(Collection collection) {
		Iterator iterator = collection.iterator();
		while(iterator.hasNext()) {
			// Removes at most one identical instance per element of the collection.
			remove(iterator.next());
		}
		return true;
	}

	@Override
	public boolean retainAll(Collection collection) {
		//TODO when its needed
		return false;
	}

	@Override
	public int size() {
		return items.size;
	}
	/**
	 * The maximum number of total items
	 * this inventory can contain.
	 */
	public final int getMaxSize() {
		return maxSize;
	}
	@Override
	public Object[] toArray() {
		return items.toArray();
	}

	@Override
	public Object[] toArray(Object[] arg0) {
		// TODO make work?
		return null;
	}

	@Override
	public void add(int index, T item) {
		// Negative indices insert at the front; unlike add(Object), no size or duplicate limit is
		// applied.
		if (index < 0) index = 0;
		items.insert(index, item);
		//Update inventory counter
		countItem(item);
	}

	@Override
	public int lastIndexOf(Object item) {
		return items.lastIndexOf(item, true);
	}

	@Override
	public boolean addAll(int index, Collection collection) {
		// TODO make work?
		return false;
	}

	@Override
	public ListIterator listIterator() {
		// TODO make work?
		return null;
	}

	@Override
	public ListIterator listIterator(int index) {
		// TODO make work?
		return null;
	}
	@Override
	public T set(int index, T element) {
		// Removal and insertion each update counts, so replacing keeps counts consistent; an
		// out-of-range index removes nothing and returns null.
		T olde = remove(index);
		add(index, element);
		return olde;
	}
	/**
	 * Swaps two items, padding the list with nulls
	 * if either index is past the end.
	 */
	public void swapItems(int index1, int index2) {
		// Padding nulls go through add, so they are counted and limited like any other item.
		if (index1==index2) return;
		while(Math.max(index1, index2)>=this.size()) add(null);
		Object object1 = get(index1);
		Object object2 = get(index2);
		// Swapping only reorders items, so counts and uniqueItems stay valid.
		items.set(index1, object2);
		items.set(index2, object1);
	}

	@Override
	public List subList(int arg0, int arg1) {
		//TODO?
		return null;
	}
	/**
	 * How many dupes of the specified object this
	 * inventory holds
	 * @param item Object to count
	 */
	public final int countOf(Object item) {
		// Equal objects share one count, e.g. two equal strings added separately give countOf 2.
		item = findUnique(item);
		Integer count = counts.get(item);
		return (count != null && count >= 0) ? count : 0;
	}
	/**
	 * Returns a new inventory that only has 1 of each duplicate item
	 */
	public final CountingList copyUnique() {
		// The copy has no size or duplicate limits and holds the representatives themselves.
		CountingList jawbreaker = new CountingList(name + " Unique");
		for (int index = 0; index < uniqueItems.size; index++) {
			jawbreaker.add(uniqueItems.get(index));
		}
		return jawbreaker;
	}
	/**
	 * Returns null if the index is out of range
	 */
	@Override
	public T get(int index) {
		return (index >= 0 && index < items.size) ? (T) items.get(index) : null;
	}
	@Override
	public int indexOf(Object item) {
		return items.indexOf(item, true);
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final String getName() {
		return name;
	}
	@Override
	public String toString() {
		return name + ":\n" + items + "\n" + counts + "\n";
	}
	/**
	 * Sort the items in their natural order
	 */
	public final void sortItems() {
		// Natural order needs Comparable elements; uniqueItems keeps its previous order.
		items.sort();
	}
	@Override
	public void sort(Comparator c) {
		items.sort(c);
		// Both arrays are sorted so uniqueItems follows the same order as items.
		uniqueItems.sort(c);
	}
	/////////////////////////////////Fields//////////////////////////////////
	private String name;
	/**
	 * List of stuff
	 */
	private Array items;
	/**
	 * List of each distinct item in the inventory
	 */
	private Array uniqueItems;
	/**
	 * How many TOTAL ITEMS? We've got. MAXIMUM.
	 */
	private int maxSize;
	/**
	 * How many times this item can exist in the inventory.<br>
	 * If it is 0, it will be disabled and it will not be checked this way.
	 */
	private int maxPerItem;

	/**
	 * How many copies of each item this inventory has.
	 * */
	private HashMap<Object, Integer> counts;
}
