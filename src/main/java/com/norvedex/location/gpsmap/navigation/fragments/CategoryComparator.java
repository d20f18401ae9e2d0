/*
 * Orders CategoryItems by String.compareTo on their names, which is case-sensitive and goes by
 * character code; CategoryFragment uses it to sort its grid items.
 */
package com.norvedex.location.gpsmap.navigation.fragments;

import java.util.Comparator;

class CategoryComparator implements Comparator {
	final CategoryFragment fragment;
	CategoryComparator(CategoryFragment categoryFragment)
	{
		fragment = categoryFragment;
		
	}
	
	public int compareByName(CategoryItem s1, CategoryItem s2)
	{
		return s1.getName().compareTo(s2.getName());
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		return compareByName((CategoryItem)obj, (CategoryItem)obj1);
	}

}
